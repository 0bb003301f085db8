package com.ixtefen.android.ocha.presentation.view.login;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.ixtefen.android.ocha.commonui.util.CommonUtils;
import com.ixtefen.android.ocha.commonui.widget.OcEditText;
import com.ixtefen.android.ocha.commonui.widget.OcTextView;
import com.ixtefen.android.ocha.domain.interactor.host.model.HostConfig;
import com.ixtefen.android.ocha.domain.interactor.login.model.GetLoginTokenResponseModel;
import com.ixtefen.android.ocha.domain.interactor.login.model.LoginRespWithHostInfoData;
import com.ixtefen.android.ocha.domain.interactor.login.model.MobileVerifyResponseModel;
import com.ixtefen.android.ocha.domain.interactor.otp.model.OtpResponse;
import com.ixtefen.android.ocha.domain.util.PhoneNumberUtils;
import com.ixtefen.android.ocha.domain.util.StringUtils;
import com.ixtefen.android.ocha.commonui.BuildConfig;
import com.ixtefen.android.ocha.framework.di.modules.DualScreenModule;
import com.ixtefen.android.ocha.framework.utils.NetworkUtils;
import com.ixtefen.android.ocha.presentation.app.OchaApp;
import com.ixtefen.android.ocha.presentation.component.DaggerComponentFactory;
import com.ixtefen.android.ocha.presentation.component.DualScreenComponent;
import com.ixtefen.android.ocha.presentation.helper.MessageHelper;
import com.ixtefen.android.ocha.presentation.view.activity.KeyboardDismissActivity;
import com.ixtefen.android.ocha.presentation.view.base.BasePresenter;
import com.ixtefen.android.ui.widget.CompatLoadingProgressBar;
import com.ochapos.vn.R;

/**
 * Login screen. The owner tab signs in with the mobile number and a one-time code (sent by the
 * server and typed on the OTP page, or here once it has been sent); the staff tab signs in with
 * the shop's mobile number, a user name and a password, and falls back to offline login after
 * repeated network failures. Opened with isCreateAccount it signs a new shop up by OTP. Views are
 * bound by MainLoginActivity_.
 */
public class LoginActivity extends KeyboardDismissActivity implements LoginView {

  static final int REQUEST_OFFLINE_LOGIN = 1000;
  static final int REQUEST_OTP_VERIFY = 1001;

  OcTextView languageText;
  OcTextView serverText;
  OcTextView phoneTab;
  OcTextView emailTab;
  View createAccountContainer;
  OcTextView createAccountButton;
  OcEditText phoneInput;
  OcTextView sendOtpButton;
  OcEditText otpInput;
  OcTextView loginButton;
  OcTextView dontHaveAccountText;
  View phoneContainer;
  OcEditText emailInput;
  OcEditText passwordInput;
  OcTextView staffLearnMoreText;
  View emailContainer;
  View passwordContainer;
  OcTextView emailHint;
  ImageView agreeCheckbox;
  OcTextView termsText;
  View signUpDivider;
  CompatLoadingProgressBar loadingBar;

  /**
   * Extra "mobileNumber": prefills the mobile input.
   */
  String mobile;
  /**
   * Extra "isCreateAccount": the page signs a new shop up instead of logging in.
   */
  boolean isFreeTrial;

  private boolean staffSignIn;
  private boolean termsAgreed;
  // set once the user accepted the offline login popup; the staff login then runs offline
  private boolean offlineLogin;
  private MobileVerifyResponseModel loginPrepareModel;
  private DualScreenComponent component;
  private LoginPresenter loginPresenter;

  void initViews() {
    component = DaggerComponentFactory.builder()
        .appComponent(getAppComponent())
        .dualScreenModule(new DualScreenModule())
        .build();
    loginPresenter = new LoginPresenter(this);
    component.inject(loginPresenter);

    if (!StringUtils.isEmpty(mobile)) {
      phoneInput.setText(mobile);
    }
    languageText.setText(OchaApp.getInstance().getLanguage());
    serverText.setText(NetworkUtils.getEnvironmentName());
    loadingBar.hide();
    showSignInMode();
  }

  void onOwnerSignInTabClicked() {
    staffSignIn = false;
    showSignInMode();
  }

  void onStaffSignInTabClicked() {
    staffSignIn = true;
    showSignInMode();
  }

  private void showSignInMode() {
    phoneTab.setSelected(!staffSignIn);
    emailTab.setSelected(staffSignIn);
    // Signing up has no staff tab.
    createAccountContainer.setVisibility(isFreeTrial ? View.GONE : View.VISIBLE);
    int owner = staffSignIn ? View.GONE : View.VISIBLE;
    int staff = staffSignIn ? View.VISIBLE : View.GONE;
    int signUp = isFreeTrial ? View.VISIBLE : View.GONE;
    phoneContainer.setVisibility(owner);
    sendOtpButton.setVisibility(owner);
    otpInput.setVisibility(owner);
    dontHaveAccountText.setVisibility(isFreeTrial ? View.GONE : owner);
    emailContainer.setVisibility(staff);
    emailInput.setVisibility(staff);
    passwordContainer.setVisibility(staff);
    passwordInput.setVisibility(staff);
    staffLearnMoreText.setVisibility(staff);
    createAccountButton.setVisibility(signUp);
    emailHint.setVisibility(signUp);
    signUpDivider.setVisibility(signUp);
    agreeCheckbox.setVisibility(signUp);
    termsText.setVisibility(signUp);
    agreeCheckbox.setSelected(termsAgreed);
    updateLoginButton();
  }

  /**
   * The owner tab's "Create account": the page again, signing a new shop up.
   */
  void openCreateAccount() {
    presenter.openLogin(this, true, text(phoneInput).trim());
  }

  void openStaffTutorial() {
    StaffManagementTutorialActivity_.newBuilder(this).start();
  }

  void toggleAgreement() {
    termsAgreed = !termsAgreed;
    agreeCheckbox.setSelected(termsAgreed);
    updateLoginButton();
  }

  /**
   * The number changed, so a code sent to the old one no longer applies.
   */
  void clearLoginData() {
    loginPrepareModel = null;
    updateLoginButton();
  }

  void onFormChanged() {
    updateLoginButton();
  }

  void onOtpChanged() {
    updateLoginButton();
  }

  private void updateLoginButton() {
    boolean ready;
    if (staffSignIn) {
      ready = !StringUtils.isBlank(text(emailInput)) && !StringUtils.isBlank(text(passwordInput));
    } else if (isFreeTrial) {
      ready = termsAgreed;
    } else {
      ready = loginPrepareModel != null && !StringUtils.isBlank(text(otpInput));
    }
    loginButton.setEnabled(ready);
  }

  /**
   * Sends a code to the typed mobile number: a login code, or a sign-up code when creating an
   * account. An empty or malformed number is refused here.
   */
  void requestOtp() {
    String phone = phoneNumber();
    if (phone == null) {
      return;
    }
    CommonUtils.hideKeyboard(phoneInput);
    if (isFreeTrial) {
      loginPresenter.checkAccount(phone);
    } else {
      loginPresenter.requestOtp(phone);
    }
  }

  void submitLogin() {
    if (isFreeTrial) {
      requestOtp();
      return;
    }
    String phone = phoneNumber();
    if (phone == null) {
      return;
    }
    CommonUtils.hideKeyboard(loginButton);
    if (!staffSignIn) {
      if (loginPrepareModel == null) {
        loginPresenter.requestOtp(phone);
      } else {
        loginPresenter.loginWithPassword(text(otpInput).trim(), loginPrepareModel.verifyCode);
      }
      return;
    }
    String userName = text(emailInput).trim();
    String password = text(passwordInput);
    if (StringUtils.isBlank(userName)) {
      MessageHelper.showToast(R.string.oc_error_invalid_user_name);
      return;
    }
    if (StringUtils.isEmpty(password)) {
      MessageHelper.showToast(R.string.oc_error_invalid_password);
      return;
    }
    if (offlineLogin) {
      loginPresenter.loginOffline(phone, userName, password);
    } else {
      loginPresenter.loginWithOtp(phone, userName, password);
    }
  }

  // The normalized number, or null after telling the user it is missing or malformed.
  private String phoneNumber() {
    String phone = text(phoneInput).trim();
    if (!PhoneNumberUtils.isValidPhoneNumber(phone)) {
      MessageHelper.showToast(R.string.oc_error_invalid_mobile_number);
      return null;
    }
    return PhoneNumberUtils.normalizePhoneNumber(phone);
  }

  private static String text(OcEditText input) {
    return input.getText() == null ? "" : input.getText().toString();
  }

  void toggleLanguagePopup() {
    String local = BuildConfig.COUNTRY_CODE.intValue() == 66 ? "th" : "vi";
    String language = "en".equals(OchaApp.getInstance().getLanguage()) ? local : "en";
    OchaApp.getInstance().setLanguage(language);
    recreate();
  }

  void toggleServerPopup() {
    serverText.setVisibility(serverText.getVisibility() == View.VISIBLE ? View.INVISIBLE : View.VISIBLE);
  }

  void onOfflineRetryResult(int resultCode) {
    if (resultCode == RESULT_OK) {
      offlineLogin = true;
      staffSignIn = true;
      showSignInMode();
    }
  }

  void finishWithResult(int resultCode) {
    if (resultCode == RESULT_OK) {
      finish();
    }
  }

  private void openOtpPage(MobileVerifyResponseModel loginPrepare, OtpResponse signUpPrepare) {
    Intent intent = new Intent(this, OTPVerificationActivity_.class);
    intent.putExtra("mobileNumber", PhoneNumberUtils.normalizePhoneNumber(text(phoneInput).trim()));
    if (loginPrepare != null) {
      intent.putExtra("loginPrepareModel", loginPrepare);
    }
    if (signUpPrepare != null) {
      intent.putExtra("signUpPrepareModel", signUpPrepare);
    }
    startActivityForResult(intent, REQUEST_OTP_VERIFY);
  }

  @Override
  public void showEmptyState() {
    loadingBar.show();
    loginButton.setEnabled(false);
    sendOtpButton.setEnabled(false);
  }

  @Override
  public void onRetry() {
    loadingBar.hide();
    sendOtpButton.setEnabled(true);
    updateLoginButton();
  }

  /**
   * A login code was sent: it can be typed here or on the OTP page.
   */
  @Override
  public void showLoginError(MobileVerifyResponseModel response) {
    if (response == null) {
      return;
    }
    loginPrepareModel = response;
    updateLoginButton();
    openOtpPage(response, null);
  }

  @Override
  public void showMessageWithError(String message, MobileVerifyResponseModel otpResponse) {
    MessageHelper.showDialog(this, message);
    showLoginError(otpResponse);
  }

  /**
   * A sign-up code was sent; the OTP page creates the account.
   */
  @Override
  public void showAccountError(OtpResponse response) {
    if (response != null) {
      openOtpPage(null, response);
    }
  }

  @Override
  public void showMessageWithAccount(String message, OtpResponse accountInfo) {
    MessageHelper.showDialog(this, message);
    showAccountError(accountInfo);
  }

  @Override
  public void onAccountNotFound() {
    MessageHelper.showCustomToast(R.string.oc_error_account_not_exist, R.drawable.oc_ele_popup_notification);
  }

  @Override
  public void showLoginResponse(LoginRespWithHostInfoData loginHostInfoData) {
    showLoginResult(loginHostInfoData.getLoginResp(), loginHostInfoData.getShopHostInfo());
  }

  /**
   * Logged in: the host settings decide whether loading home connects to a host.
   */
  @Override
  public void showLoginResult(GetLoginTokenResponseModel loginTokenResponse, HostConfig hostConfig) {
    OchaApp.getInstance().onLogin(loginTokenResponse);
    if (hostConfig != null && hostConfig.isHostEnabled()) {
      presenter.openLoadingHome(this, hostConfig);
    } else {
      presenter.openLoadingHomeFromActivity(this);
    }
    if (offlineLogin) {
      startActivity(new Intent(this, OfflineModeActivity_.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }
    finish();
  }

  @Override
  public void showMessageWithLogin(String message, GetLoginTokenResponseModel loginTokenResponse,
      HostConfig hostConfig) {
    MessageHelper.showToast(message);
    showLoginResult(loginTokenResponse, hostConfig);
  }

  /**
   * A chain owner logged in and picks a branch next.
   */
  @Override
  public void onLoginSuccess() {
    presenter.openChainStoreHome(this);
    finish();
  }

  @Override
  public void onOfflineLoginRequired() {
    startActivityForResult(new Intent(this, OfflineLoginActivity_.class), REQUEST_OFFLINE_LOGIN);
  }

  /**
   * The new account is logged in (LoginPresenter.createAccount called onLogin).
   */
  @Override
  public void showRegisterFailed() {
    presenter.openLoadingHomeFromActivity(this);
    finish();
  }

  @Override
  protected BasePresenter getBasePresenter() {
    return loginPresenter;
  }

  @Override
  protected boolean requiresLogin() {
    return false;
  }

  @Override
  public Context getContext() {
    return this;
  }
}
