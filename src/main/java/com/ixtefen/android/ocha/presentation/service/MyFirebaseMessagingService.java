/*
 * Handles incoming Firebase messages by their numeric push_type: the get-log type uploads logs for
 * a time window, and every other type is stored as an announcement and shown as a notification.
 * showNotification builds the tap intent and its extras and passes the raw fields to
 * savePushNotification. It then ensures the channel exists and posts the notification, first
 * waiting for an optional image that is loaded on the main thread. The announcement use case is
 * injected lazily from the user component, so messages are stored only while that component
 * exists.
 */
package com.ixtefen.android.ocha.presentation.service;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import androidx.core.app.NotificationCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.ixtefen.android.ocha.commonui.util.CommonUtils;
import com.ixtefen.android.ocha.domain.interactor.announcement.model.Announcement;
import com.ixtefen.android.ocha.domain.interactor.announcement.usecase.MarkAnnouncementsReadUseCase;
import com.ixtefen.android.ocha.domain.interactor.enumdata.NotificationMessagePurpose;
import com.ixtefen.android.ocha.domain.util.StringUtils;
import com.ixtefen.android.ocha.framework.monitor.FileLogger;
import com.ixtefen.android.ocha.framework.service.notificationcentre.NotificationAction;
import com.ixtefen.android.ocha.presentation.app.OchaApp;
import com.ixtefen.android.ocha.presentation.view.activity.SplashActivity_;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.ochapos.vn.R;

import java.util.ArrayList;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

    MarkAnnouncementsReadUseCase pushNotificationInteractor;

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        super.onMessageReceived(remoteMessage);

        // A missing or empty push_type drops the message with no notification; a non-numeric value
        // makes Integer.parseInt throw.
        String push_type = remoteMessage.getData().get("push_type");
        if (!StringUtils.isEmpty(push_type)) {
            int type = Integer.parseInt(push_type);
            if (type == NotificationMessagePurpose.NOTIFICATION_MESSAGE_PURPOSE_GET_LOG.id) {
                handleGetLogMessage(remoteMessage);
            } else {
                showNotification(remoteMessage);
            }
        }
    }

    private void handleGetLogMessage(RemoteMessage remoteMessage) {
        String start_time = remoteMessage.getData().get("start_time");
        String end_time = remoteMessage.getData().get("end_time");

        // An absent start_time or end_time becomes 0; present values are parsed as longs, so a
        // non-numeric string throws NumberFormatException.
        long start_date = StringUtils.isEmpty(start_time) ? 0 : Long.parseLong(start_time);
        long end_date = StringUtils.isEmpty(end_time) ? 0 : Long.parseLong(end_time);

        ArrayList<String> dbs = new ArrayList<>();
        dbs.add("dbcart");
        dbs.add("dborder");
        FileLogger.Companion.sendLog(start_date, end_date, true, "token", CommonUtils.getLastShopId(OchaApp.getInstance().getApplicationContext()), CommonUtils.getLastDeviceId(OchaApp.getInstance().getApplicationContext()), dbs);

    }


    private void showNotification(RemoteMessage remoteMessage) {
        // Inject dependencies when the user component is available
        if (OchaApp.getInstance().getUserComponent() != null) {
            // Injection is retried on every notification because the user component may appear
            // after the service was created; until then pushNotificationInteractor stays null.
            OchaApp.getInstance().getUserComponent().inject(this);
        }

        Intent intent = new Intent(getBaseContext(), SplashActivity_.class);

        /*
           NotificationAction internal deeplink to the default page
         */
        String link = remoteMessage.getData().get("link");
        intent.setAction(NotificationAction.DEEPLINK_TO_DEFAULT.getAction());


        PendingIntent contentIntent;
        // The notification opens SplashActivity_ through this intent. NEW_TASK is needed when
        // starting from a service context, and CLEAR_TOP removes activities above an existing
        // splash instance.
        Intent configIntent = SplashActivity_.intentBuilder(MyFirebaseMessagingService.this).flags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP).get();
        configIntent.setAction(NotificationAction.DEEPLINK_TO_DEFAULT.getAction());


        /* Fetch data from push notification */
        String title = null, body = null;
        // Title and body come from the notification payload when present and otherwise fall back
        // to the data keys title and body, so data-only messages still show text.
        if (remoteMessage.getNotification() != null) {
            title = remoteMessage.getNotification().getTitle();
            body = remoteMessage.getNotification().getBody();
        }
        if (title == null) {
            title = remoteMessage.getData().get("title");
        }

        if (body == null) {
            body = remoteMessage.getData().get("body");
        }
        String time = remoteMessage.getData().get("time");
        String imagePath = remoteMessage.getData().get("image_path");
        String serverId = remoteMessage.getData().get("server_id");

        /*
            put push notification extra to intent
         */
        configIntent.putExtra("notification_id", serverId);
        configIntent.putExtra("NOTIFICATION_TITLE", title);
        configIntent.putExtra("NOTIFICATION_BODY", body);
        configIntent.putExtra("PUSH_DATE", time);
        configIntent.putExtra("NOTIFICATION_LINK", link);
        configIntent.putExtra("NOTIFICATION_IMAGE_PATH", imagePath);

        // This runs before the tag stripping below, so the stored announcement and the intent
        // extras keep the raw body, including any <a> tags.
        savePushNotification(serverId, title, body, time, link, imagePath);

        // Casting the millisecond clock to int keeps its low 32 bits, which gives each message a
        // new id. The same value is the PendingIntent request code, so FLAG_UPDATE_CURRENT cannot
        // overwrite the extras of an earlier notification's intent.
        int notificationId = (int) System.currentTimeMillis();
        // API 31 and later reject PendingIntents that have no mutability flag, so FLAG_IMMUTABLE
        // is added only there.
        if (Build.VERSION.SDK_INT >= 31) {
            contentIntent = PendingIntent.getActivity(MyFirebaseMessagingService.this, notificationId, configIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        } else {
            contentIntent = PendingIntent.getActivity(MyFirebaseMessagingService.this, notificationId, configIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        }

        // Remove notification tag
        if (!StringUtils.isEmpty(body)) {
            // Only the literal <a> and </a> tags are removed: " <a>Sale</a> today " becomes " Sale
            // today " and then "Sale today" after trim.
            body = body.replaceAll("<a>", "").replaceAll("</a>", "");
            body = body.trim();
        }

        // The channel id Ocha must match the channel created below for Android O and later;
        // priority 1 equals NotificationCompat.PRIORITY_HIGH, which applies on older versions.
        final NotificationCompat.Builder builder = new NotificationCompat.Builder(MyFirebaseMessagingService.this, "Ocha").setStyle(new NotificationCompat.BigTextStyle())
                .setSmallIcon(R.drawable.ic_push_noti)
                .setContentTitle((CharSequence) title)
                .setContentText(body)
                .setPriority(1)
                .setDefaults(Color.WHITE)
                .setContentIntent(contentIntent);

        builder.setAutoCancel(true);

        NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Creating a channel that already exists is harmless, so this runs for every message;
            // on Android O and later a notification without a channel is not shown.
            NotificationChannel channel = new NotificationChannel("Ocha", "Ocha",
                    NotificationManager.IMPORTANCE_HIGH);
            channel.enableLights(true);
            notificationManager.createNotificationChannel(channel);
        }

        if (!StringUtils.isEmpty(imagePath)) {
            // Glide requests must start on the main thread, and onMessageReceived runs on a
            // background thread, so the load is posted to the main looper.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    // The image is fetched at 120x120 as the large icon. Success and failure both
                    // post under the same id, so the notification always appears, just without the
                    // icon when the load fails.
                    Glide.with(getApplicationContext()).load(imagePath).asBitmap().into(new SimpleTarget<Bitmap>(120, 120) {
                        @Override
                        public void onResourceReady(Bitmap resource, com.bumptech.glide.request.animation.GlideAnimation<? super Bitmap> glideAnimation) {
                            builder.setLargeIcon(resource);
                            notificationManager.notify(notificationId, builder.build());
                        }

                        @Override
                        public void onLoadFailed(Exception e, Drawable errorDrawable) {
                            super.onLoadFailed(e, errorDrawable);
                            notificationManager.notify(notificationId, builder.build()); //Display notification even if error while downloading image.
                        }
                    });

                }
            });
        } else {
            notificationManager.notify(notificationId, builder.build());

        }
    }

    /**
     * The message is stored only when it has a server id and the use case was injected; serverId
     * and time must be numeric strings, or Long.valueOf throws.
     */
    private void savePushNotification(String serverId, String title, String body, String time, String link, String imagePath) {
        if (!StringUtils.isEmpty(serverId) && pushNotificationInteractor != null) {
            Announcement announcement = new Announcement();
            if (!StringUtils.isEmpty(serverId)) {
                announcement.serverId = Long.valueOf(serverId);
            }
            announcement.title = title;
            announcement.body = body;
            if (!StringUtils.isEmpty(time)) {
                announcement.deliveryTime = Long.valueOf(time);
            }
            announcement.link = link;
            announcement.image = imagePath;

            pushNotificationInteractor.setAnnouncement(announcement);
            pushNotificationInteractor.execute();
        }
    }

}
