/*
 * Callbacks OtpPresenter uses to hand OTP limits, account info and login outcomes back to the
 * screen, with the loading state from RetryView.
 */
package com.ixtefen.android.ocha.presentation.view.login;

import android.content.Context;

import com.ixtefen.android.ocha.domain.interactor.host.model.HostConfig;
import com.ixtefen.android.ocha.domain.interactor.login.model.GetLoginTokenResponseModel;
import com.ixtefen.android.ocha.domain.interactor.login.model.MobileVerifyResponseModel;
import com.ixtefen.android.ocha.domain.interactor.otp.model.OtpResponse;
import com.ixtefen.android.ocha.presentation.view.base.RetryView;

public interface OtpView extends RetryView {

  void onOtpLimitLoaded(MobileVerifyResponseModel result);

  void onAccountInfoLoaded(OtpResponse result);

  void onLoginResult(GetLoginTokenResponseModel loginTokenResponse, HostConfig hostConfig);

  /**
   * Called for a chain owner with a pending branch after onUserLoggedIn has run.
   */
  void openHome();

  void finishPage();

  Context getContext();
}
