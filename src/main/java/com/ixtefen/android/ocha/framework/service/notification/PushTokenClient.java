/*
 * Thin wrapper over the notification service that forwards each upload call unchanged and wraps
 * the resulting observable with the app's shared scheduler setup from NetworkUtils.
 */
package com.ixtefen.android.ocha.framework.service.notification;

import com.ixtefen.android.ocha.domain.interactor.pushtoken.PushTokenModel;
import com.ixtefen.android.ocha.framework.service.notification.model.PushTokenResponse;
import com.ixtefen.android.ocha.framework.utils.NetworkUtils;

import rx.Observable;

public class PushTokenClient {

    private NotificationService service;

    public PushTokenClient(NotificationService service) {
        this.service = service;
    }

    public Observable<PushTokenResponse> uploadPushToken(PushTokenModel data) {
        return NetworkUtils.applySchedulers(service.uploadPushToken(data));
    }
}
