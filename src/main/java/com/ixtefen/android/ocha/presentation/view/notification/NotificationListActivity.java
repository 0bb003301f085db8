/*
 * Activity base for the paged notification list; it implements NotificationView for
 * NotificationPresenter. initViews creates and injects the presenter, builds the adapter with the
 * divider callback and the click handler, and attaches LoadMoreListener and pull-to-refresh. It
 * then clears system notifications, marks everything read and requests the first page. The
 * presenter answers through setLoadingMore, replaceNotifications and appendNotifications, whose
 * loading and hasMore flags gate further paging. Views are fetched through a per-activity cache.
 */
package com.ixtefen.android.ocha.presentation.view.notification;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.ixtefen.android.ocha.domain.interactor.announcement.model.Announcement;
import com.ixtefen.android.ocha.domain.interactor.tracking.model.TrackingEvent;
import com.ixtefen.android.ocha.domain.util.AppLog;
import com.ixtefen.android.ocha.domain.util.StringUtils;
import com.ixtefen.android.ocha.framework.service.notificationcentre.NotificationUriMatcher;
import com.ixtefen.android.ocha.presentation.view.activity.KeyboardDismissActivity;
import com.ochapos.vn.R;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

public class NotificationListActivity extends KeyboardDismissActivity implements NotificationView {
	/**
	 * Null until initViews runs with an activity component, so every use checks for null.
	 */
	private NotificationPresenter presenter;
	
	/**
	 * Written only by setLoadingMore and read by LoadMoreListener.
	 */
	private boolean loading;
	/**
	 * Written by replaceNotifications and appendNotifications from the presenter's page result.
	 */
	private boolean hasMore;
	
	public NotificationAdapter adapter;

	public static final boolean isLoading(NotificationListActivity activity) {
		return activity.loading;
	}

	public static final boolean hasMoreItems(NotificationListActivity activity) {
		return activity.hasMore;
	}

	public static final NotificationPresenter getPresenter(NotificationListActivity activity) {
		return activity.presenter;
	}

	public void setAdapter(NotificationAdapter newAdapter) {
		Intrinsics.checkNotNullParameter(newAdapter, "<set-?>");
		adapter = newAdapter;
	}

	/**
	 * Throws through throwUninitializedPropertyAccessException if called before initViews has set the adapter; the trailing return null
	 * is never reached.
	 */
	public NotificationAdapter getAdapter() {
		NotificationAdapter current = adapter;
		if (current != null) {
			return current;
		}
		Intrinsics.throwUninitializedPropertyAccessException("mAdapter");
		return null;
	}

	public void initViews() {
		// Without a component nothing is set up, and later getAdapter calls throw.
		if (this.getActivityComponent() == null) {
			return;
		}

		presenter = new NotificationPresenter(this);
		// Injection happens before the presenter's first call below.
		getActivityComponent().inject(presenter);

		// Moves the bottom divider to the x position reported by the list's vertical line
		class DividerPositionCallback extends Lambda implements Function1 {
			DividerPositionCallback() {
				super(1);
			}

			@Override
			public Object invoke(Object value) {
				this.updateDividerPosition(((Number) value).intValue());
				return Unit.INSTANCE;
			}

			public final void updateDividerPosition(int x) {
				NotificationListActivity activity = NotificationListActivity.this;
				// Each newly created holder reports again, so the divider follows the most recent
				// report.
				activity.findCachedView(R.id.bottomDivider).setX((float) x);
				NotificationListActivity.this.findCachedView(R.id.bottomDivider).setVisibility(View.VISIBLE);
			}
		}

		this.setAdapter(new NotificationAdapter((Function1) (new DividerPositionCallback())));

		final LinearLayoutManager layoutManager = new LinearLayoutManager(this);
		((RecyclerView) this.findCachedView(R.id.rvNotification)).setLayoutManager(layoutManager);
		((RecyclerView) this.findCachedView(R.id.rvNotification)).setAdapter(this.getAdapter());
		((RecyclerView) this.findCachedView(R.id.rvNotification)).setScrollBarFadeDuration(0);
		((RecyclerView) this.findCachedView(R.id.rvNotification)).addOnScrollListener(new LoadMoreListener(layoutManager, this));

		class ItemClickCallback extends Lambda implements Function2 {
			ItemClickCallback() {
				super(2);
			}

			@Override
			public Object invoke(Object item, Object position) {
				this.onItemClicked((Announcement) item, ((Number) position).intValue());
				return Unit.INSTANCE;
			}

			public final void onItemClicked(Announcement item, int position) {
				TrackingEvent event = new TrackingEvent("click", "ocha_push_noti_click", (String) null, "unread_noti", 0L, 16, null);
				// The request value is the server id as text, for example 1234 becomes "1234". A
				// null item gives "null".
				event.setRequestValue(Intrinsics.stringPlus("", item == null ? null : Long.valueOf(item.serverId)));
				NotificationListActivity.this.getTracker().logEvent(event);
				if (item != null && !StringUtils.isEmpty(item.link)) {
					Intent intent = new Intent();
					Uri uri = Uri.parse(item.link);
					// Links that match a known in-app pattern use the page deep-link action. All
					// other links, where match returns -1, go to the web-view action.
					if (NotificationUriMatcher.instance.getMatcher().match(uri) != -1) {
						intent.setAction("com.ixtefen.android.ocha.presentation.DEEPLINK_TO_PAGE");
					} else {
						intent.setAction("com.ixtefen.android.ocha.presentation.DEEPLINK_TO_WEBVIEW");
					}

					intent.setData(uri);
					// The extras carry every field of the announcement along with the link.
					intent.putExtra("NOTIFICATION_SERVER_ID", item.serverId);
					intent.putExtra("NOTIFICATION_TITLE", item.title);
					intent.putExtra("NOTIFICATION_BODY", item.body);
					intent.putExtra("PUSH_DATE", item.deliveryTime);
					intent.putExtra("NOTIFICATION_LINK", item.link);
					intent.putExtra("NOTIFICATION_IMAGE_PATH", item.image);

					try {
						// If no component handles the action, the exception is caught, a
						// page-not-found toast is shown and the exception is logged.
						NotificationListActivity.this.startActivity(intent);
					} catch (Exception e) {
						Toast.makeText(NotificationListActivity.this.getContext(), R.string.oc_page_not_found, Toast.LENGTH_SHORT).show();
						AppLog.logException(e);
					}
				}

			}
		}

		this.getAdapter().setItemClickListener((Function2) (new ItemClickCallback()));
		NotificationListActivity activity = this;
		((SwipeRefreshLayout) this.findCachedView(R.id.srlNotification)).setOnRefreshListener(() -> {
			NotificationListActivity.refreshNotifications(activity);
		});
		Object serviceObj = this.getSystemService("notification");
		// A safe cast, so an unexpected service type gives null and cancelAll is skipped.
		NotificationManager notificationManager = serviceObj instanceof NotificationManager ? (NotificationManager) serviceObj : null;
		if (notificationManager != null) {
			notificationManager.cancelAll();
		}

		// Marks everything read before the first page is fetched.
		NotificationPresenter markPresenter = this.presenter;
		if (markPresenter != null) {
			markPresenter.markAllRead();
		}

		NotificationPresenter fetchPresenter = this.presenter;
		if (fetchPresenter != null) {
			// A null anchor requests the first page, the same call pull-to-refresh makes.
			fetchPresenter.loadNotifications(null);
		}
	}

	private static final void refreshNotifications(NotificationListActivity activity) {
		Intrinsics.checkNotNullParameter(activity, "activity");
		NotificationPresenter current = activity.presenter;
		if (current != null) {
			current.loadNotifications(null);
		}
	}

	@Override
	public void setLoadingMore(boolean isLoading) {
		this.loading = isLoading;
		// The full-screen spinner appears only for a load that is neither a pull-to-refresh nor a
		// load-more, which shows its own bar. Ending a load hides all three indicators.
		if (isLoading) {
			if (!((SwipeRefreshLayout) this.findCachedView(R.id.srlNotification)).isRefreshing()
					&& ((ProgressBar) this.findCachedView(R.id.pbLoadmore)).getVisibility() == View.GONE) {
				((FrameLayout) this.findCachedView(R.id.oc_loading_spinner)).setVisibility(View.VISIBLE);
			}
		} else {
			((ProgressBar) this.findCachedView(R.id.pbLoadmore)).setVisibility(View.GONE);
			((FrameLayout) this.findCachedView(R.id.oc_loading_spinner)).setVisibility(View.GONE);
			((SwipeRefreshLayout) this.findCachedView(R.id.srlNotification)).setRefreshing(false);
		}
	}

	@Override
	public void replaceNotifications(List<? extends Announcement> item, boolean hasMore) {
		// A null list is ignored, leaving the items and hasMore unchanged.
		if (item == null) {
			return;
		}

		this.getAdapter().setItems((Collection) item);
		this.hasMore = hasMore;
		((SwipeRefreshLayout) this.findCachedView(R.id.srlNotification)).setRefreshing(false);
		// Shows the empty-state layout when the replaced list has no items.
		this.finishPage();
	}

	@Override
	public Context getContext() {
		return this;
	}

	@Override
	public void appendNotifications(List<? extends Announcement> item, boolean hasMore) {
		if (item == null) {
			return;
		}

		// The first page sets the items and later pages add to them. The empty state is not
		// updated here.
		if (this.getAdapter().getItemCount() == 0) {
			this.getAdapter().setItems((Collection) item);
		} else {
			this.getAdapter().addItems((Collection) item);
		}

		this.hasMore = hasMore;
	}

	private void finishPage() {
		((LinearLayout) this.findCachedView(R.id.layoutEmpty)).setVisibility(this.getAdapter().getItems().isEmpty() ? View.VISIBLE : View.GONE);
	}

	public void onBackClicked() {
		// Reports RESULT_OK to the caller before closing.
		this.setResult(RESULT_OK);
		this.finish();
	}

	/**
	 * Maps view id to view. Only non-null lookups are stored, so a missing id is searched again on
	 * each call.
	 */
	public Map<Integer, View> viewCache = new LinkedHashMap<Integer, View>();

	public View findCachedView(int viewId) {
		Map<Integer, View> cache = this.viewCache;
		View view = cache.get(viewId);
		if (view == null) {
			view = this.findViewById(viewId);
			if (view != null) {
				cache.put(viewId, view);
			}
		}

		return view;
	}
}
