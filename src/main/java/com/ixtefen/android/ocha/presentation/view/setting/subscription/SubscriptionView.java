/*
 * Settings panel with two tabs: the current plan's expiry date and status, and a payment-history
 * table built from subscription change records. On first attach it creates and injects a
 * SubscriptionPresenter and asks for the current plan, which arrives in showCurrentPlan. Opening
 * the history tab sets up the adapter and table header once, then asks the presenter for data that
 * comes back in showPaymentHistory and is turned into date, description and expiry rows. The view
 * fields are assigned by the subclass after inflation, and initHeaders must run before the history
 * tab is first opened, since the table header uses headers.
 */
package com.ixtefen.android.ocha.presentation.view.setting.subscription;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.core.content.res.ResourcesCompat;

import com.ixtefen.android.ocha.commonui.util.CommonUtils;
import com.ixtefen.android.ocha.commonui.util.DateTimeUtils;
import com.ixtefen.android.ocha.commonui.widget.OcTextView;
import com.ixtefen.android.ocha.commonui.widget.OcTitleContentRowView;
import com.ixtefen.android.ocha.domain.interactor.enumdata.SubscriptionV2ChangeSource;
import com.ixtefen.android.ocha.domain.interactor.subscription.model.SubscriptionV2ChangeData;
import com.ixtefen.android.ocha.domain.interactor.subscription.model.SubscriptionV2Data;
import com.ixtefen.android.ocha.domain.util.LoginSession;
import com.ixtefen.android.ocha.presentation.app.OchaApp;
import com.ixtefen.android.ocha.presentation.helper.MessageHelper;
import com.ixtefen.android.ocha.presentation.view.report.view.ScrollableTableView;
import com.ixtefen.android.ocha.presentation.view.setting.SettingLoader;
import com.ixtefen.android.ocha.presentation.view.setting.view.BooleanCallback;
import com.ochapos.vn.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class SubscriptionView extends FrameLayout implements SubscriptionInfoView {

    /**
     * View fields filled in by the subclass once the layout is inflated.
     */
    OcTextView currentPlanTab;
    View currentPlanLayout;
    OcTitleContentRowView expiryDateRow;
    OcTitleContentRowView statusRow;
    OcTextView paymentHistoryTab;
    ScrollableTableView paymentHistoryView;

    private SubscriptionPresenter presenter;
    private SettingLoader settingLoader;
    /**
     * Records the loading state passed to setInProgress.
     */
    private boolean inProgress;
    private List<String> headers;
    /**
     * Rebuilt by fillPaymentHistory on each load and then appended to the adapter.
     */
    private List<List<String>> paymentRows = new ArrayList<>();

    /**
     * Created on the first visit to the history tab and null until then.
     */
    private PaymentHistoryAdapter historyAdapter = null;

    /**
     * Relative widths for the date, plan and expiry columns, in the same order as headers and each
     * row.
     */
    private static final List<Float> COLUMN_WEIGHTS = Arrays.asList(3f, 4f, 3f);

    public SubscriptionView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public SubscriptionView(Context context) {
        // Passes the style resource as the defStyleAttr argument.
        this(context, null, R.style.oc_dialog_content_container);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The null check keeps a reattach from creating a second presenter and reloading the
        // current plan.
        if (presenter == null) {
            presenter = new SubscriptionPresenter(this);
            OchaApp.getInstance().getUserComponent().inject(presenter);
            presenter.loadCurrentPlan();
        }
    }

    void initHeaders() {
        // Texts come from the app's localized context, so the headers follow the app language.
        this.headers = Arrays.asList(OchaApp.getInstance().getLocalizedContext().getString(R.string.oc_label_date),
                OchaApp.getInstance().getLocalizedContext().getString(R.string.oc_label_plan),
                OchaApp.getInstance().getLocalizedContext().getString(R.string.oc_label_expiry_date));
        // The panel starts on the current-plan tab.
        showCurrentPlanTab();
    }

    void showCurrentPlanTab() {
        currentPlanTab.setSelected(true);
        paymentHistoryTab.setSelected(false);
        currentPlanTab.setTypeface(ResourcesCompat.getFont(getContext(), R.font.roboto_medium));
        paymentHistoryTab.setTypeface(ResourcesCompat.getFont(getContext(), R.font.roboto_regular));
        currentPlanLayout.setVisibility(View.VISIBLE);
        paymentHistoryView.setVisibility(View.GONE);

    }

    @Override
    public void showCurrentPlan(SubscriptionV2Data subscriptionData) {
        // A null result leaves both rows as they were.
        if (subscriptionData != null) {
            // Expiry arrives in seconds and is scaled to milliseconds, e.g. 1700000000 becomes
            // 1700000000000.
            expiryDateRow.setContent(DateTimeUtils.formatDate(MessageHelper.dateDashed, subscriptionData.getExpiry() * 1000L));
            // Status comes from the logged-in session's subscription; only the expiry row uses the
            // argument.
            if (LoginSession.getLoginModel().subscription.isExpired()) {
                statusRow.setContent(R.string.oc_subscription_expired);
            } else {
                statusRow.setContent(R.string.oc_subscription_normal);
            }
        }
    }

    void showPaymentHistoryTab() {
        currentPlanTab.setSelected(false);
        paymentHistoryTab.setSelected(true);
        currentPlanTab.setTypeface(ResourcesCompat.getFont(getContext(), R.font.roboto_regular));
        paymentHistoryTab.setTypeface(ResourcesCompat.getFont(getContext(), R.font.roboto_medium));
        currentPlanLayout.setVisibility(View.GONE);
        paymentHistoryView.setVisibility(View.VISIBLE);
        // Adapter and table header are set up once; later visits reuse them.
        if (historyAdapter == null) {
            historyAdapter = new PaymentHistoryAdapter();
            // Both receive the column count, 3, as their first argument along with the weights.
            historyAdapter.setColumnWeights(COLUMN_WEIGHTS.size(), COLUMN_WEIGHTS);
            paymentHistoryView.setContent(COLUMN_WEIGHTS.size(), COLUMN_WEIGHTS, headers);
            paymentHistoryView.setAdapter(historyAdapter);
        }
        // Each visit clears the rows and reloads them from the presenter, with the data arriving
        // in showPaymentHistory.
        paymentRows.clear();
        presenter.loadPlans();
    }

    void openExtendPlan() {
        SubscriptionPlanActivity_.createIntentBuilder(getContext()).start();
    }

    @Override
    public boolean hasUnsavedChanges() {
        return false;
    }

    @Override
    public void setSettingLoader(SettingLoader settingLoader) {
        this.settingLoader = settingLoader;
        // The panel has no settings to load, so the loader is marked not in progress as soon as it
        // is given.
        settingLoader.setInProgress(false);
    }

    @Override
    public boolean isInProgress() {
        return inProgress;
    }

    @Override
    public void setInProgress(boolean inProgress) {
        this.inProgress = inProgress;
        // The loader may not be set yet; the flag is still recorded for isInProgress.
        if (settingLoader != null) {
            settingLoader.setLoadingVisible(inProgress);
        }
    }

    @Override
    public void setSettingsEnabled(boolean enabled) {
        // do nothing
    }

    @Override
    public void setSettingSaveListener(BooleanCallback listener) {
        // do nothing
    }

    @Override
    public void onSettingsLoaded() {
        // do nothing
    }

    @Override
    public void showPaymentHistory(List<SubscriptionV2ChangeData> changeDataList) {
        // Uses the adapter made by showPaymentHistoryTab, which is what starts this load.
        historyAdapter.clearRows();
        fillPaymentHistory(changeDataList);
        historyAdapter.addRows(paymentRows);
    }

    private void fillPaymentHistory(List<SubscriptionV2ChangeData> changeDataList) {
        // Cleared first so rows from an earlier load are not appended twice; a null list gives an
        // empty table.
        paymentRows.clear();
        if (changeDataList != null) {
            for (SubscriptionV2ChangeData changeData : changeDataList) {
                String description;
                // Only store purchases and manual adjustments become rows; every other source is
                // skipped.
                if (changeData.getSource() == SubscriptionV2ChangeSource.SUBSCRIPTION_V2_CHANGE_SOURCE_POS_MALL.id) {
                    // The template gets the amount and unit label joined by a dash, e.g. a change
                    // of 3 gives "3-" followed by the label CommonUtils returns for the unit.
                    description = String.format(getContext().getString(R.string.oc_label_x_subscription),
                            changeData.getExpiryChange() + "-" + CommonUtils.getSubscriptionUnitLabel(getContext(), changeData.getExpiryChangeUnit()));
                    if (changeData.isPromotion()) {
                        description += " " + getContext().getString(R.string.oc_label_promotion);
                    }
                } else if (changeData.getSource() == SubscriptionV2ChangeSource.SUBSCRIPTION_V2_CHANGE_MANUAL_ADJUST.id) {
                    description = getContext().getString(R.string.oc_label_expiry_adjustment);
                } else {
                    continue;
                }
                // The change time comes in milliseconds, while the expiry time is converted from
                // seconds to milliseconds.
                paymentRows.add(Arrays.asList(DateTimeUtils.formatDate(MessageHelper.dateDashed, changeData.getChangeTime()),
                        description,
                        DateTimeUtils.formatDate(MessageHelper.dateDashed, changeData.getExpiryAfter() * 1000L)));
            }
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops the presenter's work and clears loading on detach; the presenter is kept, so a
        // reattach does not reload the current plan.
        if (presenter != null) {
            presenter.unsubscribeAll();
            setInProgress(false);
        }
    }
}
