/*
 * Renders one Email row in a list: its address, a verify button, and three switches that each own
 * one bit of the email's purpose mask. bind stores the Email as the view tag and copies its
 * purposes into purposeMask. Every listener reads the Email back from the tag, so a recycled row
 * acts on whatever it was last bound to. A switch change edits purposeMask and is reported through
 * EmailActionListener only when the mask differs from the bound value. For unverified emails,
 * refreshVerifyButton runs a one-second RxJava interval that shows a resend countdown; it is
 * cancelled on rebind, when it reaches zero and on detach.
 */
package com.ixtefen.android.ocha.presentation.view.setting.view;

import android.content.Context;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.ixtefen.android.ocha.commonui.widget.OcTextView;
import com.ixtefen.android.ocha.commonui.widget.OcTitleSwitchRowView;
import com.ixtefen.android.ocha.domain.interactor.setting.Email;
import com.ixtefen.android.ocha.domain.interactor.enumdata.EmailPurposeMask;
import com.ixtefen.android.ocha.domain.util.TimeUtils;
import com.ixtefen.android.ocha.presentation.widget.BaseViewHolder;
import com.ochapos.vn.R;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class EmailSettingView extends LinearLayout implements BaseViewHolder.ItemBinder<Email> {

    /**
     * These child views stay null here until EmailSettingViewImpl.onViewChanged looks them up in
     * the inflated layout.
     */
    ImageView deleteButton;

    OcTextView emailText;

    OcTextView verifyButton;

    OcTitleSwitchRowView dailyReportSwitch;

    OcTitleSwitchRowView inventoryWarningSwitch;

    OcTitleSwitchRowView drawerEmailHistorySwitch;

    /**
     * Working copy of the bound email's purpose bits. Each switch sets or clears its own bit here,
     * and the result is compared with email.purposes to decide whether to report.
     */
    private long purposeMask = 0;
    /**
     * Countdown interval for the verify button, kept so it can be cancelled before a new one
     * starts, on a verified rebind and on detach.
     */
    private Subscription subscription;
    private EmailActionListener emailActionListener;

    public EmailSettingView(Context context) {
        super(context);
    }

    /**
     * Must run once after the child views are found, or the calls below hit null fields.
     */
    void setupListeners() {
        dailyReportSwitch.setSwitchListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Example: if purposeMask holds only the inventory bit, checking this switch ORs
                // in the daily-report bit. Unchecking it later clears that bit with AND NOT and
                // leaves the inventory bit untouched.
                if (isChecked) {
                    purposeMask |= EmailPurposeMask.EMAIL_PURPOSE_MASK_DAILY_REPORT.id;
                } else {
                    purposeMask &= ~EmailPurposeMask.EMAIL_PURPOSE_MASK_DAILY_REPORT.id;
                }

                // bind copies purposeMask before it sets the switches, so any listener call that
                // causes is silent. A toggle that brings the mask back to the bound value is also
                // silent while email.purposes is unchanged.
                Email email = (Email) getTag();
                if (email != null && email.purposes != purposeMask && emailActionListener != null) {
                    emailActionListener.onPurposeChanged(email.address, purposeMask);
                }
            }
        });

        inventoryWarningSwitch.setSwitchListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    purposeMask |= EmailPurposeMask.EMAIL_PURPOSE_MASK_INVENTORY_WARNING.id;
                } else {
                    purposeMask &= ~EmailPurposeMask.EMAIL_PURPOSE_MASK_INVENTORY_WARNING.id;
                }
                Email email = (Email) getTag();
                if (email != null && email.purposes != purposeMask && emailActionListener != null) {
                    emailActionListener.onPurposeChanged(email.address, purposeMask);
                }
            }
        });

        drawerEmailHistorySwitch.setSwitchListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    purposeMask |= EmailPurposeMask.EMAIL_PURPOSE_MASK_CASH_MANAGEMENT_END_SESSION_REPORT.id;
                } else {
                    purposeMask &= ~EmailPurposeMask.EMAIL_PURPOSE_MASK_CASH_MANAGEMENT_END_SESSION_REPORT.id;
                }
                Email email = (Email) getTag();
                if (email != null && email.purposes != purposeMask && emailActionListener != null) {
                    emailActionListener.onPurposeChanged(email.address, purposeMask);
                }
            }
        });

        verifyButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                final Email email = (Email) getTag();
                // An already verified email produces no verify callback, even though the button
                // still takes clicks.
                if (email != null && !email.verified && emailActionListener != null) {
                    emailActionListener.onVerifyClicked(email.address);
                }
            }
        });

        deleteButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                final Email email = (Email) getTag();
                if (email != null) {
                    emailActionListener.onDeleteClicked(email.address);
                }
            }
        });
    }

    /**
     * The tag is set first because every listener and the countdown read the Email from it.
     * purposeMask is copied before the switches are set, so their listeners see no change.
     */
    @Override
    public void bind(Email data, int position) {
        setTag(data);
        emailText.setText(data.address);
        purposeMask = data.purposes;
        if (data.verified) {
            // A countdown left over from an earlier unverified binding would otherwise keep
            // rewriting the button text.
            if (subscription != null && !subscription.isUnsubscribed()) {
                subscription.unsubscribe();
            }
            verifyButton.setText(R.string.oc_label_verified);
            verifyButton.setBackgroundResource(0);
            dailyReportSwitch.setChecked((data.purposes & EmailPurposeMask.EMAIL_PURPOSE_MASK_DAILY_REPORT.id) > 0);
            dailyReportSwitch.setVisibility(VISIBLE);
            inventoryWarningSwitch.setChecked((data.purposes & EmailPurposeMask.EMAIL_PURPOSE_MASK_INVENTORY_WARNING.id) > 0);
            inventoryWarningSwitch.setVisibility(VISIBLE);

            drawerEmailHistorySwitch.setChecked((data.purposes & EmailPurposeMask.EMAIL_PURPOSE_MASK_CASH_MANAGEMENT_END_SESSION_REPORT.id) > 0);
            drawerEmailHistorySwitch.setVisibility(VISIBLE);
        } else {
            dailyReportSwitch.setVisibility(GONE);
            drawerEmailHistorySwitch.setVisibility(GONE);
            inventoryWarningSwitch.setVisibility(GONE);
            refreshVerifyButton();
        }
    }

    private void refreshVerifyButton() {
        final Email email = (Email) getTag();
        if (email == null) {
            return;
        }
        // Whole seconds since the send time, truncated; for example, a difference of 20500 gives
        // 20, which starts the countdown. A value of 0 (under one second) or a negative value
        // falls to the enabled branch.
        final long lastSendInSeconds = (TimeUtils.now() - email.verificationSendTime) / 1000;
        if (lastSendInSeconds > 0 && lastSendInSeconds < 61) {
            verifyButton.setBackgroundResource(R.drawable.oc_bg_btn_green_hollow);
            verifyButton.setEnabled(false);
            if (subscription != null && !subscription.isUnsubscribed()) {
                subscription.unsubscribe();
            }
            // interval(0, 1 s) ticks at once and then every second. Ticks are observed on the main
            // thread because they change views.
            subscription = Observable.interval(0L, 1L, TimeUnit.SECONDS)
                    .onBackpressureBuffer()
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<Long>() {
                        @Override
                        public void call(Long counter) {
                            // The tag is re-read on every tick, so a rebound row counts down for
                            // its current email.
                            final Email email = (Email) getTag();
                            if (email == null) {
                                return;
                            }
                            // Seconds left in the 60-second window. For example, sent at 1000 s
                            // with now at 1020 s gives 1000 + 60 - 1020 = 40, shown after the
                            // resend label.
                            long countdown = email.verificationSendTime / 1000 + 60 - TimeUtils.nowSeconds();
                            if (countdown > 0) {  // loop count down
                                verifyButton.setText(getContext().getString(R.string.oc_button_reverify) + " " + countdown);
                            } else {
                                verifyButton.setText(R.string.oc_button_reverify);
                                verifyButton.setEnabled(true);
                                // Stops the interval once the window has passed and leaves the
                                // button enabled with the plain label.
                                subscription.unsubscribe();
                            }
                        }
                    });
        } else {
            if (subscription != null && !subscription.isUnsubscribed()) {
                subscription.unsubscribe();
            }
            verifyButton.setBackgroundResource(R.drawable.oc_bg_btn_green_member);
            verifyButton.setText(R.string.oc_button_reverify);
            verifyButton.setEnabled(true);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
    }

    public void setEmailActionListener(EmailActionListener emailActionListener) {
        this.emailActionListener = emailActionListener;
    }

    /**
     * Each callback receives the email address as its id argument.
     */
    public interface EmailActionListener {
        void onVerifyClicked(String id);

        void onPurposeChanged(String id, long newPurposeMask);

        void onDeleteClicked(String id);
    }
}
