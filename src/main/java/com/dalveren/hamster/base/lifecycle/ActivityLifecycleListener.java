package com.dalveren.hamster.base.lifecycle;

import android.app.Activity;

/**
 * The activity lifecycle as ActivityLifecycleRegistry hands it on.
 */
public interface ActivityLifecycleListener {
    void onActivityCreated(Activity activity);

    void onActivityStarted(Activity activity);

    void onActivityResumed(Activity activity);

    void onActivityPaused(Activity activity);

    void onActivityStopped(Activity activity);

    void onActivityDestroyed(Activity activity);
}
