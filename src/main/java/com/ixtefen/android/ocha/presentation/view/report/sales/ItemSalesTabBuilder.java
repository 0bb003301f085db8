/*
 * Creates an ItemSalesTabView from code and inflates the single-table report layout into it. build
 * constructs the view and calls onFinishInflate right away, so the child views exist before the
 * caller uses it. The inflated flag stops a later call from the framework from adding the layout
 * twice, while the parent's onFinishInflate still runs on every call.
 */
package com.ixtefen.android.ocha.presentation.view.report.sales;

import android.content.Context;
import android.view.View;

import com.ochapos.vn.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ItemSalesTabBuilder extends ItemSalesTabView implements HasViews {
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChanged_ = new OnViewChangedNotifier();

    public static ItemSalesTabView build(Context context) {
        ItemSalesTabBuilder builder = new ItemSalesTabBuilder(context);
        builder.onFinishInflate();
        return builder;
    }

    public ItemSalesTabBuilder(Context context) {
        super(context);
        init_();
    }

    @Override
    public void onFinishInflate() {
        // The layout is added only on the first call, so the call from build and a later one from
        // the framework do not duplicate child views.
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.ocha_view_report_tab_single_table, this);
            onViewChanged_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChanged_);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    /**
     * Meets the HasViews contract by searching this view's own children.
     */
    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }
}
