/*
 * Extends OrderAdjustmentRowView so that it inflates ocha_view_detail_item into itself and then
 * fills the parent's title, quantity, amount and divider fields. Registration happens in the
 * constructor, inflation happens on the first onFinishInflate, and that inflation fires the
 * notifier, which calls onViewChanged. The parent's bind only works after this sequence, because
 * the four fields are null until then.
 */
package com.ixtefen.android.ocha.presentation.view.order.view;

import android.content.Context;
import android.view.View;

import com.ixtefen.android.ocha.commonui.widget.OcTextView;
import com.ochapos.vn.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class InflatedOrderAdjustmentRowView extends OrderAdjustmentRowView implements HasViews, OnViewChangedListener {
    /**
     * Guards onFinishInflate so that a second call, for example one made by a framework inflater
     * after create, does not inflate the layout twice.
     */
    private boolean alreadyInflated_ = false;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public InflatedOrderAdjustmentRowView(Context context) {
        super(context);
        init_();
    }

    /**
     * A view built in code never receives onFinishInflate from a layout inflater, so this method
     * calls it directly; this is what leaves the returned row ready to bind.
     */
    public static OrderAdjustmentRowView create(Context context) {
        InflatedOrderAdjustmentRowView view = new InflatedOrderAdjustmentRowView(context);
        view.onFinishInflate();
        return view;
    }

    @Override
    public void onFinishInflate() {
        if (!this.alreadyInflated_) {
            this.alreadyInflated_ = true;
            inflate(getContext(), R.layout.ocha_view_detail_item, this);
            // This call reaches onViewChanged on this instance, which looks up the child views
            // that were just inflated.
            this.onViewChangedNotifier_.notifyViewChanged((HasViews) this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // The static notifier is swapped out briefly so that the listener registers on this
        // instance's own notifier, and the previous notifier is then restored so that other views'
        // registrations are unaffected.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(this.onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener((OnViewChangedListener) this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // The casts assume that these IDs in ocha_view_detail_item are OcTextViews; the divider is
        // kept as a plain View.
        this.titleView = (OcTextView) hasViews.internalFindViewById(R.id.oc_text_row_title);
        this.quantityView = (OcTextView) hasViews.internalFindViewById(R.id.oc_text_row_quantity);
        this.amountView = (OcTextView) hasViews.internalFindViewById(R.id.oc_text_row_amount);
        this.dividerView = hasViews.internalFindViewById(R.id.oc_row_divider);
    }
}
