package com.ixtefen.android.ocha.framework.service.sync;

import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.ixtefen.android.ocha.domain.communication.event.NetworkStateEvent;
import com.ixtefen.android.ocha.domain.util.AppLog;
import com.ixtefen.android.ocha.framework.utils.NetworkUtils;
import com.ixtefen.android.ocha.presentation.app.OchaApp;

/**
 * Keeps the screen on top of the app (registered for the activity lifecycle by the app graph) and
 * hears connectivity changes (registered with NetworkUtils), logging each screen shown and each
 * change of the network with the screen it happened on, so the app log tells where a sync lost
 * or regained the network.
 */
public class ActivityTracker extends BroadcastReceiver implements Application.ActivityLifecycleCallbacks {

    private String currentScreen;
    private Boolean connected;

    @Override
    public void onReceive(Context context, Intent intent) {
        boolean nowConnected = NetworkUtils.isConnected();
        // Only a change is logged; the sticky broadcast at registration sets the first state.
        if (connected == null || connected != nowConnected) {
            AppLog.logInfo("[network] %s on %s", nowConnected ? "connected" : "disconnected", currentScreen);
            // the screens that show the connection (home's offline bar) hear it on the app's bus
            ((OchaApp) context.getApplicationContext()).getAppComponent().eventBus().post(new NetworkStateEvent(nowConnected));
        }
        connected = nowConnected;
    }

    @Override
    public void onActivityResumed(Activity activity) {
        currentScreen = activity.getClass().getSimpleName();
        AppLog.logInfo("[screen] %s", currentScreen);
    }

    @Override
    public void onActivityPaused(Activity activity) {
        if (activity.getClass().getSimpleName().equals(currentScreen)) {
            currentScreen = null;
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
