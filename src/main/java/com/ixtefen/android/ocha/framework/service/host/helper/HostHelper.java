package com.ixtefen.android.ocha.framework.service.host.helper;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;

import com.ixtefen.android.ocha.domain.communication.EventBus;
import com.ixtefen.android.ocha.domain.communication.event.HostSetupFinishEvent;
import com.ixtefen.android.ocha.domain.communication.event.HostShutdownFinishEvent;
import com.ixtefen.android.ocha.domain.util.AppLog;
import com.ixtefen.android.ocha.framework.service.host.HostService;

/**
 * Link between the app's main process and the LAN host, which runs in HostService in the ":host"
 * process. The main process starts, stops and configures the service through intent actions; the
 * host process reports back through broadcasts, which the main process turns into events on its
 * bus (HostSetupFinishEvent, HostShutdownFinishEvent).
 */
public final class HostHelper {

    public static final String ACTION_START = "com.ochapos.host.start_foreground";
    public static final String ACTION_STOP = "com.ochapos.host.stop_foreground";
    public static final String ACTION_SWITCH_LANGUAGE = "com.ochapos.host.switch_language";
    public static final String ACTION_DEBUG_LOG = "com.ochapos.host.open_debug_log_output";

    /** Broadcast by the host process: the server is up (EXTRA_RESULT true) or failed to start. */
    public static final String ACTION_HOST_SETUP_FINISHED = "com.ixtefen.android.ocha.host_setup_finished";
    /** Broadcast by the host process: the sync before teardown finished (EXTRA_RESULT) . */
    public static final String ACTION_HOST_SHUTDOWN_FINISHED = "com.ixtefen.android.ocha.host_shutdown_finished";
    /** Broadcast by the host process: a kitchen print task failed for good. */
    public static final String ACTION_KITCHEN_TASK_FAILED = "com.ixtefen.android.ocha.host_kitchen_task_failed";

    public static final String EXTRA_RESULT = "EXTRA_BOOLEAN_RESULT";
    public static final String EXTRA_TASK_ID = "EXTRA_STR_TASK_ID";
    public static final String EXTRA_QUEUE_STATE = "EXTRA_STR_QUEUE_STATE";

    private static final HostHelper INSTANCE = new HostHelper();

    private static Context appContext;

    /**
     * What the main process last heard from the host process: TRUE running, FALSE stopped or
     * failed, null nothing yet (or cleared).
     */
    private static volatile Boolean hostRunning;

    private static boolean receiverRegistered;

    /**
     * The main process's event bus, set by injection; the host's reports are posted on it.
     */
    public EventBus helperService;

    private HostHelper() {
    }

    public static HostHelper getInstance() {
        return INSTANCE;
    }

    public static void init(Context context) {
        appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static boolean isHostRunning() {
        return Boolean.TRUE.equals(hostRunning);
    }

    /**
     * Attaches the helper to the bus injected for the current user: registers (once) the receiver
     * of the host process's reports, and repeats a known running host to the new scope.
     */
    public static void connect() {
        if (appContext == null) {
            return;
        }
        synchronized (HostHelper.class) {
            if (!receiverRegistered) {
                IntentFilter filter = new IntentFilter();
                filter.addAction(ACTION_HOST_SETUP_FINISHED);
                filter.addAction(ACTION_HOST_SHUTDOWN_FINISHED);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    appContext.registerReceiver(new HostReportReceiver(), filter, Context.RECEIVER_NOT_EXPORTED);
                } else {
                    appContext.registerReceiver(new HostReportReceiver(), filter);
                }
                receiverRegistered = true;
            }
        }
        if (isHostRunning()) {
            post(new HostSetupFinishEvent(true));
        }
    }

    /**
     * Forgets what was heard from the host process, so a scope restored afterwards does not see
     * the old host again.
     */
    public static void clearHostState() {
        hostRunning = null;
    }

    public static void startHost() {
        AppLog.logInfo("HostHelper: start host service");
        Intent intent = serviceIntent(ACTION_START);
        if (intent == null) {
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            appContext.startForegroundService(intent);
        } else {
            appContext.startService(intent);
        }
    }

    public static void stopHost() {
        AppLog.logInfo("HostHelper: stop host service");
        Intent intent = serviceIntent(ACTION_STOP);
        if (intent != null) {
            appContext.startService(intent);
        }
        hostRunning = false;
    }

    /**
     * Passes the app's language to a running host, whose notification and receipts follow it.
     */
    public static void setLanguage(String language) {
        if (!isHostRunning() || language == null) {
            return;
        }
        Intent intent = serviceIntent(ACTION_SWITCH_LANGUAGE);
        if (intent != null) {
            intent.putExtra("EXTRA_STR_LANGUAGE", language);
            appContext.startService(intent);
        }
    }

    /**
     * Turns the host process's debug log on or off; HostService reads the reset flag the other way
     * round (false turns logging on).
     */
    public static void setDebugMode(boolean debug) {
        if (!isHostRunning()) {
            return;
        }
        Intent intent = serviceIntent(ACTION_DEBUG_LOG);
        if (intent != null) {
            intent.putExtra("EXTRA_BOOLEAN_NEED_RESET", !debug);
            appContext.startService(intent);
        }
    }

    // ---- called in the host process ----

    /**
     * The host server is (still) running: tells the main process.
     */
    public static void refresh() {
        notifySetupFinished(true);
    }

    /**
     * The host server could not start (the port could not be bound): tells the main process.
     */
    public static void notifySetupFailed() {
        notifySetupFinished(false);
    }

    private static void notifySetupFinished(boolean running) {
        hostRunning = running;
        sendBroadcast(ACTION_HOST_SETUP_FINISHED, running);
    }

    public static void onSyncBeforeTeardownDone() {
        hostRunning = false;
        sendBroadcast(ACTION_HOST_SHUTDOWN_FINISHED, true);
    }

    public static void onSyncBeforeTeardownFailed() {
        sendBroadcast(ACTION_HOST_SHUTDOWN_FINISHED, false);
    }

    /**
     * An accept on the server socket failed; the accept loop goes on while the socket is open.
     */
    public static void handleAcceptError() {
        AppLog.logWarning("HostHelper: host server failed to accept a connection");
    }

    public static void notifyTaskFailed(String uniqueId, Object queueState) {
        AppLog.logWarning("HostHelper: kitchen print task %s failed, queue: %s", uniqueId, queueState);
        if (appContext == null) {
            return;
        }
        Intent intent = new Intent(ACTION_KITCHEN_TASK_FAILED);
        intent.setPackage(appContext.getPackageName());
        intent.putExtra(EXTRA_TASK_ID, uniqueId);
        intent.putExtra(EXTRA_QUEUE_STATE, String.valueOf(queueState));
        appContext.sendBroadcast(intent);
    }

    public static void sendBroadcast(String action, boolean result) {
        if (appContext == null) {
            return;
        }
        Intent intent = new Intent(action);
        intent.setPackage(appContext.getPackageName());
        intent.putExtra(EXTRA_RESULT, result);
        appContext.sendBroadcast(intent);
    }

    private static Intent serviceIntent(String action) {
        if (appContext == null) {
            AppLog.logError("HostHelper used before init");
            return null;
        }
        Intent intent = new Intent(appContext, HostService.class);
        intent.setAction(action);
        return intent;
    }

    private static void post(Object event) {
        EventBus bus = INSTANCE.helperService;
        if (bus != null) {
            bus.post(event);
        }
    }

    /**
     * Main process side: the host process's reports become events on the bus.
     */
    private static final class HostReportReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            boolean result = intent.getBooleanExtra(EXTRA_RESULT, false);
            if (ACTION_HOST_SETUP_FINISHED.equals(intent.getAction())) {
                hostRunning = result;
                post(new HostSetupFinishEvent(result));
            } else if (ACTION_HOST_SHUTDOWN_FINISHED.equals(intent.getAction())) {
                if (result) {
                    hostRunning = false;
                }
                post(new HostShutdownFinishEvent(result));
            }
        }
    }
}
