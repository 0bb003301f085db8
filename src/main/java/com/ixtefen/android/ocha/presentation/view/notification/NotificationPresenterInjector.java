/*
 * Static setters that fill NotificationPresenter's two use-case fields; both must run before any
 * presenter method reaches a getter, or that getter throws.
 */
package com.ixtefen.android.ocha.presentation.view.notification;

import com.ixtefen.android.ocha.domain.interactor.announcement.usecase.LoadAnnouncementsUseCase;
import com.ixtefen.android.ocha.domain.interactor.announcement.usecase.ObserveUnreadAnnouncementsUseCase;

public final class NotificationPresenterInjector {
    public static void injectLoadTask(NotificationPresenter presenter, LoadAnnouncementsUseCase task) {
        presenter.loadNotificationListTask = task;
    }

    public static void injectSetReadAllTask(NotificationPresenter presenter, ObserveUnreadAnnouncementsUseCase task) {
        presenter.setReadAllTask = task;
    }
}
