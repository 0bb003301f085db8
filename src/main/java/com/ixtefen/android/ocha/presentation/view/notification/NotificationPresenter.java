/*
 * Loads announcements into a NotificationView and marks them all read, using two use cases that
 * NotificationPresenterInjector writes into public fields. loadNotifications turns on the view's
 * loading-more indicator, sets up the load use case and subscribes a callback. On a result, the
 * callback shows a network error dialog when offline. Otherwise it replaces the list when no
 * announcement was passed, or appends to it when one was, and forwards the pair's boolean to the
 * view. The getters throw if injection never happened. unsubscribeAll runs the base cleanup and
 * then cancels both use cases.
 */
package com.ixtefen.android.ocha.presentation.view.notification;

import com.ixtefen.android.ocha.domain.common.FirstSecondPair;
import com.ixtefen.android.ocha.domain.interactor.announcement.model.Announcement;
import com.ixtefen.android.ocha.domain.interactor.announcement.usecase.LoadAnnouncementsUseCase;
import com.ixtefen.android.ocha.domain.interactor.announcement.usecase.ObserveUnreadAnnouncementsUseCase;
import com.ixtefen.android.ocha.domain.util.AppLog;
import com.ixtefen.android.ocha.framework.utils.NetworkUtils;
import com.ixtefen.android.ocha.presentation.helper.MessageHelper;
import com.ixtefen.android.ocha.presentation.view.base.BasePresenter;
import com.ochapos.vn.R;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

import rx.Subscriber;

public final class NotificationPresenter
        extends BasePresenter<NotificationView> {
    /**
     * Public so the injector can assign it; stays null until then, and every use goes through the
     * getter's null check.
     */
    public LoadAnnouncementsUseCase loadNotificationListTask;
    public ObserveUnreadAnnouncementsUseCase setReadAllTask;

    public NotificationPresenter(NotificationView view) {
        super(view);
    }

    /**
     * The throwUninitializedPropertyAccessException call is reached only when the field was never injected, so a missing injection
     * surfaces here rather than at the later method call.
     */
    public final LoadAnnouncementsUseCase getLoadNotificationListTask() {
        LoadAnnouncementsUseCase task = loadNotificationListTask;
        if (task == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mLoadOcNotificationListFromNetworkTask");
        }
        return task;
    }

    /**
     * Same check as the load getter, applied to the mark-all-read use case.
     */
    public final ObserveUnreadAnnouncementsUseCase getSetReadAllTask() {
        ObserveUnreadAnnouncementsUseCase task = setReadAllTask;
        if (task == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mSetReadAllNotificationTask");
        }
        return task;
    }

    public final void markAllRead() {
        getSetReadAllTask().execute();
    }

    /**
     * A null announcement makes the result replace the whole list; a non-null one makes it append.
     * The use case is given the announcement, a fixed offset of 20 and refresh true before
     * subscribing.
     */
    public final void loadNotifications(final Announcement announcement) {
        view.setLoadingMore(true);
        getLoadNotificationListTask().setAnnouncement(announcement);
        getLoadNotificationListTask().setOffset(20);
        getLoadNotificationListTask().setRefresh(true);
        getLoadNotificationListTask().subscribeReplacing(
                new Subscriber() {
                    @Override
                    public void onNext(Object o) {
                        onResult((FirstSecondPair<List<Announcement>, Boolean>) o);
                    }

                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable th) {
                        // The indicator is cleared here too so a failed load does not leave it
                        // spinning; the error is only logged and the view gets no message.
                        view.setLoadingMore(false);
                        AppLog.logException(th);
                    }

                    public void onResult(
                            FirstSecondPair<List<Announcement>, Boolean> firstSecondPair) {
                        view.setLoadingMore(false);
                        // Connectivity is checked when the result arrives, not before the request,
                        // so an offline result is dropped in favour of the dialog even if the pair
                        // is non-null.
                        if (!NetworkUtils.isNetworkAvailable()) {
                            MessageHelper.showDialog(
                                    view.getContext(),
                                    R.string.oc_error_network);
                        } else if (firstSecondPair != null) {
                            if (announcement == null) {
                                Boolean hasMore = firstSecondPair.second;
                                // checkNotNull checks the second value of the pair before it is
                                // unboxed; a null there throws instead of reaching the view.
                                Intrinsics.checkNotNull(hasMore);
                                view.replaceNotifications(firstSecondPair.first, hasMore);
                                return;
                            }
                            Boolean hasMore = firstSecondPair.second;
                            Intrinsics.checkNotNull(hasMore);
                            view
                                    .appendNotifications(
                                            firstSecondPair.first, hasMore
                                    );
                        }
                    }
                },
                true
        );
    }

    @Override
    public void unsubscribeAll() {
        super.unsubscribeAll();
        // Both getters throw when a field was never injected, so this cleanup requires both use
        // cases to have been set.
        getLoadNotificationListTask().cancel();
        getSetReadAllTask().cancel();
    }
}
