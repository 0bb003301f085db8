package com.ixtefen.android.ocha.domain.interactor.enumdata;

/**
 * id is an advertising type of the server: the ones it lists as running, and the one an SMS
 * about the manager app is sent for.
 */
public enum AdvertisingType {
    ADVERTISING_TYPE_NA(0),
    ADVERTISING_TYPE_OCHA_MANAGER_APP(1);

    public final int id;

    AdvertisingType(int id) {
        this.id = id;
    }
}
