/*
 * Builds the customer-facing bill screen as a view that inflates its own layout and fills the view
 * fields it inherits. The constructor registers the view as a listener on its own
 * AndroidAnnotations notifier. onFinishInflate, called by build, inflates the layout once and
 * fires that notifier, which calls onViewChanged. onViewChanged looks up each child by id and then
 * calls initialize. Registration has to come before inflation, because the notifier only calls
 * back listeners already added to it; without it the fields would stay unset.
 */
package com.ixtefen.android.ocha.presentation.view.dualscreen.bill;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.ixtefen.android.ocha.commonui.widget.OcPriceTextView;
import com.ixtefen.android.ocha.commonui.widget.OcTextView;
import com.ochapos.vn.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Concrete layout that inflates the bill screen into itself and binds its child views to the
 * fields it inherits, then calls initialize.
 */
public final class DualScreenBillLayout extends OcDualScreenBillView implements HasViews, OnViewChangedListener {
    /**
     * Set on the first onFinishInflate so that a later call neither inflates the layout a second
     * time, adding duplicate children, nor binds the fields again.
     */
    private boolean alreadyInflated = false;
    /**
     * Owned by this instance, and this view is the only listener registered on it, so firing it
     * binds only this view's fields.
     */
    private final OnViewChangedNotifier viewChangedNotifier = new OnViewChangedNotifier();

    /**
     * Creating the view with the constructor alone does not run onFinishInflate, as inflating it
     * from XML would, so build calls it by hand. Callers should use build rather than the
     * constructor, so the fields are bound and initialize has run before the view is used.
     */
    public static OcDualScreenBillView build(Context context) {
        DualScreenBillLayout layout = new DualScreenBillLayout(context);
        layout.onFinishInflate();
        return layout;
    }

    public DualScreenBillLayout(Context context) {
        super(context);
        registerViewChangedListener();
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated) {
            alreadyInflated = true;
            // Passing this as the root attaches the inflated views as children of this layout,
            // which is what lets internalFindViewById find them by searching this view.
            inflate(getContext(), R.layout.oc_view_dual_screen_bill, this);
            // Calls onViewChanged on the registered listener, here only this view, right after the
            // children exist.
            viewChangedNotifier.notifyViewChanged(this);
        }
        // Runs on every call, including when the guard skips inflation.
        super.onFinishInflate();
    }

    // Registers this view with its own notifier, then restores the previously active one.
    private void registerViewChangedListener() {
        // registerOnViewChangedListener adds to whichever notifier is currently installed
        // statically, so swapping ours in routes the registration into this instance. Putting the
        // previous one back leaves any other view being built against it unaffected.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewChangedNotifier);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int viewId) {
        // Gives the notifier a lookup over this view's own children.
        return findViewById(viewId);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // An id missing from the layout leaves its field null. The casts below throw
        // ClassCastException if the layout declares a different widget type for that id.
        this.billView = hasViews.internalFindViewById(R.id.oc_view_bill);
        this.leftScreen = hasViews.internalFindViewById(R.id.oc_left_screen);
        this.headerDineIn = hasViews.internalFindViewById(R.id.oc_header_dine_in);
        this.headerTakeAway = hasViews.internalFindViewById(R.id.oc_header_take_away);
        this.takeAwayNumber = (OcTextView) hasViews.internalFindViewById(R.id.oc_take_away_number);
        this.tableName = (OcTextView) hasViews.internalFindViewById(R.id.oc_text_table_name);
        this.customerNumber = (OcTextView) hasViews.internalFindViewById(R.id.oc_text_customer_number);
        this.subTotalView = hasViews.internalFindViewById(R.id.oc_subtotal);
        this.subTotalTextView = (OcTextView) hasViews.internalFindViewById(R.id.oc_text_subtotal);
        this.subTotalAmount = (OcPriceTextView) hasViews.internalFindViewById(R.id.oc_text_subtotal_amount);
        this.discountView = hasViews.internalFindViewById(R.id.oc_discount);
        this.discountName = (OcTextView) hasViews.internalFindViewById(R.id.oc_text_discount);
        this.discountAmount = (OcPriceTextView) hasViews.internalFindViewById(R.id.oc_text_discount_amount);
        this.surchargeView = hasViews.internalFindViewById(R.id.oc_surcharge);
        this.surchargeName = (OcTextView) hasViews.internalFindViewById(R.id.oc_text_surcharge);
        this.surchargeAmount = (OcPriceTextView) hasViews.internalFindViewById(R.id.oc_text_surcharge_amount);
        this.serviceChargeView = hasViews.internalFindViewById(R.id.oc_service_charge);
        this.serviceChargeName = (OcTextView) hasViews.internalFindViewById(R.id.oc_text_service_charge);
        this.serviceChargeAmount = (OcPriceTextView) hasViews.internalFindViewById(R.id.oc_text_service_charge_amount);
        this.taxView = hasViews.internalFindViewById(R.id.oc_tax);
        this.taxName = (OcTextView) hasViews.internalFindViewById(R.id.oc_text_tax);
        this.taxAmount = (OcPriceTextView) hasViews.internalFindViewById(R.id.oc_text_tax_amount);
        this.roundingView = hasViews.internalFindViewById(R.id.oc_rounding);
        this.roundingName = (OcTextView) hasViews.internalFindViewById(R.id.oc_text_rounding);
        this.roundingAmount = (OcPriceTextView) hasViews.internalFindViewById(R.id.oc_text_rounding_amount);
        this.memberInfoView = hasViews.internalFindViewById(R.id.oc_member);
        this.memberInfoName = (OcTextView) hasViews.internalFindViewById(R.id.oc_text_member_name);
        this.memberInfoId = (OcTextView) hasViews.internalFindViewById(R.id.oc_text_member_id);
        this.memberInfoPoints = (OcTextView) hasViews.internalFindViewById(R.id.oc_text_member_points);
        this.memberDiscountView = hasViews.internalFindViewById(R.id.oc_membership_discount);
        this.memberDiscountText = (OcTextView) hasViews.internalFindViewById(R.id.oc_text_membership_discount);
        this.memberDiscountAmount = (OcPriceTextView) hasViews.internalFindViewById(R.id.oc_text_membership_discount_amount);
        this.totalView = hasViews.internalFindViewById(R.id.oc_total);
        this.totalText = (OcTextView) hasViews.internalFindViewById(R.id.oc_text_total);
        this.totalAmount = (OcPriceTextView) hasViews.internalFindViewById(R.id.oc_text_total_amount);
        this.itemViewGroup = (ViewGroup) hasViews.internalFindViewById(R.id.oc_item_group);
        this.rightScreenView = (ViewGroup) hasViews.internalFindViewById(R.id.oc_right_screen);
        // initialize runs last because it relies on every field above already being set.
        initialize();
    }

}
