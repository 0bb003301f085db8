/*
 * Controls an Android service that owns a host server and a kitchen printing thread. The static
 * setters configure the printer mode, auto reset and the three print data providers;
 * startHostServer reads them when it builds a new KitchenPrintTask, so they must be set
 * beforehand. startForegroundMode either resets and refreshes a running server or rebuilds both
 * components. It then shows a notification whose Stop action sends the stop action back to this
 * service. stopForegroundMode and onDestroy both tear the server and printing down.
 */
package com.ixtefen.android.ocha.framework.service.host;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.IBinder;

import androidx.core.app.NotificationCompat;

import com.ixtefen.android.ocha.domain.interactor.printing.model.Printer;
import com.ixtefen.android.ocha.domain.interactor.kitchencart.PrinterJob;
import com.ixtefen.android.ocha.domain.util.AppLog;
import com.ixtefen.android.ocha.domain.util.StringUtils;
import com.ixtefen.android.ocha.framework.ResourceIds;
import com.ixtefen.android.ocha.framework.service.host.di.DaggerServiceHostComponent;
import com.ixtefen.android.ocha.framework.service.host.di.HostComponent;
import com.ixtefen.android.ocha.framework.service.host.di.HostModule;
import com.ixtefen.android.ocha.framework.service.host.helper.HostHelper;
import com.ixtefen.android.ocha.framework.service.host.server.HostServer;
import com.ixtefen.android.ocha.framework.service.host.kitchen.KitchenPrintTask;
import com.ixtefen.android.ocha.framework.utils.ImageUrlProvider;
import com.ixtefen.android.ocha.framework.utils.NetworkUtils;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;
import java.util.Locale;

import rx.functions.Func2;

/**
 * Foreground service running the LAN host server on port 9000 and a kitchen printing thread; it is
 * driven by intent actions in onStartCommand, and a sticky restart (null intent) starts it again.
 */
public class HostService extends Service {

    /**
     * Shared by all instances. A running KitchenPrintTask got these values as constructor
     * arguments, so calling a setter later affects only the next start.
     */
    private static Func2<PrinterJob, Printer, InputStream> singleDataProvider;
    private static Func2<PrinterJob, Printer, List<InputStream>> listDataProvider;
    private static Func2<PrinterJob, Printer, List<InputStream>> batchDataProvider;
    /**
     * Defaults are mode 1 and auto reset on; like the providers, they are passed to each new
     * KitchenPrintTask.
     */
    private static int printerMode = 1;
    private static boolean autoReset = true;

    private HostServer hostServer;
    private KitchenPrintTask printingTask;

    public HostService() {
    }

    public static void setSingleDataProvider(Func2<PrinterJob, Printer, InputStream> singleDataProvider) {
        HostService.singleDataProvider = singleDataProvider;
    }

    public static void setListDataProvider(Func2<PrinterJob, Printer, List<InputStream>> listDataProvider) {
        HostService.listDataProvider = listDataProvider;
    }

    public static void setBatchDataProvider(Func2<PrinterJob, Printer, List<InputStream>> dataProvider) {
        batchDataProvider = dataProvider;
    }

    public static void setAutoReset(boolean autoReset) {
        HostService.autoReset = autoReset;
    }

    public static void setServiceMode(int mode) {
        HostService.printerMode = mode;
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    /**
     * Initializes NetworkUtils, ImageUrlProvider and HostHelper. It then stops any previous server
     * and printing task before replacing them, so an old server is not left holding the port.
     * Dagger injects dependencies into both before start. If start throws IOException, the
     * printing thread is never started and the error is only logged.
     */
    private void startHostServer() {
        NetworkUtils.init(getApplicationContext());

        ImageUrlProvider.init(this);
        HostHelper.init(this);

        if (hostServer != null) {
            hostServer.stop();
        }

        if (printingTask != null) {
            printingTask.stop();
        }

        hostServer = new HostServer(9000, this);
        printingTask = new KitchenPrintTask(this,
                printerMode, autoReset, singleDataProvider, listDataProvider, batchDataProvider);

        HostComponent component = DaggerServiceHostComponent.builder()
                .module(new HostModule(this))
                .build();

        component.injectHostEvent(hostServer);
        component.injectHostAction(printingTask);

        try {
            hostServer.start(180000, true);
            Thread printingThread = new Thread(printingTask);
            // The thread id is appended so that printing threads can be told apart in logs and
            // dumps.
            printingThread.setName("HostPrinting-" + printingThread.getId());
            printingThread.start();
        } catch (IOException e) {
            AppLog.logException(e);
        }
    }

    /**
     * Printing is stopped before the server; hostServer is nulled afterwards, which makes a later
     * isRunning check in startForegroundMode take the full-start path.
     */
    private void stopHostServer() {
        AppLog.logInfo("HostService: Stop TCP server");

        if (printingTask != null) {
            printingTask.stop();

            AppLog.logInfo("HostService: TCP server stopped Printing Thread first...");
        }

        if (hostServer != null) {
            hostServer.stop();
            hostServer = null;

            AppLog.logInfo("HostService: TCP server stopped");
        }
    }

    /**
     * On Android O and above, a low-importance channel "channel_host" is created before the
     * builder uses it. On S and above, both PendingIntents must carry FLAG_IMMUTABLE. The Stop
     * action targets this service with the stop action, which onStartCommand handles.
     */
    private Notification buildForegroundNotification(Context context) {

        String channelID = "channel_host";
        String channelName = "Host";

        // creates channel
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            NotificationChannel channel = new NotificationChannel(channelID, channelName, NotificationManager.IMPORTANCE_LOW);
            manager.createNotificationChannel(channel);
        }

        Intent intent = new Intent();
        PendingIntent pendingIntent;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            pendingIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_IMMUTABLE);
        } else {
            pendingIntent = PendingIntent.getActivity(context, 0, intent, 0);
        }

        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, channelID);
        builder.setContentTitle((CharSequence) "Host service running");

        String ipAddress = NetworkUtils.getLocalIpAddress();

        AppLog.logInfo("HostService build foreground notification with local IP: " + ipAddress);

        builder.setContentText("host lan ip: " + ipAddress);

        // 2 is NotificationCompat.PRIORITY_MAX, which devices without notification channels use.
        builder.setPriority(2);
        builder.setFullScreenIntent(pendingIntent, true);

        Intent stopIntent = new Intent(context, HostService.class);
        stopIntent.setAction("com.ochapos.host.stop_foreground");
        PendingIntent stopPendingIntent;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            stopPendingIntent = PendingIntent.getService(context, 0, stopIntent, PendingIntent.FLAG_IMMUTABLE);
        } else {
            stopPendingIntent = PendingIntent.getService(context, 0, stopIntent, 0);
        }
        builder.addAction(new NotificationCompat.Action(ResourceIds.Drawable2.oc_notification_close_black,
                "Stop", stopPendingIntent));

        return builder.build();
    }

    /**
     * An empty or unrecognized action does nothing. EXTRA_BOOLEAN_NEED_RESET is read for every
     * action. For the debug-log action it is inverted: true turns AppLog output off, while false
     * or a missing extra turns it on.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) {
            String action = intent.getAction();
            boolean needReset = intent.getBooleanExtra("EXTRA_BOOLEAN_NEED_RESET", false);

            if (!StringUtils.isEmpty(action)) {
                switch (action) {
                    case "com.ochapos.host.start_foreground":
                        startForegroundMode(needReset);
                        break;
                    case "com.ochapos.host.stop_foreground":
                        stopForegroundMode();
                        break;
                    case "com.ochapos.host.switch_language":
                        switchLanguage(intent.getStringExtra("EXTRA_STR_LANGUAGE"));
                        break;
                    case "com.ochapos.host.open_debug_log_output":
                        AppLog.enabled = !needReset;
                        break;
                }
            }

        } else {
            startForegroundMode(false);
        }
        return START_STICKY;
    }

    /**
     * A running server is kept: it is reset only when asked, and HostHelper is refreshed either
     * way; otherwise a full start runs. The notification is rebuilt on every call so that it shows
     * the current local IP, and it is posted under id 1, replacing the earlier one.
     */
    private void startForegroundMode(boolean needReset) {
        AppLog.logInfo("HostService: start foreground with reset flag: %s", needReset);

        if (hostServer != null && hostServer.isRunning()) {
            if (needReset) {
                hostServer.reset();
            }

            HostHelper.refresh();
        } else {
            AppLog.logInfo("HostService: starting TCP server.....");
            startHostServer();
        }

        Notification notification = buildForegroundNotification(this);
        // Assigning replaces any flags the builder set with FLAG_ONGOING_EVENT alone.
        notification.flags = Notification.FLAG_ONGOING_EVENT;
        startForeground(1, notification);
    }

    /**
     * The notification is removed first, then the server and printing are stopped. stopSelf later
     * leads to onDestroy, which calls stopHostServer again.
     */
    private void stopForegroundMode() {
        AppLog.logInfo("HostService: stop foreground service...");

        stopForeground(true);
        stopHostServer();
        stopSelf();
    }

    /**
     * Builds a Locale from the language extra and applies it to this service's Resources, so
     * strings loaded afterwards use that language.
     */
    private void switchLanguage(String lang) {

        AppLog.logInfo("HostService: switchLanguage...");

        getSharedPreferences(getClass().getName(), Context.MODE_PRIVATE);

        Locale locale = new Locale(lang);
        Configuration config = new Configuration();
        config.setLocale(locale);

        Resources resources = getResources();
        resources.updateConfiguration(config, resources.getDisplayMetrics());
    }

    /**
     * Stops the server even if stopForegroundMode already did; stopHostServer skips a null
     * hostServer.
     */
    @Override
    public void onDestroy() {
        AppLog.logInfo("Host service on destroyed");
        super.onDestroy();

        stopHostServer();
    }

    /**
     * Binding is not supported; the service is driven only by start intents.
     */
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
