/*
 * Inflates the saved-bill item layout into a SavedBillItemView and fills its view fields from it,
 * using the AndroidAnnotations view-change API. The constructor registers this object as a
 * listener on its own notifier. Then build() or the framework calls onFinishInflate, which
 * inflates the layout once and fires the notifier, and onViewChanged looks up each child by id.
 * Instances must come from build() or be inflated from XML before bind is called, because the
 * fields stay null until onViewChanged has run.
 */
package com.ixtefen.android.ocha.presentation.view.table.view;

import android.content.Context;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.ixtefen.android.ocha.commonui.widget.OcTextView;
import com.ochapos.vn.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class InflatedSavedBillItemView extends SavedBillItemView implements HasViews, OnViewChangedListener {

    /**
     * Guards onFinishInflate so the layout is added only once, even when both build() and the
     * framework call it.
     */
    private boolean inflated = false;

    private final OnViewChangedNotifier viewNotifier = new OnViewChangedNotifier();

    public InflatedSavedBillItemView(Context context) {
        super(context);
        init();
    }

    public static SavedBillItemView build(Context context) {
        InflatedSavedBillItemView instance = new InflatedSavedBillItemView(context);
        // Called by hand because a view created in code never gets onFinishInflate from the
        // framework.
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!inflated) {
            inflated = true;
            inflate(getContext(), R.layout.ocha_item_saved_bill, this);
            viewNotifier.notifyViewChanged((HasViews) this);
        }
        super.onFinishInflate();
    }

    private void init() {
        // The library keeps one static current notifier. Swapping ours in lets the static register
        // call attach this listener to viewNotifier, and restoring the previous one leaves other
        // views' registrations untouched.
        final OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewNotifier);
        OnViewChangedNotifier.registerOnViewChangedListener((OnViewChangedListener) InflatedSavedBillItemView.this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return (T) findViewById(id);
    }

    @Override
    public void onViewChanged(HasViews finder) {
        this.tableNameView = (OcTextView) finder.internalFindViewById(R.id.oc_text_table_name);
        this.memberCountView = (OcTextView) finder.internalFindViewById(R.id.oc_text_member_count);
        this.durationView = (OcTextView) finder.internalFindViewById(R.id.oc_text_bill_duration);
        this.amountView = (OcTextView) finder.internalFindViewById(R.id.oc_text_bill_amount);
        this.deleteButton = (OcTextView) finder.internalFindViewById(R.id.oc_btn_delete);
        this.checkOutButton = (OcTextView) finder.internalFindViewById(R.id.oc_text_check_out);
        this.viewBillButton = (OcTextView) finder.internalFindViewById(R.id.oc_text_view_bill);
        this.addView = finder.internalFindViewById(R.id.oc_iv_add);
        this.divider1 = finder.internalFindViewById(R.id.oc_divider1);
        this.divider2 = finder.internalFindViewById(R.id.oc_divider2);
        this.warningIcon = finder.internalFindViewById(R.id.oc_icon_warning);
        this.containerLayout = (ConstraintLayout) finder.internalFindViewById(R.id.oc_layout_container);
    }

}
