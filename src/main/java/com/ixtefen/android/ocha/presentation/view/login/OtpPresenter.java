/*
 * Presenter for the OTP entry screen: it requests or resends codes, logs in with the entered code,
 * or creates an account, and reports each outcome to OtpView. Each call configures one injected
 * interactor and subscribes. All errors go through handleError, which logs, ends the loading state
 * and maps error codes to messages. The four interactors come from OtpPresenterInjector and must
 * be set before use.
 */
package com.ixtefen.android.ocha.presentation.view.login;

import com.ixtefen.android.ocha.commonui.util.CommonUtils;
import com.ixtefen.android.ocha.commonui.util.ErrorMessages;
import com.ixtefen.android.ocha.domain.exception.BaseRuntimeException;
import com.ixtefen.android.ocha.domain.interactor.host.model.HostConfig;
import com.ixtefen.android.ocha.domain.interactor.login.LoginWithPasswordUseCase;
import com.ixtefen.android.ocha.domain.interactor.login.RefreshTokenUseCase;
import com.ixtefen.android.ocha.domain.interactor.login.model.GetLoginTokenResponseModel;
import com.ixtefen.android.ocha.domain.interactor.login.model.LoginRespWithHostInfoData;
import com.ixtefen.android.ocha.domain.interactor.login.model.MobileVerifyResponseModel;
import com.ixtefen.android.ocha.domain.interactor.otp.model.OtpResponse;
import com.ixtefen.android.ocha.domain.interactor.otp.task.GetLoginTokenInteractor;
import com.ixtefen.android.ocha.domain.interactor.otp.task.SendOtpInteractor;
import com.ixtefen.android.ocha.domain.util.AppLog;
import com.ixtefen.android.ocha.presentation.app.OchaApp;
import com.ixtefen.android.ocha.presentation.helper.MessageHelper;
import com.ixtefen.android.ocha.presentation.view.base.BasePresenter;
import com.ochapos.vn.R;

import rx.Subscriber;

public class OtpPresenter extends BasePresenter<OtpView> {


  RefreshTokenUseCase otpRequestInteractor;

  LoginWithPasswordUseCase passwordLoginInteractor;

  SendOtpInteractor accountCheckInteractor;

  GetLoginTokenInteractor createAccountInteractor;

  public OtpPresenter(OtpView view) {
    super(view);
  }

  /**
   * onCompleted does nothing, so onRetry comes from the response handler or from handleError. On
   * success the view stores the returned limits and restarts its resend countdown.
   */
  public void requestOtp(String phone) {
    view.showEmptyState();
    otpRequestInteractor.setMobile(phone);
    otpRequestInteractor.subscribe(new Subscriber() {

      @Override
      public void onCompleted() {

      }

      @Override
      public void onError(Throwable e) {
        handleError(e);
      }

      @Override
      public void onNext(Object response) {
        handleOtpRequestResponse((MobileVerifyResponseModel) response);
      }

      public void handleOtpRequestResponse(MobileVerifyResponseModel response) {
        view.onRetry();
        view.onOtpLimitLoaded(response);
      }
    });
  }


  /**
   * OtpVerifyActivity passes the entered code as password and the stored verifyCode as
   * countryCode. The loading state ends in onCompleted, not in the response handler.
   */
  public void loginWithPassword(String password, String countryCode) {
    passwordLoginInteractor.setCredentials(password, countryCode);
    view.showEmptyState();
    passwordLoginInteractor.subscribe(new Subscriber() {

      @Override
      public void onError(Throwable e) {
        handleError(e);
      }

      @Override
      public void onCompleted() {
        view.onRetry();
      }

      @Override
      public void onNext(Object o) {
        handleLoginResponse((LoginRespWithHostInfoData) o);
      }

      // Saves the last-login mobile and role first. A pending-branch chain owner is then logged in
      // and sent home; everyone else goes to onLoginResult with the shop host config.
      public void handleLoginResponse(LoginRespWithHostInfoData loginResponse) {
        GetLoginTokenResponseModel response = loginResponse.getLoginResp();
        HostConfig shopHostInfo = loginResponse.getShopHostInfo();


        CommonUtils.saveLastLoginMobile(view.getContext(), response.ownerMobileNumber);
        CommonUtils.saveLastLoginIsOwner(view.getContext(), response.userRole);

        if (response.isChainOwnerPendingBranch()) {
          OchaApp.getInstance().onUserLoggedIn(response);
          view.openHome();
        } else {
          view.onLoginResult(response, shopHostInfo);
        }

      }
    });
  }


  /**
   * Success ends either in openHome after onUserLoggedIn, or in finishPage after OchaApp.onLogin.
   */
  public void createAccount(String phoneNumber, String accountCode, String countryCode) {
    view.showEmptyState();
    createAccountInteractor.setCredentials(phoneNumber, accountCode, countryCode);
    createAccountInteractor.subscribe(new Subscriber() {

      @Override
      public void onCompleted() {
        view.onRetry();
      }

      @Override
      public void onError(Throwable e) {
        handleError(e);
      }

      @Override
      public void onNext(Object loginTokenResponse) {
        handleLoginToken((GetLoginTokenResponseModel) loginTokenResponse);
      }

      public void handleLoginToken(GetLoginTokenResponseModel loginTokenResponse) {
        if (loginTokenResponse.isChainOwnerPendingBranch()) {
          OchaApp.getInstance().onUserLoggedIn(loginTokenResponse);
          view.openHome();
        } else {
          OchaApp.getInstance().onLogin(loginTokenResponse);
          view.finishPage();
        }
      }
    });
  }


  /**
   * Unlike the other calls, this does not call showEmptyState first, so the progress bar and
   * submit button are left as they are. The result replaces the account info and restarts the
   * countdown.
   */
  public void resendOtp(String phone) {
    accountCheckInteractor.setPhoneNumber(phone);
    accountCheckInteractor.subscribe(new Subscriber() {

      @Override
      public void onCompleted() {
      }

      @Override
      public void onError(Throwable e) {
        handleError(e);
      }

      @Override
      public void onNext(Object response) {
        handleAccountResponse((OtpResponse) response);
      }

      public void handleAccountResponse(OtpResponse response) {
        view.onRetry();
        view.onAccountInfoLoaded(response);
      }
    });
  }


  /**
   * Errors that are not BaseRuntimeException are logged and end the loading state with no message.
   * Code 110 shows a dialog, which needs the view context, while code 1 and all other codes use
   * toasts. Unlike LoginPresenter, nothing here is counted.
   */
  private void handleError(Throwable e) {
    AppLog.logException(e);
    view.onRetry();
    if (e instanceof BaseRuntimeException) {
      switch (((BaseRuntimeException) e).getErrorCode()) {
        case 1:
          MessageHelper.showToast(R.string.oc_error_unknown_error_otp);
          break;
        case 110:
          MessageHelper.showDialog(view.getContext(), R.string.oc_error_invalid_otp);
          break;
        default:
          MessageHelper.showToast(ErrorMessages.getErrorMessage(e));
      }
    }
  }

  /**
   * Cancels the four interactors after the base cleanup.
   */
  @Override
  public void unsubscribeAll() {
    super.unsubscribeAll();
    otpRequestInteractor.cancel();
    passwordLoginInteractor.cancel();
    accountCheckInteractor.cancel();
    createAccountInteractor.cancel();
  }


}
