/*
 * Attaches one platform fragment lifecycle callback to an activity's fragment manager.
 */
package com.dalveren.hamster.memory.leak.watcher;

import android.app.Activity;
import android.app.FragmentManager;

public final class FragmentWatcher {
    private final FragmentManager.FragmentLifecycleCallbacks callbacks;

    public FragmentWatcher() {
        this.callbacks = (FragmentManager.FragmentLifecycleCallbacks)new FragmentLifecycleCallback();
    }

    public final void register(Activity activity) {
        // The true flag makes the callback also cover fragments nested inside child fragment
        // managers.
        activity.getFragmentManager().registerFragmentLifecycleCallbacks(callbacks, true);
    }
}
