/*
 * Retrofit endpoint that posts a notification centre request body and returns the page of
 * notifications as an RxJava observable.
 */
package com.ixtefen.android.ocha.framework.service.notificationcentre;

import com.ixtefen.android.ocha.framework.service.notificationcentre.model.NotificationCentreRequest;
import com.ixtefen.android.ocha.framework.service.notificationcentre.model.NotificationCentreResponse;

import retrofit2.http.Body;
import retrofit2.http.POST;

import rx.Observable;

public interface NotificationCentreService {

    @POST("/api/notification/get/")
    Observable<NotificationCentreResponse> getNotifications(@Body NotificationCentreRequest data);
}
