/*
 * Loads the stored login at startup and turns the result into a single view callback. loadToken
 * sets language and flavor credentials on the login interactor, subscribes, and maps the combined
 * login, host and update data to the update reminder, chain-store home, host-aware home, or an
 * error. The activity runs the other two interactors through stopTokenInteractor and
 * stopUserInteractor, and unsubscribeAll cancels all three.
 */
package com.ixtefen.android.ocha.presentation.view.activity;

import com.ixtefen.android.ocha.domain.interactor.host.model.HostConfig;
import com.ixtefen.android.ocha.domain.interactor.login.FreeTrialConfigUseCase;
import com.ixtefen.android.ocha.domain.interactor.login.LoginTokenInteractor;
import com.ixtefen.android.ocha.domain.interactor.login.model.GetLoginTokenResponseModel;
import com.ixtefen.android.ocha.domain.interactor.login.model.LoginRespWithHostInfoData;
import com.ixtefen.android.ocha.domain.interactor.login.model.VersionInfo;
import com.ixtefen.android.ocha.domain.interactor.user.usecase.UserInteractor;
import com.ixtefen.android.ocha.domain.util.AppLog;
import com.ixtefen.android.ocha.framework.service.ServerUrls;
import com.ixtefen.android.ocha.presentation.app.OchaApp;
import com.ixtefen.android.ocha.presentation.view.base.BasePresenter;

import javax.inject.Inject;

public class SplashPresenter extends BasePresenter<LoginTokenView>
{
    @Inject
    LoginTokenInteractor loginInteractor;
    @Inject
    FreeTrialConfigUseCase tokenInteractor;
    @Inject
    UserInteractor userInteractor;
    
    public SplashPresenter(final LoginTokenView loginTokenView) {
        super(loginTokenView);
    }
    
    public void loadToken() {
        // Credentials are set before subscribing.
        this.loginInteractor.setCredentials(OchaApp.getInstance().getLanguage(), ServerUrls.flavorIndex);
        this.loginInteractor.subscribe(new rx.Subscriber() {
            @Override
            public void onCompleted() {
            }
            
            @Override
            public void onError(final Throwable exception) {
                AppLog.logException(exception);
                // Every error, NoTokenFoundException or another, routes to login so the view does
                // not keep waiting.
                ((LoginTokenView)SplashPresenter.this.view).onLoginTokenError();
            }
            
            @Override
            public void onNext(final Object o) {
                // Each emitted item is cast to LoginRespWithHostInfoData, so any other type throws
                // ClassCastException.
                this.handleLoginResponse((LoginRespWithHostInfoData)o);
            }
            
            public void handleLoginResponse(final LoginRespWithHostInfoData loginRespWithHostInfoData) {
                if (loginRespWithHostInfoData == null) {
                    ((LoginTokenView)SplashPresenter.this.view).onLoginTokenError();
                    return;
                }
                final VersionInfo updateInfo = loginRespWithHostInfoData.getUpdateInfo();
                final GetLoginTokenResponseModel loginResp = loginRespWithHostInfoData.getLoginResp();
                HostConfig shopHostInfo = loginRespWithHostInfoData.getShopHostInfo();
                boolean keepsPreviousHost;
                // keepsPreviousHost starts equal to hasValidToken and is then cleared unless the
                // host is present, enabled and the previous one.
                final boolean hasValidToken = keepsPreviousHost = (loginResp != null && loginResp.token != null && loginResp.token.isValid());
                if (shopHostInfo == null || !shopHostInfo.isHostEnabled() || !shopHostInfo.isPreviousHost()) {
                    keepsPreviousHost = false;
                }
                // A valid token on the previous host needs no host switch
                if (hasValidToken && keepsPreviousHost) {
                    // Example: with a valid token and an enabled previous host, shopHostInfo
                    // becomes null, so the view receives a null host and takes its generic
                    // loading-home path.
                    shopHostInfo = null;
                }
                // The update check takes priority over login: a needed update shows the reminder
                // even when the token is valid.
                if (updateInfo != null && updateInfo.needsUpdate()) {
                    ((LoginTokenView)SplashPresenter.this.view).showLoginModel(updateInfo);
                    return;
                }
                if (loginResp != null) {
                    // A pending chain-owner branch skips host handling and goes to chain-store
                    // home.
                    if (loginResp.isChainOwnerPendingBranch()) {
                        ((LoginTokenView)SplashPresenter.this.view).showLoginToken(loginResp);
                    }
                    else {
                        ((LoginTokenView)SplashPresenter.this.view).showLoginTokenWithHost(loginResp, shopHostInfo);
                    }
                }
                else {
                    ((LoginTokenView)SplashPresenter.this.view).onLoginTokenError();
                }
            }
        });
    }
    
    public void stopTokenInteractor() {
        // Calls execute on the injected use case; the activity triggers it after the
        // phone-permission branch.
        this.tokenInteractor.execute();
    }
    
    public void stopUserInteractor() {
        this.userInteractor.execute();
    }
    
    @Override
    public void unsubscribeAll() {
        // Reached from the activity only through getBasePresenter, which returns this presenter
        // only after it has been injected, so all three interactors are set.
        super.unsubscribeAll();
        this.loginInteractor.cancel();
        this.tokenInteractor.cancel();
        this.userInteractor.cancel();
    }
}
