package com.ixtefen.android.ocha.domain.interactor.chainstore.task;

import com.ixtefen.android.ocha.domain.interactor.BaseTask;
import com.ixtefen.android.ocha.domain.interactor.login.datasource.LoginCache;
import com.ixtefen.android.ocha.domain.interactor.login.datasource.LoginRemote;
import com.ixtefen.android.ocha.domain.thread.JobExecutor;
import com.ixtefen.android.ocha.domain.thread.SchedulerProvider;

import rx.Observable;

/**
 * Logs the chain owner out from the chain home: the server session ends and the stored login is
 * dropped, so the next start asks for a login again. Emits whether the server accepted the logout.
 */
public final class LogoutFromChainStoreHomeTask extends BaseTask<Boolean> {

    private final LoginRemote loginRemote;
    private final LoginCache loginCache;

    public LogoutFromChainStoreHomeTask(LoginRemote loginRemote, LoginCache loginCache,
                                        JobExecutor jobExecutor, SchedulerProvider schedulerProvider) {
        super(jobExecutor, schedulerProvider);
        this.loginRemote = loginRemote;
        this.loginCache = loginCache;
    }

    @Override
    protected Observable<Boolean> createObservable() {
        return loginRemote.logout().map(response -> {
            loginCache.clear();
            return response != null && response.isSuccess();
        });
    }
}
