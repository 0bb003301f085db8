/*
 * Inflates the cancelled-report layout into the view once and then notifies view listeners through
 * its OnViewChangedNotifier. build creates an instance and calls onFinishInflate itself, so a view
 * created in code still gets its children. The initialized flag stops a later onFinishInflate from
 * inflating a second time.
 */
package com.ixtefen.android.ocha.presentation.view.report.cancelled;

import android.content.Context;
import android.view.View;

import com.ochapos.vn.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class CancelledReportLayoutImpl extends CancelledReportLayout implements HasViews {
	private boolean initialized = false;
	private final OnViewChangedNotifier viewNotifier = new OnViewChangedNotifier();

	public CancelledReportLayoutImpl(Context context) {
		super(context);
		initAnnotations();
	}

	@Override
	public void onFinishInflate() {
		if (!initialized) {
			initialized = true;
			inflate(getContext(), R.layout.ocha_view_report_deleted_items, this);
			viewNotifier.notifyViewChanged(this);
		}
		super.onFinishInflate();
	}

	private void initAnnotations() {
		// The inner call makes viewNotifier current and returns the previous notifier, and the
		// outer call puts that previous notifier back.
		OnViewChangedNotifier.replaceNotifier(OnViewChangedNotifier.replaceNotifier(viewNotifier));
	}

	public static CancelledReportLayout build(Context context) {
		CancelledReportLayoutImpl instance = new CancelledReportLayoutImpl(context);
		instance.onFinishInflate();
		return instance;
	}

	@Override
	public <T extends View> T internalFindViewById(int id) {
		return findViewById(id);
	}

}
