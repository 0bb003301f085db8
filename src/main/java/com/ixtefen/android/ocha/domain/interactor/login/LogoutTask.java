/*
 * Logs out in two phases. First, a host task decides whether logout may proceed: the stop-host
 * task when the repository reports a login with pending sync, and the slave connection task
 * otherwise. Then offlineOrderChecker must report true. After that, the task either logs out from
 * the server, ending in LOGOUT_TO_SPLASH, or, for a chain owner who is not kicked, logs out of the
 * branch, ending in LOGOUT_TO_CHAINSTORE. Local login data is cleared to match the chosen state.
 * Any failure in the second phase forces a full clear and LOGOUT_TO_SPLASH. The kicked flag is
 * snapshotted when createObservable runs.
 */
package com.ixtefen.android.ocha.domain.interactor.login;

import com.ixtefen.android.ocha.domain.exception.BaseRuntimeException;
import com.ixtefen.android.ocha.domain.exception.ClientException;
import com.ixtefen.android.ocha.domain.exception.NetworkException;
import com.ixtefen.android.ocha.domain.interactor.BaseTask;
import com.ixtefen.android.ocha.domain.interactor.base.ApiResponse;
import com.ixtefen.android.ocha.domain.interactor.chainstore.repository.ChainStoreInteractor;
import com.ixtefen.android.ocha.domain.interactor.login.datasource.LoginCache;
import com.ixtefen.android.ocha.domain.interactor.login.datasource.LoginRemote;
import com.ixtefen.android.ocha.domain.interactor.login.model.GetLoginTokenResponseModel;
import com.ixtefen.android.ocha.domain.interactor.pushtoken.repository.PushTokenStore;
import com.ixtefen.android.ocha.domain.interactor.pushtoken.usecase.RemovePushTokenUseCase;
import com.ixtefen.android.ocha.domain.interactor.setting.datastore.ShopSettingDataStore;
import com.ixtefen.android.ocha.domain.interactor.slave.connection.SlaveConnectionTask;
import com.ixtefen.android.ocha.domain.interactor.slave.connection.StopSlaveHostTask;
import com.ixtefen.android.ocha.domain.interactor.slave.repo.SlaveRepository;
import com.ixtefen.android.ocha.domain.thread.JobExecutor;
import com.ixtefen.android.ocha.domain.thread.SchedulerProvider;
import com.ixtefen.android.ocha.domain.util.AppLog;
import com.ixtefen.android.ocha.domain.util.LoginSession;

import rx.Observable;
import rx.functions.Func1;

public class LogoutTask extends BaseTask<LogoutTask.LogoutState> {
    /**
     * LOGOUT_TO_SPLASH clears the cached token, the settings cache, the push token flag and the
     * session. LOGOUT_TO_CHAINSTORE keeps the token with no selected branch and clears only the
     * settings cache.
     */
    public enum LogoutState {
        LOGOUT_TO_CHAINSTORE,
        LOGOUT_TO_SPLASH,
        ;
    }

    private LoginCache loginTokenStore;
    private PushTokenStore syncStatusStore;
    private LoginRemote loginRequest;
    private SlaveConnectionTask slaveHostStore;
    private StopSlaveHostTask selfHostStore;
    private SlaveRepository hostInfoRepository;
    private ShopSettingDataStore configStore;
    private ChainStoreInteractor chainstoreStore;
    /**
     * Read once per createObservable call. When set, it skips the check that rejects a blocked
     * self-host logout, and performLogout then always picks the server logout.
     */
    private boolean kicked = false;

    RemovePushTokenUseCase offlineOrderChecker;

    public LogoutTask(
            LoginCache mLoginTokenStore,
            ChainStoreInteractor chainstoreStore,
            ShopSettingDataStore mConfigStore,
            PushTokenStore mSyncStatusStore,
            LoginRemote mLoginRemote,
            SlaveConnectionTask mSelfHostStore,
            StopSlaveHostTask slaveTask,
            SlaveRepository mHostInfoStore,

            JobExecutor batchExecutor,
            SchedulerProvider postExecutionThread
    ) {
        super(batchExecutor, postExecutionThread);
        loginTokenStore = mLoginTokenStore;
        configStore = mConfigStore;
        syncStatusStore = mSyncStatusStore;
        loginRequest = mLoginRemote;

        this.chainstoreStore = chainstoreStore;
        slaveHostStore = mSelfHostStore;
        selfHostStore = slaveTask;
        hostInfoRepository = mHostInfoStore;
    }

    public void setKicked(boolean kicked) {
        this.kicked = kicked;
    }

    @Override
    protected Observable<LogoutState> createObservable() {
        final boolean isKicked = kicked;
        // Both conditions must hold for the self-host path; otherwise the slave connection task
        // decides.
        final boolean selfHost = hostInfoRepository.isLoggedIn() && hostInfoRepository.hasPendingSync();

        AppLog.logDebug("Begin to logout task with host info, is Self host: " + selfHost + "  isKicked for logout: " + isKicked);
        Observable<Boolean> canLogoutObservable;
        if (selfHost) {
            // buildObservable is called before the setters and createObservable. The setters make
            // the stop forced and keep host info when the stop succeeds.
            selfHostStore.buildObservable();
            selfHostStore.setClearHostInfoOnSuccess(false);
            selfHostStore.setForceStop(true);
            canLogoutObservable = selfHostStore.createObservable();
        } else {
            // Self-connection checking is turned off for this decision.
            slaveHostStore.buildObservable();
            slaveHostStore.setCheckSelfConnection(false);
            canLogoutObservable = slaveHostStore.createObservable();
        }

        // On the self-host path, network codes -1 and -2 are rethrown and the logout fails. Every
        // other error, and every error on the slave path, is treated as permission to log out.
        return canLogoutObservable.onErrorReturn(new Func1<Throwable, Boolean>() {  // [networkException [-1], [-2]]
            @Override
            public Boolean call(Throwable throwable) {
                if (selfHost &&
                        throwable instanceof NetworkException &&
                        (((NetworkException) throwable).getErrorCode() == -1 ||
                                ((NetworkException) throwable).getErrorCode() == -2))
                    throw (BaseRuntimeException) throwable;
                return true;
            }
        }).flatMap(new Func1<Boolean, Observable<LogoutState>>() {
            @Override
            public Observable<LogoutState> call(Boolean canLogout) {
                // A self host that may not log out is rejected with ClientException 9002 unless
                // kicked. This error is outside performLogout's fallback, so it reaches the
                // subscriber. The slave path ignores canLogout.
                if (selfHost && !canLogout && !isKicked) {
                    throw new ClientException(9002, "Unable to proceed because you have offline orders. Please make sure you don't have any offline orders.");
                }
                return performLogout(isKicked);
            }
        });
    }


    private Observable<LogoutState> performLogout(boolean isKicked) {
        return offlineOrderChecker.createObservable().flatMap(new Func1<Boolean, Observable<LogoutState>>() {
            @Override
            public Observable<LogoutState> call(Boolean hasUploadedAll) {
                // A false result becomes a NetworkException, which the final onErrorReturn turns
                // into a forced clear and LOGOUT_TO_SPLASH.
                if (!hasUploadedAll) {
                    return Observable.error(new NetworkException(1));
                }

                //
                // Send logout request
                //
                return loginTokenStore.getLoginToken().flatMap(new Func1<GetLoginTokenResponseModel, Observable<LogoutState>>() {
                    @Override
                    public Observable<LogoutState> call(final GetLoginTokenResponseModel loginToken) {
                        // Kicked sessions and non-owners log out from the server; only a chain
                        // owner who is not kicked keeps a token at chain-store level.
                        if (isKicked || !loginToken.isChainOwner()) {
                            return loginRequest.logout().map(new Func1<ApiResponse, LogoutState>() {
                                @Override
                                public LogoutState call(ApiResponse apiResponse) {
                                    return LogoutState.LOGOUT_TO_SPLASH;
                                }
                            });
                        } else {
                            // logout to chainstore, keep the login token without a selected branch.
                            loginToken.setLoginState(GetLoginTokenResponseModel.LoginState.WITHOUT_SELECTED_BRANCH);
                            // Saved before the branch logout request. If that request fails, the
                            // fallback below clears the token anyway.
                            loginTokenStore.save(loginToken);

                            return chainstoreStore.logoutBranch().map(new Func1<ApiResponse, LogoutState>() {
                                @Override
                                public LogoutState call(ApiResponse apiResponse) {
                                    return LogoutState.LOGOUT_TO_CHAINSTORE;
                                }
                            });
                        }
                    }
                });
            }
        }).map(new Func1<LogoutState, LogoutState>() {
            @Override
            public LogoutState call(LogoutState logoutState) {

                // These clears run only after a logout request succeeded; on the chain-store path
                // the token saved above is kept.
                if (logoutState == LogoutState.LOGOUT_TO_SPLASH) {
                    loginTokenStore.clear();
                    configStore.clearCache();
                    syncStatusStore.setTokenUploaded(false);

                    LoginSession.clear();

                } else if (logoutState == LogoutState.LOGOUT_TO_CHAINSTORE) {
                    configStore.clearCache();
                }

                return logoutState;
            }
        }).onErrorReturn(new Func1<Throwable, LogoutState>() {
            @Override
            public LogoutState call(Throwable throwable) {
                // if request error, then force clear cache
                syncStatusStore.setTokenUploaded(false);
                loginTokenStore.clear();
                configStore.clearCache();
                LoginSession.clear();

                return LogoutState.LOGOUT_TO_SPLASH;
            }
        });
    }
}
