/*
 * Activity lifecycle hook that sends each destroyed activity to ActivityWatcher for leak
 * inspection.
 */
package com.dalveren.hamster.memory.leak.watcher;

import android.app.Activity;

import com.dalveren.hamster.base.lifecycle.ActivityLifecycleMonitor;

public final class ActivityLifecycleCallback extends ActivityLifecycleMonitor {
    ActivityLifecycleCallback() {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        ActivityWatcher.checkActivity(ActivityWatcher.INSTANCE, activity);
    }
}
