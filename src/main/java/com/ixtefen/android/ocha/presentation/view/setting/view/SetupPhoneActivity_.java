/*
 * Drives the phone setup screen on top of ChangePhoneActivity. In onCreate it reads the mobile
 * number, mode and shop profile extras, then sets the ocha_activity_setup_phone layout, which
 * fires onViewChanged. That callback wires the two buttons and the code and mobile text fields to
 * the base class's handlers. IntentBuilder writes the same extra keys and launches the screen from
 * a support fragment, a platform fragment or a context.
 */
package com.ixtefen.android.ocha.presentation.view.setting.view;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;

import com.ixtefen.android.ocha.domain.interactor.setting.ShopProfile;
import com.ochapos.vn.R;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

import java.util.HashMap;
import java.util.Map;

public final class SetupPhoneActivity_ extends ChangePhoneActivity
    implements HasViews, OnViewChangedListener {

    private final OnViewChangedNotifier aaHelper = new OnViewChangedNotifier();

    private final Map<Class<?>, Object> components = new HashMap<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // This activity's helper becomes the current notifier while the annotations are set up and
        // super.onCreate runs, and the previous one is restored afterwards.
        OnViewChangedNotifier previousHelper = OnViewChangedNotifier.replaceNotifier(aaHelper);
        initAnnotations(savedInstanceState);
        // The extras have already been read into the fields at this point, so
        // ChangePhoneActivity's onCreate sees phoneNumber, mode and shopProfile.
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousHelper);
        // Sets the layout after the notifier is restored; the override below then calls aaHelper
        // directly, which runs onViewChanged.
        setContentView(R.layout.ocha_activity_setup_phone);
    }

    @Override
    public <V extends View> V internalFindViewById(int i) {
        return findViewById(i);
    }

    private void initAnnotations(Bundle bundle) {
        OnViewChangedNotifier.registerOnViewChangedListener((OnViewChangedListener) this);
        // Despite its name, this call only copies intent extras into fields.
        startOtpCountdown();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Each setContentView overload notifies the listener, so the view bindings run whichever
        // overload is used.
        aaHelper.notifyViewChanged((HasViews) this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        aaHelper.notifyViewChanged((HasViews) this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        aaHelper.notifyViewChanged((HasViews) this);
    }

    public static IntentBuilder intentBuilder(Context context) {
        return new IntentBuilder(context);
    }

    /**
     * Every lookup is null-checked, so a layout missing one of these ids just skips that binding.
     */
    @Override
    public void onViewChanged(HasViews finder) {
        View view_btnSendOTP = finder.internalFindViewById(R.id.btnSendOTP);
        View view_btnNext = finder.internalFindViewById(R.id.btnNext);
        if (view_btnSendOTP != null) {
            view_btnSendOTP.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The send-OTP button calls finishPage, as the code stands.
                    SetupPhoneActivity_.this.finishPage();
                }
            });
        }
        if (view_btnNext != null) {
            view_btnNext.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SetupPhoneActivity_.this.submitCode();
                }
            });
        }
        TextView view_etCode;
        view_etCode = (TextView) finder.internalFindViewById(R.id.etCode);
        if (view_etCode != null) {
            view_etCode.addTextChangedListener(new TextWatcher() {
                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count,
                    int after) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Each edit to the code field refreshes the Next button through
                    // updateNextButton.
                    SetupPhoneActivity_.this.updateNextButton();
                }
            });
        }
        TextView view_etMobile;
        view_etMobile = (TextView) finder.internalFindViewById(R.id.etMobile);
        if (view_etMobile != null) {
            view_etMobile.addTextChangedListener(new TextWatcher() {
                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count,
                    int after) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    SetupPhoneActivity_.this.updateButtonStates();
                }
            });
        }
        // Runs after all listeners are attached, so setupViews works with a fully wired layout.
        setupViews();
    }

    /**
     * Each field is overwritten only when its key is present; absent keys keep the current value.
     */
    private void startOtpCountdown() {
        Bundle extras_ = getIntent().getExtras();
        if (extras_ != null) {
            if (extras_.containsKey("mobileNumber")) {
                this.phoneNumber = extras_.getString("mobileNumber");
            }
            if (extras_.containsKey("mode")) {
                this.mode = extras_.getInt("mode");
            }
            if (extras_.containsKey("shopProfile")) {
                // The profile is read back as a Serializable and cast to ShopProfile.
                this.shopProfile = (ShopProfile) extras_.getSerializable("shopProfile");
            }
        }
    }

    /**
     * A new intent re-reads the extras, so the fields follow the latest intent.
     */
    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        startOtpCountdown();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 1 is forwarded to finishWithResult, along with the child's result
        // code.
        if (requestCode == 1) {
            finishWithResult(resultCode);
        }
    }

    /**
     * withMobileNumber, withMode and withShopProfile use the same keys startOtpCountdown reads, so
     * the two sides must change together.
     */
    public static class IntentBuilder extends ActivityIntentBuilder<IntentBuilder> {

        private Fragment fragment;

        private androidx.fragment.app.Fragment supportFragment;

        public IntentBuilder(Context context) {
            super(context, SetupPhoneActivity_.class);
        }

        /**
         * Launch order is support fragment, then platform fragment, then the context, so the
         * result goes back to the most specific caller that was set.
         */
        @Override
        public PostActivityStarter startForResult(int requestCode) {
            if (supportFragment != null) {
                supportFragment.startActivityForResult(intent, requestCode, lastOptions);
            } else if (fragment != null) {
                // lastOptions is passed on every launch path.
                fragment.startActivityForResult(intent, requestCode, lastOptions);
            } else {
                if (context instanceof Activity) {
                    ActivityCompat.startActivityForResult((Activity) context, intent, requestCode, lastOptions);
                } else {
                    // A non-Activity context cannot receive a result, so the screen starts
                    // normally and the request code is not used.
                    context.startActivity(intent, lastOptions);
                }
            }
            return new PostActivityStarter(context);
        }

        public IntentBuilder withMobileNumber(String mobileNumber) {
            return (IntentBuilder) super.extra("mobileNumber", mobileNumber);
        }

        public IntentBuilder withMode(int mode) {
            return (IntentBuilder) super.extra("mode", mode);
        }

        public IntentBuilder withShopProfile(ShopProfile shopProfile) {
            return (IntentBuilder) super.extra("shopProfile", shopProfile);
        }
    }
}
