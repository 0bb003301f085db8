package com.ixtefen.android.ocha.domain.interactor.popnotification.repository;

import com.ixtefen.android.ocha.framework.service.popnotification.model.PopNotificationModel;

import java.util.List;

import rx.Observable;

/**
 * Pop-up notifications of the shop: the list to show, and the dismissal of one of them.
 */
public interface PopNotificationRepository {
    Observable<List<PopNotificationModel>> getPopNotifications();

    Observable<Object> dismissPopNotification(int popUpNotificationId);
}
