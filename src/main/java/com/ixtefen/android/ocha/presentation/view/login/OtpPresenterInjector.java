/*
 * Static setters that fill OtpPresenter's four package-private interactor fields, one per field.
 * Each must be called before the presenter is used, because every presenter method and
 * unsubscribeAll dereferences its field directly.
 */
package com.ixtefen.android.ocha.presentation.view.login;

import com.ixtefen.android.ocha.domain.interactor.login.LoginWithPasswordUseCase;
import com.ixtefen.android.ocha.domain.interactor.login.RefreshTokenUseCase;
import com.ixtefen.android.ocha.domain.interactor.otp.task.GetLoginTokenInteractor;
import com.ixtefen.android.ocha.domain.interactor.otp.task.SendOtpInteractor;

public final class OtpPresenterInjector {

  public static void setOtpRequestInteractor(OtpPresenter presenter,
      RefreshTokenUseCase value) {
    presenter.otpRequestInteractor = value;
  }

  public static void setPasswordLoginInteractor(OtpPresenter presenter,
      LoginWithPasswordUseCase value) {
    presenter.passwordLoginInteractor = value;
  }

  public static void setAccountCheckInteractor(OtpPresenter presenter,
      SendOtpInteractor value) {
    presenter.accountCheckInteractor = value;
  }

  public static void setCreateAccountInteractor(OtpPresenter presenter,
      GetLoginTokenInteractor value) {
    presenter.createAccountInteractor = value;
  }
}
