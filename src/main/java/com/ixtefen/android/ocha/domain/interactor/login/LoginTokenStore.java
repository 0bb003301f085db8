/*
 * Keeps login tokens on the device per user, keyed by a master name plus a user id or name, so
 * staff can later be looked up by id or by PIN for login.
 */
package com.ixtefen.android.ocha.domain.interactor.login;

import com.ixtefen.android.ocha.domain.interactor.login.model.GetLoginTokenResponseModel;
import com.ixtefen.android.ocha.domain.interactor.login.model.LoginRequestModel;

public interface LoginTokenStore {

    void saveToken(String usr, String pwd, String token);

    String getToken(String usr);

    String getTokenForUser(String masterName, String userId);

    void saveLoginToken(String masterName, String userName, String finalPwdHash, String salt, GetLoginTokenResponseModel model);

    LoginRequestModel getStaffToken(String masterName, String userId);

    LoginRequestModel getStaffTokenByPin(String masterName, String pin, String username);

    void clearToken(String fullName, String employeeId);
}
