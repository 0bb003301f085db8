package com.dalveren.hamster.base.system;

import android.Manifest;
import android.content.Context;

/**
 * The permissions the device information collector checks before reading.
 */
public final class PermissionUtils {
    private PermissionUtils() {
    }

    public static boolean hasPhoneStatePermission(Context context) {
        return new PermissionChecker(context).hasPermission(Manifest.permission.READ_PHONE_STATE);
    }

    public static boolean hasFineLocationPermission(Context context) {
        return new PermissionChecker(context).hasPermission(Manifest.permission.ACCESS_FINE_LOCATION);
    }

    public static boolean hasCoarseLocationPermission(Context context) {
        return new PermissionChecker(context).hasPermission(Manifest.permission.ACCESS_COARSE_LOCATION);
    }
}
