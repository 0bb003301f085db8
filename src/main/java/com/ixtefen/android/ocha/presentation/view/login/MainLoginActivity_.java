/*
 * Extends LoginActivity by reading a mobile number and a flag from the launch Intent, inflating
 * the main login page and assigning twenty-two inherited view fields. Clicks and text edits on
 * those views are connected to superclass handlers. setupLanguageSelector copies the extras before
 * super.onCreate runs. setContentView then triggers onViewChanged, which binds the fields, ten
 * click handlers and four text watchers before calling initViews. onActivityResult routes request
 * codes 1000 and 1001 onward, and MainLoginBuilder sets the two extras.
 */
package com.ixtefen.android.ocha.presentation.view.login;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;

import com.ixtefen.android.ocha.commonui.widget.OcEditText;
import com.ixtefen.android.ocha.commonui.widget.OcTextView;
import com.ixtefen.android.ui.widget.CompatLoadingProgressBar;
import com.ochapos.vn.R;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

import java.util.HashMap;
import java.util.Map;

public final class MainLoginActivity_
        extends LoginActivity
        implements HasViews, OnViewChangedListener {

    private final OnViewChangedNotifier viewChangedNotifier = new OnViewChangedNotifier();

    private final Map<Class<?>, Object> instanceCache = new HashMap<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Makes this activity's notifier current so the listener registered in initInjection
        // attaches to it. The previous notifier is restored after super.onCreate so later
        // registrations are not captured.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewChangedNotifier);
        // initInjection registers the listener and runs setupLanguageSelector, so mobile and
        // isFreeTrial hold the launch values before the superclass's onCreate runs.
        initInjection(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Passes through the overridden setContentView, which fires onViewChanged; no view field
        // is assigned before this point.
        setContentView(R.layout.ocha_activity_login_main_page);
    }

    @Override
    public <T extends View> T internalFindViewById(int viewId) {
        // Returns null for an id the layout lacks, so any of the fields below can end up null and
        // each listener is attached behind a null check.
        return findViewById(viewId);
    }

    private void initInjection(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        setupLanguageSelector();
    }

    /**
     * All three overloads notify after the content is set, so replacing the layout re-runs
     * onViewChanged and reassigns every field to the new views.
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

    public static MainLoginBuilder createBuilder(Context context) {
        return new MainLoginBuilder(context);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Each lookup is cast to the field's declared type. If the layout holds a different widget
        // class under one of these ids the cast throws ClassCastException, while a missing id just
        // leaves the field null.
        languageText = ((OcTextView) hasViews.internalFindViewById(R.id.oc_text_language));
        serverText = ((OcTextView) hasViews.internalFindViewById(R.id.oc_text_server));
        phoneTab = ((OcTextView) hasViews.internalFindViewById(R.id.oc_owner_sign_in_tab));
        emailTab = ((OcTextView) hasViews.internalFindViewById(R.id.oc_staff_sign_in_tab));
        // Container fields take the found view without an explicit cast; the type comes from the
        // field's declaration.
        createAccountContainer =
                hasViews.internalFindViewById(R.id.oc_sign_in_tab_container);
        createAccountButton = ((OcTextView) hasViews.internalFindViewById(R.id.oc_create_account_title));
        phoneInput = ((OcEditText) hasViews.internalFindViewById(R.id.oc_mobile_input));
        sendOtpButton = ((OcTextView) hasViews.internalFindViewById(R.id.oc_otp_btn));
        otpInput = ((OcEditText) hasViews.internalFindViewById(R.id.oc_otp_input));
        loginButton = ((OcTextView) hasViews.internalFindViewById(R.id.oc_next_btn));
        dontHaveAccountText = ((OcTextView) hasViews.internalFindViewById(R.id.oc_owner_hint));
        phoneContainer =
                hasViews.internalFindViewById(R.id.oc_otp_container);
        emailInput = ((OcEditText) hasViews.internalFindViewById(R.id.oc_username_input));
        passwordInput = ((OcEditText) hasViews.internalFindViewById(R.id.oc_pass_input));
        staffLearnMoreText = ((OcTextView) hasViews.internalFindViewById(R.id.oc_staff_hint));
        emailContainer =
                hasViews.internalFindViewById(R.id.oc_username_container);
        passwordContainer =
                hasViews.internalFindViewById(R.id.oc_pass_container);
        emailHint = ((OcTextView) hasViews.internalFindViewById(R.id.oc_create_account_hint));
        agreeCheckbox = ((ImageView) hasViews.internalFindViewById(R.id.oc_agreed_terms_of_service_checkbox));
        termsText = ((OcTextView) hasViews.internalFindViewById(R.id.oc_agreed_terms_of_service_text));
        signUpDivider =
                hasViews.internalFindViewById(R.id.oc_agreed_terms_of_service_container);
        loadingBar = ((CompatLoadingProgressBar) hasViews.internalFindViewById(R.id.oc_loading_spinner));
        // The checkbox image and its terms text both call toggleAgreement, so tapping either one
        // flips the same state.
        if (agreeCheckbox != null) {
            agreeCheckbox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    MainLoginActivity_.this.toggleAgreement();
                }
            });
        }
        if (termsText != null) {
            termsText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    MainLoginActivity_.this.toggleAgreement();
                }
            });
        }
        // phoneTab and emailTab are bound to the owner and staff sign-in tab ids, and each calls
        // its matching tab handler.
        if (phoneTab != null) {
            phoneTab.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    MainLoginActivity_.this.onOwnerSignInTabClicked();
                }
            });
        }
        if (emailTab != null) {
            emailTab.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    MainLoginActivity_.this.onStaffSignInTabClicked();
                }
            });
        }
        // loginButton submits through submitLogin, while sendOtpButton separately calls
        // requestOtp.
        if (loginButton != null) {
            loginButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    MainLoginActivity_.this.submitLogin();
                }
            });
        }
        if (sendOtpButton != null) {
            sendOtpButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    MainLoginActivity_.this.requestOtp();
                }
            });
        }
        if (dontHaveAccountText != null) {
            dontHaveAccountText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    MainLoginActivity_.this.openCreateAccount();
                }
            });
        }
        if (staffLearnMoreText != null) {
            staffLearnMoreText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    MainLoginActivity_.this.openStaffTutorial();
                }
            });
        }
        // The language and server labels each call their own toggle method, so a second tap goes
        // to the same method as the first.
        if (languageText != null) {
            languageText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    MainLoginActivity_.this.toggleLanguagePopup();
                }
            });
        }
        if (serverText != null) {
            serverText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    MainLoginActivity_.this.toggleServerPopup();
                }
            });
        }
        // The watchers look the input ids up again as TextView, so they attach to the same views
        // already stored in phoneInput, emailInput, passwordInput and otpInput.
        TextView textView = ((TextView) hasViews.internalFindViewById(R.id.oc_mobile_input));
        if (textView != null) {
            textView.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                // Fires after every change to the mobile input, including programmatic setText,
                // and calls clearLoginData. The two other TextWatcher callbacks are left empty.
                @Override
                public void afterTextChanged(Editable editable) {
                    MainLoginActivity_.this.clearLoginData();
                }
            });
        }
        TextView textView_ = ((TextView) hasViews.internalFindViewById(R.id.oc_username_input));
        if (textView_ != null) {
            textView_.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                // Username and password edits share the single handler onFormChanged.
                @Override
                public void afterTextChanged(Editable editable) {
                    MainLoginActivity_.this.onFormChanged();
                }
            });
        }
        TextView textView_2 = ((TextView) hasViews.internalFindViewById(R.id.oc_pass_input));
        if (textView_2 != null) {
            textView_2.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable editable) {
                    // Edits to the password input call onFormChanged.
                    MainLoginActivity_.this.onFormChanged();
                }
            });
        }
        // The OTP input gets its own watcher calling onOtpChanged, separate from the handler used
        // by the username and password fields.
        TextView textView_3 = ((TextView) hasViews.internalFindViewById(R.id.oc_otp_input));
        if (textView_3 != null) {
            textView_3.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable editable) {
                    MainLoginActivity_.this.onOtpChanged();
                }
            });
        }
        // Called last, after every field is assigned and every handler attached, so initViews can
        // use any of them. It runs again if the content view is replaced.
        initViews();
    }

    /**
     * Reads mobileNumber into mobile and isCreateAccount into isFreeTrial, and each field changes
     * only when its key exists. Bundle.getBoolean returns false if the stored value is not a
     * boolean.
     */
    private void setupLanguageSelector() {
        Bundle extras_ = getIntent().getExtras();
        if (extras_ != null) {
            if (extras_.containsKey("mobileNumber")) {
                mobile = extras_.getString("mobileNumber");
            }
            if (extras_.containsKey("isCreateAccount")) {
                isFreeTrial = extras_.getBoolean("isCreateAccount");
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        // After super.setIntent, getIntent returns the new Intent, so its extras are copied into
        // mobile and isFreeTrial under the same per-key rule.
        super.setIntent(newIntent);
        setupLanguageSelector();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 1000 passes its result code to onOfflineRetryResult and 1001 passes it to
        // finishWithResult. Any other code is handled only by the superclass call above.
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 1000:
                onOfflineRetryResult(resultCode);
                break;
            case 1001:
                finishWithResult(resultCode);
                break;
            default:
                break;
        }
    }

    /**
     * Builds an Intent to MainLoginActivity_ under the keys setupLanguageSelector reads. For
     * example, createBuilder(ctx).setMobileNumber(n).setCreateAccount(true) arrives as mobile == n
     * and isFreeTrial == true.
     */
    public static class MainLoginBuilder
            extends ActivityIntentBuilder<MainLoginBuilder> {

        private Fragment fragment;

        private androidx.fragment.app.Fragment supportFragment;

        public MainLoginBuilder(Context context) {
            super(context, MainLoginActivity_.class);
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Prefers the support fragment, then the platform fragment, then the context itself.
            if (supportFragment != null) {
                supportFragment.startActivityForResult(intent, requestCode);
            } else if (fragment != null) {
                fragment.startActivityForResult(intent, requestCode, lastOptions);
            } else if (context instanceof Activity) {
                // With no fragment set, an Activity context receives the result. Any other Context
                // falls to startActivity, where requestCode is dropped and no result returns.
                ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
            } else {
                context.startActivity(intent, lastOptions);
            }
            return new PostActivityStarter(context);
        }

        public MainLoginBuilder setMobileNumber(String mobileNumber) {
            return super.extra("mobileNumber", mobileNumber);
        }

        public MainLoginBuilder setCreateAccount(boolean isCreateAccount) {
            return super.extra("isCreateAccount", isCreateAccount);
        }
    }
}
