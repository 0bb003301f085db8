/*
 * Turns a mobile number and an OTP code into a logged-in session through three chained remote
 * steps. setCredentials stores the inputs, and createObservable passes them to verifyOtp. The
 * token from a successful reply goes to prepareTokenLogin, whose verify code then feeds
 * reconnectWithToken. The resulting model is marked as lacking a selected branch and saved to the
 * LoginCache before subscribers receive it, while a failed verification becomes a
 * NetworkException.
 */
package com.ixtefen.android.ocha.domain.interactor.otp.task;

import com.ixtefen.android.ocha.domain.exception.NetworkException;
import com.ixtefen.android.ocha.domain.interactor.BaseTask;
import com.ixtefen.android.ocha.domain.interactor.login.datasource.LoginCache;
import com.ixtefen.android.ocha.domain.interactor.login.datasource.LoginRemote;
import com.ixtefen.android.ocha.domain.interactor.login.datasource.LoginTokenApi;
import com.ixtefen.android.ocha.domain.interactor.login.model.GetLoginTokenResponseModel;
import com.ixtefen.android.ocha.domain.interactor.login.model.LoginToken;
import com.ixtefen.android.ocha.domain.interactor.login.model.MobileVerifyResponseModel;
import com.ixtefen.android.ocha.domain.interactor.otp.api.LoginApi;
import com.ixtefen.android.ocha.domain.interactor.otp.model.LoginTokenResponse;
import com.ixtefen.android.ocha.domain.thread.JobExecutor;
import com.ixtefen.android.ocha.domain.thread.SchedulerProvider;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func1;

public class GetLoginTokenInteractor extends BaseTask<GetLoginTokenResponseModel> {
    private String countryCode;
    private LoginCache loginCache;
    private LoginApi loginApi;
    private LoginTokenApi tokenApi;
    private LoginRemote loginRemote;
    private String mobileNumber;
    private String otpCode;

    protected GetLoginTokenInteractor(LoginApi loginApi, LoginTokenApi loginTokenApi, LoginRemote loginRemote, LoginCache loginCache, JobExecutor jobExecutor, SchedulerProvider schedulerProvider) {
        super(jobExecutor, schedulerProvider);
        this.loginApi = loginApi;
        this.tokenApi = loginTokenApi;
        this.loginRemote = loginRemote;
        this.loginCache = loginCache;
    }

    /**
     * Call this before createObservable, which reads these fields when it builds the chain; any
     * field never set is passed to verifyOtp as null.
     */
    public void setCredentials(String mobileNumber, String otpCode, String countryCode) {
        this.mobileNumber = mobileNumber;
        this.otpCode = otpCode;
        this.countryCode = countryCode;
    }

    @Override
    protected Observable<GetLoginTokenResponseModel> createObservable() {
        // The calls are nested in flatMap, so each later call starts only after the previous
        // Observable emits.
        return this.loginApi.verifyOtp(this.mobileNumber, this.otpCode, this.countryCode).flatMap(new Func1<LoginTokenResponse, Observable<GetLoginTokenResponseModel>>() {
            @Override
            public Observable<GetLoginTokenResponseModel> call(final LoginTokenResponse loginTokenResponse) {
                if (loginTokenResponse.isSuccess()) {
                    final LoginToken loginToken = loginTokenResponse.token;
                    // The reply's top-level uid is copied onto the token object, so
                    // prepareTokenLogin receives both together.
                    loginToken.uid = loginTokenResponse.uid;
                    return GetLoginTokenInteractor.this.tokenApi.prepareTokenLogin(loginToken).flatMap(new Func1<MobileVerifyResponseModel, Observable<GetLoginTokenResponseModel>>() {
                        @Override
                        public Observable<GetLoginTokenResponseModel> call(MobileVerifyResponseModel mobileVerifyResponseModel) {
                            // Reconnects with the token string and the verify code returned by
                            // prepareTokenLogin, not the OTP code the user entered.
                            return GetLoginTokenInteractor.this.loginRemote.reconnectWithToken(loginToken.loginToken, mobileVerifyResponseModel.verifyCode, 0L).doOnNext(new Action1<GetLoginTokenResponseModel>() {
                                @Override
                                public void call(GetLoginTokenResponseModel getLoginTokenResponseModel) {
                                    // doOnNext runs before the item is passed on, so both the
                                    // cached model and the one delivered downstream carry
                                    // WITHOUT_SELECTED_BRANCH.
                                    getLoginTokenResponseModel.setLoginState(GetLoginTokenResponseModel.LoginState.WITHOUT_SELECTED_BRANCH);
                                    GetLoginTokenInteractor.this.loginCache.save(getLoginTokenResponseModel);
                                }
                            });
                        }
                    });
                }
                // Reached only when isSuccess is false. RxJava sends an exception thrown inside
                // flatMap to the subscriber's onError, here carrying the server's error code and
                // message.
                throw new NetworkException(loginTokenResponse.errorCode, loginTokenResponse.errorMessage);
            }
        });
    }
}
