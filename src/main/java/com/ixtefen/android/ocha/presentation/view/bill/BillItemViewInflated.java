package com.ixtefen.android.ocha.presentation.view.bill;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.ochapos.vn.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Builds SelectBillItemView from R.layout.ocha_item_select_bill and fills its view fields once
 * inflation is done.
 */
public final class BillItemViewInflated extends SelectBillItemView implements HasViews, OnViewChangedListener {

    /**
     * Whether the layout has already been inflated.
     */
    private boolean inflated = false;

    /**
     * Notifies the registered listeners once the views are available.
     */
    private final OnViewChangedNotifier viewNotifier = new OnViewChangedNotifier();

    public BillItemViewInflated(Context context) {
        super(context);
        // Registering in the constructor makes onViewChanged fire when onFinishInflate notifies.
        registerForViewChanges();
    }

    /**
     * The static factory method to create the view.
     *
     * @param context The context to create the view.
     * @return The new created view instance.
     */
    public static SelectBillItemView create(android.content.Context context) {
        BillItemViewInflated instance = new BillItemViewInflated(context);
        // A view built in code gets no onFinishInflate from an inflater, so create() calls it to
        // inflate and bind the fields.
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        // The flag stops a second call from inflating the layout into this view again.
        if (!inflated) {
            inflated = true;
            inflate(getContext(), R.layout.ocha_item_select_bill, this);
            viewNotifier.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    /**
     * Registers this view as a listener of its own notifier.
     */
    private void registerForViewChanges() {
        // Swaps in this view's own notifier only for the time it takes to register, then restores
        // the previous one so other views are not affected.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewNotifier);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    /**
     * Field lookups run after inflation; before that every field is null, and bind() would fail on
     * them.
     */
    @Override
    public void onViewChanged(HasViews hasViews) {
        oc_text_table_name = (TextView) hasViews.internalFindViewById(R.id.oc_text_table_name);
        oc_text_member_count = (TextView) hasViews.internalFindViewById(R.id.oc_text_member_count);
        oc_text_bill_duration = (TextView) hasViews.internalFindViewById(R.id.oc_text_bill_duration);
        oc_text_bill_amount = (TextView) hasViews.internalFindViewById(R.id.oc_text_bill_amount);
        oc_icon_warning = (View) hasViews.internalFindViewById(R.id.oc_icon_warning);
        oc_layout_container = (ConstraintLayout) hasViews.internalFindViewById(R.id.oc_layout_container);
    }
}
