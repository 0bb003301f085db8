/*
 * SalesReportView subclass that inflates the sales summary layout into itself on the first
 * onFinishInflate and then notifies injected views. create() constructs it in code and triggers
 * that call directly.
 */
package com.ixtefen.android.ocha.presentation.view.report.sales;

import android.content.Context;
import android.view.View;

import com.ochapos.vn.R;

public final class SalesSummaryTableInflated extends SalesReportView implements org.androidannotations.api.view.HasViews {
    private boolean injected = false;
    private final org.androidannotations.api.view.OnViewChangedNotifier annotationBinder = new org.androidannotations.api.view.OnViewChangedNotifier();

    public SalesSummaryTableInflated(Context context) {
        super(context);
        bindAnnotations();
    }

    @Override
    public void onFinishInflate() {
        // Guarded by injected so the layout is added only once, even if onFinishInflate runs
        // again.
        if (!injected) {
            injected = true;
            inflate(getContext(), R.layout.ocha_view_report_sales_summary, this);
            annotationBinder.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void bindAnnotations() {
        org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(annotationBinder));
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Unchecked cast: the caller's type must match the view found, or using it throws
        // ClassCastException. An id that is not found gives null.
        return (T) findViewById(id);
    }

    public static SalesReportView create(Context context) {
        SalesSummaryTableInflated view = new SalesSummaryTableInflated(context);
        view.onFinishInflate();
        return view;
    }
}
