/*
 * Fetches all employees from the user repository and, unless the session already uses an offline
 * token type, writes a login-token record for each one into the token store. Each record is keyed
 * by the session's access token and the employee's user name. It mixes the employee's id, role and
 * names with values from LoginSession and its login model, and carries a fixed offline token
 * string. The employee list passes through unchanged, so subscribers get the same list the
 * repository emitted.
 */
package com.ixtefen.android.ocha.domain.interactor.login;

import com.ixtefen.android.ocha.domain.interactor.BaseTask;
import com.ixtefen.android.ocha.domain.interactor.login.model.GetLoginTokenResponseModel;
import com.ixtefen.android.ocha.domain.interactor.login.model.LoginToken;
import com.ixtefen.android.ocha.domain.interactor.user.Employee;
import com.ixtefen.android.ocha.domain.interactor.user.repository.UserRepository;
import com.ixtefen.android.ocha.domain.thread.JobExecutor;
import com.ixtefen.android.ocha.domain.thread.SchedulerProvider;
import com.ixtefen.android.ocha.domain.util.AppLog;
import com.ixtefen.android.ocha.domain.util.LoginSession;

import java.util.List;

import rx.Observable;
import rx.functions.Func1;

/**
 * Stores STAFF login info locally for offline login usage.
 */

public class SyncStaffInteractor extends BaseTask<List<Employee>> {

    private final LoginTokenStore tokenStore;
    private final UserRepository staffSource;

    public SyncStaffInteractor(LoginTokenStore tokenStore,
                        UserRepository staffSource,
                        JobExecutor jobExecutor,
                        SchedulerProvider schedulerProvider) {
        super(jobExecutor, schedulerProvider);
        this.tokenStore = tokenStore;
        this.staffSource = staffSource;

    }

    @Override
    public Observable<List<Employee>> createObservable() {
        return staffSource.getAll()
                .map(new Func1<List<Employee>, List<Employee>>() {
                    @Override
                    public List<Employee> call(List<Employee> accessibleEmployees) {

                        // A null list is logged and returned as null; an empty list stores
                        // nothing.
                        if (accessibleEmployees != null) {
                            // save employee info to Token-Store to support offline login;
                            if (LoginSession.isOfflineTokenType()) {
                                AppLog.logInfo("[SyncStaff] NO need save STAFF token into our local storage since we're using OffLineLogin now... ");
                            } else {
                                // LoginSession.getLoginModel() is dereferenced for every employee,
                                // so it must be non-null whenever this loop runs over a non-empty
                                // list.
                                for (Employee e : accessibleEmployees) {

                                    // do token-store here;
                                    GetLoginTokenResponseModel tokenModel = new GetLoginTokenResponseModel();
                                    tokenModel.uid = e.serverId;
                                    // These session values are the same for every employee; only
                                    // uid, role and the two names differ between records.
                                    tokenModel.shopId = LoginSession.getIssuedAt();
                                    tokenModel.shopDeviceId = LoginSession.getServerTime();
                                    tokenModel.userRole = e.staffRole;
                                    tokenModel.ownerMobileNumber = LoginSession.getAccessToken();
                                    tokenModel.userName = e.userName;
                                    tokenModel.fullName = e.fullName;
                                    tokenModel.hardwareRental = LoginSession.getLoginModel().hardwareRental;
                                    tokenModel.subscription = LoginSession.getLoginModel().subscription;
                                    tokenModel.storeChain = LoginSession.getLoginModel().storeChain;

                                    // always an offline token for sub accounts
                                    LoginToken tokenInfo = new LoginToken();
                                    tokenInfo.uid = tokenModel.uid;
                                    tokenInfo.loginToken = "offline_token";
                                    tokenModel.token = tokenInfo;

                                    // the logged-in user is this staff member
                                    if (tokenModel.uid == LoginSession.getExpiresAt()) {
                                        LoginSession.setOfflineToken(e.fullName);
                                    }

                                    // Saving is keyed by the access token and user name, so a
                                    // staff member synced twice reaches saveLoginToken again with
                                    // the same keys; how a repeat is handled depends on the store.
                                    tokenStore.saveLoginToken(LoginSession.getAccessToken(), e.userName, e.finalPwdHash, e.salt, tokenModel);

                                    AppLog.logInfo("[SyncStaff] successfully insert STAFF user-[" + e.userName + "] token into our local storage...");

                                }
                            }
                        } else {
                            AppLog.logVerbose("SyncStaff failed as there's no staff info existing for HOST-SLAVE mode");
                        }

                        return accessibleEmployees;
                    }
                });
    }

}
