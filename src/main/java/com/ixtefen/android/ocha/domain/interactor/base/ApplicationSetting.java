package com.ixtefen.android.ocha.domain.interactor.base;

import com.ixtefen.android.ocha.domain.interactor.enumdata.ApplicationType;
import com.ixtefen.android.ocha.domain.util.LoginSession;

/**
 * What the logged-in graph runs as: the app type of the session (ApplicationType id) and the
 * device's role in it, the login mode its graph was built with (0 a plain login, 1 a user switched
 * to on a device served by a LAN host).
 */
public class ApplicationSetting {

    private final int deviceRole;

    public ApplicationSetting(int deviceRole) {
        this.deviceRole = deviceRole;
    }

    /**
     * A session that set no type (APP_TYPE_NA) runs this app, the POS app (APP_OCHA_APP).
     */
    public int getApplicationType() {
        ApplicationType type = LoginSession.getApplicationType();
        return type == ApplicationType.APP_TYPE_NA ? ApplicationType.APP_OCHA_APP.id : type.id;
    }

    public int getDeviceRole() {
        return deviceRole;
    }
}
