/*
 * Runs one step of a phone-number flow, and the integer `mode` decides which step: verifying the
 * current number, entering a new number, or adding a number. `setupViews` creates the presenter
 * and sets the title, labels and which controls are editable from `mode`. It returns early when
 * there is no activity component, which leaves `presenter` null, so every presenter call is
 * null-checked. `finishPage` and `submitCode` send the user's actions to the presenter, which
 * answers through the `SyncView` callbacks such as `onOtpSent`, `onUpdateSuccess` and
 * `onIncorrectOtp`. `otpSent` gates the Next button, and `otpTimer` holds the resend countdown
 * that `resetOtpButton` and `onDestroy` cancel.
 */
package com.ixtefen.android.ocha.presentation.view.setting.view;

import android.text.Editable;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.core.widget.NestedScrollView;

import com.ixtefen.android.ocha.commonui.util.CommonUtils;
import com.ixtefen.android.ocha.commonui.util.ConfirmDialogBuilder;
import com.ixtefen.android.ocha.commonui.widget.OcEditText;
import com.ixtefen.android.ocha.commonui.widget.OcTextView;
import com.ixtefen.android.ocha.domain.interactor.setting.OwnerInfo;
import com.ixtefen.android.ocha.domain.interactor.setting.ShopProfile;
import com.ixtefen.android.ocha.domain.util.PhoneNumberUtils;
import com.ixtefen.android.ocha.presentation.view.activity.KeyboardDismissActivity;
import com.ixtefen.android.ocha.presentation.view.base.BasePresenter;
import com.ixtefen.android.ocha.presentation.view.setting.ChangePhonePresenter;
import com.ixtefen.android.ocha.presentation.view.setting.SyncView;
import com.ixtefen.android.ocha.presentation.widget.OcActionBar;
import com.ochapos.vn.R;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

import kotlin.jvm.internal.DefaultConstructorMarker;

import rx.Observable;
import rx.Subscription;

public class ChangePhoneActivity extends KeyboardDismissActivity implements SyncView {

    /**
     * Step codes stored in `mode`; 0 is the field's default, so an activity whose mode is never
     * set runs the current-phone step.
     */
    private static final int MODE_CURRENT_PHONE = 0;
    /**
     * Passed by `openSetupPhone` as the mode of the next screen.
     */
    private static final int MODE_NEW_PHONE = 1;
    private static final int MODE_NEW_NUMBER = 2;

    /**
     * Read only in the add-number step, where `submitCode` writes the typed number into its owner
     * before handing it to the presenter; it may be null.
     */
    public ShopProfile shopProfile;

    /**
     * The number on record: shown locked in the current-phone step, compared in normalized form
     * with the typed number in `updateButtonStates`, and forwarded by `openSetupPhone`.
     */
    public String phoneNumber;

    public int mode;

    private ChangePhonePresenter presenter;

    /**
     * Resend countdown subscription; `resetOtpButton` unsubscribes the previous one before a new
     * one is stored.
     */
    private Subscription otpTimer;

    /**
     * Set to true only in `onOtpSent`; until then the Next button cannot be enabled.
     */
    private boolean otpSent;

    public void setupViews() {
        // Without a component the presenter is never created, so later presenter calls are skipped
        // by their null checks.
        if (getActivityComponent() == null) {
            return;
        }
        presenter = new ChangePhonePresenter(this);
        // The presenter is built with this view and then gets its dependencies from the activity
        // component.
        getActivityComponent().inject(presenter);

        ((OcActionBar) findCachedView(R.id.abPhone)).setTitle(isNewNumberStep() ? R.string.oc_add_mobile_number
                : R.string.oc_edit_mobile_number);
        ((OcActionBar) findCachedView(R.id.abPhone)).setNavIcon(R.drawable.oc_element_icon_nav_close);
        ((OcActionBar) findCachedView(R.id.abPhone)).setActionListener(new OcActionBar.ActionListener() {
            @Override
            public void onBackClick() {
                finish();
            }

            @Override
            public void onActionClick() {
                // On the current-phone step nothing has been entered yet, so the action closes at
                // once; later steps ask before discarding.
                if (isCurrentPhoneStep()) {
                    finish();
                } else {
                    new ConfirmDialogBuilder(ChangePhoneActivity.this)
                            .setMessage(getString(R.string.oc_alert_discard_change))
                            .setPositiveButton(R.string.oc_button_discard)
                            .setNegativeButton(R.string.oc_button_cancel)
                            .setShowNegativeButton(true)
                            .setCancelable(false)
                            .setPositiveClickListener(v -> {
                                // Discarding still reports `RESULT_OK` to the caller before
                                // closing.
                                setResult(RESULT_OK);
                                ChangePhoneActivity.this.finish();
                            })
                            .build()
                            .show();
                }
            }
        });

        ((OcTextView) findCachedView(R.id.tvMobileTitle))
                .setText(getString(isCurrentPhoneStep() ? R.string.oc_current_phone
                        : isNewNumberStep() ? R.string.oc_label_mobile_number
                        : R.string.oc_new_phone));
        ((OcTextView) findCachedView(R.id.btnNext)).setText(getString(isCurrentPhoneStep() ? R.string.oc_button_next
                : isNewNumberStep() ? R.string.oc_btn_confirm
                : R.string.oc_confirm_change_number));
        // In the current-phone step the field shows the stored number and is locked, and Send OTP
        // starts enabled; in other steps the field is editable and Send OTP starts disabled.
        if (isCurrentPhoneStep()) {
            ((OcEditText) findCachedView(R.id.etMobile)).setText(phoneNumber);
        }
        ((OcEditText) findCachedView(R.id.etMobile)).setEnabled(!isCurrentPhoneStep());
        ((OcTextView) findCachedView(R.id.btnSendOTP)).setEnabled(isCurrentPhoneStep());
        ((OcTextView) findCachedView(R.id.tvDescription))
                .setText(String.format(getString(R.string.oc_cannot_get_otp_instruction),
                        "https://help.example/portal/category/530?source=103"));

        ((NestedScrollView) findCachedView(R.id.svPhone)).setOnScrollChangeListener(
                (NestedScrollView.OnScrollChangeListener) (v, scrollX, scrollY, oldScrollX, oldScrollY) -> ((OcEditText) findCachedView(R.id.etCode))
                        .clearFocus());

        ((OcEditText) findCachedView(R.id.etCode)).setMaxInputLength(6);
    }

    private void startOtpCountdown() {
        // Cancels any running countdown first, so two timers never update the button at the same
        // time.
        resetOtpButton();
        // Ticks once per second; the resend button stays disabled for 60 seconds
        otpTimer = Observable.interval(0L, 1L, TimeUnit.SECONDS)
                .onBackpressureDrop()
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(aLong -> {
                    // The interval emits 0,1,2,...; remainTime counts 60 down to 1 while disabled,
                    // and at tick 60 the button is re-enabled. The subscription keeps emitting
                    // after that, so only resetOtpButton or onDestroy stops it.
                    long remainTime = 60 - aLong;
                    // For example, tick 15 gives a `remainTime` of 45, so the button stays
                    // disabled and shows 45; from tick 60 onward every tick sets the resend label
                    // again.
                    if (remainTime > 0) {
                        ((OcTextView) findCachedView(R.id.btnSendOTP)).setEnabled(false);
                        ((OcTextView) findCachedView(R.id.btnSendOTP)).setText(
                                String.format(getString(R.string.oc_resend_with_time).toString(),
                                        remainTime));
                    } else {
                        ((OcTextView) findCachedView(R.id.btnSendOTP)).setText(R.string.oc_resend);
                        ((OcTextView) findCachedView(R.id.btnSendOTP)).setEnabled(true);
                    }
                });
    }

    /**
     * Stops the countdown and restores the Send OTP label, enabling it only when the typed number
     * passes the phone check.
     */
    private void resetOtpButton() {
        // `otpTimer` is null until the first countdown starts.
        if (otpTimer != null && !otpTimer.isUnsubscribed()) {
            otpTimer.unsubscribe();
        }
        ((OcTextView) findCachedView(R.id.btnSendOTP)).setEnabled(CommonUtils.isValidPhoneNumber(getPhoneText()));
        ((OcTextView) findCachedView(R.id.btnSendOTP)).setText(R.string.oc_label_send_otp);
    }

    private boolean isCurrentPhoneStep() {
        return mode == MODE_CURRENT_PHONE;
    }

    private boolean isNewNumberStep() {
        return mode == MODE_NEW_NUMBER;
    }

    /**
     * Picks the send action by step: the current-phone step requests an OTP for the old number,
     * the add-number step calls `updateBranchPhone`, and the new-phone step requests an OTP for
     * the typed number.
     */
    public void finishPage() {
        if (isCurrentPhoneStep()) {
            if (presenter != null) {
                presenter.requestOldPhoneOtp(getPhoneText());
            }
        } else if (isNewNumberStep()) {
            if (presenter != null) {
                presenter.updateBranchPhone(getPhoneText());
            }
        } else {
            if (presenter != null) {
                presenter.requestNewPhoneOtp(getPhoneText());
            }
        }
    }

    /**
     * Sends the entered code by step; the new-phone step shows a confirmation dialog first and
     * calls the presenter only from its positive button.
     */
    public void submitCode() {
        if (isCurrentPhoneStep()) {
            if (presenter != null) {
                presenter.verifyOldPhone(String.valueOf(((OcEditText) findCachedView(R.id.etCode)).getText()));
            }
        } else if (isNewNumberStep()) {
            // The typed number is copied into the owner before the profile is sent; with no
            // profile or no owner, the profile goes to the presenter unchanged or as null.
            if (shopProfile != null) {
                OwnerInfo info = shopProfile.owner;
                if (info != null) {
                    info.mobileNo = getPhoneText();
                }
            }
            if (presenter != null) {
                presenter.updateBranchProfile(String.valueOf(((OcEditText) findCachedView(R.id.etCode)).getText()), shopProfile);
            }
        } else {
            new ConfirmDialogBuilder(this)
                    .setMessage(getString(R.string.oc_alert_confirm_change_number))
                    .setPositiveButton(R.string.oc_btn_confirm)
                    .setNegativeButton(R.string.oc_button_cancel)
                    .setShowNegativeButton(true)
                    .setCancelable(false)
                    .setPositiveClickListener(v -> {
                        if (presenter != null) {
                            presenter.updateNewPhone(String.valueOf(((OcEditText) findCachedView(R.id.etCode)).getText()),
                                    getPhoneText());
                        }
                    }).build().show();
        }
    }

    /**
     * Next needs exactly six code characters and a sent OTP, and outside the current-phone step
     * the typed number must also be valid. For example, a code of 12345 keeps the button disabled
     * whatever else holds.
     */
    public void updateNextButton() {
        if (isCurrentPhoneStep()) {
            Editable text = ((OcEditText) findCachedView(R.id.etCode)).getText();
            ((OcTextView) findCachedView(R.id.btnNext)).setEnabled(
                    text != null && text.length() == 6 && otpSent);
        } else {
            Editable text = ((OcEditText) findCachedView(R.id.etCode)).getText();
            ((OcTextView) findCachedView(R.id.btnNext)).setEnabled(text != null && text.length() == 6 && otpSent
                    && CommonUtils.isValidPhoneNumber(getPhoneText()));
        }
    }

    /**
     * Recomputes both buttons, starting with `resetOtpButton`, which also cancels any running
     * resend countdown.
     */
    public void updateButtonStates() {
        resetOtpButton();
        if (!isCurrentPhoneStep()) {
            // Both sides are normalized, so numbers that differ only in formatting still count as
            // the same. The same number disables both buttons.
            final boolean same = Objects.equals(PhoneNumberUtils.normalizePhoneNumber(phoneNumber), getPhoneText());
            final boolean phoneValid = CommonUtils.isValidPhoneNumber(getPhoneText());
            ((OcTextView) findCachedView(R.id.btnSendOTP)).setEnabled(!same && phoneValid);
            Editable text = ((OcEditText) findCachedView(R.id.etCode)).getText();
            ((OcTextView) findCachedView(R.id.btnNext)).setEnabled(!same && phoneValid && text != null
                    && text.length() == 6 && otpSent);
            // The duplicate toast appears on every call while the numbers match.
            if (same) {
                Toast.makeText(this,
                        getString(R.string.oc_duplicate_phone_message),
                        Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Trims and normalizes the typed number; every comparison and presenter call uses this form.
     */
    private String getPhoneText() {
        return PhoneNumberUtils.normalizePhoneNumber(
                String.valueOf(((OcEditText) findCachedView(R.id.etMobile)).getText()).trim());
    }

    @Override
    protected BasePresenter<?> getBasePresenter() {
        // Null when `setupViews` returned before creating the presenter.
        return presenter;
    }

    @Override
    protected void onDestroy() {
        // Stops the countdown so the interval no longer updates views after the activity is
        // destroyed.
        if (otpTimer != null && !otpTimer.isUnsubscribed()) {
            otpTimer.unsubscribe();
        }
        super.onDestroy();
    }

    private boolean inProgress;

    @Override
    public boolean isInProgress() {
        return inProgress;
    }

    /**
     * While a request runs, shows the loading spinner and disables the action-bar action, so close
     * or discard cannot fire mid-request.
     */
    @Override
    public void setInProgress(boolean inProgress) {
        this.inProgress = inProgress;
        ((FrameLayout) findCachedView(R.id.oc_loading_spinner)).setVisibility(this.inProgress ? View.VISIBLE : View.GONE);
        ((OcActionBar) findCachedView(R.id.abPhone)).setActionEnabled(!inProgress);
    }

    /**
     * Closes only for `RESULT_OK`; any other code leaves the screen open and sets no result.
     */
    public void finishWithResult(int result) {
        if (result == RESULT_OK) {
            ChangePhoneActivity.this.finish();
        }
    }

    /**
     * Marks the OTP as sent, enables the code field and clears it so an old code is not
     * resubmitted, then restarts the 60-second countdown, focuses the field and opens the
     * keyboard.
     */
    @Override
    public void onOtpSent(String phone) {
        otpSent = true;
        ((OcEditText) findCachedView(R.id.etCode)).setEnabled(true);
        Editable text = ((OcEditText) findCachedView(R.id.etCode)).getText();
        if (text != null) {
            text.clear();
        }

        startOtpCountdown();

        Toast.makeText(this,
                String.format(getString(R.string.oc_otb_sent_message), phone),
                Toast.LENGTH_SHORT).show();
        ((OcEditText) findCachedView(R.id.etCode)).requestFocus();
        CommonUtils.showKeyboard(findCachedView(R.id.etCode));
    }

    @Override
    public void openSetupPhone() {
        // Request code 1 identifies the result coming back from the setup screen.
        SetupPhoneActivity_.intentBuilder(this)
                .withMobileNumber(phoneNumber)
                .withMode(ChangePhoneActivity.MODE_NEW_PHONE)
                .startForResult(1);
    }

    @Override
    public void onUpdateSuccess() {
        Toast.makeText(this,
                getString(R.string.oc_update_new_phone_success_message),
                Toast.LENGTH_SHORT).show();
        // Navigation after the change is left to `PhoneChangeNavigator`; this method does not
        // finish the activity itself.
        PhoneChangeNavigator.onPhoneChanged(this);
    }

    @Override
    public void onAddSuccess() {
        Toast.makeText(this,
                getString(R.string.oc_add_phone_success_message),
                Toast.LENGTH_SHORT).show();
        this.finish();
    }

    @Override
    public void onIncorrectOtp() {
        Toast.makeText(this, getString(R.string.oc_incorrect_otp_message), Toast.LENGTH_SHORT)
                .show();
    }

    public static final Companion Companion = new Companion(null);

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }

    public boolean getContext3() {
        return false;
    }

    public Map<Integer, View> viewCache31 = new LinkedHashMap<>();

    /**
     * Looks the id up in the cache, then falls back to `findViewById` and caches only non-null
     * results. An id with no view is therefore searched again on each call and returns null.
     */
    public View findCachedView(int i) {
        Map<Integer, View> map = this.viewCache31;
        View view = map.get(Integer.valueOf(i));
        if (view == null) {
            View findViewById = findViewById(i);
            if (findViewById == null) {
                return null;
            }
            map.put(Integer.valueOf(i), findViewById);
            return findViewById;
        }
        return view;
    }

}
