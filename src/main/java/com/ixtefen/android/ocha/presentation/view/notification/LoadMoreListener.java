package com.ixtefen.android.ocha.presentation.view.notification;

import android.view.View;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixtefen.android.ocha.presentation.AppResources.ViewIds;

import kotlin.b.b.k;

/**
 * Requests the next page once the last item is visible, while no load is running and the server
 * reported more.
 */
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
		k.d(recyclerView, "recyclerView");
		super.onScrolled(recyclerView, dx, dy);
		int totalCount = this.layoutManager.J();
		int lastPosition = this.layoutManager.q();
		// The pre-increment turns the last visible position into a count: with 20 items and
		// position 19 visible, 20 <= 20 triggers a load.
		if (!NotificationListActivity.isLoading(this.activity) && totalCount <= ++lastPosition && NotificationListActivity.hasMoreItems(this.activity)) {
			try {
				((ProgressBar) this.activity.findCachedView(ViewIds.pbLoadmore)).setVisibility(View.VISIBLE);
				NotificationPresenter presenter = NotificationListActivity.getPresenter(this.activity);
				if (presenter != null) {
					// Uses the last loaded item as the paging anchor; on an empty adapter the
					// index is -1 and the catch below handles the failure.
					presenter.loadNotifications(this.activity.getAdapter().getItem(this.activity.getAdapter().a() - 1));
				}
			} catch (Exception e) {
				com.a.a.a_2.a((Throwable) e);
			}

		}
	}
}
