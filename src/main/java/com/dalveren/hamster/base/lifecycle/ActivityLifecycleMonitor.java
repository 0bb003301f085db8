package com.dalveren.hamster.base.lifecycle;

import android.app.Activity;

/**
 * A listener that overrides only the callbacks it needs; the others do nothing.
 */
public abstract class ActivityLifecycleMonitor implements ActivityLifecycleListener {
    @Override
    public void onActivityCreated(Activity activity) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
