/*
 * Retrofit interface for pop-up notifications. One POST fetches the check response. The other
 * posts an acknowledgement, and its response body is left untyped as Object. Both serialize the
 * model as the request body and return RxJava Observables.
 */
package com.ixtefen.android.ocha.framework.service.popnotification;

import com.ixtefen.android.ocha.framework.service.popnotification.model.PopNotificationAckRequestModel;
import com.ixtefen.android.ocha.framework.service.popnotification.model.PopNotificationAckResponseModel;
import com.ixtefen.android.ocha.framework.service.popnotification.model.PopNotificationCheckResponseModel;

import retrofit2.http.Body;
import retrofit2.http.POST;

import rx.Observable;

public interface PopNotificationService {

    @POST("/api/popup_notification/check/")
    Observable<PopNotificationCheckResponseModel> getPopNotificationData(@Body PopNotificationAckResponseModel requestModel);

    @POST("/api/popup_notification/ack/")
    Observable<Object> uploadPopNotificationAckData(@Body PopNotificationAckRequestModel requestModel);

}
