/*
 * Concrete subscription panel that inflates its layout, finds its views and connects the tab and
 * extend-plan clicks. create builds the view and calls onFinishInflate, which inflates the layout
 * into this view at most once and notifies listeners. onViewChanged then assigns
 * SubscriptionView's fields, wires three click listeners and calls initHeaders, which also selects
 * the current-plan tab.
 */
package com.ixtefen.android.ocha.presentation.view.setting.subscription;

import android.content.Context;
import android.view.View;

import com.ixtefen.android.ocha.commonui.widget.OcTextView;
import com.ixtefen.android.ocha.commonui.widget.OcTitleContentRowView;
import com.ixtefen.android.ocha.presentation.view.report.view.ScrollableTableView;
import com.ochapos.vn.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class SubscriptionView_ extends SubscriptionView
    implements HasViews, OnViewChangedListener
{

    /**
     * Guards against inflating twice if onFinishInflate is called more than once.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public SubscriptionView_(Context context) {
        super(context);
        init_();
    }

    public static SubscriptionView create(Context context) {
        SubscriptionView_ instance = new SubscriptionView_(context);
        // Called by hand because a view built in code does not get onFinishInflate from layout
        // inflation.
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.ocha_view_setting_subscription, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // Registers this view with its own notifier and restores the previous one at once, so
        // later registrations do not land here.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int viewId) {
        return ((T) findViewById(viewId));
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        currentPlanTab = ((OcTextView) hasViews.internalFindViewById(R.id.oc_current_plan_tab));
        currentPlanLayout = hasViews.internalFindViewById(R.id.oc_layout_current_plan);
        expiryDateRow = ((OcTitleContentRowView) hasViews.internalFindViewById(R.id.oc_subscription_expiry_date));
        statusRow = ((OcTitleContentRowView) hasViews.internalFindViewById(R.id.oc_subscription_status));
        paymentHistoryTab = ((OcTextView) hasViews.internalFindViewById(R.id.oc_payment_history_tab));
        paymentHistoryView = ((ScrollableTableView) hasViews.internalFindViewById(R.id.oc_layout_payment_history));
        View v_ = hasViews.internalFindViewById(R.id.oc_subscription_extend_plan);
        // Each listener is attached only if its view exists in the layout.
        if (currentPlanTab!= null) {
            currentPlanTab.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    showCurrentPlanTab();
                }
            }
            );
        }
        if (paymentHistoryTab!= null) {
            paymentHistoryTab.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    showPaymentHistoryTab();
                }
            }
            );
        }
        if (v_!= null) {
            v_.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    openExtendPlan();
                }
            }
            );
        }
        // Runs last because initHeaders switches tabs using the fields assigned above.
        initHeaders();
    }

}
