/*
 * Static setter that writes the announcement use case into the messaging service's package-private
 * field; if it is null, savePushNotification skips storing.
 */
package com.ixtefen.android.ocha.presentation.service;

import com.ixtefen.android.ocha.domain.interactor.announcement.usecase.MarkAnnouncementsReadUseCase;

public final class MyFirebaseMessagingServiceInjector {

    public static void setPushNotificationInteractor(MyFirebaseMessagingService instance, MarkAnnouncementsReadUseCase pushNotificationInteractor) {
        instance.pushNotificationInteractor = pushNotificationInteractor;
    }
}
