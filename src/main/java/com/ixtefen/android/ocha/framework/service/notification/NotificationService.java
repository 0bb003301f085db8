/*
 * Retrofit endpoint that posts a push token model as the JSON request body and returns the server
 * reply as an RxJava observable.
 */
package com.ixtefen.android.ocha.framework.service.notification;

import com.ixtefen.android.ocha.domain.interactor.pushtoken.PushTokenModel;
import com.ixtefen.android.ocha.framework.service.notification.model.PushTokenResponse;

import retrofit2.http.Body;
import retrofit2.http.POST;

import rx.Observable;

public interface NotificationService {

    @POST("/api/mobile/push/token/update/")
    Observable<PushTokenResponse> uploadPushToken(@Body PushTokenModel data);

}
