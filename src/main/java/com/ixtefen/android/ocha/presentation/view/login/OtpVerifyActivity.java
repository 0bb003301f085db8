/*
 * OTP entry screen that works in one of two modes: account creation when accountLimitInfo is set,
 * and sign-in using otpLimitInfo otherwise. initViews picks the title, builds the Dagger
 * component, creates and injects the OtpPresenter, and starts a sixty-second resend countdown.
 * phoneNumber and the mode's info object must be set before initViews runs. Submitting or
 * resending goes through the presenter, which reports back through the OtpView callbacks; fresh
 * limit data replaces the stored object and restarts the countdown.
 */
package com.ixtefen.android.ocha.presentation.view.login;

import android.content.Context;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.ixtefen.android.ocha.commonui.util.CommonUtils;
import com.ixtefen.android.ocha.domain.interactor.host.model.HostConfig;
import com.ixtefen.android.ocha.domain.interactor.login.model.GetLoginTokenResponseModel;
import com.ixtefen.android.ocha.domain.interactor.login.model.MobileVerifyResponseModel;
import com.ixtefen.android.ocha.domain.interactor.otp.model.OtpResponse;
import com.ixtefen.android.ocha.domain.util.PhoneNumberUtils;
import com.ixtefen.android.ocha.domain.util.StringUtils;
import com.ixtefen.android.ocha.framework.di.modules.DualScreenModule;
import com.ixtefen.android.ocha.presentation.app.OchaApp;
import com.ixtefen.android.ocha.presentation.helper.MessageHelper;
import com.ixtefen.android.ocha.presentation.component.DaggerComponentFactory;
import com.ixtefen.android.ocha.presentation.component.DualScreenComponent;
import com.ixtefen.android.ocha.presentation.view.activity.KeyboardDismissActivity;
import com.ixtefen.android.ocha.presentation.view.base.BasePresenter;
import com.ixtefen.android.ocha.presentation.widget.OcActionBar;
import com.ixtefen.android.ui.widget.CompatLoadingProgressBar;
import com.ochapos.vn.R;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class OtpVerifyActivity extends KeyboardDismissActivity implements OtpView {

  String phoneNumber;
  OtpResponse accountLimitInfo;
  MobileVerifyResponseModel otpLimitInfo;
  OcActionBar actionBar;
  TextView hintText;
  EditText otpInput;
  Button submitButton;
  CompatLoadingProgressBar progressBar;
  private DualScreenComponent component;
  private OtpPresenter otpPresenter;
  private Subscription timerSubscription;

  /**
   * Enables submit only for non-blank trimmed input, so a field of spaces keeps it disabled.
   */
  public void updateSubmitButton() {
    submitButton.setEnabled(!StringUtils.isBlank(otpInput.getText().toString().trim()));
  }

  /**
   * Account creation sends the normalized phone, the trimmed code and accountLimitInfo.verifyCode.
   * Sign-in sends the code and otpLimitInfo.verifyCode, so otpLimitInfo must be non-null in that
   * mode.
   */
  public void submitOtp() {
    if (accountLimitInfo != null) {
      otpPresenter
              .createAccount(PhoneNumberUtils.normalizePhoneNumber(phoneNumber), otpInput.getText().toString().trim(),
              accountLimitInfo.verifyCode);
    } else {
      otpPresenter
          .loginWithPassword(otpInput.getText().toString().trim(), otpLimitInfo.verifyCode);
    }
    // The keyboard is hidden at once, and the request result arrives later through the callbacks.
    CommonUtils.hideKeyboard(otpInput);

  }

  @Override
  public void showEmptyState() {
    progressBar.show();
    submitButton.setEnabled(false);
  }

  @Override
  public void onRetry() {
    progressBar.hide();
    submitButton.setEnabled(true);
  }

  @Override
  public void finishPage() {
    presenter.openLoadingHomeFromActivity(OtpVerifyActivity.this);
    finish();
  }

  @Override
  public void onLoginResult(GetLoginTokenResponseModel loginTokenResponse, HostConfig hostConfig) {
    if (hostConfig != null && hostConfig.isHostEnabled()) {
      if (loginTokenResponse != null) {
        OchaApp.getInstance().onLogin(loginTokenResponse);
      }
      finishWithLogin(loginTokenResponse, hostConfig);
    } else {
      OchaApp.getInstance().onLogin(loginTokenResponse);
      presenter.openLoadingHomeFromActivity(OtpVerifyActivity.this);
      finish();
    }
  }

  public void finishWithLogin(GetLoginTokenResponseModel loginTokenResponse, HostConfig hostConfig) {
    presenter.openLoadingHome(OtpVerifyActivity.this, hostConfig);
    finish();
  }


  @Override
  public void openHome() {
    presenter.openChainStoreHome(this);
    finish();
  }

  @Override
  public void onOtpLimitLoaded(MobileVerifyResponseModel info) {
    this.otpLimitInfo = info;
    startResendTimer();
  }

  @Override
  public void onAccountInfoLoaded(OtpResponse info) {
    this.accountLimitInfo = info;
    startResendTimer();
  }

  void initViews() {

    if (accountLimitInfo != null) {
      actionBar.setTitle(R.string.oc_title_create_account);
    } else {
      actionBar.setTitle(R.string.oc_title_sign_in);
    }
    actionBar.setActionListener(new OcActionBar.ActionListener() {
      @Override
      public void onBackClick() {
        OtpVerifyActivity.this.finish();
      }

      @Override
      public void onActionClick() {
        resendOtp();
      }
    });
    hintText.setText(getString(R.string.oc_label_login_otp_hint, phoneNumber));
    submitButton.setEnabled(false);

    component = DaggerComponentFactory.builder()
        .appComponent(getAppComponent())
        .dualScreenModule(new DualScreenModule())
        .build();
    // getBasePresenter returns null until this line runs.
    otpPresenter = new OtpPresenter(this);
    component.inject(otpPresenter);

    startResendTimer();
  }

  @Override
  protected BasePresenter getBasePresenter() {
    return otpPresenter;
  }

  @Override
  protected boolean requiresLogin() {
    return false;
  }

  /**
   * Any running timer is unsubscribed first, so only one countdown updates the action bar.
   */
  private void startResendTimer() {
    if (timerSubscription != null && !timerSubscription.isUnsubscribed()) {
      timerSubscription.unsubscribe();
    }

    // Emits 0, 1, 2 and so on, one per second starting now. Ticks the main thread cannot keep up
    // with are dropped, and the labels are updated on the main thread.
    timerSubscription = Observable.interval(0, 1, TimeUnit.SECONDS).onBackpressureDrop()
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new Action1() {
          @Override
          public void call(Object o) {
            onTick((Long) o);
          }

          public void onTick(Long tick) {

            // Example: tick 0 shows the resend label with 60 and disables it, and tick 59 shows 1.
            // From tick 60 on, remaining is zero or below, so the plain label is shown and the
            // action enabled on every later tick until unsubscribed.
            final long remaining = (60 - tick);
            if (remaining > 0) {
              actionBar.setActionEnabled(false);
              actionBar.setActionLabel(getString(R.string.oc_button_resend_code) + " " + remaining);
            } else {
              actionBar.setActionLabel(R.string.oc_button_resend_code);
              actionBar.setActionEnabled(true);
            }
          }
        });
  }

  /**
   * Account mode checks optLimit and sign-in mode checks otpRemainingLimit. A value of zero or
   * less shows the limit toast instead of sending a request.
   */
  private void resendOtp() {

    if (accountLimitInfo != null) {
      if (accountLimitInfo.optLimit > 0) {
        otpPresenter.resendOtp(phoneNumber);
      } else {
        MessageHelper.showToast(R.string.oc_error_otp_limit_new);
      }
    } else {
      if (otpLimitInfo.otpRemainingLimit > 0) {
        otpPresenter.requestOtp(phoneNumber);
      } else {
        MessageHelper.showToast(R.string.oc_error_otp_limit_new);
      }
    }
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // Stops the countdown so no tick touches the action bar after the activity is destroyed.
    if (timerSubscription != null && !timerSubscription.isUnsubscribed()) {
      timerSubscription.unsubscribe();
    }
  }

  @Override
  public Context getContext() {
    return this;
  }
}
