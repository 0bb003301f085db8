/*
 * One-shot layout listener. After a holder's vertical divider is first laid out, it passes the
 * divider's screen x to the adapter's callback, then unregisters itself so later layouts do not
 * report again.
 */
package com.ixtefen.android.ocha.presentation.view.notification;

import android.view.ViewTreeObserver;

public final class VerticalLineLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
	final NotificationAdapter.NotificationViewHolder holder;
	final NotificationAdapter adapter;

	VerticalLineLayoutListener(NotificationAdapter.NotificationViewHolder holder, NotificationAdapter notificationAdapter) {

		this.holder = holder;
		this.adapter = notificationAdapter;
	}

	@Override
	public void onGlobalLayout() {
		int[] screenPosition = new int[2];
		this.holder.getVerticalDividerView().getLocationOnScreen(screenPosition);
		NotificationAdapter.getVerticalLineCallback(this.adapter).invoke(screenPosition[0]);
		this.holder.getVerticalDividerView().getViewTreeObserver().removeOnGlobalLayoutListener((ViewTreeObserver.OnGlobalLayoutListener) this);
	}
}
