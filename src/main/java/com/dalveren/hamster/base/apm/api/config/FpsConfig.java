/*
 * Holds frame-rate monitoring settings, each mapped by Gson from its @SerializedName key: a
 * lag-monitor switch, the four shared report values returned by the FrameSample methods, a repeat
 * interval and five long thresholds. The mask constructor swaps in defaults for the flagged
 * arguments and delegates to the eleven-argument constructor, and the no-argument constructor sets
 * all eleven bits. equals, hashCode and toString each cover all eleven values, starting with
 * lagMonitorEnable.
 */
package com.dalveren.hamster.base.apm.api.config;

import com.google.gson.annotations.SerializedName;
import com.dalveren.hamster.base.apm.api.config.base.FrameSample;
import kotlin.jvm.internal.DefaultConstructorMarker;

public final class FpsConfig implements FrameSample {

    /**
     * The first constructor parameter, controlled by mask bit 1; the default is false.
     */
    @SerializedName("lagMonitorEnable")
    private final boolean lagMonitorEnable;

    @SerializedName("reportSampleRate")
    private final long reportSampleRate;

    @SerializedName("reportDeviceSampleRate")
    private final long reportDeviceSampleRate;

    @SerializedName("reportMaxTimes")
    private final long reportMaxTimes;

    @SerializedName("repeatInterval")
    private final long repeatInterval;

    /**
     * Returned by isSmooth; the mask default is true.
     */
    @SerializedName("reportPB")
    private boolean reportPB;

    /**
     * The default is 20, set through mask bit 64.
     */
    @SerializedName("lowFpsCount")
    private long lowFpsCount;

    /**
     * The default is 13, set through mask bit 128.
     */
    @SerializedName("lowFpsFrameMs")
    private long lowFpsFrameMs;

    /**
     * The default is 400, set through mask bit 256.
     */
    @SerializedName("nativeLagMinTime")
    private long nativeLagMinTime;

    /**
     * The default is 800, set through mask bit 512.
     */
    @SerializedName("animationInterval")
    private long animationInterval;

    /**
     * The default is 8, set through mask bit 1024, the highest bit used.
     */
    @SerializedName("dropFrameThreshold")
    private long dropFrameThreshold;

    @Override
    public long getStartTime() {
        return reportSampleRate;
    }

    @Override
    public long getEndTime() {
        return reportDeviceSampleRate;
    }

    @Override
    public long getDuration() {
        return reportMaxTimes;
    }

    public long getRepeatInterval() {
        return repeatInterval;
    }

    @Override
    public boolean isSmooth() {
        return reportPB;
    }

    public FpsConfig(boolean lagMonitorEnable, long reportSampleRate, long reportDeviceSampleRate, long reportMaxTimes, long repeatInterval, boolean reportPB, long lowFpsCount, long lowFpsFrameMs, long nativeLagMinTime, long animationInterval, long dropFrameThreshold) {
        this.lagMonitorEnable = lagMonitorEnable;
        this.reportSampleRate = reportSampleRate;
        this.reportDeviceSampleRate = reportDeviceSampleRate;
        this.reportMaxTimes = reportMaxTimes;
        this.repeatInterval = repeatInterval;
        this.reportPB = reportPB;
        this.lowFpsCount = lowFpsCount;
        this.lowFpsFrameMs = lowFpsFrameMs;
        this.nativeLagMinTime = nativeLagMinTime;
        this.animationInterval = animationInterval;
        this.dropFrameThreshold = dropFrameThreshold;
    }

    // Fills in the default for every argument whose bit is set in mask.
    public FpsConfig(boolean lagMonitorEnable, long reportSampleRate, long reportDeviceSampleRate, long reportMaxTimes, long repeatInterval, boolean reportPB, long lowFpsCount, long lowFpsFrameMs, long nativeLagMinTime, long animationInterval, long dropFrameThreshold, int mask, DefaultConstructorMarker marker) {
        // Bit 1 is lagMonitorEnable, so each report value sits one bit higher than in classes
        // without that switch. For example, mask 96 (bits 32 and 64) sets reportPB to true and
        // lowFpsCount to 20 and keeps the other nine values that were passed.
        this((mask & 1) != 0 ? false : lagMonitorEnable, (mask & 2) != 0 ? 1000L : reportSampleRate, (mask & 4) != 0 ? 1000L : reportDeviceSampleRate, (mask & 8) != 0 ? 100L : reportMaxTimes, (mask & 16) != 0 ? 5000L : repeatInterval, (mask & 32) != 0 ? true : reportPB, (mask & 64) != 0 ? 20L : lowFpsCount, (mask & 128) != 0 ? 13L : lowFpsFrameMs, (mask & 256) != 0 ? 400L : nativeLagMinTime, (mask & 512) != 0 ? 800L : animationInterval, (mask & 1024) != 0 ? 8L : dropFrameThreshold);
    }

    public FpsConfig() {
        // 2047 sets all eleven bits, which gives false, 1000, 1000, 100, 5000, true, 20, 13, 400,
        // 800 and 8.
        this(false, 0L, 0L, 0L, 0L, false,0L, 0L, 0L, 0L, 0L, 2047, (DefaultConstructorMarker) null);
    }

    public boolean equals(Object o) {
        if (this != o) {
            if (o instanceof FpsConfig) {
                FpsConfig other = (FpsConfig) o;
                // Compares all eleven values with ==, starting with lagMonitorEnable.
                if (this.lagMonitorEnable == other.lagMonitorEnable && this.getStartTime() == other.getStartTime() && this.getEndTime() == other.getEndTime() && this.getDuration() == other.getDuration() && this.getRepeatInterval() == other.getRepeatInterval() && this.isSmooth() == other.isSmooth() && this.lowFpsCount == other.lowFpsCount && this.lowFpsFrameMs == other.lowFpsFrameMs && this.nativeLagMinTime == other.nativeLagMinTime && this.animationInterval == other.animationInterval && this.dropFrameThreshold == other.dropFrameThreshold) return true;

                return false;
            } else return false;
        } else {
            return true;
        }
    }

    public int hashCode() {
        // The switch is turned into 1 or 0 here and then again into lagBit; both steps give the
        // same value, which seeds the chain.
        int hash = this.lagMonitorEnable ? 1 : 0;
        byte lagBit = 1;
        if (hash == 0) {
            lagBit = 0;
        }

        // Each later value is added after the running hash is multiplied by 31, in constructor
        // order; reportPB adds 1 or 0.
        hash = lagBit * 31 + Long.hashCode(this.getStartTime());
        hash = hash * 31 + Long.hashCode(this.getEndTime());
        hash = hash * 31 + Long.hashCode(this.getDuration());
        hash = hash * 31 + Long.hashCode(this.getRepeatInterval());
        boolean smooth = this.isSmooth();
        int result = hash * 31 + (smooth ? 1 : 0);
        result = result * 31 + Long.hashCode(this.lowFpsCount);
        result =result * 31 + Long.hashCode(this.lowFpsFrameMs);
        result =result * 31 + Long.hashCode(this.nativeLagMinTime);
        result =result * 31 + Long.hashCode(this.animationInterval);
        result =  result * 31 + Long.hashCode(this.dropFrameThreshold);
        return result;
    }

    public String toString() {
        return "FpsConfig(lagMonitorEnable=" + this.lagMonitorEnable + ", reportTimeSampleRate=" + this.getStartTime() + ", reportDeviceSampleRate=" + this.getEndTime() + ", reportMaxTimes=" + this.getDuration() + ", repeatInterval=" + this.getRepeatInterval() + ", reportPB=" + this.isSmooth() + ", lowFpsCount=" + this.lowFpsCount + ", lowFpsFrameMs=" + this.lowFpsFrameMs +  ", nativeLagMinTime=" + this.nativeLagMinTime + ", animationInterval=" +  this.animationInterval + ", dropFrameThreshold=" + this.dropFrameThreshold+ ")";
    }
}
