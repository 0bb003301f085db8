/*
 * Registers InstallCallback so fragment watchers get attached to activities as they are created,
 * provided the platform supports fragment lifecycle callbacks.
 */
package com.dalveren.hamster.memory.leak.watcher;

import com.dalveren.hamster.base.lifecycle.ActivityLifecycleListener;
import com.dalveren.hamster.base.lifecycle.ActivityLifecycleRegistry;
import com.dalveren.hamster.base.system.SystemCapability;

public final class LeakWatchInstaller {
    public static final LeakWatchInstaller INSTANCE = new LeakWatchInstaller();

    private LeakWatchInstaller() {
    }

    public final void install() {
        // When the capability is missing nothing is registered and no fragment leak checks happen.
        // Each call registers another callback.
        if (SystemCapability.supportsFragmentLifecycle()) {
            ActivityLifecycleRegistry.INSTANCE.register((ActivityLifecycleListener)new InstallCallback());
        }
    }
}
