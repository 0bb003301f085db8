/*
 * Remote side of pop-up notifications: one call checks for notifications to show and the other
 * acknowledges one. Each method builds its request model, calls the Retrofit service, and returns
 * the observable after NetworkUtils.handleResponse. Callers must subscribe for the request to be
 * made.
 */
package com.ixtefen.android.ocha.framework.service.popnotification;

import com.ixtefen.android.ocha.domain.interactor.popnotification.repository.PopNotificationDataSource;
import com.ixtefen.android.ocha.framework.service.popnotification.model.PopNotificationAckRequestModel;
import com.ixtefen.android.ocha.framework.service.popnotification.model.PopNotificationAckResponseModel;
import com.ixtefen.android.ocha.framework.service.popnotification.model.PopNotificationCheckResponseModel;
import com.ixtefen.android.ocha.framework.utils.NetworkUtils;

import rx.Observable;

public final class PopNotificationRemoteDataSource implements PopNotificationDataSource {

    private final PopNotificationService popNotificationService;

    public PopNotificationRemoteDataSource(PopNotificationService popNotificationService) {
        this.popNotificationService = popNotificationService;
    }

    @Override
    public Observable<PopNotificationCheckResponseModel> getPopNotification() {

        PopNotificationAckResponseModel requestModel = new PopNotificationAckResponseModel();
        Observable<PopNotificationCheckResponseModel> requestObv = popNotificationService.getPopNotificationData(requestModel);
        return NetworkUtils.handleResponse(requestObv);
    }

    @Override
    public Observable<Object> reportPopNotification(int applicationId, int popUpNotificationId, long shopId) {

        // The acknowledgement packs the application id, the notification id and the shopId exactly
        // as passed in. PopNotificationRepository supplies the first and last of these from
        // LoginSession.
        PopNotificationAckRequestModel requestModel = new PopNotificationAckRequestModel(applicationId, popUpNotificationId, shopId);
        Observable<Object> requestObv = popNotificationService.uploadPopNotificationAckData(requestModel);
        return NetworkUtils.handleResponse(requestObv);
    }
}
