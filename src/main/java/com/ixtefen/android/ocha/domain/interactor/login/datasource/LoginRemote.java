package com.ixtefen.android.ocha.domain.interactor.login.datasource;

import com.ixtefen.android.ocha.domain.interactor.base.ApiResponse;
import com.ixtefen.android.ocha.domain.interactor.login.model.GetLoginTokenResponseModel;
import com.ixtefen.android.ocha.domain.interactor.login.model.ServerTimeResponseModel;
import com.ixtefen.android.ocha.domain.interactor.login.model.TokenResponseModel;

import rx.Observable;

/**
 * Remote login calls: by password, at a given time, with a code, or by PIN.
 */
public interface LoginRemote {

  Observable<TokenResponseModel> getTokenResponse();

  Observable<ApiResponse> ping();

  Observable<GetLoginTokenResponseModel> login(String username, String password);

  /**
   * loginTimeMs is in milliseconds.
   */
  Observable<GetLoginTokenResponseModel> loginAt(String username, String password, long loginTimeMs);

  Observable<GetLoginTokenResponseModel> loginWithCode(String username, String password, String code);

  Observable<GetLoginTokenResponseModel> loginWithPin(String masterName, String pin, String username);

  Observable<ServerTimeResponseModel> getServerTime();
}
