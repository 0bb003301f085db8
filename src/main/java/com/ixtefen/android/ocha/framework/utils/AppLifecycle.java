package com.ixtefen.android.ocha.framework.utils;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.ixtefen.android.ocha.domain.util.AppLog;

/**
 * Follows the app going to the foreground (its first screen started) and to the background (its
 * last screen stopped), and logs each change.
 */
public final class AppLifecycle implements Application.ActivityLifecycleCallbacks {

    public static final AppLifecycle INSTANCE = new AppLifecycle();

    private int startedActivities;

    private AppLifecycle() {
    }

    public void register(Application application) {
        application.registerActivityLifecycleCallbacks(this);
    }

    @Override
    public void onActivityStarted(Activity activity) {
        if (startedActivities++ == 0) {
            AppLog.logInfo("[lifecycle] app in foreground");
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        if (startedActivities > 0 && --startedActivities == 0) {
            AppLog.logInfo("[lifecycle] app in background");
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
