/*
 * Domain-facing repository over a PopNotificationDataSource. It unwraps the check response into
 * its notification list, and it fills in session values when a notification is dismissed.
 */
package com.ixtefen.android.ocha.framework.service.popnotification;

import com.ixtefen.android.ocha.domain.interactor.popnotification.repository.PopNotificationDataSource;
import com.ixtefen.android.ocha.domain.util.LoginSession;
import com.ixtefen.android.ocha.framework.service.popnotification.model.PopNotificationModel;

import java.util.List;

import rx.Observable;

public final class PopNotificationRepository implements com.ixtefen.android.ocha.domain.interactor.popnotification.repository.PopNotificationRepository {

    private final PopNotificationDataSource dataSource;

    public PopNotificationRepository(PopNotificationDataSource popNotificationRequest) {
        this.dataSource = popNotificationRequest;
    }

    @Override
    public Observable<List<PopNotificationModel>> getPopNotifications() {

        Observable<List<PopNotificationModel>> notifications = dataSource.getPopNotification().map(response -> {

            // A null response maps to a null list rather than an error, so subscribers must handle
            // null.
            return (response == null) ? null : response.getPopNotificationList();
        });
        return notifications;
    }

    @Override
    public Observable<Object> dismissPopNotification(int popUpNotificationId) {

        // Both values are read from LoginSession on every call rather than stored, so a dismissal
        // always uses the current session.
        int applicationId = LoginSession.getApplicationType().id;
        long shopId = LoginSession.getIssuedAt();
        return  dataSource.reportPopNotification(applicationId, popUpNotificationId, shopId);
    }
}
