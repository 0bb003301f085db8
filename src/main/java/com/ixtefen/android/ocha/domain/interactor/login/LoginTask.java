/*
 * Performs a password login in three steps. A prepare request returns the salt, verify code,
 * messages and possibly a new mobile number. A login request then sends the token stored for that
 * user together with those values. Finally, shop settings for the returned shop are fetched to
 * attach host info. concatMap keeps the steps in order, and a shared reference carries the prepare
 * messages to the final result. After the result is emitted, the login time and token are saved.
 * Credentials must be set before createObservable runs; otherwise the stream fails with a
 * NetworkException.
 */
package com.ixtefen.android.ocha.domain.interactor.login;

import com.ixtefen.android.ocha.domain.communication.EventBus;
import com.ixtefen.android.ocha.domain.exception.NetworkException;
import com.ixtefen.android.ocha.domain.interactor.CommunicationTask;
import com.ixtefen.android.ocha.domain.interactor.login.datasource.LoginCache;
import com.ixtefen.android.ocha.domain.interactor.login.datasource.LoginRemote;
import com.ixtefen.android.ocha.domain.interactor.login.datasource.LoginTokenApi;
import com.ixtefen.android.ocha.domain.interactor.login.model.GetLoginTokenResponseModel;
import com.ixtefen.android.ocha.domain.interactor.login.model.LoginRespWithHostInfoData;
import com.ixtefen.android.ocha.domain.interactor.login.model.MobileVerifyResponseModel;
import com.ixtefen.android.ocha.domain.interactor.setting.ShopSettings;
import com.ixtefen.android.ocha.domain.interactor.setting.datastore.ShopSettingQueryStore;
import com.ixtefen.android.ocha.domain.interactor.setting.task.UserSessionStore;
import com.ixtefen.android.ocha.domain.thread.JobExecutor;
import com.ixtefen.android.ocha.domain.thread.SchedulerProvider;
import com.ixtefen.android.ocha.domain.util.LoginSession;
import com.ixtefen.android.ocha.domain.util.StringUtils;
import com.ixtefen.android.ocha.domain.util.TimeUtils;

import java.util.List;

import kotlin.jvm.internal.Ref;
import rx.Observable;

public final class LoginTask extends CommunicationTask<LoginRespWithHostInfoData> {
    /**
     * Replaced by setCredentials and read once per createObservable call; it is null until
     * credentials are given.
     */
    private OfflineLoginData loginData;
    private final LoginTokenApi loginPrepareRequest;
    private final LoginRemote loginRequest;
    private final LoginTokenStore staffLoginDataStore;
    private final UserSessionStore shopHostInfoTask;
    private final ShopSettingQueryStore configDataStore;
    private final LoginCache loginTokenStore;

    public LoginTask(LoginTokenApi loginPrepareRequest, LoginRemote loginRequest,
                     LoginTokenStore staffLoginDataStore, UserSessionStore mShopHostInfoTask,
                     ShopSettingQueryStore configDataStore, LoginCache mLoginTokenDataStore, EventBus eventBus,
                     JobExecutor batchExecutor, SchedulerProvider postExecutionThread) {
        super(eventBus, batchExecutor, postExecutionThread);
        this.loginPrepareRequest = loginPrepareRequest;
        this.loginRequest = loginRequest;
        this.staffLoginDataStore = staffLoginDataStore;
        this.shopHostInfoTask = mShopHostInfoTask;
        this.configDataStore = configDataStore;
        this.loginTokenStore = mLoginTokenDataStore;
    }

    public final LoginTokenStore getStaffLoginDataStore() {
        return staffLoginDataStore;
    }

    public final LoginCache getLoginTokenStore() {
        return loginTokenStore;
    }

    public final void setCredentials(String mobile, String userName) {
        this.loginData = new OfflineLoginData(mobile, userName, null);
    }

    @Override
    protected Observable<LoginRespWithHostInfoData> createObservable() {
        // carries the prepare-login messages into the final result
        Ref.ObjectRef<Object> message = new Ref.ObjectRef<>();
        // Snapshotted so a later setCredentials call does not swap the object used by this stream
        // and by saveLogin.
        final OfflineLoginData data = this.loginData;
        return Observable.just(data)
                .concatMap(loginData -> prepareAndLogin(this, message, loginData))
                .concatMap(loginResponse -> fetchHostInfo(this, message, loginResponse))
                .doOnNext(result -> saveLogin(this, data, result));
    }

    private static Observable<GetLoginTokenResponseModel> prepareAndLogin(LoginTask task, Ref.ObjectRef<Object> message,
                                                                          OfflineLoginData data) {
        // Checked inside the stream so that missing credentials reach the subscriber as onError
        // with code 2, instead of failing on the getters below.
        if (data == null) {
            return Observable.error(new NetworkException(2, "NPE... Can't auto login with EMPTY name+pwd."));
        }
        return task.loginPrepareRequest.preparePasswordLogin(data.getOwnerMobile(), data.getUserName())
                .flatMap(loginPrepareResponseModel -> login(data, message, task, loginPrepareResponseModel));
    }

    private static Observable<GetLoginTokenResponseModel> login(OfflineLoginData data, Ref.ObjectRef<Object> message,
                                                                LoginTask task,
                                                                MobileVerifyResponseModel loginPrepareResponseModel) {
        // A new mobile number from the prepare response overwrites the owner mobile on the shared
        // data object. The token lookup below and the staff token saved in saveLogin therefore
        // both use the new number.
        if (!StringUtils.isEmpty(loginPrepareResponseModel.newMobile)) {
            String newMobile = loginPrepareResponseModel.newMobile;
            data.setOwnerMobile(newMobile);
        }
        // Written here and read later in toLoginRespWithHostInfo; the element stays null if this
        // step never runs.
        message.element = loginPrepareResponseModel.messages;
        String token = task.staffLoginDataStore.getTokenForUser(data.getOwnerMobile(), data.getUserName());
        return task.loginRequest.loginWithPasswordHash(token, loginPrepareResponseModel.salt, loginPrepareResponseModel.verifyCode);
    }

    private static Observable<LoginRespWithHostInfoData> fetchHostInfo(LoginTask task, Ref.ObjectRef<Object> message,
                                                                       GetLoginTokenResponseModel loginResponse) {
        // Hands the returned shop id to LoginSession.setIssuedAt before that shop's settings are
        // requested.
        LoginSession.setIssuedAt(loginResponse.shopId);
        return task.configDataStore.fetchShopSettingsByType(loginResponse.shopId)
                .map(shopSettings -> toLoginRespWithHostInfo(loginResponse, message, shopSettings));
    }

    private static LoginRespWithHostInfoData toLoginRespWithHostInfo(GetLoginTokenResponseModel loginResponse,
                                                                     Ref.ObjectRef<Object> message,
                                                                     ShopSettings shopSettings) {
        // Host info is null when no settings come back, the second argument is always null, and
        // the messages list is cast unchecked from the shared reference.
        return new LoginRespWithHostInfoData(loginResponse, null, shopSettings == null ? null : shopSettings.hostInfo,
                (List) message.element);
    }

    private static void saveLogin(LoginTask task, OfflineLoginData data,
                                  LoginRespWithHostInfoData loginRespWithHostInfoData) {
        GetLoginTokenResponseModel loginResponse;
        // Null checks on both the wrapper and its login response mean an empty result saves
        // nothing.
        if (loginRespWithHostInfoData == null) {
            loginResponse = null;
        } else {
            loginResponse = loginRespWithHostInfoData.getLoginResp();
        }
        if (loginResponse != null) {
            TimeUtils.setLoginTime(loginResponse.loginTimeMs);
            task.getLoginTokenStore().save(loginResponse);
            // The staff token is saved only when the credentials carry a password; otherwise only
            // the login time and login token are stored.
            if ((data != null ? data.getPassword() : null) != null) {
                task.getStaffLoginDataStore().saveToken(data.getOwnerMobile(), data.getUserName(), data.getPassword());
            }
        }
    }
}
