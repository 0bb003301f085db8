/*
 * Wraps DiscountReportTab with AndroidAnnotations view wiring: the single-table layout is inflated
 * into the view itself, and registered listeners are told its views now exist. create is the entry
 * point for building the view in code; it calls onFinishInflate itself because such a view gets no
 * inflation callback from a layout.
 */
package com.ixtefen.android.ocha.presentation.view.report.sales;

import android.content.Context;

import com.ochapos.vn.R;

public final class DiscountReportTabView extends DiscountReportTab implements org.androidannotations.api.view.HasViews {

	private boolean inflated = false;
	private final org.androidannotations.api.view.OnViewChangedNotifier viewHelper = new org.androidannotations.api.view.OnViewChangedNotifier();

	public DiscountReportTabView(Context context) {
		super(context);
		inject();
	}

	public static DiscountReportTab create(Context context) {
		DiscountReportTabView view = new DiscountReportTabView(context);
		view.onFinishInflate();
		return view;
	}

	@Override
	public void onFinishInflate() {
		// The flag stops the layout from being inflated a second time if onFinishInflate runs
		// again.
		if (!this.inflated) {
			this.inflated = true;
			inflate(getContext(), R.layout.ocha_view_report_tab_single_table, this);
			this.viewHelper.notifyViewChanged(this);
		}
		super.onFinishInflate();
	}

	private void inject() {
		org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(this.viewHelper));
	}

	@Override
	public <T extends android.view.View> T internalFindViewById(int id) {
		return findViewById(id);
	}

}
