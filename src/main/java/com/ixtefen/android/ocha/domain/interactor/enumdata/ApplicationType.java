/*
 * Client app kinds with fixed int ids, 0 meaning none and 1 to 3 for the apps.
 */
package com.ixtefen.android.ocha.domain.interactor.enumdata;

public enum ApplicationType {
    APP_TYPE_NA(0),
    APP_OCHA_APP(1),
    APP_OCHA_MANAGER(2),
    APP_OCHA_MOBILE(3);

    public final int id;

    ApplicationType(int id) {
        this.id = id;
    }
}
