/*
 * Subclass of PaymentSummaryTable wired for AndroidAnnotations view injection. create() builds it
 * in code and calls onFinishInflate itself. That call inflates the single-table tab layout into
 * the view once and notifies listeners before the base class runs its own onFinishInflate.
 */
package com.ixtefen.android.ocha.presentation.view.report.sales;

import android.content.Context;
import android.view.View;

import com.ochapos.vn.R;

public final class PaymentSummaryTableInflated extends PaymentSummaryTable implements org.androidannotations.api.view.HasViews {
    private boolean injected = false;
    private final org.androidannotations.api.view.OnViewChangedNotifier annotationBinder = new org.androidannotations.api.view.OnViewChangedNotifier();

    public PaymentSummaryTableInflated(Context context) {
        super(context);
        bindAnnotations();
    }

    public static PaymentSummaryTable create(Context context) {
        PaymentSummaryTableInflated view = new PaymentSummaryTableInflated(context);
        view.onFinishInflate();
        return view;
    }

    @Override
    public void onFinishInflate() {
        // The injected flag stops a second onFinishInflate call from inflating the layout again.
        if (!injected) {
            injected = true;
            inflate(getContext(), R.layout.ocha_view_report_tab_single_table, this);
            annotationBinder.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void bindAnnotations() {
        // The inner call makes annotationBinder current and returns the prior notifier; the outer
        // call puts that prior notifier back.
        org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(annotationBinder));
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return (T) findViewById(id);
    }
}
