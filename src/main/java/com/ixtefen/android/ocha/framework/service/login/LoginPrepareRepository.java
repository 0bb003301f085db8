/*
 * Sends the three pre-login requests for OTP, stored token and password, each wrapped in its own
 * request object, through LoginService. Each call gets NetworkUtils.applySchedulers. The injected
 * service is the only state.
 */
package com.ixtefen.android.ocha.framework.service.login;

import com.ixtefen.android.ocha.domain.interactor.login.model.LoginToken;
import com.ixtefen.android.ocha.domain.interactor.login.model.MobileVerifyResponseModel;
import com.ixtefen.android.ocha.domain.interactor.login.datasource.LoginTokenApi;
import com.ixtefen.android.ocha.framework.service.login.model.LoginAccountRequest;
import com.ixtefen.android.ocha.framework.service.login.model.OTPLoginPrepareRequestData;
import com.ixtefen.android.ocha.framework.service.login.model.TokenLoginRequest;
import com.ixtefen.android.ocha.framework.utils.NetworkUtils;

import rx.Observable;

public class LoginPrepareRepository implements LoginTokenApi {
    private LoginService loginService;

    public LoginPrepareRepository(LoginService loginService) {
        this.loginService = loginService;
    }

    @Override
    public Observable<MobileVerifyResponseModel> prepareOtpLogin(String mobile) {
        OTPLoginPrepareRequestData requestData = new OTPLoginPrepareRequestData(mobile);
        // The request carries only the raw mobile number.
        return NetworkUtils.applySchedulers(loginService.otpLoginPrepare(requestData));
    }

    @Override
    public Observable<MobileVerifyResponseModel> prepareTokenLogin(LoginToken token) {
        // Only uid and tokenId are sent. A null token throws NullPointerException before any
        // request is built.
        TokenLoginRequest requestData = new TokenLoginRequest(token.uid, token.tokenId);
        return NetworkUtils.applySchedulers(loginService.tokenLoginPrepare(requestData));
    }

    @Override
    public Observable<MobileVerifyResponseModel> preparePasswordLogin(String mobile, String password) {
        // The password is sent as given, with no hashing, unlike the login calls in
        // LoginRepository.
        LoginAccountRequest requestData = new LoginAccountRequest(mobile, password);
        return NetworkUtils.applySchedulers(loginService.passwordLoginPrepare(requestData));
    }
}
