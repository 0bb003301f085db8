package com.dalveren.hamster.base.system;

import android.os.Build;

/**
 * Android versions on which the native heap dumpers may run.
 */
public final class VersionPolicy {
    private VersionPolicy() {
    }

    /** The fork and strip dumpers are built for API 21 to 30. */
    public static boolean isNetPermitted() {
        return Build.VERSION.SDK_INT >= 21 && Build.VERSION.SDK_INT <= 30;
    }
}
