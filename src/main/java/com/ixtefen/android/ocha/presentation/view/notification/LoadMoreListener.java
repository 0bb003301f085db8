/*
 * Pages the notification list while it scrolls. When the last item is visible, no load is in
 * flight and the activity reports more items, it shows the load-more progress bar and asks the
 * presenter for the page after the adapter's last announcement.
 */
package com.ixtefen.android.ocha.presentation.view.notification;

import com.ixtefen.android.ocha.domain.util.AppLog;
import com.ochapos.vn.R;
import android.view.View;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;


import kotlin.jvm.internal.Intrinsics;

public final class LoadMoreListener extends RecyclerView.OnScrollListener {
	final LinearLayoutManager layoutManager;
	final NotificationListActivity activity;

	LoadMoreListener(LinearLayoutManager layoutManager, NotificationListActivity activity) {
		super();
		this.layoutManager = layoutManager;
		this.activity = activity;
	}

	@Override
	public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
		Intrinsics.checkNotNullParameter(recyclerView, "recyclerView");
		super.onScrolled(recyclerView, dx, dy);
		int totalCount = this.layoutManager.getItemCount();
		int lastPosition = this.layoutManager.findLastVisibleItemPosition();
		// Incrementing the last visible index turns it into a count. For example, with 20 items
		// and last visible index 19, 20 <= 20 triggers a load. The loading flag blocks a second
		// request while one is pending.
		if (!NotificationListActivity.isLoading(this.activity) && totalCount <= ++lastPosition && NotificationListActivity.hasMoreItems(this.activity)) {
			try {
				((ProgressBar) this.activity.findCachedView(R.id.pbLoadmore)).setVisibility(View.VISIBLE);
				NotificationPresenter presenter = NotificationListActivity.getPresenter(this.activity);
				if (presenter != null) {
					// The last announcement in the adapter is the paging anchor. Any exception
					// here, such as getAdapter throwing before initViews has set the adapter, is
					// logged instead of breaking scrolling.
					presenter.loadNotifications(this.activity.getAdapter().getItem(this.activity.getAdapter().getItemCount() - 1));
				}
			} catch (Exception e) {
				AppLog.logException((Throwable) e);
			}

		}
	}
}
