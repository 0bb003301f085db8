package com.ixtefen.android.ocha.presentation.view.setting;

import android.app.Activity;

import com.ixtefen.android.ocha.domain.interactor.host.model.HostConfig;
import com.ixtefen.android.ocha.presentation.notification.NotificationNavigator;

/**
 * Where the settings screen goes when it closes for good: each start clears the app's task, so
 * back never returns to the settings.
 */
public final class SettingNavigator {

    private SettingNavigator() {
    }

    /**
     * Signed out: the app starts again from its splash screen.
     */
    public static void afterSignOut(Activity activity) {
        new NotificationNavigator().openSplash(activity);
    }

    /**
     * The branch was left: back to the chain store owner's home.
     */
    public static void afterExit(Activity activity) {
        new NotificationNavigator().openChainStoreHome(activity);
    }

    /**
     * A setting that needs a restart was saved: home is loaded again.
     */
    public static void restart(Activity activity) {
        new NotificationNavigator().openLoadingHomeFromActivity(activity);
    }

    /**
     * The device's host mode changed: home is loaded again with the new host.
     */
    public static void restartWithHost(Activity activity, HostConfig hostConfig) {
        new NotificationNavigator().openLoadingHome(activity, hostConfig);
    }
}
