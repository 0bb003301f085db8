/*
 * Builds a SummaryTabView with its single-table layout already inflated. create constructs the
 * view and calls onFinishInflate once itself. The alreadyInflated flag then makes any later call
 * to onFinishInflate skip inflation and run only the superclass step, so the layout is added to
 * this view just once. internalFindViewById lets the annotation notifier look up child views
 * through this view.
 */
package com.ixtefen.android.ocha.presentation.view.report.summary;

import android.content.Context;
import android.view.View;

import com.ochapos.vn.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class SummaryTabInflater extends SummaryTabView implements HasViews {

    private boolean alreadyInflated = false;

    private final OnViewChangedNotifier notifier = new OnViewChangedNotifier();

    public SummaryTabInflater(final Context context)
    {
        super(context);
        init();
    }

    public static SummaryTabView create(final Context context)
    {
        SummaryTabInflater i = new SummaryTabInflater(context);
        i.onFinishInflate();
        return i;
    }

    @Override
    public void onFinishInflate()
    {
        if (!alreadyInflated) {
            alreadyInflated = true;
            inflate(getContext(), R.layout.ocha_view_report_tab_single_table, this);
            notifier.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init()
    {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(notifier);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id)
    {
        return (T) findViewById(id);
    }

}
