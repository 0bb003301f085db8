package com.ixtefen.android.ocha.domain.interactor.login.datasource;

import com.ixtefen.android.ocha.domain.interactor.base.ApiResponse;
import com.ixtefen.android.ocha.domain.interactor.login.model.GetLoginTokenResponseModel;
import com.ixtefen.android.ocha.domain.interactor.login.model.ServerTimeResponseModel;
import com.ixtefen.android.ocha.domain.interactor.login.model.TokenResponseModel;

import rx.Observable;

/**
 * Remote login calls: by OTP, by password or its stored hash, reconnect with a token, log out,
 * ping and the TGS token.
 */
public interface LoginRemote {
  Observable<GetLoginTokenResponseModel> loginWithOtp(String mobileNumber, String otp);

  Observable<GetLoginTokenResponseModel> reconnectWithToken(String token, String orderToken, long branchShopId);

  Observable<GetLoginTokenResponseModel> loginWithPassword(String password, String orderToken, String mobileNumber);

  Observable<GetLoginTokenResponseModel> loginWithPasswordHash(String passwordHash, String orderToken, String mobileNumber);

  Observable<ApiResponse> logout();

  Observable<ServerTimeResponseModel> ping();

  Observable<TokenResponseModel> getTgsToken();
}
