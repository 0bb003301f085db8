/*
 * Injects the push-token upload use case into fcmTokenInteractor from the app-level component on
 * creation, so injection does not wait for a signed-in user's component.
 */
package com.ixtefen.android.ocha.presentation.service;

import com.ixtefen.android.ocha.domain.interactor.pushtoken.usecase.UploadPushTokenUseCase;
import com.ixtefen.android.ocha.presentation.app.OchaApp;
import com.google.firebase.iid.FirebaseInstanceIdService;

public class MyFirebaseInstanceIDService extends FirebaseInstanceIdService {

    UploadPushTokenUseCase fcmTokenInteractor;

    @Override
    public void onCreate() {
        super.onCreate();
        OchaApp.getInstance().getAppComponent().inject(this);
    }
}
