/*
 * Builds a RefundTabView from code by inflating the multi-table layout into itself and binding the
 * two tab views and the no-data text. The constructor registers this view as the listener of its
 * own notifier. onFinishInflate inflates once and fires that notifier, which calls onViewChanged
 * to look up the views and attach the tab click handlers.
 */
package com.ixtefen.android.ocha.presentation.view.report.tab2;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.ixtefen.android.ocha.commonui.widget.OcTextView;
import com.ochapos.vn.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class RefundTabViewImpl extends RefundTabView implements HasViews, OnViewChangedListener {
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private boolean alreadyInflated_ = false;

    /**
     * Calls onFinishInflate itself because a view built with new is not inflated from XML, so
     * otherwise the layout and the bindings would be absent.
     */
    public static RefundTabView create(Context context) {
        RefundTabViewImpl view_ = new RefundTabViewImpl(context);
        view_.onFinishInflate();
        return view_;
    }

    public RefundTabViewImpl(Context context) {
        super(context);
        init_();
    }

    @Override
    public void onFinishInflate() {
        // The guard stops a second call from inflating the layout again; the superclass call still
        // runs every time.
        if (!this.alreadyInflated_) {
            this.alreadyInflated_ = true;
            inflate(this.getContext(), R.layout.ocha_view_report_tab_multi_table, this);
            this.onViewChangedNotifier_.notifyViewChanged(this);
        }

        super.onFinishInflate();
    }

    private void init_() {
        // Makes this view's notifier current for a moment so the registration lands on it, then
        // restores the previous notifier.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(this.onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return this.findViewById(id);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        this.mTabFull = (OcTextView)hasViews.internalFindViewById(R.id.oc_tab_first);
        this.mTabPartial = (OcTextView)hasViews.internalFindViewById(R.id.oc_tab_second);
        this.mNoDataTitleText = (TextView)hasViews.internalFindViewById(R.id.oc_text_no_data);
        // Each tab view is null-checked, so a layout that lacks one of these ids leaves that field
        // null and without a click handler.
        if(this.mTabFull != null) {
            this.mTabFull.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    RefundTabViewImpl.this.selectFullTab();
                }
            });
        }

        if(this.mTabPartial != null) {
            this.mTabPartial.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    RefundTabViewImpl.this.selectPartialTab();
                }
            });
        }

    }
}
