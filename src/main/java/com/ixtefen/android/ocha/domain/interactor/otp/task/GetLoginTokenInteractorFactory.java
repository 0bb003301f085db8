/*
 * Dagger-style factory that builds a new GetLoginTokenInteractor on each request, pulling each of
 * its six dependencies from its own Provider at that moment. get delegates to create, which
 * delegates to the static newInstance, so all three paths end in the same constructor.
 */
package com.ixtefen.android.ocha.domain.interactor.otp.task;

import com.ixtefen.android.ocha.domain.interactor.login.datasource.LoginCache;
import com.ixtefen.android.ocha.domain.interactor.login.datasource.LoginRemote;
import com.ixtefen.android.ocha.domain.interactor.login.datasource.LoginTokenApi;
import com.ixtefen.android.ocha.domain.interactor.otp.api.LoginApi;
import com.ixtefen.android.ocha.domain.thread.JobExecutor;
import com.ixtefen.android.ocha.domain.thread.SchedulerProvider;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class GetLoginTokenInteractorFactory implements Factory {
    private Provider<LoginApi> loginApiProvider;
    private Provider<LoginTokenApi> loginTokenApiProvider;
    private Provider<LoginRemote> loginRemoteProvider;
    private Provider<LoginCache> loginCacheProvider;
    private Provider<JobExecutor> jobExecutorProvider;
    private Provider<SchedulerProvider> schedulerProviderProvider;

    /**
     * Only stores the providers; no dependency is resolved until create runs, so a provider
     * failure shows up at creation time, not here.
     */
    public GetLoginTokenInteractorFactory(Provider<LoginApi> loginApiProvider, Provider<LoginTokenApi> loginTokenApiProvider, Provider<LoginRemote> loginRemoteProvider, Provider<LoginCache> loginCacheProvider, Provider<JobExecutor> jobExecutorProvider, Provider<SchedulerProvider> schedulerProviderProvider) {
        this.loginApiProvider = loginApiProvider;
        this.loginTokenApiProvider = loginTokenApiProvider;
        this.loginRemoteProvider = loginRemoteProvider;
        this.loginCacheProvider = loginCacheProvider;
        this.jobExecutorProvider = jobExecutorProvider;
        this.schedulerProviderProvider = schedulerProviderProvider;
    }

    /**
     * Calls get on every provider each time, so whether instances are shared between interactors
     * depends on how those providers are scoped, not on this factory.
     */
    public GetLoginTokenInteractor create() {
        return newInstance(this.loginApiProvider.get(), this.loginTokenApiProvider.get(), this.loginRemoteProvider.get(), this.loginCacheProvider.get(), this.jobExecutorProvider.get(), this.schedulerProviderProvider.get());
    }

    /**
     * Lets callers that already hold the dependencies build the interactor directly; it works
     * because this class shares the package of the protected constructor.
     */
    public static GetLoginTokenInteractor newInstance(LoginApi loginApi, LoginTokenApi loginTokenApi, LoginRemote loginRemote, LoginCache loginCache, JobExecutor jobExecutor, SchedulerProvider schedulerProvider) {
        return new GetLoginTokenInteractor(loginApi, loginTokenApi, loginRemote, loginCache, jobExecutor, schedulerProvider);
    }

    @Override
    public Object get() {
        return create();
    }
}
