/*
 * Dagger-style factory that produces a new SendOtpInteractor per call, resolving the LoginApi,
 * executor and scheduler from their providers at that moment; get and create both end in
 * newInstance.
 */
package com.ixtefen.android.ocha.domain.interactor.otp.task;

import com.ixtefen.android.ocha.domain.interactor.otp.api.LoginApi;
import com.ixtefen.android.ocha.domain.thread.JobExecutor;
import com.ixtefen.android.ocha.domain.thread.SchedulerProvider;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class SendOtpInteractorFactory implements Factory {
    private Provider<LoginApi> loginApiProvider;
    private Provider<JobExecutor> jobExecutorProvider;
    private Provider<SchedulerProvider> schedulerProviderProvider;

    public SendOtpInteractor create() {
        // Every call asks each provider again, so whether dependencies are shared follows the
        // providers' own scoping.
        return newInstance(this.loginApiProvider.get(), this.jobExecutorProvider.get(), this.schedulerProviderProvider.get());
    }

    public static SendOtpInteractor newInstance(LoginApi loginApi, JobExecutor jobExecutor, SchedulerProvider schedulerProvider) {
        return new SendOtpInteractor(loginApi, jobExecutor, schedulerProvider);
    }

    @Override
    public Object get() {
        return create();
    }
}
