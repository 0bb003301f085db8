/*
 * Logs in as the owner using the first staff record in the user repository. The staff member's
 * name and server id, with the session's access token, are sent to the proxy service to look up a
 * salt. The salt and the staff member's stored password hash are then used for a password login. A
 * returned token model is saved as the logged-in user and the session response is emitted. Each
 * step fails the stream with an error when its input is missing or unsuccessful.
 */
package com.ixtefen.android.ocha.domain.interactor.slave.connection;

import com.ixtefen.android.ocha.domain.exception.NoStaffInfoException;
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

import java.util.List;

import rx.Observable;

public final class OwnerLoginByStaff extends BaseTask<SessionTokenResponse> {

    private final UserRepository staffDataStore;
    private final SlaveLoginRepository slaveLoginDataStore;
    private final SlaveRepository tcpClientProxyService;

    public OwnerLoginByStaff(UserRepository staffDataStore,
                             SlaveLoginRepository slaveLoginDataStore,
                             SlaveRepository tcpClientProxyService,
                             JobExecutor batchExecutor,
                             SchedulerProvider postExecutionThread) {
        super(batchExecutor, postExecutionThread);
        this.staffDataStore = staffDataStore;
        this.slaveLoginDataStore = slaveLoginDataStore;
        this.tcpClientProxyService = tcpClientProxyService;
    }

    @Override
    protected Observable<SessionTokenResponse> createObservable() {
        return buildObservable();
    }

    public final Observable<SessionTokenResponse> buildObservable() {
        // flatMap runs one login chain for every user list that getAllUsers emits.
        return this.staffDataStore.getAllUsers().flatMap(userList -> loginFirstStaff(this, userList));
    }

    // Logs in as the owner using the first staff record.
    private static final Observable<SessionTokenResponse> loginFirstStaff(OwnerLoginByStaff task, List list) {
        // A null or empty list fails with NoStaffInfoException before any network call is made.
        if (list == null || list.isEmpty()) {
            return Observable.error(new NoStaffInfoException("no staff info, cannot login"));
        }
        // Only the first element is used, and it is cast to Employee, so the list must hold
        // Employee objects.
        Employee staff = (Employee) list.get(0);
        return task.tcpClientProxyService.findStaffByName(LoginSession.getAccessToken(), staff.userName, staff.serverId)
                .flatMap(saltResponse -> preparePasswordLogin(task, staff, saltResponse))
                .flatMap(sessionToken -> completeOwnerLogin(task, sessionToken));
    }

    private static final Observable<SessionTokenResponse> preparePasswordLogin(OwnerLoginByStaff task, Employee employee, SaltResponse saltResponse) {
        // A salt response is usable only when it is non-null, its errorCode is 0 and the salt
        // itself is non-null. Any other case fails with "prepare login for owner failed".
        if (saltResponse != null && saltResponse.errorCode == 0) {
            String salt = saltResponse.getSalt();
            if (salt != null) {
                // The stored final password hash is sent together with the salt. The two boolean
                // flags are passed exactly as shown.
                return task.tcpClientProxyService.loginWithPasswordHash(employee.finalPwdHash, false, true, salt);
            }
        }
        return Observable.error(new Throwable("prepare login for owner failed"));
    }


    /**
     * The token model is saved before the response is emitted, so subscribers run after the
     * logged-in user is stored. A null response or a null token model fails the stream.
     */
    private static final Observable<SessionTokenResponse> completeOwnerLogin(OwnerLoginByStaff task, SessionTokenResponse sessionToken) {
        if (sessionToken != null) {
            LoginToken loginToken = sessionToken.getTokenModel();
            if (loginToken != null) {
                task.slaveLoginDataStore.saveLoggedInUser(loginToken);
                return Observable.just(sessionToken);
            }
        }
        return Observable.error(new Throwable("owner login with password failed"));
    }
}
