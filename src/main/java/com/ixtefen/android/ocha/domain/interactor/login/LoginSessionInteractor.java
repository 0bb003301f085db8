/*
 * Produces the version-check result for a login. When offline mode is set, it reads the cached
 * check from LoginSource; otherwise it calls LoginSource.checkVersion with the stored user name
 * and login type. Callers set credentials and offline mode before createObservable, and BaseTask
 * then runs the result with the given executor and schedulers.
 */
package com.ixtefen.android.ocha.domain.interactor.login;

import com.ixtefen.android.ocha.domain.interactor.BaseTask;
import com.ixtefen.android.ocha.domain.interactor.login.datasource.LoginSource;
import com.ixtefen.android.ocha.domain.interactor.login.model.VersionInfo;
import com.ixtefen.android.ocha.domain.thread.JobExecutor;
import com.ixtefen.android.ocha.domain.thread.SchedulerProvider;
import com.ixtefen.android.ocha.domain.util.AppLog;

import rx.Observable;
import rx.functions.Func1;

/**
 * Logs in online or offline; errors are logged and result in null data.
 */
public class LoginSessionInteractor extends BaseTask<VersionInfo> {

    private LoginSource loginSource;
    private String username;
    private int loginType;
    private boolean offlineMode;


    public LoginSessionInteractor(JobExecutor jobExecutor, LoginSource loginSource, SchedulerProvider schedulerProvider) {
        super(jobExecutor, schedulerProvider);
        this.loginSource = loginSource;
    }

    public void setCredentials(String username, int loginType) {
        this.username = username;
        this.loginType = loginType;
    }

    public void setOfflineMode(boolean offline) {
        this.offlineMode = offline;
    }

    @Override
    protected Observable<VersionInfo> createObservable() {

        // offlineMode is read here, when the observable is built, so a later setOfflineMode call
        // does not change an observable already created. username and loginType, by contrast, are
        // read inside flatMap at subscription time.
        return Observable.just(Boolean.valueOf(offlineMode))
                .flatMap(new Func1<Boolean, Observable<VersionInfo>>() {
                    @Override
                    public Observable<VersionInfo> call(Boolean isOfflineMode) {
                        if (isOfflineMode) {
                            return loginSource.loadCachedVersionCheck();
                        } else {
                            return loginSource.checkVersion(username, loginType);
                        }
                    }
                })
                .onErrorReturn(new Func1<Throwable, VersionInfo>() {
                    @Override
                    public VersionInfo call(Throwable throwable) {
                        // Returning null lets a zip partner, such as LoginTokenInteractor, still
                        // emit its result, just without version info.
                        AppLog.logException(throwable);
                        return null;
                    }
                });
    }
}
