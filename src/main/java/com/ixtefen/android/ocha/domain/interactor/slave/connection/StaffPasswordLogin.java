/*
 * Logs in the staff member whose id is read from LoginSession.getExpiresAt(). The staff record is
 * loaded by that id. Its name and server id, with the session access token, are used to look up a
 * salt through the proxy service. The stored password hash and that salt are then used for a
 * password login. The resulting token model is saved as a side effect before the response passes
 * downstream.
 */
package com.ixtefen.android.ocha.domain.interactor.slave.connection;

import com.ixtefen.android.ocha.domain.interactor.BaseTask;
import com.ixtefen.android.ocha.domain.interactor.login.model.LoginToken;
import com.ixtefen.android.ocha.domain.interactor.slave.model.SaltResponse;
import com.ixtefen.android.ocha.domain.interactor.slave.model.SessionTokenResponse;
import com.ixtefen.android.ocha.domain.interactor.slave.repo.SlaveLoginRepository;
import com.ixtefen.android.ocha.domain.interactor.slave.repo.SlaveRepository;
import com.ixtefen.android.ocha.domain.interactor.user.Employee;
import com.ixtefen.android.ocha.domain.interactor.user.repository.UserRepository;
import com.ixtefen.android.ocha.domain.thread.JobExecutor;
import com.ixtefen.android.ocha.domain.thread.SchedulerProvider;
import com.ixtefen.android.ocha.domain.util.LoginSession;

import rx.Observable;

public final class StaffPasswordLogin extends BaseTask<SessionTokenResponse> {

    private final SlaveLoginRepository slaveLoginDataStore;
    private final UserRepository staffDataStore;
    private final SlaveRepository tcpClientProxyService;

    public StaffPasswordLogin(SlaveLoginRepository slaveLoginDataStore,
                              UserRepository staffDataStore,
                              SlaveRepository tcpClientProxyService,
                              JobExecutor batchExecutor,
                              SchedulerProvider postExecutionThread) {
        super(batchExecutor, postExecutionThread);
        this.slaveLoginDataStore = slaveLoginDataStore;
        this.staffDataStore = staffDataStore;
        this.tcpClientProxyService = tcpClientProxyService;
    }

    @Override
    protected Observable<SessionTokenResponse> createObservable() {
        return buildObservable();
    }

    public final Observable<SessionTokenResponse> buildObservable() {
        // A value of 0 fails right away with "UID is invalid", and no staff lookup happens. Any
        // other value is used as the staff id.
        return (LoginSession.getExpiresAt() == 0) ?
                Observable.error(new Throwable("login with password failed, UID is invalid!")) :
                this.staffDataStore.getStaffById(LoginSession.getExpiresAt()).flatMap(staff -> loadStaffCredentials(this, staff));
    }


    private static final Observable<SessionTokenResponse> loadStaffCredentials(StaffPasswordLogin task, Employee staff) {
        // doOnNext runs completeAccountLogin before each response reaches subscribers. A
        // RuntimeException thrown there is turned by RxJava into an onError on this stream.
        return task.tcpClientProxyService.findStaffByName(LoginSession.getAccessToken(), staff.userName, staff.serverId)
                .flatMap(saltResponse -> preparePasswordLogin(task, staff, saltResponse))
                .doOnNext(sessionToken -> completeAccountLogin(task, sessionToken));
    }

    private static final Observable<SessionTokenResponse> preparePasswordLogin(StaffPasswordLogin task, Employee staff, SaltResponse saltResponse) {
        // The login goes ahead only when the response is non-null, errorCode is 0 and a salt is
        // present. Any other case fails with "prepare login with account info failed".
        if (saltResponse != null && saltResponse.errorCode == 0) {
            String salt = saltResponse.getSalt();
            if (salt != null) {
                // The stored final password hash is sent with the salt. The two boolean flags are
                // passed exactly as shown.
                return task.tcpClientProxyService.loginWithPasswordHash(staff.finalPwdHash, false, true, salt);
            }
        }
        return Observable.error(new Throwable("prepare login with account info failed"));
    }

    /**
     * Runs as a side effect: a token model is saved when present. Otherwise the exception thrown
     * at the end fails the stream.
     */
    private static final void completeAccountLogin(StaffPasswordLogin task, SessionTokenResponse sessionToken) {
        if (sessionToken != null) {
            LoginToken loginToken = sessionToken.getTokenModel();
            if (loginToken != null) {
                task.slaveLoginDataStore.saveLoggedInUser(loginToken);
                return;
            }
        }
        throw new RuntimeException("login with password failed");
    }
}
