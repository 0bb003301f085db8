/*
 * Subclass of UserSalesTable for AndroidAnnotations view injection. create() builds it in code and
 * calls onFinishInflate directly. The first call inflates the single-table tab layout into the
 * view and notifies listeners, then the base class's onFinishInflate runs.
 */
package com.ixtefen.android.ocha.presentation.view.report.sales;

import android.content.Context;
import android.view.View;

import com.ochapos.vn.R;

public final class UserSalesTableInflated extends UserSalesTable implements org.androidannotations.api.view.HasViews {
    private boolean injected = false;
    private final org.androidannotations.api.view.OnViewChangedNotifier annotationBinder = new org.androidannotations.api.view.OnViewChangedNotifier();

    public UserSalesTableInflated(Context context) {
        super(context);
        bindAnnotations();
    }

    public static UserSalesTable create(Context context) {
        UserSalesTableInflated view = new UserSalesTableInflated(context);
        view.onFinishInflate();
        return view;
    }

    @Override
    public void onFinishInflate() {
        // The injected flag makes the layout inflate once, however many times onFinishInflate is
        // called.
        if (!injected) {
            injected = true;
            inflate(getContext(), R.layout.ocha_view_report_tab_single_table, this);
            annotationBinder.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void bindAnnotations() {
        // The inner call makes annotationBinder current and returns the prior notifier, which the
        // outer call restores.
        org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(annotationBinder));
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return (T) findViewById(id);
    }
}
