package com.ixtefen.android.ocha.domain.interactor.popnotification.repository;

import com.ixtefen.android.ocha.framework.service.popnotification.model.PopNotificationCheckResponseModel;

import rx.Observable;

/**
 * Where the pop-up notifications come from: the check of the notifications to show, and the
 * acknowledgement that one was dismissed.
 */
public interface PopNotificationDataSource {
    Observable<PopNotificationCheckResponseModel> getPopNotification();

    Observable<Object> reportPopNotification(int applicationId, int popUpNotificationId, long shopId);
}
