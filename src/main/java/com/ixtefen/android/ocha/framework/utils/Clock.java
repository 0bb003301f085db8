package com.ixtefen.android.ocha.framework.utils;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;

import androidx.core.content.ContextCompat;

import com.ixtefen.android.ocha.domain.interactor.enumdata.ApplicationType;
import com.ixtefen.android.ocha.domain.util.LoginSession;

import java.util.UUID;

/**
 * What the app tells the servers and the other devices about this device: its key (the Android
 * id), a UUID of the installation, its name and type, and the app type. Set up by init.
 */
public final class Clock {

    private static final String PREFS_NAME = "OCHA_DEVICE";
    private static final String KEY_DEVICE_UUID = "DEVICE_UUID";

    /**
     * Device types of the login's device data: 1 phone, 2 tablet.
     */
    private static final int DEVICE_TYPE_PHONE = 1;
    private static final int DEVICE_TYPE_TABLET = 2;

    private static final int TABLET_MIN_WIDTH_DP = 600;

    private static Context appContext;
    private static String deviceKey;
    private static String deviceUuid;
    private static int loginMode;
    private static int retryCount;

    private Clock() {
    }

    public static synchronized void init(Context context) {
        appContext = context.getApplicationContext();
        reset();
    }

    /**
     * Drops the device identity read so far, so it is read again, e.g. once the phone permission
     * has been granted.
     */
    public static synchronized void reset() {
        deviceKey = null;
        deviceUuid = null;
    }

    /**
     * The login mode of the current session (LoginMode value, 0 when logged out).
     */
    public static synchronized void setMode(int mode) {
        loginMode = mode;
    }

    public static synchronized String getDeviceKey() {
        if (deviceKey == null && appContext != null) {
            String androidId = Settings.Secure.getString(appContext.getContentResolver(), Settings.Secure.ANDROID_ID);
            deviceKey = androidId != null ? androidId : getDeviceUuid();
        }
        return deviceKey;
    }

    /**
     * A random UUID made on the first launch and kept in preferences.
     */
    public static synchronized String getDeviceUuid() {
        if (deviceUuid == null && appContext != null) {
            SharedPreferences prefs = appContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
            deviceUuid = prefs.getString(KEY_DEVICE_UUID, null);
            if (deviceUuid == null) {
                deviceUuid = UUID.randomUUID().toString();
                prefs.edit().putString(KEY_DEVICE_UUID, deviceUuid).apply();
            }
        }
        return deviceUuid;
    }

    /**
     * Maker and model, e.g. "SUNMI T2".
     */
    public static String getDeviceName() {
        return Build.MANUFACTURER + " " + Build.MODEL;
    }

    public static int getDeviceType() {
        if (appContext == null) {
            return DEVICE_TYPE_PHONE;
        }
        return appContext.getResources().getConfiguration().smallestScreenWidthDp >= TABLET_MIN_WIDTH_DP
                ? DEVICE_TYPE_TABLET : DEVICE_TYPE_PHONE;
    }

    /**
     * The app type of the session (ApplicationType id).
     */
    public static int getApplicationType() {
        ApplicationType type = LoginSession.getApplicationType();
        return type != ApplicationType.APP_TYPE_NA ? type.id : ApplicationType.APP_OCHA_APP.id;
    }

    public static int getAppType() {
        return getApplicationType();
    }

    public static String getAppId() {
        return String.valueOf(getApplicationType());
    }

    /**
     * How many times the push token was sent again.
     */
    public static synchronized int getRetryCount() {
        return retryCount;
    }

    /**
     * The phone permission is asked for, where the system still lets apps read the device's
     * serial number with it (before Android 10), until granted.
     */
    public static boolean needsPhonePermission(Activity activity) {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.Q
                && ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED;
    }

    /**
     * The device's identity for the tracker: its key.
     */
    public static String currentMeta() {
        return getDeviceKey();
    }
}
