package com.dalveren.hamster.base.system;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Process;

/**
 * Whether this process holds a permission.
 */
public final class PermissionChecker {
    private final Context context;

    public PermissionChecker(Context context) {
        this.context = context;
    }

    public final boolean hasPermission(String permission) {
        try {
            return context.checkPermission(permission, Process.myPid(), Process.myUid()) == PackageManager.PERMISSION_GRANTED;
        } catch (RuntimeException e) {
            return false;
        }
    }
}
