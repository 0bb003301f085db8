/*
 * Static setter that writes the upload use case into the service's package-private field, so it
 * must share that package.
 */
package com.ixtefen.android.ocha.presentation.service;

import com.ixtefen.android.ocha.domain.interactor.pushtoken.usecase.UploadPushTokenUseCase;

public final class MyFirebaseInstanceIDServiceInjector {

    public static void setFcmTokenInteractor(MyFirebaseInstanceIDService instance, UploadPushTokenUseCase fcmTokenInteractor) {
        instance.fcmTokenInteractor = fcmTokenInteractor;
    }
}
