/*
 * Builds a paged notification request from an optional reference announcement and a page size,
 * then sends it through the notification centre service with the shared scheduler setup.
 */
package com.ixtefen.android.ocha.framework.service.notificationcentre;

import com.ixtefen.android.ocha.domain.interactor.announcement.model.Announcement;
import com.ixtefen.android.ocha.framework.service.notificationcentre.model.NotificationCentreRequest;
import com.ixtefen.android.ocha.framework.service.notificationcentre.model.NotificationCentreResponse;
import com.ixtefen.android.ocha.framework.service.notificationcentre.model.PageCursor;
import com.ixtefen.android.ocha.framework.utils.NetworkUtils;

import rx.Observable;

public class NotificationCentreClient {

    private NotificationCentreService service;

    public NotificationCentreClient(NotificationCentreService service) {
        this.service = service;
    }

    public Observable<NotificationCentreResponse> fetchNotifications(Announcement ref, int pageSize) {
        PageCursor cursor = null;
        // A null reference leaves the cursor null, giving a first-page request; otherwise the
        // reference's delivery time and server id become the cursor that positions the page.
        if (ref != null) {
            cursor = new PageCursor();
            cursor.deliveryTime = ref.deliveryTime;
            cursor.serverId = ref.serverId;
        }
        NotificationCentreRequest data = new NotificationCentreRequest();
        data.pageBegin = cursor;
        data.pageSize = pageSize;

        return NetworkUtils.applySchedulers(service.getNotifications(data));
    }

}
