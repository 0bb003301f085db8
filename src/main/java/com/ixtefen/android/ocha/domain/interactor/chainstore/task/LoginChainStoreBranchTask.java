package com.ixtefen.android.ocha.domain.interactor.chainstore.task;

import com.ixtefen.android.ocha.domain.interactor.BaseTask;
import com.ixtefen.android.ocha.domain.interactor.chainstore.model.ShopSession;
import com.ixtefen.android.ocha.domain.interactor.chainstore.repository.ChainStoreInteractor;
import com.ixtefen.android.ocha.domain.interactor.host.model.HostConfig;
import com.ixtefen.android.ocha.domain.interactor.login.datasource.LoginCache;
import com.ixtefen.android.ocha.domain.interactor.login.model.GetLoginTokenResponseModel;
import com.ixtefen.android.ocha.domain.interactor.login.model.LoginRespWithHostInfoData;
import com.ixtefen.android.ocha.domain.interactor.setting.task.UserSessionStore;
import com.ixtefen.android.ocha.domain.thread.JobExecutor;
import com.ixtefen.android.ocha.domain.thread.SchedulerProvider;
import com.ixtefen.android.ocha.domain.util.LoginSession;

import rx.Observable;

/**
 * The chain owner enters one branch: the server opens a session on the branch, the owner's stored
 * login is moved onto that shop (WITH_SELECTED_BRANCH, so a restart goes straight back in) and the
 * branch's settings are fetched for its host info, as a shop login does. A refused branch login
 * emits a result without a login.
 */
public final class LoginChainStoreBranchTask extends BaseTask<LoginRespWithHostInfoData> {

    private final ChainStoreInteractor chainStoreInteractor;
    private final LoginCache loginCache;
    private final UserSessionStore userSession;
    private long shopId;

    public LoginChainStoreBranchTask(ChainStoreInteractor chainStoreInteractor, LoginCache loginCache,
                                     UserSessionStore userSession, JobExecutor jobExecutor,
                                     SchedulerProvider schedulerProvider) {
        super(jobExecutor, schedulerProvider);
        this.chainStoreInteractor = chainStoreInteractor;
        this.loginCache = loginCache;
        this.userSession = userSession;
    }

    public void setShopId(long shopId) {
        this.shopId = shopId;
    }

    @Override
    protected Observable<LoginRespWithHostInfoData> createObservable() {
        final long branchShopId = shopId;
        return chainStoreInteractor.loginBranch(branchShopId).flatMap(session -> {
            if (session == null) {
                return Observable.just(new LoginRespWithHostInfoData(null, null, null, null));
            }
            return loginCache.getLoginToken().flatMap(owner -> enterBranch(owner, session, branchShopId));
        });
    }

    private Observable<LoginRespWithHostInfoData> enterBranch(GetLoginTokenResponseModel owner, ShopSession session,
                                                            long branchShopId) {
        if (owner == null) {
            return Observable.just(new LoginRespWithHostInfoData(null, null, null, null));
        }
        owner.shopId = branchShopId;
        owner.sessionId = session.sessionId;
        owner.shopDeviceId = session.shopDeviceId;
        owner.setLoginState(GetLoginTokenResponseModel.LoginState.WITH_SELECTED_BRANCH);
        loginCache.save(owner);

        // The shop id must be set before the settings are fetched, which read it.
        LoginSession.setIssuedAt(branchShopId);
        userSession.setShopId(branchShopId);
        return userSession.fetchShopSettings().map(settings -> {
            HostConfig hostConfig = settings != null ? settings.hostInfo : null;
            return new LoginRespWithHostInfoData(owner, null, hostConfig, null);
        });
    }
}
