/*
 * Checks whether the server answers by mapping the remote ping response to a Boolean, which is
 * true only when a non-null response reports success. Errors from the ping, including network
 * failures, become false, so a failed ping does not reach the subscriber as onError.
 */
package com.ixtefen.android.ocha.domain.interactor.login;

import com.ixtefen.android.ocha.domain.interactor.BaseTask;
import com.ixtefen.android.ocha.domain.interactor.login.datasource.LoginRemote;
import com.ixtefen.android.ocha.domain.interactor.login.model.ServerTimeResponseModel;
import com.ixtefen.android.ocha.domain.thread.JobExecutor;
import com.ixtefen.android.ocha.domain.thread.SchedulerProvider;

import rx.Observable;

public final class LoginPingTask extends BaseTask<Boolean> {
    private LoginRemote loginRequest;

    public LoginPingTask(LoginRemote loginRequest,
                         JobExecutor executor, SchedulerProvider postExecutionThread) {
        super(executor, postExecutionThread);
        this.loginRequest = loginRequest;
    }

    @Override
    public Observable<Boolean> createObservable() {
        return this.loginRequest.ping().map(response -> isPingSuccessful(response)).onErrorReturn(e -> onPingError(e));
    }

    private static Boolean isPingSuccessful(ServerTimeResponseModel response) {
        return response != null && response.isSuccess();
    }

    /**
     * The throwable is ignored, so callers cannot tell a failed request from an unsuccessful
     * response.
     */
    private static Boolean onPingError(Throwable e) {
        return false;
    }
}
