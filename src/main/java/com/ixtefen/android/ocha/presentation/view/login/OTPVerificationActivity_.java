/*
 * Extends OtpVerifyActivity by reading a phone number and two Serializable models from the launch
 * Intent, then inflating the OTP verification page. onViewChanged binds the action bar, hint,
 * input, submit button and spinner fields. startResendTimer copies the extras before
 * super.onCreate runs. setContentView then fires onViewChanged, which assigns the fields, hooks
 * the submit click and an input watcher, and calls initViews. Launchers must put the extras under
 * the exact keys startResendTimer reads.
 */
package com.ixtefen.android.ocha.presentation.view.login;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.ixtefen.android.ocha.domain.interactor.login.model.MobileVerifyResponseModel;
import com.ixtefen.android.ocha.domain.interactor.otp.model.OtpResponse;
import com.ixtefen.android.ocha.presentation.widget.OcActionBar;
import com.ixtefen.android.ui.widget.CompatLoadingProgressBar;
import com.ochapos.vn.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

import java.util.HashMap;
import java.util.Map;

public final class OTPVerificationActivity_
        extends OtpVerifyActivity
        implements HasViews, OnViewChangedListener {

    private final OnViewChangedNotifier viewChangedNotifier = new OnViewChangedNotifier();

    private final Map<Class<?>, Object> instanceCache = new HashMap<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Installs this activity's notifier as the current one for the registration in
        // initInjection, and restores the previous one after super.onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewChangedNotifier);
        // startResendTimer runs inside initInjection, before super.onCreate, so phoneNumber,
        // otpLimitInfo and accountLimitInfo are set when the superclass initializes.
        initInjection(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // The overridden setContentView notifies after inflating, which is what assigns the view
        // fields below.
        setContentView(R.layout.ocha_activity_login_otp_verify_page);
    }

    @Override
    public <T extends View> T internalFindViewById(int viewId) {
        // Returns null for ids the layout lacks; the field assignments then hold null and the
        // handlers are skipped.
        return findViewById(viewId);
    }

    private void initInjection(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        startResendTimer();
    }

    /**
     * Every overload notifies after the content is replaced, so the fields always point at views
     * of the current layout.
     */
    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        viewChangedNotifier.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        viewChangedNotifier.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        viewChangedNotifier.notifyViewChanged(this);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Each result is cast to the field's declared type. A different widget class under one of
        // these ids throws ClassCastException, and a missing id leaves the field null.
        actionBar = ((OcActionBar) hasViews.internalFindViewById(R.id.oc_action_bar));
        hintText = ((TextView) hasViews.internalFindViewById(R.id.oc_otp_hint_text));
        otpInput = ((EditText) hasViews.internalFindViewById(R.id.oc_otp_input));
        submitButton = ((Button) hasViews.internalFindViewById(R.id.oc_signin_button));
        progressBar = ((CompatLoadingProgressBar) hasViews.internalFindViewById(R.id.oc_loading_spinner));
        if (submitButton != null) {
            submitButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    OTPVerificationActivity_.this.submitOtp();
                }
            });
        }
        // This is the same view as otpInput, looked up again as TextView. updateSubmitButton runs
        // after every change to its text, including programmatic ones.
        TextView textView = ((TextView) hasViews.internalFindViewById(R.id.oc_otp_input));
        if (textView != null) {
            textView.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable editable) {
                    OTPVerificationActivity_.this.updateSubmitButton();
                }
            });
        }
        // Runs after the fields and both handlers are in place, and again on any later
        // setContentView.
        initViews();
    }

    /**
     * Each key is optional, and a missing key leaves its field as it was. The two models are cast
     * to MobileVerifyResponseModel and OtpResponse, which throws ClassCastException if another
     * Serializable type was stored.
     */
    private void startResendTimer() {
        Bundle extras_ = getIntent().getExtras();
        if (extras_ != null) {
            if (extras_.containsKey("mobileNumber")) {
                phoneNumber = extras_.getString("mobileNumber");
            }
            if (extras_.containsKey("loginPrepareModel")) {
                otpLimitInfo =
                        (MobileVerifyResponseModel) extras_.getSerializable("loginPrepareModel");
            }
            if (extras_.containsKey("signUpPrepareModel")) {
                accountLimitInfo =
                        (OtpResponse) extras_.getSerializable("signUpPrepareModel");
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        // Copies the extras of the new Intent, which getIntent returns once super.setIntent has
        // run.
        super.setIntent(newIntent);
        startResendTimer();
    }
}
