/*
 * Callbacks LoginPresenter uses to report login, OTP and account results. The loading state comes
 * from RetryView: showEmptyState starts it, and onRetry clears it before each result callback.
 */
package com.ixtefen.android.ocha.presentation.view.login;

import android.content.Context;

import com.ixtefen.android.ocha.domain.interactor.host.model.HostConfig;
import com.ixtefen.android.ocha.domain.interactor.login.model.GetLoginTokenResponseModel;
import com.ixtefen.android.ocha.domain.interactor.login.model.LoginRespWithHostInfoData;
import com.ixtefen.android.ocha.domain.interactor.login.model.MobileVerifyResponseModel;
import com.ixtefen.android.ocha.domain.interactor.otp.model.OtpResponse;
import com.ixtefen.android.ocha.presentation.view.base.RetryView;

public interface LoginView extends RetryView {

  void showLoginError(MobileVerifyResponseModel response);

  void showLoginResponse(LoginRespWithHostInfoData loginHostInfoData);

  void showLoginResult(GetLoginTokenResponseModel loginTokenResponse, HostConfig hostConfig);

  void onLoginSuccess();

  /**
   * Called by LoginPresenter for each error that arrives once its failure counter has reached
   * three.
   */
  void onOfflineLoginRequired();

  void showMessageWithAccount(String message, OtpResponse accountInfo);

  void showMessageWithError(String message, MobileVerifyResponseModel otpResponse);

  void showMessageWithLogin(String message, GetLoginTokenResponseModel loginTokenResponse,
      HostConfig hostConfig);

  void showAccountError(OtpResponse response);

  void onAccountNotFound();

  void showRegisterFailed();

  /**
   * Used as the Android context when the presenter saves the last-login mobile and role.
   */
  Context getContext();
}
