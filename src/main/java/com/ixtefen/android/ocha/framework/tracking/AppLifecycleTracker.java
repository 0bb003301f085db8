/*
 * Detects when the app as a whole moves between foreground and background by counting started
 * activities. The first start moves the count from 0 to 1 and triggers the foreground path; the
 * last stop brings it back to 0 and triggers the background path. Each path tells the tracker
 * singleton whether to keep scheduling.
 */
package com.ixtefen.android.ocha.framework.tracking;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.dalveren.shopeetracker.ShopeeTracker;
import com.ixtefen.android.ocha.domain.util.AppLog;

public final class AppLifecycleTracker implements Application.ActivityLifecycleCallbacks {

    private int startedCount;
    private boolean inBackground;

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
        // Checked before the increment, so only the first started activity counts as coming to the
        // foreground.
        if (startedCount == 0) {
            onAppForeground();
        }

        startedCount++;

        int x = startedCount;
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
        // Going from A to B, B starts (count 2) before A stops (count 1), so no background event
        // fires.
        startedCount--;
        if (startedCount == 0) {
            onAppBackground();
        }
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }

    private final void onAppForeground() {
        AppLog.logInfo("appCameIntoForeground");
        inBackground = false;
        ShopeeTracker.getInstance().schedule(true);
    }

    private final void onAppBackground() {
        AppLog.logInfo("appWentIntoBackground");
        inBackground = true;
        ShopeeTracker.getInstance().schedule(false);
    }
}
