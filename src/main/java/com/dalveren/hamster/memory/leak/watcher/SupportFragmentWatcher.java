/*
 * Attaches one androidx fragment lifecycle callback to an activity's support fragment manager.
 */
package com.dalveren.hamster.memory.leak.watcher;

import android.app.Activity;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

public final class SupportFragmentWatcher {
    private final FragmentManager.FragmentLifecycleCallbacks callbacks;

    public SupportFragmentWatcher() {
        this.callbacks = (FragmentManager.FragmentLifecycleCallbacks)new SupportFragmentLifecycleCallback();
    }

    public final void register(Activity activity) {
        // Throws ClassCastException unless the caller has checked that the activity is a
        // FragmentActivity, as InstallCallback does.
        FragmentActivity supportActivity = (FragmentActivity)activity;
        // The true flag extends the callback to fragments nested in child managers.
        supportActivity.getSupportFragmentManager().registerFragmentLifecycleCallbacks(callbacks, true);
    }
}
