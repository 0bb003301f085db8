/*
 * Activity-creation hook that attaches fragment watchers to each new activity. It always adds a
 * platform fragment watcher, and adds an androidx one only when androidx fragments are present and
 * the activity is an androidx FragmentActivity.
 */
package com.dalveren.hamster.memory.leak.watcher;

import android.app.Activity;

import com.dalveren.hamster.base.lifecycle.ActivityLifecycleMonitor;
import com.dalveren.hamster.base.system.ClassChecker;

public final class InstallCallback extends ActivityLifecycleMonitor {
    InstallCallback() {
    }

    @Override
    public void onActivityCreated(Activity activity) {
        new FragmentWatcher().register(activity);
        // Checking the androidx classes by name before building SupportFragmentWatcher means its
        // androidx types are touched only when they are available, and it guarantees the cast in
        // SupportFragmentWatcher.register holds.
        if (ClassChecker.isClassAvailable("androidx.fragment.app.Fragment") && ClassChecker.isClassAvailable("androidx.fragment.app.FragmentActivity") && ClassChecker.isInstanceOf(activity, "androidx.fragment.app.FragmentActivity")) {
            new SupportFragmentWatcher().register(activity);
        }
    }
}
