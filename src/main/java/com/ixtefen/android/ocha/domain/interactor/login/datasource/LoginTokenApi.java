package com.ixtefen.android.ocha.domain.interactor.login.datasource;

import com.ixtefen.android.ocha.domain.interactor.login.model.LoginToken;
import com.ixtefen.android.ocha.domain.interactor.login.model.MobileVerifyResponseModel;

import rx.Observable;

/**
 * Mobile verification by number, by number with signature, or by existing token.
 */
public interface LoginTokenApi {

    Observable<MobileVerifyResponseModel> verifyMobile(String mobile);

    Observable<MobileVerifyResponseModel> verifyMobile(String mobile, String signature);

    Observable<MobileVerifyResponseModel> verifyMobile(LoginToken token);
}
