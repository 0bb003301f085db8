package com.ixtefen.android.ocha.presentation.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.google.firebase.messaging.RemoteMessage;
import com.ixtefen.android.ocha.presentation.app.AppSession;
import com.ixtefen.android.ocha.presentation.app.AppStartRunner;
import com.ixtefen.android.ocha.presentation.app.OchaApp;
import com.ixtefen.android.ocha.presentation.view.activity.SplashActivity_;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;

import stub.backend.Backend;

/**
 * Firebase hands the app's messaging service a push message, as the host would; the message
 * is shown as a notification that opens the app.
 */
@RunWith(AppStartRunner.class)
@Config(application = OchaApp.class)
public class PushMessageTest {

    private static Backend backend;

    @BeforeClass
    public static void startBackend() throws Exception {
        backend = AppSession.startBackend();
    }

    @AfterClass
    public static void stopBackend() throws Exception {
        AppSession.stopBackend();
    }

    private static List<Notification> deliver(RemoteMessage message) {
        MyFirebaseMessagingService service = Robolectric.buildService(MyFirebaseMessagingService.class).create().get();
        service.onMessageReceived(message);
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        return shadowOf(manager).getAllNotifications();
    }

    @Test
    public void anAnnouncementIsShownAndOpensTheApp() {
        List<Notification> shown = deliver(new RemoteMessage.Builder("shop@fcm.googleapis.com")
                .addData("push_type", "1")
                .addData("title", "New menu")
                .addData("body", "<a>Three</a> new dishes today")
                .addData("time", "1765700000000")
                .addData("link", "ocha://menu")
                .build());

        assertEquals(1, shown.size());
        Notification notification = shown.get(0);
        assertEquals("New menu", notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        // the link tags are kept out of the text shown
        assertEquals("Three new dishes today", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(SplashActivity_.class.getName(), tap.getComponent().getClassName());
        assertEquals("ocha://menu", tap.getStringExtra("NOTIFICATION_LINK"));
        assertEquals("<a>Three</a> new dishes today", tap.getStringExtra("NOTIFICATION_BODY"));
    }

    @Test
    public void aMessageWithoutAPushTypeIsDropped() {
        assertTrue(deliver(new RemoteMessage.Builder("shop@fcm.googleapis.com")
                .addData("title", "New menu")
                .addData("body", "Three new dishes today")
                .build()).isEmpty());
    }
}
