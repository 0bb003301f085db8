/*
 * Drives the login screen. Each public method shows the loading state, configures one interactor,
 * subscribes, and routes the result or error back to LoginView, where onRetry ends the loading
 * state. The six interactor fields are filled from outside through LoginPresenterInjector and must
 * be set before any method runs. Errors from the OTP request and from password login feed a shared
 * failure counter in showError, and once it reaches three the view is told to switch to offline
 * login. Successful logins save the owner mobile and the user role before the view decides how to
 * continue.
 */
package com.ixtefen.android.ocha.presentation.view.login;

import com.ixtefen.android.ocha.commonui.util.CommonUtils;
import com.ixtefen.android.ocha.commonui.util.ErrorMessages;
import com.ixtefen.android.ocha.domain.exception.BaseRuntimeException;
import com.ixtefen.android.ocha.domain.interactor.host.model.HostConfig;
import com.ixtefen.android.ocha.domain.interactor.login.LoginWithPasswordUseCase;
import com.ixtefen.android.ocha.domain.interactor.login.OfflineLoginUseCase;
import com.ixtefen.android.ocha.domain.interactor.login.OnlineLoginUseCase;
import com.ixtefen.android.ocha.domain.interactor.login.RefreshTokenUseCase;
import com.ixtefen.android.ocha.domain.interactor.login.model.GetLoginTokenResponseModel;
import com.ixtefen.android.ocha.domain.interactor.login.model.LoginMessage;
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

public class LoginPresenter extends BasePresenter<LoginView> {

  RefreshTokenUseCase otpRequestInteractor;

  SendOtpInteractor accountCheckInteractor;

  OnlineLoginUseCase otpLoginInteractor;

  GetLoginTokenInteractor createAccountInteractor;

  LoginWithPasswordUseCase passwordLoginInteractor;

  OfflineLoginUseCase offlineLoginInteractor;

  /**
   * Running tally of counted login errors. Only showError changes it and it only ever increases,
   * since no method here resets it. After three counted failures, every later showError call also
   * asks for offline login.
   */
  private int loginFailureCount = 0;

  public LoginPresenter(LoginView view) {
    super(view);
  }

  /**
   * Asks the server to verify the mobile number, replacing any earlier request on the same
   * interactor.
   */
  public void requestOtp(String mobileNumber) {
    view.showEmptyState();
    otpRequestInteractor.setMobile(mobileNumber);
    otpRequestInteractor.subscribeReplacing(new Subscriber() {
      @Override
      public void onCompleted() {
        view.onRetry();
      }

      @Override
      public void onError(Throwable e) {
        AppLog.logException(e);
        view.onRetry();
        // Errors that are not BaseRuntimeException are only logged. Code 101 goes to
        // onAccountNotFound, and any other code goes through showError with counting on.
        if (e instanceof BaseRuntimeException) {
          if (((BaseRuntimeException) e).getErrorCode() != 101) {
            showError(e, true);
          } else {
            view.onAccountNotFound();
          }
        }
      }

      @Override
      public void onNext(Object response) {
        handleOtpResponse((MobileVerifyResponseModel) response);
      }

      public void handleOtpResponse(MobileVerifyResponseModel response) {
        view.onRetry();
        // Shows the first message whose language matches the app language, together with the
        // response. If none matches, or the response or its list is null or empty, it falls back
        // to showLoginError, which may receive null.
        if (response != null && response.messages != null && !response.messages.isEmpty()) {
          for (LoginMessage info : response.messages) {
            if (info.language.contentEquals(OchaApp.getInstance().getLanguage())) {
              view.showMessageWithError(info.message, response);
              return;
            }
          }
        }

        view.showLoginError(response);
      }
    }, true);
  }


  /**
   * Every error here goes to showError with counting on, so password failures can lead to the
   * offline-login switch.
   */
  public void loginWithPassword(String username, String password) {
    passwordLoginInteractor.setCredentials(username, password);
    view.showEmptyState();
    passwordLoginInteractor.subscribeReplacing(new Subscriber() {

      @Override
      public void onError(Throwable e) {
        view.onRetry();
        showError(e, true);
      }

      @Override
      public void onCompleted() {
      }

      @Override
      public void onNext(Object o) {
        handleLoginResponse((LoginRespWithHostInfoData) o);
      }

      // Saves the last-login details before branching. A chain owner with a pending branch is
      // logged in here and sent on through onLoginSuccess. Everyone else goes to showLoginResult
      // with the shop host config.
      public void handleLoginResponse(LoginRespWithHostInfoData loginResponse) {
        GetLoginTokenResponseModel response = loginResponse.getLoginResp();
        HostConfig shopHostInfo = loginResponse.getShopHostInfo();
        view.onRetry();


        CommonUtils.saveLastLoginMobile(view.getContext(), response.ownerMobileNumber);
        CommonUtils.saveLastLoginIsOwner(view.getContext(), response.userRole);

        if (response.isChainOwnerPendingBranch()) {
          OchaApp.getInstance().onUserLoggedIn(response);
          view.onLoginSuccess();
        } else {
          view.showLoginResult(response, shopHostInfo);
        }
      }
    }, true);
  }

  /**
   * Errors show a toast only for BaseRuntimeException: codes 101 and 110 map to fixed strings and
   * other codes to the display message. No error here changes the failure counter.
   */
  public void loginWithOtp(String phoneNumber, String countryCode, String code) {
    view.showEmptyState();
    otpLoginInteractor.setCredentialsWithCode(phoneNumber, countryCode, code);
    otpLoginInteractor.subscribeReplacing(new Subscriber<LoginRespWithHostInfoData>() {

      @Override
      public void onCompleted() {
      }

      @Override
      public void onError(Throwable e) {
        view.onRetry();
        if (e instanceof BaseRuntimeException) {
          switch (((BaseRuntimeException) e).getErrorCode()) {
            case 101:
              MessageHelper
                  .showCustomToast(R.string.oc_error_account_not_exist, R.drawable.oc_ele_popup_notification);
              break;
            case 110:
              MessageHelper.showCustomToast(R.string.oc_error_username_or_password_is_incorrect,
                  R.drawable.oc_ele_popup_notification);
              break;
            default:
              MessageHelper
                  .showCustomToast(ErrorMessages.getDisplayMessage(e), R.drawable.oc_ele_popup_notification);
              break;
          }
        }
      }

      @Override
      public void onNext(LoginRespWithHostInfoData loginHostInfoData) {
        handleLoginResponse(loginHostInfoData);
      }

      // Checks run in a fixed order and the first match returns. A pending-branch chain owner logs
      // in directly. Next, a message in the app language is shown with the login data. Then a
      // non-null valid token hands the whole response to showLoginResponse. Otherwise
      // showLoginResult gets the login response and the host config.
      public void handleLoginResponse(LoginRespWithHostInfoData loginHostInfoData) {
        GetLoginTokenResponseModel response = loginHostInfoData.getLoginResp();
        view.onRetry();

        CommonUtils.saveLastLoginMobile(view.getContext(), response.ownerMobileNumber);
        CommonUtils.saveLastLoginIsOwner(view.getContext(), response.userRole);

        if (response.isChainOwnerPendingBranch()) {
          OchaApp.getInstance().onUserLoggedIn(response);
          view.onLoginSuccess();
          return;
        }

        if (loginHostInfoData.getMessages() != null && !loginHostInfoData.getMessages().isEmpty()) {
          for (LoginMessage info : loginHostInfoData.getMessages()) {
            if (info.language.contentEquals(OchaApp.getInstance().getLanguage())) {
              view.showMessageWithLogin(info.message, response, loginHostInfoData.getShopHostInfo());
              return;
            }
          }
        }

        if (response.token != null && response.token.isValid()) {
          view.showLoginResponse(loginHostInfoData);
          return;
        }
        view.showLoginResult(response, loginHostInfoData.getShopHostInfo());

      }
    }, true);
  }


  /**
   * On error, code 11 shows the fourth offline-login hint, codes 101 and 110 show fixed errors,
   * and other codes show the display message.
   */
  public void loginOffline(String phoneNumber, String password, String countryCode) {
    view.showEmptyState();
    offlineLoginInteractor.setOfflineLoginData(phoneNumber, password, countryCode);
    offlineLoginInteractor.subscribeReplacing(new Subscriber<LoginRespWithHostInfoData>() {

      @Override
      public void onCompleted() {
      }

      @Override
      public void onError(Throwable e) {
        view.onRetry();
        if (e instanceof BaseRuntimeException) {
          switch (((BaseRuntimeException) e).getErrorCode()) {
            case 11:
              MessageHelper
                  .showCustomToast(R.string.oc_hint_offline_login_4, R.drawable.oc_ele_popup_notification);
              break;
            case 101:
              MessageHelper
                  .showCustomToast(R.string.oc_error_account_not_exist, R.drawable.oc_ele_popup_notification);
              break;
            case 110:
              MessageHelper.showCustomToast(R.string.oc_error_username_or_password_is_incorrect,
                  R.drawable.oc_ele_popup_notification);
              break;
            default:
              MessageHelper
                  .showCustomToast(ErrorMessages.getDisplayMessage(e), R.drawable.oc_ele_popup_notification);
              break;
          }
        }
      }

      @Override
      public void onNext(LoginRespWithHostInfoData loginHostInfoData) {
        handleLoginResponse(loginHostInfoData);
      }

      // Unlike the online paths, success always goes to showLoginResponse after saving the
      // last-login details, with no pending-branch or message checks.
      public void handleLoginResponse(LoginRespWithHostInfoData loginHostInfoData) {
        GetLoginTokenResponseModel response = loginHostInfoData.getLoginResp();
        view.onRetry();

        CommonUtils.saveLastLoginMobile(view.getContext(), response.ownerMobileNumber);
        CommonUtils.saveLastLoginIsOwner(view.getContext(), response.userRole);

        view.showLoginResponse(loginHostInfoData);
      }
    }, true);
  }

  /**
   * Errors go through handleError, which shows them without counting. A counter already at three
   * still triggers offline login.
   */
  public void checkAccount(String phoneNumber) {
    view.showEmptyState();
    accountCheckInteractor.setPhoneNumber(phoneNumber);
    accountCheckInteractor.subscribeReplacing(new Subscriber() {
      @Override
      public void onCompleted() {
        view.onRetry();
      }

      @Override
      public void onError(Throwable e) {
        AppLog.logException(e);
        view.onRetry();
        handleError(e);
      }

      @Override
      public void onNext(Object response) {
        handleAccountResponse((OtpResponse) response);
      }

      public void handleAccountResponse(OtpResponse response) {
        view.onRetry();

        // Same language match as requestOtp, falling back to showAccountError.
        if (response != null && response.messages != null && !response.messages.isEmpty()) {
          for (LoginMessage info : response.messages) {
            if (info.language.contentEquals(OchaApp.getInstance().getLanguage())) {
              view.showMessageWithAccount(info.message, response);
              return;
            }
          }
        }

        view.showAccountError(response);
      }
    }, true);
  }


  /**
   * The only call here that uses subscribe instead of subscribeReplacing. onRetry runs only on
   * error, not after a token arrives.
   */
  public void createAccount(String phoneNumber, String accountCode, String countryCode) {
    view.showEmptyState();
    createAccountInteractor.setCredentials(phoneNumber, accountCode, countryCode);
    createAccountInteractor.subscribe(new Subscriber() {

      @Override
      public void onCompleted() {
      }

      @Override
      public void onError(Throwable e) {
        view.onRetry();
        handleError(e);

      }

      @Override
      public void onNext(Object loginTokenResponse) {
        handleLoginToken((GetLoginTokenResponseModel) loginTokenResponse);
      }

      public void handleLoginToken(GetLoginTokenResponseModel loginTokenResponse) {
        // A pending-branch chain owner is logged in with onUserLoggedIn and sent on. Any other
        // account goes through OchaApp.onLogin and then showRegisterFailed.
        if (loginTokenResponse.isChainOwnerPendingBranch()) {
          OchaApp.getInstance().onUserLoggedIn(loginTokenResponse);
          view.onLoginSuccess();
        } else {
          OchaApp.getInstance().onLogin(loginTokenResponse);
          view.showRegisterFailed();
        }
      }
    });
  }

  /**
   * Error path for account checks and account creation: it shows the same messages as the login
   * paths but never increments the counter.
   */
  private void handleError(Throwable e) {
    showError(e, false);
  }

  /**
   * Codes 1, 110, 111 and 4610 get fixed strings and never count. Any other code counts only when
   * countFailure is true and the code is -2 or 5. Example: three password logins failing with code
   * 5 move the counter to 1, 2, 3. The first two show a toast; the third shows none and calls
   * onOfflineLoginRequired.
   */
  private void showError(Throwable e, boolean countFailure) {
    if (e instanceof BaseRuntimeException) {
      switch (((BaseRuntimeException) e).getErrorCode()) {
        case 1:
          MessageHelper.showToast(R.string.oc_error_unknown_error_otp);
          break;
        case 110:
          MessageHelper.showCustomToast(R.string.oc_error_invalid_otp, R.drawable.oc_ele_popup_notification);
          break;
        case 111:
          MessageHelper.showCustomToast(R.string.oc_error_otp_limit_new, R.drawable.oc_ele_popup_notification);
          break;
        case 4610:
          MessageHelper
              .showCustomToast(R.string.oc_label_sign_in_with_mobile, R.drawable.oc_ele_popup_notification);
          break;
        default:
          // only these two codes count towards the switch to offline login
          if (countFailure && (((BaseRuntimeException) e).getErrorCode() == -2
              || ((BaseRuntimeException) e).getErrorCode() == 5)) {
            loginFailureCount++;
          }

          // At three or more the toast is dropped, and the redirect below replaces the message.
          if (loginFailureCount < 3) {
            MessageHelper
                .showCustomToast(ErrorMessages.getDisplayMessage(e), R.drawable.oc_ele_popup_notification);
          }
      }
    }

    // Runs for every error, including non-BaseRuntimeException and the fixed-message codes, so
    // once the counter is at three any later error redirects again.
    if (loginFailureCount >= 3) {
      AppLog.logInfo("[MainLoginPage] continuous login failure... redirect to offline login case... ");
      view.onOfflineLoginRequired();
    }
  }

  /**
   * Cancels all six interactors after the base cleanup; each field must already be injected or
   * this throws a NullPointerException.
   */
  @Override
  public void unsubscribeAll() {
    super.unsubscribeAll();
    otpRequestInteractor.cancel();
    accountCheckInteractor.cancel();
    otpLoginInteractor.cancel();
    createAccountInteractor.cancel();
    passwordLoginInteractor.cancel();
    offlineLoginInteractor.cancel();
  }
}
