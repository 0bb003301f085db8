/*
 * Re-establishes a session from a cached login token. The cache is read first, and without a
 * non-empty login token string the stream fails with NoTokenFoundException. Otherwise a
 * token-based prepare request yields a verify code, which is sent with the token and the effective
 * shop id to reconnect. The response takes over the cached login state and is saved along with its
 * login time. If the prepare or reconnect step fails with network code -1 or -2, the cached token
 * is emitted instead; any other failure from those steps emits null.
 */
package com.ixtefen.android.ocha.domain.interactor.login;

import com.ixtefen.android.ocha.domain.communication.EventBus;
import com.ixtefen.android.ocha.domain.exception.NetworkException;
import com.ixtefen.android.ocha.domain.exception.NoTokenFoundException;
import com.ixtefen.android.ocha.domain.interactor.CommunicationTask;
import com.ixtefen.android.ocha.domain.interactor.login.datasource.LoginCache;
import com.ixtefen.android.ocha.domain.interactor.login.datasource.LoginRemote;
import com.ixtefen.android.ocha.domain.interactor.login.datasource.LoginTokenApi;
import com.ixtefen.android.ocha.domain.interactor.login.model.GetLoginTokenResponseModel;
import com.ixtefen.android.ocha.domain.interactor.login.model.MobileVerifyResponseModel;
import com.ixtefen.android.ocha.domain.thread.JobExecutor;
import com.ixtefen.android.ocha.domain.thread.SchedulerProvider;
import com.ixtefen.android.ocha.domain.util.StringUtils;
import com.ixtefen.android.ocha.domain.util.TimeUtils;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func1;

public class LoginTokenTask extends CommunicationTask<GetLoginTokenResponseModel> {

    private LoginTokenApi loginPrepareStore;
    private LoginRemote loginRequest;
    private LoginCache loginTokenStore;

    public LoginTokenTask(
            LoginCache mLoginTokenStore,
            LoginTokenApi mLoginPrepareStore,
            LoginRemote mLoginRemote,

            EventBus eventBus,
            JobExecutor batchExecutor,
            SchedulerProvider postExecutionThread
    ) {
        super(eventBus, batchExecutor, postExecutionThread);
        loginPrepareStore = mLoginPrepareStore;
        loginRequest = mLoginRemote;
        loginTokenStore = mLoginTokenStore;
    }

    @Override
    public Observable<GetLoginTokenResponseModel> createObservable() {
        return loginTokenStore.getLoginToken().flatMap(new Func1<GetLoginTokenResponseModel, Observable<GetLoginTokenResponseModel>>() {
            @Override
            public Observable<GetLoginTokenResponseModel> call(
                    final GetLoginTokenResponseModel loginToken) {
                // All three levels are checked, so a missing cache entry, a missing token object
                // and an empty token string all take the NoTokenFoundException branch.
                if (loginToken != null && loginToken.token != null && !StringUtils.isEmpty(loginToken.token.loginToken)) {
                    return loginPrepareStore.prepareTokenLogin(loginToken.token).flatMap(new Func1<MobileVerifyResponseModel, Observable<GetLoginTokenResponseModel>>() {
                        @Override
                        public Observable<GetLoginTokenResponseModel> call(
                                final MobileVerifyResponseModel loginPrepareResponseModel) {
                            return loginRequest.reconnectWithToken(
                                    loginToken.token.loginToken,
                                    loginPrepareResponseModel.verifyCode,
                                    loginToken.getEffectiveShopId()).doOnNext(new Action1<GetLoginTokenResponseModel>() {
                                @Override
                                public void call(GetLoginTokenResponseModel getLoginTokenResponseModel) {
                                    if (getLoginTokenResponseModel != null) {
                                        // Copied from the cached token onto the new response
                                        // before saving, so the saved entry keeps the cached login
                                        // state.
                                        getLoginTokenResponseModel.setLoginState(loginToken.getLoginState());
                                        TimeUtils.setLoginTime(getLoginTokenResponseModel.loginTimeMs);

                                        loginTokenStore.save(getLoginTokenResponseModel);
                                    }
                                }
                            });
                        }
                    }).onErrorReturn(new Func1<Throwable, GetLoginTokenResponseModel>() {
                        @Override
                        public GetLoginTokenResponseModel call(Throwable throwable) {
                            if (throwable instanceof NetworkException &&
                                    (((NetworkException) throwable).getErrorCode() == -2
                                            || ((NetworkException) throwable).getErrorCode() == -1)) {
                                // connection errors keep the stored token and reset the login time
                                TimeUtils.setLoginTime(TimeUtils.now());
                                // The cached token is emitted unchanged and is not saved again.
                                return loginToken;
                            } else {
                                // Any other failure completes with a null emission, so subscribers
                                // must check for null rather than rely on onError.
                                return null;
                            }
                        }
                    });
                } else {
                    return Observable.error(new NoTokenFoundException("no token found"));
                }
            }
        });
    }
}
