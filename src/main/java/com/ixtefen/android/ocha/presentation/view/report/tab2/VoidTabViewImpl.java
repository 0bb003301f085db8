/*
 * Builds a VoidTabView from code by inflating the single-table layout into itself once. create
 * calls onFinishInflate because a view made with new is not inflated from XML.
 */
package com.ixtefen.android.ocha.presentation.view.report.tab2;

import android.content.Context;
import android.view.View;

import com.ochapos.vn.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class VoidTabViewImpl extends VoidTabView implements HasViews {
    private boolean alreadyInflated_ = false;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public static VoidTabView create(Context context) {
        VoidTabViewImpl view_ = new VoidTabViewImpl(context);
        view_.onFinishInflate();
        return view_;
    }

    public VoidTabViewImpl(Context context) {
        super(context);
        init_();
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.ocha_view_report_tab_single_table, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // Makes its own notifier current and then restores the previous one at once, registering
        // no listener of its own, since this view binds no fields.
        OnViewChangedNotifier.replaceNotifier(OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_));
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return this.findViewById(id);
    }
}
