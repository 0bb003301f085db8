package com.dalveren.hamster.base.system;

import android.os.Build;

/**
 * Platform features the leak watchers depend on.
 */
public final class SystemCapability {
    private SystemCapability() {
    }

    /** Application.ActivityLifecycleCallbacks exist from API 14. */
    public static boolean supportsActivityCallbacks() {
        return Build.VERSION.SDK_INT >= 14;
    }

    /** FragmentManager.registerFragmentLifecycleCallbacks exists from API 26. */
    public static boolean supportsFragmentLifecycle() {
        return Build.VERSION.SDK_INT >= 26;
    }
}
