/*
 * Static setters that store each interactor into LoginPresenter's package-private fields, one
 * setter per field, replacing any value already there. All six must be called before the
 * presenter's methods or unsubscribeAll, since those use the fields without null checks.
 */
package com.ixtefen.android.ocha.presentation.view.login;

public final class LoginPresenterInjector {

  public static void setOtpRequestInteractor(LoginPresenter presenter,
      com.ixtefen.android.ocha.domain.interactor.login.RefreshTokenUseCase value) {
    presenter.otpRequestInteractor = value;
  }

  public static void setAccountCheckInteractor(LoginPresenter presenter,
      com.ixtefen.android.ocha.domain.interactor.otp.task.SendOtpInteractor value) {
    presenter.accountCheckInteractor = value;
  }

  public static void setOtpLoginInteractor(LoginPresenter presenter,
      com.ixtefen.android.ocha.domain.interactor.login.OnlineLoginUseCase value) {
    presenter.otpLoginInteractor = value;
  }

  public static void setCreateAccountInteractor(LoginPresenter presenter,
      com.ixtefen.android.ocha.domain.interactor.otp.task.GetLoginTokenInteractor value) {
    presenter.createAccountInteractor = value;
  }

  public static void setPasswordLoginInteractor(LoginPresenter presenter,
      com.ixtefen.android.ocha.domain.interactor.login.LoginWithPasswordUseCase value) {
    presenter.passwordLoginInteractor = value;
  }

  public static void setOfflineLoginInteractor(LoginPresenter presenter,
      com.ixtefen.android.ocha.domain.interactor.login.OfflineLoginUseCase value) {
    presenter.offlineLoginInteractor = value;
  }
}
