package com.ixtefen.android.ocha.domain.interactor.login.datasource;

import com.ixtefen.android.ocha.domain.interactor.login.model.LoginToken;
import com.ixtefen.android.ocha.domain.interactor.login.model.MobileVerifyResponseModel;

import rx.Observable;

/**
 * Login preparation by mobile (OTP), by existing token, or by mobile and user name.
 */
public interface LoginTokenApi {
    Observable<MobileVerifyResponseModel> prepareOtpLogin(String mobile);

    Observable<MobileVerifyResponseModel> prepareTokenLogin(LoginToken token);

    Observable<MobileVerifyResponseModel> preparePasswordLogin(String mobile, String password);
}
