/*
 * Measures download throughput from the device-wide received-byte counter and feeds it into the
 * shared ConnectionClassManager, logging each bandwidth class change it reports. Callers call init
 * once, then bracket each measurement window with markSample and reportSample. Both sampling calls
 * do nothing when init found TrafficStats unsupported.
 */
package com.dalveren.hamster.netquality.quality;

import android.net.TrafficStats;
import android.os.SystemClock;

import com.facebook.network.connectionclass.ConnectionClassManager;
import com.facebook.network.connectionclass.ConnectionQuality;
import com.dalveren.hamster.netquality.log.NetLogger;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class NetQualityManager {
    public static final Companion Companion = new Companion((DefaultConstructorMarker) null);
    /**
     * Registered with the shared ConnectionClassManager in init; its only effect is a debug log
     * line on each quality change.
     */
    private final ConnectionClassManager.ConnectionClassStateChangeListener bandwidthListener = BandwidthStateListener.INSTANCE;
    /**
     * The constructor takes an initial sample, so a reportSample without a prior markSample
     * measures from construction time.
     */
    private long lastRxBytes = TrafficStats.getTotalRxBytes();
    private long lastElapsedMillis = SystemClock.elapsedRealtime();
    private boolean trafficStatsAvailable = true;

    public final void init() {
        ConnectionClassManager.getInstance().register(this.bandwidthListener);
        // getTotalRxBytes returns -1 when the device does not support traffic statistics; sampling
        // is then switched off for the rest of this object's life.
        this.trafficStatsAvailable = TrafficStats.getTotalRxBytes() != -1L;
        NetLogger.INSTANCE.logDebug("NetQualityManager", "[init] trafficStatsAvailable: " + this.trafficStatsAvailable);
    }

    /**
     * Opens a measurement window by recording the current byte total and monotonic clock time.
     */
    public final void markSample() {
        if(this.trafficStatsAvailable) {
            this.lastRxBytes = TrafficStats.getTotalRxBytes();
            this.lastElapsedMillis = SystemClock.elapsedRealtime();
        }
    }

    /**
     * Closes the current window and starts the next one. For example, a mark at 1,000 bytes and
     * 5,000 ms followed by a report at 51,000 bytes and 7,000 ms passes 50,000 bytes over 2,000 ms
     * to reportBandwidth, and the stored sample becomes 51,000 and 7,000.
     */
    public final void reportSample() {
        if(this.trafficStatsAvailable) {
            long total = TrafficStats.getTotalRxBytes();
            // The counter covers all apps on the device, so traffic from other processes is
            // included in the window.
            long bytes = total - this.lastRxBytes;
            this.lastRxBytes = total;
            long now = SystemClock.elapsedRealtime();
            long millis = now - this.lastElapsedMillis;
            this.lastElapsedMillis = now;
            this.reportBandwidth(bytes, millis);
        }
    }

    /**
     * Public so callers with their own byte and time measurements can feed them in directly; it
     * bypasses the trafficStatsAvailable check.
     */
    public final void reportBandwidth(long bytes, long millis) {
        ConnectionClassManager.getInstance().addBandwidth(bytes, millis);
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker $constructor_marker) {
            this();
        }
    }

    static final class BandwidthStateListener implements ConnectionClassManager.ConnectionClassStateChangeListener {
        public static final BandwidthStateListener INSTANCE = new BandwidthStateListener();

        @Override
        public final void onBandwidthStateChange(ConnectionQuality bandwidthState) {
            NetLogger.INSTANCE.logDebug("NetQualityManager", "[bandWidthStateChange] " + bandwidthState);
        }
    }
}
