/*
 * Entry point for network quality tracking, with a one-time init and lazily built components. init
 * stores the settings in NetQualityConfig and, when enabled, registers the status observer with
 * the context, registers the status tracker, starts the quality manager and starts signal-strength
 * listening, in that order. Each component is built by its factory on first access and then
 * reused. All factories but the status monitor's throw until initialized is set, so the public
 * accessors must be called after init. A second init call only logs.
 */
package com.dalveren.hamster.netquality;

import android.content.Context;

import com.dalveren.hamster.log.HamsterLogger;
import com.dalveren.hamster.netquality.log.NetLogger;
import com.dalveren.hamster.netquality.manager.QualityManager;
import com.dalveren.hamster.netquality.recorder.NetRequestRecorder;
import com.dalveren.hamster.netquality.strength.SignalStrengthManager;
import com.dalveren.hamster.netquality.status.NetStatusManager;
import com.dalveren.hamster.netquality.status.NetworkStatusObserver;
import com.dalveren.hamster.netquality.utils.LazyKt;

import kotlin.Lazy;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

import kotlinx.coroutines.CoroutineDispatcher;

public final class NetQualityManager {

    public static final NetQualityManager instance;
    /**
     * Volatile, so a flag set by init on one thread is seen by factories running on others.
     */
    private static volatile boolean initialized;
    private static final Lazy statusMonitorLazy;
    private static final Lazy requestRecorderLazy;
    private static final Lazy statusTrackerLazy;
    private static final Lazy qualityManagerLazy;
    private static final Lazy signalStrengthLazy;
    private static final Lazy qualityConfigLazy;




    public final boolean isInitialized() {
        return initialized;
    }

    public final void init( Context context,  CoroutineDispatcher ioDispatcher, boolean enabled) {

        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(ioDispatcher, "ioDispatcher");
        if (!initialized) {
            // Set before any component is touched, because the factories reached below throw
            // unless isInitialized is true.
            initialized = true;
            // Settings are stored before the enabled check, so the config is filled even when
            // tracking is off.
            NetQualityConfig.instance.setAppContext(context);
            NetQualityConfig.instance.setIoDispatcher(ioDispatcher);
            NetQualityConfig.instance.setEnabled(enabled);
            // Turned off, the components are still built when asked for, but none starts watching.
            if (!NetQualityConfig.instance.isEnabled()) {
                return;
            }
            // Getting statusTracker builds a NetStatusManager from the status monitor and the
            // request recorder, so both are created here if not yet built.
            statusMonitor().register(context);
            statusTracker().register();
            qualityManager().init();
            signalStrengthManager().startListening();
        } else {
            // A repeated call changes nothing: the first context, dispatcher and enabled flag
            // remain; only the thread name and the time in milliseconds are logged.
            NetLogger logger = NetLogger.INSTANCE;
            Thread thread = Thread.currentThread();
            Intrinsics.checkNotNullExpressionValue(thread, "Thread.currentThread()");
            String threadName = thread.getName();
            long now = System.currentTimeMillis();
            String message = "Init multiple times by " + threadName + " at " + now;
            logger.logDebug("NetQualityManager", message);
        }

    }

    public final void setLogger( HamsterLogger logger) {
        Intrinsics.checkNotNullParameter(logger, "logger");
        NetLogger.INSTANCE.setLogger(logger);
    }

    /**
     * Private; the factories in this package reach it through statusMonitorOf.
     */
    private final NetworkStatusObserver statusMonitor() {

        return (NetworkStatusObserver)statusMonitorLazy.getValue();
    }

    public final NetRequestRecorder requestRecorder() {
        return (NetRequestRecorder)requestRecorderLazy.getValue();
    }

    public final NetStatusManager statusTracker() {
        return (NetStatusManager)statusTrackerLazy.getValue();
    }

    public final QualityManager qualityManager() {
        return (QualityManager)qualityManagerLazy.getValue();
    }

    public final SignalStrengthManager signalStrengthManager() {
        return (SignalStrengthManager)signalStrengthLazy.getValue();
    }

    private NetQualityManager() {

    }

    // gives the factories in this package access to the private status monitor
    public static final NetworkStatusObserver statusMonitorOf(NetQualityManager manager) {
        return manager.statusMonitor();
    }

    static {
        // The lazies only wrap the factories; no component is built here, each factory runs on the
        // first getValue of its lazy.
        instance = new NetQualityManager();

        Function0 factory = StatusMonitorFactory.INSTANCE;
        statusMonitorLazy = LazyKt.lazyFast((Function0)factory);
        factory = (Function0)RequestRecorderFactory.INSTANCE;
        requestRecorderLazy = LazyKt.lazyFast((Function0)factory);
        statusTrackerLazy = LazyKt.lazyFast((Function0)StatusTrackerFactory.INSTANCE);
        qualityManagerLazy = LazyKt.lazyFast((Function0)QualityManagerFactory.INSTANCE);
        signalStrengthLazy = LazyKt.lazyFast((Function0)SignalStrengthFactory.INSTANCE);
        qualityConfigLazy = LazyKt.lazyFast((Function0)QualityConfigFactory.INSTANCE);
    }
}
