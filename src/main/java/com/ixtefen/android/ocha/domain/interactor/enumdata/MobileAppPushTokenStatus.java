package com.ixtefen.android.ocha.domain.interactor.enumdata;

/**
 * id is the status sent with the device's push token: valid while the user is logged in here,
 * invalid once the token must no longer receive the shop's pushes.
 */
public enum MobileAppPushTokenStatus {
    STATUS_VALID(1),
    STATUS_INVALID(2);

    public final int id;

    MobileAppPushTokenStatus(int id) {
        this.id = id;
    }
}
