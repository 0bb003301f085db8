package com.ixtefen.android.ocha.framework.device;

import android.annotation.SuppressLint;
import android.os.Build;

import com.ixtefen.android.ocha.domain.util.LoginSession;

/**
 * Identifiers of this device: the hardware serial number sent with the login, and the id the
 * server gave the device, which the subscription messages name.
 */
public final class DeviceIdProvider {

    private DeviceIdProvider() {
    }

    /**
     * The hardware serial number; "unknown" where the system does not let the app read it.
     */
    @SuppressLint({"HardwareIds", "MissingPermission"})
    @SuppressWarnings("deprecation")
    public static String getSerialNumber() {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                return Build.getSerial();
            }
            return Build.SERIAL;
        } catch (SecurityException e) {
            return Build.UNKNOWN;
        }
    }

    /**
     * The device id of the login session.
     */
    public static String getDeviceId() {
        return String.valueOf(LoginSession.getValidUntil());
    }
}
