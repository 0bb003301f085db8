/*
 * Asks the server to send an OTP to a phone number. setPhoneNumber stores the number, and
 * createObservable passes it to LoginApi.requestOtp, emitting its OtpResponse unchanged.
 */
package com.ixtefen.android.ocha.domain.interactor.otp.task;

import com.ixtefen.android.ocha.domain.interactor.BaseTask;
import com.ixtefen.android.ocha.domain.interactor.otp.api.LoginApi;
import com.ixtefen.android.ocha.domain.interactor.otp.model.OtpResponse;
import com.ixtefen.android.ocha.domain.thread.JobExecutor;
import com.ixtefen.android.ocha.domain.thread.SchedulerProvider;

import rx.Observable;

public class SendOtpInteractor extends BaseTask<OtpResponse> {
    private String phoneNumber;
    private LoginApi loginApi;

    protected SendOtpInteractor(LoginApi loginApi, JobExecutor jobExecutor, SchedulerProvider schedulerProvider) {
        super(jobExecutor, schedulerProvider);
        this.loginApi = loginApi;
    }

    /**
     * Call this before createObservable; the number is read when the Observable is built, and an
     * unset number is passed as null.
     */
    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    @Override
    protected Observable<OtpResponse> createObservable() {
        return this.loginApi.requestOtp(this.phoneNumber);
    }
}
