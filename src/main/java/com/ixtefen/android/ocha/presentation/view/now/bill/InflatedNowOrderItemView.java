/*
 * Turns NowOrderItemView into a view that fills itself from the oc_view_now_order_item layout. The
 * constructor registers the view as a listener on its own notifier, and build() then calls
 * onFinishInflate. That call inflates the layout into this view and notifies the listener, so
 * onViewChanged copies each child view into the parent's fields and calls resetViews. Registration
 * has to happen before onFinishInflate runs, or the notification reaches no listener and the
 * fields stay null.
 */
package com.ixtefen.android.ocha.presentation.view.now.bill;

import android.content.Context;
import android.view.View;

import com.ixtefen.android.ocha.commonui.widget.OcTextView;
import com.ochapos.vn.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class InflatedNowOrderItemView extends com.ixtefen.android.ocha.presentation.view.now.bill.NowOrderItemView
        implements HasViews, OnViewChangedListener {

    /**
     * Guards against a second inflation, because onFinishInflate can be called both by build() and
     * by the framework.
     */
    private boolean inflated = false;
    /**
     * Each instance gets its own notifier, so notifyViewChanged only reaches this view's listener.
     */
    private final OnViewChangedNotifier annotationHelper = new OnViewChangedNotifier();

    public InflatedNowOrderItemView(Context context) {
        super(context);
        init();
    }

    /**
     * Callers should use this factory: the constructor alone leaves every child field null until
     * onFinishInflate runs.
     */
    public static com.ixtefen.android.ocha.presentation.view.now.bill.NowOrderItemView build(Context context) {
        InflatedNowOrderItemView view = new InflatedNowOrderItemView(context);
        view.onFinishInflate();
        return view;
    }

    @Override
    public void onFinishInflate() {
        if (!this.inflated) {
            this.inflated = true;
            inflate(getContext(), R.layout.oc_view_now_order_item, this);
            // Runs onViewChanged on this view before super.onFinishInflate, so the fields are
            // already set when the parent continues.
            this.annotationHelper.notifyViewChanged((HasViews) this);
        }
        super.onFinishInflate();
    }

    // registers this view with its own notifier so the child views get bound after inflation
    private void init() {
        // Makes this view's notifier current only while the static registration runs, then
        // restores the previous one so other registrations are not redirected.
        OnViewChangedNotifier previousHelper = OnViewChangedNotifier.replaceNotifier(this.annotationHelper);
        OnViewChangedNotifier.registerOnViewChangedListener((OnViewChangedListener) this);
        OnViewChangedNotifier.replaceNotifier(previousHelper);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Searches only the hierarchy that was inflated into this view.
        return this.findViewById(id);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        this.statusIcon = hasViews.internalFindViewById(R.id.now_bill_status_icon);
        this.statusText = hasViews.internalFindViewById(R.id.oc_now_order_item_status);
        this.nameText = hasViews.internalFindViewById(R.id.oc_now_order_item_name);
        this.timeText = hasViews.internalFindViewById(R.id.oc_now_order_item_time);
        this.timeLeftLabel = hasViews.internalFindViewById(R.id.oc_now_order_item_time_left);
        this.timeLeftValue = hasViews.internalFindViewById(R.id.oc_now_order_item_time_left_value);
        this.timeLeftExtra = hasViews.internalFindViewById(R.id.oc_now_order_item_time_left_extra);
        this.deliveryValue = hasViews.internalFindViewById(R.id.oc_now_order_item_delivery_value);
        this.deliveryExtra = hasViews.internalFindViewById(R.id.oc_now_order_item_delivery_extra);
        this.deliveryLabel = hasViews.internalFindViewById(R.id.oc_now_order_item_delivery);
        this.dishesValue = hasViews.internalFindViewById(R.id.oc_now_order_item_dishes_value);
        this.distanceValue = hasViews.internalFindViewById(R.id.oc_now_order_item_distance_value);
        this.priceText = hasViews.internalFindViewById(R.id.oc_now_order_item_price);
        this.riderText = hasViews.internalFindViewById(R.id.oc_now_order_item_rider);
        this.timeProgress = hasViews.internalFindViewById(R.id.oc_now_bill_item_time_progress);
        this.requireVatView = hasViews.internalFindViewById(R.id.oc_now_order_item_require_vat);
        this.airpayIcon = hasViews.internalFindViewById(R.id.oc_now_order_item_is_airpay);
        this.changedContainer = hasViews.internalFindViewById(R.id.oc_now_order_changed);
        this.changedText = (OcTextView) hasViews.internalFindViewById(R.id.oc_now_order_changed_text);
        
        
        // The countdown and the time text are the same view, so when bindStatus hides
        // countdownText it also hides timeText.
        this.countdownText = timeText;
        
        // Must come after the lookups, because it uses timeLeftValue and airpayIcon and sets the
        // -1 tag that later code casts to int.
        this.resetViews();
    }
}
