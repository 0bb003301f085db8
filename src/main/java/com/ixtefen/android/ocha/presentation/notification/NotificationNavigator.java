/*
 * Opens the app's top-level screens. Each activity starts with NEW_TASK and CLEAR_TASK, so it
 * replaces the whole existing task. Every method ignores a null context. handleNotificationIntent
 * either relaunches a notification's own intent or goes home with the default deeplink, and then
 * records a push-click tracking event.
 */
package com.ixtefen.android.ocha.presentation.notification;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.ixtefen.android.ocha.domain.interactor.host.model.HostConfig;
import com.ixtefen.android.ocha.domain.interactor.tracking.model.TrackingEvent;
import com.ixtefen.android.ocha.framework.service.notificationcentre.NotificationAction;
import com.ixtefen.android.ocha.framework.utils.NetworkUtils;
import com.ixtefen.android.ocha.presentation.app.OchaApp;
import com.ixtefen.android.ocha.presentation.view.activity.HomeActivity_;
import com.ixtefen.android.ocha.presentation.view.activity.LoadingHomeActivity_;
import com.ixtefen.android.ocha.presentation.view.activity.SplashActivity_;
import com.ixtefen.android.ocha.presentation.view.chainstore.OchaChainStoreHomeActivity_;
import com.ixtefen.android.ocha.presentation.view.login.MainLoginActivity_;
import com.google.firebase.messaging.FirebaseMessaging;

public class NotificationNavigator {

    public void openHome(Context context) {
        if (context != null) {
            HomeActivity_.builder(context)
                .flags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK)
                .start();
        }
    }

    public void openHomeWithDeeplink(Context context,
                                     HostConfig hostConfig,
                                     String deeplinkString) {
        if (context != null) {
            // The deeplink becomes the intent action, and hostConfig is passed as the shop host
            // info.
            HomeActivity_.builder(context)
                .action(deeplinkString)
                .shopHostInfo(hostConfig)
                .flags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK)
                .start();
        }
    }

    public void handleNotificationIntent(Context context, Intent intent, HostConfig hostConfig) {
        if (context != null && intent != null) {
            // Page and webview actions relaunch the incoming intent itself. The setFlags call
            // below discards any flags it already carried before NEW_TASK is added.
            if (NotificationAction.Companion.isPageOrWebviewAction(intent.getAction())) {
                //action is internal deeplink
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            } else {//default case, any other action opens the home activity with the default deeplink
                // Any other action opens home with the default deeplink action.
                openHomeWithDeeplink(context, hostConfig, NotificationAction.DEEPLINK_TO_DEFAULT.getAction());
            }
            // Tracking runs after navigation, and only when the intent has extras; the id is null
            // if that extra is absent.
            if (intent.getExtras() != null) {
                String notificationId = intent.getExtras().getString("NOTIFICATION_SERVER_ID");
                trackPushClick(notificationId);
            }
        }
    }

    /**
     * Open loading home from activity context.
     *
     * @param context the context
     */
    public void openLoadingHomeFromActivity(Context context) {
        if (context != null) {
            Intent originalIntent = null;
            // Only an Activity has an intent to pass on; any other context sends a null prevIntent
            // to the loading screen.
            if (context instanceof Activity) {
                originalIntent = ((Activity) context).getIntent();
            }
            LoadingHomeActivity_.builder(context)
                .flags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK)
                .prevIntent(originalIntent)
                .start();
        }
    }

    public void openLoadingHome(Context context, HostConfig hostConfig) {
        if (context != null) {
            // Host-mode variant: loading home receives hostConfig as the shop host info.
            LoadingHomeActivity_.builder(context)
                .isHostMode(true)
                .shopHostInfo(hostConfig)
                .flags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK)
                .start();
        }
    }

    public void openLoginDefault(Context context) {
        // Plain login: no session login and an empty login name.
        openLogin(context, false, "");
    }

    public void openLogin(Context context, boolean loginWithSession, String loginName) {
        if (context != null) {
            // Drops the "All" and device-id push topics before showing login.
            FirebaseMessaging.getInstance().unsubscribeFromTopic("All");
            FirebaseMessaging.getInstance().unsubscribeFromTopic(NetworkUtils.getDeviceId());
            // loginWithSession goes to setCreateAccount, and loginName goes in as the mobile
            // number.
            MainLoginActivity_.createBuilder(context)
                .setCreateAccount(loginWithSession)
                .setMobileNumber(loginName)
                .flags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK)
                .start();
        }
    }

    public void openSplash(Context context) {
        if (context != null) {
            Intent originalIntent = null;
            // Same prevIntent rule as openLoadingHomeFromActivity, passed to the splash screen.
            if (context instanceof Activity) {
                originalIntent = ((Activity) context).getIntent();
            }
            SplashActivity_.intentBuilder(context)
                .flags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK)
                .setPrevIntent(originalIntent)
                .start();
        }
    }

    public void openChainStoreHome(Context context) {
        if (context != null) {
            OchaChainStoreHomeActivity_.intent(context)
                .flags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK)
                .start();
        }
    }

    /**
     * Closes every screen of the app's task.
     */
    public void closeApp(Context context) {
        // A non-Activity context does nothing, since finishAffinity belongs to Activity.
        if (context instanceof Activity) {
            ((Activity) context).finishAffinity();
        }
    }

    private void trackPushClick(String messageId) {
        // messageId becomes the request value of the click event, which the module helper logs.
        TrackingEvent trackingEvent = new TrackingEvent("click", "ocha_push_noti_click", null, "push_noti");
        trackingEvent.setRequestValue(messageId);
        OchaApp.getInstance().getModuleHelper().logEvent(trackingEvent);
    }
}
