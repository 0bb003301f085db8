/*
 * Full-screen alert about an account subscription, a device rental or a free trial, shown in one
 * of three layouts chosen by alertType: a reminder banner, a warning with days left, or a blocking
 * screen. initViews builds and injects the presenter, creates the billing helper and starts the
 * first payment check. It then binds the layout from the login session and requests the shop name,
 * which onPurchaseInfo writes into the titles. Taps open a plan or payment page, ask the server to
 * extend, or query store purchases, whose results come back through the BillingListener callbacks
 * and go to the presenter to be checked. Outcomes return through the BillingView methods, where
 * setLoading(true) closes the screen after a success toast.
 */
package com.ixtefen.android.ocha.presentation.view.activity;

import android.app.Activity;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.FrameLayout;

import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;

import com.ixtefen.android.ocha.commonui.billing.BillingManager;
import com.ixtefen.android.ocha.commonui.util.CommonUtils;
import com.ixtefen.android.ocha.commonui.util.DateTimeUtils;
import com.ixtefen.android.ocha.commonui.widget.OcClickSpannableBuilder;
import com.ixtefen.android.ocha.commonui.widget.OcTextView;
import com.ixtefen.android.ocha.domain.interactor.enumdata.UserRoleType;
import com.ixtefen.android.ocha.domain.interactor.setting.ShopSettings;
import com.ixtefen.android.ocha.domain.interactor.subscription.model.FreeTrialData;
import com.ixtefen.android.ocha.domain.interactor.subscription.model.ImsDeviceData;
import com.ixtefen.android.ocha.domain.interactor.subscription.model.SubscriptionV2Data;
import com.ixtefen.android.ocha.domain.util.LoginSession;
import com.ixtefen.android.ocha.domain.util.StringUtils;
import com.ixtefen.android.ocha.domain.util.TicketNumberGenerator;
import com.ixtefen.android.ocha.framework.device.DeviceIdProvider;
import com.ixtefen.android.ocha.framework.service.ServerUrls;
import com.ixtefen.android.ocha.presentation.app.OchaApp;
import com.ixtefen.android.ocha.presentation.helper.MessageHelper;
import com.ixtefen.android.ocha.presentation.notification.NotificationNavigator;
import com.ixtefen.android.ocha.presentation.view.purchase.AirpayWebviewActivity_;
import com.ixtefen.android.ocha.presentation.view.setting.WebviewActivity_;
import com.ixtefen.android.ocha.presentation.view.setting.subscription.SubscriptionPlanActivity_;
import com.ochapos.vn.R;

import java.util.List;

public class SubscriptionAlertActivity extends BaseMvpActivity<ExtendAlertPresenter> implements BillingManager.BillingListener, BillingView {

    /**
     * 0 selects the account subscription and 1 the device rental. 2 selects the free-trial texts
     * in the blocked layout and is grouped with 0 in onExtendClicked.
     */
    int subscriptionType;

    /**
     * Compared with SubscriptionAlertType ordinals. bindAlertState fills the blocked texts for any
     * value other than REMIND or WARNING, while isBlockedType is true only for BLOCKED.
     */
    int alertType;

    View warningContainer;

    OcTextView warningTitle;

    OcTextView warningDays;

    OcTextView warningDaysLabel;

    OcTextView warningNote;

    OcTextView warningPayLink;

    OcTextView warningSubNote;

    OcTextView warningExtraNote;

    View blockedContainer;

    OcTextView blockedTitle;

    OcTextView blockedDescription;

    OcTextView blockedPayLink;

    OcTextView extendNowButton;

    OcTextView noNextTimeButton;
    FrameLayout alertContainer;
    private BillingManager billingHelper;
    /**
     * True while a store purchase query is running; tryPurchase ignores taps while it is set. The
     * query callbacks clear it, and so does a back press that hides the spinner.
     */
    private boolean isProcessing;
    /**
     * Shown in the titles until onPurchaseInfo replaces it with the shop name, so the first render
     * uses this placeholder.
     */
    String accountName = "...";
    /**
     * Created only for the REMIND layout and stays null otherwise.
     */
    private SubscriptionRemindView remindBanner = null;

    protected void initViews() {
        // Without an activity component the presenter cannot be injected, so nothing is set up and
        // the presenter and billing helper stay null.
        if (getActivityComponent() == null) {
            return;
        }
        progressView = findViewById(R.id.oc_loading_spinner);

        presenter = new ExtendAlertPresenter(this);
        // Fills the presenter's use-case fields; every presenter call below depends on this.
        getActivityComponent().inject(presenter);

        billingHelper = new BillingManager(this, this);
        // Starts the background status check first; a positive result closes the screen through
        // setLoading(true).
        presenter.checkPaymentStatus(subscriptionType);

        // The layout is bound before the shop name is requested, so that onPurchaseInfo finds the
        // banner or titles it rewrites.
        bindAlertState();
        presenter.loadSubscriptionInfo();
    }

    private void bindAlertState() {
        SubscriptionV2Data subscription = LoginSession.getLoginModel().subscription;
        ImsDeviceData deviceRental = LoginSession.getLoginModel().hardwareRental;
        FreeTrialData freeTrial = LoginSession.getLoginModel().freeTrial;
        // With no subscription, rental or trial on record there is nothing to alert about, so the
        // screen closes at once.
        if (subscription == null && deviceRental == null && freeTrial == null) {
            finish();
            return;
        }
        if (alertType == SubscriptionAlertType.REMIND.ordinal()) {
            View.OnClickListener extendNowAction = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onExtendClicked();
                }
            };
            View.OnClickListener handledLaterAction = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onLaterClicked();
                }
            };
            View.OnClickListener closeButtonAction = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBackPressed();
                }
            };
            // The banner gets the current placeholder name, which onPurchaseInfo updates later,
            // and is inserted at child index 1 of the container.
            remindBanner = SubscriptionRemindViewImpl.create(this, subscriptionType, subscription, deviceRental, freeTrial, accountName,
                   extendNowAction, handledLaterAction,closeButtonAction);
            alertContainer.addView(remindBanner, 1);
        } else {
            warningContainer.setVisibility(isBlockedType() ? View.GONE : View.VISIBLE);
            blockedContainer.setVisibility(isBlockedType() ? View.VISIBLE : View.GONE);
            // Warning and blocked layouts share one spannable message whose how-to-pay part opens
            // the matching help page.
            String message = String.format(getString(R.string.oc_label_if_you_have_extended), getString(R.string.oc_label_already_paid), getString(R.string.oc_label_how_to_pay));
            OcClickSpannableBuilder ocClickSpannableBuilder = new OcClickSpannableBuilder(message);
            ocClickSpannableBuilder.setClickableSpan(getString(R.string.oc_label_how_to_pay), true, ContextCompat.getColor(this, R.color.oc_new_green), ResourcesCompat.getFont(this, R.font.roboto_medium), new OcClickSpannableBuilder.ClickListener() {
                @Override
                public void onClick() {
                    openHowToPay();
                }
            });
            if (alertType == SubscriptionAlertType.WARNING.ordinal()) {
                // Days are counted to the grace period end: of the subscription for type 0, of the
                // device rental otherwise. A missing record leaves the count at 0.
                long extendDays = 0;
                if (subscriptionType == 0) {
                    if (subscription != null) {
                        extendDays = DateTimeUtils.getDaysFromServerTime(subscription.getGracePeriodEnd());
                    }
                    warningTitle.setText(CommonUtils.boldSubstring(String.format(getString(R.string.oc_extend_alert_title), getString(R.string.oc_label_your_account), accountName), accountName));
                } else {
                    if (deviceRental != null) {
                        extendDays = DateTimeUtils.getDaysFromServerTime(deviceRental.getGracePeriodEnd());
                    }
                    warningTitle.setText(CommonUtils.boldSubstring(String.format(getString(R.string.oc_extend_alert_title), getString(R.string.oc_label_your_device), DeviceIdProvider.getDeviceId()), DeviceIdProvider.getDeviceId()));
                }
                warningDays.setText(String.valueOf(extendDays));
                // Seven or fewer days get the highlight colour: 7 and 0 are highlighted, while 8
                // is shown dark.
                if (extendDays <= 7) {
                    warningDays.setTextColor(ContextCompat.getColor(this, R.color.oc_extend_day_color));
                } else {
                    warningDays.setTextColor(ContextCompat.getColor(this, R.color.oc_text_dark));
                }

                // Only exactly 1 takes the singular label; 0 and 2 both use the plural.
                warningDaysLabel.setText(getString(extendDays == 1 ? R.string.oc_label_alert_day : R.string.oc_label_alert_days));
                warningPayLink.setText(ocClickSpannableBuilder);
                // Without a LinkMovementMethod the clickable span would not react to taps.
                warningPayLink.setMovementMethod(LinkMovementMethod.getInstance());
            } else {
                if (subscriptionType == 0) {
                    // Blocked titles for types 0 and 1 include a number from TicketNumberGenerator
                    // and bold the account name or the device id.
                    blockedTitle.setText(CommonUtils.boldSubstring(String.format(getString(R.string.oc_extend_blocked_title), getString(R.string.oc_title_your_account), accountName, TicketNumberGenerator.generateTicketNumber()), accountName));
                    blockedTitle.setTextColor(ContextCompat.getColor(this, R.color.oc_text_dark));
                } else if (subscriptionType == 1) {
                    blockedTitle.setText(CommonUtils.boldSubstring(String.format(getString(R.string.oc_extend_blocked_title), getString(R.string.oc_title_your_device), DeviceIdProvider.getDeviceId(), TicketNumberGenerator.generateTicketNumber()), DeviceIdProvider.getDeviceId()));
                    blockedTitle.setTextColor(ContextCompat.getColor(this, R.color.oc_text_dark));
                } else {
                    blockedTitle.setText(CommonUtils.boldSubstring(getString(R.string.oc_title_free_trial_ended), getString(R.string.oc_title_free_trial_ended)));
                    blockedTitle.setTextColor(ContextCompat.getColor(this, R.color.oc_extend_day_color));
                }

                // Owners and shop managers get the pay link and a second button. Other roles see
                // the staff text, and both that button and the pay link are hidden.
                if (LoginSession.getRoleType().isOwner() || LoginSession.getRoleType() == UserRoleType.SHOP_MANAGER) {
                    if(subscriptionType == 2) {
                        noNextTimeButton.setText(getString(R.string.oc_label_no_next_time));
                        blockedDescription.setText(String.format(getString(R.string.oc_free_trial_ended_block_des), "https://help.example/portal/category/530?source=103"));
                        // INVISIBLE rather than GONE keeps the link's space in the layout.
                        blockedPayLink.setVisibility(View.INVISIBLE);
                    } else {
                        noNextTimeButton.setText(getString(R.string.oc_label_already_paid));
                        blockedDescription.setText(R.string.oc_extend_alert_des);
                        blockedPayLink.setText(ocClickSpannableBuilder);
                        blockedPayLink.setVisibility(View.VISIBLE);
                        blockedPayLink.setMovementMethod(LinkMovementMethod.getInstance());
                    }
                    noNextTimeButton.setVisibility(View.VISIBLE);
                    extendNowButton.setText(R.string.oc_label_extend_now);
                } else {
                    blockedDescription.setText(R.string.oc_extend_blocked_des_staff_account);
                    extendNowButton.setText(R.string.oc_label_my_manager_extended);
                    blockedPayLink.setVisibility(View.INVISIBLE);
                    noNextTimeButton.setVisibility(View.INVISIBLE);
                }
            }
        }
    }

    @Override
    public void onPurchaseInfo(ShopSettings shopSettings) {
        // Missing settings or profile leave the placeholder name in place.
        if (shopSettings == null || shopSettings.shopProfile == null) {
            return;
        }
        accountName = shopSettings.shopProfile.name;
        if (subscriptionType == 0) {
            if (alertType == SubscriptionAlertType.REMIND.ordinal()) {
                if (remindBanner != null) {
                    remindBanner.setTitleText(accountName);
                    return;
                }
            }
            if (alertType == SubscriptionAlertType.WARNING.ordinal()) {
                warningTitle.setText(CommonUtils.boldSubstring(String.format(getString(R.string.oc_extend_alert_title), getString(R.string.oc_label_your_account), accountName), accountName));
            } else {
                blockedTitle.setText(CommonUtils.boldSubstring(String.format(getString(R.string.oc_extend_blocked_title), getString(R.string.oc_title_your_account), accountName, TicketNumberGenerator.generateTicketNumber()), accountName));
            }
        } else if (subscriptionType == 2) {
            if (alertType == SubscriptionAlertType.REMIND.ordinal()) {
                if (remindBanner != null) {
                    remindBanner.setTitleText(accountName);
                    return;
                }
            }
        }
    }

    @Override
    public void setLoading(boolean loading) {
        if (loading) {
            MessageHelper.showCustomToast(R.string.oc_label_extend_successfully,R.drawable.oc_ele_popup_notification);
            finish();
        } else {
            MessageHelper.showCustomToast(R.string.oc_label_no_extension_found,R.drawable.oc_ele_popup_notification);
        }
    }

    @Override
    public void setBillingLoading(boolean loading) {
        if (loading) {
            showLoading();
        } else {
            hideLoading();
        }
    }

    /**
     * A blocked screen cannot be left with back, so finishing it means logging out. The presenter
     * then picks the next screen through showSubscribe or hideSubscribe.
     */
    void finishPage() {
        if (!isBlockedType()) {
            onBackPressed();
        } else {
            presenter.logout();
        }
    }

    /**
     * Owners and managers go to the plan or payment page. Other roles re-check instead: types 0
     * and 2 look for store purchases first, and any other type asks the server to extend.
     */
    void onExtendClicked() {
        if (LoginSession.getRoleType().isOwner() || LoginSession.getRoleType() == UserRoleType.SHOP_MANAGER) {
            openSubscriptionFlow();
        } else {
            if(subscriptionType == 0 || subscriptionType == 2) {
                tryPurchase();
            } else {
                openPlanOrPurchase();
            }
        }
    }

    /**
     * Second button: type 0 checks store purchases, type 1 asks the server to extend, and any
     * other type logs out.
     */
    void onLaterClicked() {
        if (subscriptionType == 0) {
            tryPurchase();
        } else if (subscriptionType == 1){
            openPlanOrPurchase();
        } else {
            presenter.logout();
        }
    }

    /**
     * In local service mode the store is skipped and the server is asked directly. Otherwise only
     * one store purchase query runs at a time, and the spinner stays up until onPurchasesQueried
     * or an error callback arrives.
     */
    private void tryPurchase() {
        if (CommonUtils.isLocalServiceMode()) {
            presenter.queryPurchaseStatus();
        } else {
            if (isProcessing) {
                return;
            }
            showLoading();
            isProcessing = true;
            billingHelper.queryPurchases2();
        }
    }

    private void openPlanOrPurchase() {
       presenter.requestExtend();
    }

    private void openSubscriptionFlow() {
        // Local service mode opens the payment web page, and other modes the plan screen; both are
        // started for a result.
        if (CommonUtils.isLocalServiceMode()) {
            openAirpayWebview();
        } else {
            SubscriptionPlanActivity_.createIntentBuilder(this).startForResult(4104);
        }
    }

    private void openAirpayWebview() {
        AirpayWebviewActivity_.intent(this).setTitle(getString(R.string.oc_label_extend_plan)).setUrl(ServerUrls.EnvUrls.airpayBaseUrl + "?from=ocha&shop_id=" + LoginSession.getIssuedAt()).startForResult(32);
    }

    private void openHowToPay() {
        // Type 0 opens the software help page; device and free-trial types open the hardware one.
        if (subscriptionType == 0) {
            WebviewActivity_.createIntent(this).title(getString(R.string.oc_title_how_to_pay)).url(ServerUrls.EnvUrls.howToPaySoftwareUrl).start();
        } else {
            WebviewActivity_.createIntent(this).title(getString(R.string.oc_title_how_to_pay)).url(ServerUrls.EnvUrls.howToPayHardwareUrl).start();
        }
    }

    @Override
    public void showSubscribe() {
        finish();
        OchaApp.getInstance().clearSession();
        new NotificationNavigator().openChainStoreHome(this);
    }

    @Override
    public void hideSubscribe() {
        finish();
        OchaApp.getInstance().clearSession();
        new NotificationNavigator().openSplash(this);
    }

    void finishWithResult(int resultCode) {
        // Only RESULT_OK closes the screen; any other result leaves the alert shown.
        if (resultCode == Activity.RESULT_OK) {
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        if (progressView.getVisibility() == View.VISIBLE) {
            progressView.setVisibility(View.GONE);
            isProcessing = false;
        } else {
            if (!isBlockedType()) {
                setResult(Activity.RESULT_OK);
                super.onBackPressed();
            }
        }
    }

    void onRetryConfirmed(int resultCode) {
        // A confirmed retry repeats the server extend request; other results do nothing.
        if (resultCode == Activity.RESULT_OK) {
            presenter.requestExtend();
        }
    }


    @Override
    public void onPurchaseResult(SubscriptionV2Data subscription, com.android.billingclient.api.Purchase purchase) {
        if (!subscription.isInEffect()) {

            billingHelper.consumePurchase(purchase.getPurchaseToken());
        }
        setLoading(!subscription.isInEffect());
    }

    @Override
    public void onPurchasesResult(int responseCode, List<com.android.billingclient.api.Purchase> purchases) {

    }

   @Override
    public void onPurchasesQueried(List<com.android.billingclient.api.Purchase> purchases) {
        isProcessing = false;
        presenter.verifyPurchases(purchases);
    }

    @Override
    public void onConsumeResult(String purchaseToken, int responseCode) {

    }

    @Override
    public void onServiceUnavailable() {
        isProcessing = false;
        hideLoading();
        MessageHelper.showCustomToast(R.string.oc_error_network,R.drawable.oc_ele_popup_wrong);
    }

    @Override
    public void onBillingUnavailable() {
        isProcessing = false;
        hideLoading();
        presenter.queryPurchaseStatus();
    }

    @Override
    public void onError(String message) {
        isProcessing = false;
        hideLoading();
        if(!StringUtils.isEmpty(message)) {
            MessageHelper.showCustomToast(message,R.drawable.oc_ele_popup_wrong);
        } else {
            MessageHelper.showCustomToast(R.string.oc_label_something_went_wrong,R.drawable.oc_ele_popup_wrong);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (billingHelper != null) {
            billingHelper.destroy();
        }
    }

    /**
     * True only for BLOCKED. Other values that are neither REMIND nor WARNING still get the
     * blocked texts but keep back navigation.
     */
    private boolean isBlockedType() {
        return alertType == SubscriptionAlertType.BLOCKED.ordinal();
    }
}
