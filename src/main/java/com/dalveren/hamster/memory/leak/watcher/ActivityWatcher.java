/*
 * Registers an activity lifecycle hook so destroyed activities go to LeakInspector. Any exception
 * during inspection is logged, so it never reaches the lifecycle callback.
 */
package com.dalveren.hamster.memory.leak.watcher;

import android.app.Activity;

import com.dalveren.hamster.base.lifecycle.ActivityLifecycleListener;
import com.dalveren.hamster.base.lifecycle.ActivityLifecycleRegistry;
import com.dalveren.hamster.base.log.HamsterLog;
import com.dalveren.hamster.base.system.SystemCapability;

public final class ActivityWatcher {
    /**
     * Static entry point used by ActivityLifecycleCallback to reach the private inspection method.
     */
    public static void checkActivity(ActivityWatcher watcher, Activity activity) {
        watcher.inspectActivity(activity);
    }
    public static final ActivityWatcher INSTANCE = new ActivityWatcher();

    private ActivityWatcher() {
    }

    /**
     * Returns true only when the lifecycle hook was registered. Each call registers a new
     * callback, so calling it twice would inspect each activity twice.
     */
    public final boolean install() {
        if (SystemCapability.supportsActivityCallbacks()) {
            ActivityLifecycleRegistry.INSTANCE.register((ActivityLifecycleListener)new ActivityLifecycleCallback());
            return true;
        } else {
            return false;
        }
    }

    private final void inspectActivity(Activity activity) {
        try {
            LeakInspector.INSTANCE.inspect(activity, "");
        } catch (Exception ex) {
            // An exception from the inspector is logged under the "ActivityWatcher" tag and then
            // swallowed.
            HamsterLog.INSTANCE.logThrowable("ActivityWatcher", (Throwable)ex);
        }
    }
}
