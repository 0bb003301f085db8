/*
 * Runs a remote login-token request and the version check side by side and merges them into one
 * LoginRespWithHostInfoData. The token request is retried under a count and a time limit, and
 * becomes null if it still fails. On success, the shop id goes to LoginSession and the user
 * session, whose shop settings supply the host config. The version result from
 * LoginSessionInteractor is attached through setUpdateInfo. setCredentials must run before
 * createObservable, which passes the same user name and login type on to the session interactor.
 */
package com.ixtefen.android.ocha.domain.interactor.login;

import com.ixtefen.android.ocha.domain.exception.NoTokenFoundException;
import com.ixtefen.android.ocha.domain.interactor.BaseTask;
import com.ixtefen.android.ocha.domain.interactor.host.model.HostConfig;
import com.ixtefen.android.ocha.domain.interactor.login.model.GetLoginTokenResponseModel;
import com.ixtefen.android.ocha.domain.interactor.login.model.LoginRespWithHostInfoData;
import com.ixtefen.android.ocha.domain.interactor.login.model.VersionInfo;
import com.ixtefen.android.ocha.domain.interactor.setting.ShopSettings;
import com.ixtefen.android.ocha.domain.interactor.setting.task.UserSessionStore;
import com.ixtefen.android.ocha.domain.thread.JobExecutor;
import com.ixtefen.android.ocha.domain.thread.SchedulerProvider;
import com.ixtefen.android.ocha.domain.util.LoginSession;
import com.ixtefen.android.ocha.domain.util.TimeUtils;

import rx.Observable;
import rx.functions.Func1;
import rx.functions.Func2;

public class LoginTokenInteractor extends BaseTask<LoginRespWithHostInfoData> {

    private LoginTokenTask remoteSource;
    private int loginType;
    private final UserSessionStore userSession;
    private LoginSessionInteractor sessionInteractor;
    private String username;

    public LoginTokenInteractor(LoginTokenTask remoteSource,
                                LoginSessionInteractor sessionInteractor,
                                UserSessionStore userSession,
                                JobExecutor jobExecutor,
                                SchedulerProvider schedulerProvider) {
        super(jobExecutor, schedulerProvider);
        this.remoteSource = remoteSource;
        this.sessionInteractor = sessionInteractor;
        this.userSession = userSession;
    }

    public void setCredentials(String username, int loginType) {
        this.username = username;
        this.loginType = loginType;
    }

    @Override
    protected Observable<LoginRespWithHostInfoData> createObservable() {

        // Credentials are forwarded here, before sessionInteractor.createObservable is called in
        // the zip arguments, so its checkVersion uses the same user name and login type.
        sessionInteractor.setCredentials(username, loginType);

        // The retry window is measured from this moment, when the observable is built, not from
        // subscription. For example, with fixTS 100 a failure at 125 (diff 25) may retry, but one
        // at 131 (diff 31) gives up.
        final long fixTS = TimeUtils.currentTime();

        return Observable.zip(remoteSource.createObservable()
                        .retry(new Func2<Integer, Throwable, Boolean>() {
                            @Override public Boolean call(Integer retryCount, Throwable throwable) {

                                // retry up to 3 times within 30 time units, never when no token exists
                                if (throwable instanceof NoTokenFoundException) {
                                    return false;
                                }

                                long curTime = TimeUtils.currentTime();
                                long diff = curTime - fixTS;
                                if (diff > 30L) {
                                    return false;
                                }

                                // The predicate gets the retry count with each error and stops
                                // retrying once that count reaches 3.
                                return retryCount < 3;
                            }
                        })
                        .onErrorReturn(new Func1<Throwable, GetLoginTokenResponseModel>() {
                            @Override
                            public GetLoginTokenResponseModel call(Throwable throwable) {
                                // any remaining error results in null data
                                return null;
                            }
                        })
                        .concatMap(new Func1<GetLoginTokenResponseModel, Observable<LoginRespWithHostInfoData>>() {
                            @Override
                            public Observable<LoginRespWithHostInfoData> call(final GetLoginTokenResponseModel model) {

                                // A null model (retries exhausted) or an unsuccessful one skips
                                // the shop setup and is wrapped with null host info, so the zip
                                // below still receives one item.
                                if (model == null || !model.isSuccess()) {
                                    return Observable.just(model)
                                            .map(new Func1<GetLoginTokenResponseModel, LoginRespWithHostInfoData>() {
                                                @Override
                                                public LoginRespWithHostInfoData call(GetLoginTokenResponseModel model) {
                                                    return new LoginRespWithHostInfoData(model, null, null, null);
                                                }
                                            });
                                }

                                // From here the model is known to be successful, so its shopId is
                                // passed to LoginSession.setIssuedAt before the user session is
                                // pointed at the shop.
                                LoginSession.setIssuedAt(model.shopId);

                                // init the user session for this shop
                                userSession.setShopId(model.shopId);
                                // Shop settings may be null, in which case host info stays null.
                                // If fetchShopSettings emits nothing, this branch emits nothing
                                // and the zip emits nothing either.
                                return userSession.fetchShopSettings().map(new Func1<ShopSettings, LoginRespWithHostInfoData>() {
                                    @Override
                                    public LoginRespWithHostInfoData call(ShopSettings shopSettings) {
                                        HostConfig hostInfo = shopSettings != null ? shopSettings.hostInfo : null;
                                        return new LoginRespWithHostInfoData(model, null, hostInfo, null);
                                    }
                                });
                            }
                        })
                , sessionInteractor.createObservable(),
                new Func2<LoginRespWithHostInfoData, VersionInfo, LoginRespWithHostInfoData>() {

                    @Override
                    public LoginRespWithHostInfoData call(LoginRespWithHostInfoData loginResponse, VersionInfo updateInfo) {
                        // zip pairs the first login result with the version check, which is null
                        // when that check failed. The login response object is updated in place
                        // and returned.
                        loginResponse.setUpdateInfo(updateInfo);
                        return loginResponse;
                    }
                }
        );
    }
}
