/*
 * Holds one set of activity-monitoring settings, each mapped by Gson from the JSON key in its
 * @SerializedName annotation, and exposes the four shared report values through the FrameSample
 * methods. Every constructor ends in the eight-argument one, which only stores its values. The
 * mask constructor swaps in defaults first, and the no-argument constructor sets every mask bit,
 * so an instance built without input gets the full default set. equals, hashCode and toString read
 * the four shared fields through the FrameSample getters, so changing what those getters return
 * also changes equality and hashing.
 */
package com.dalveren.hamster.base.apm.api.config;

import com.google.gson.annotations.SerializedName;
import com.dalveren.hamster.base.apm.api.config.base.FrameSample;
import kotlin.jvm.internal.DefaultConstructorMarker;

public final class ActivityConfig implements FrameSample {

    /**
     * Returned by getStartTime rather than by a getter of its own name; the mask default is 1000.
     */
    @SerializedName("reportTimeSampleRate")
    private final long reportTimeSampleRate;

    /**
     * Returned by getEndTime; the mask default is 1000.
     */
    @SerializedName("reportDeviceSampleRate")
    private final long reportDeviceSampleRate;

    /**
     * Returned by getDuration; the mask default is 100.
     */
    @SerializedName("reportMaxTimes")
    private final long reportMaxTimes;

    /**
     * Returned by isSmooth; the mask default is true.
     */
    @SerializedName("reportPB")
    private boolean reportPB;

    @SerializedName("screenShotEnable")
    private final boolean screenShotEnable;

    /**
     * Compared with Double.compare and hashed with Double.hashCode, so equal objects keep equal
     * hashes, NaN included; the mask default is 0.85.
     */
    @SerializedName("screenShotThreshold")
    private final double screenShotThreshold;

    @SerializedName("screenShotInterval")
    private long screenShotInterval;

    @SerializedName("screenShotRetryCount")
    private long screenShotRetryCount;

    @Override
    public long getStartTime() {
        return reportTimeSampleRate;
    }

    @Override
    public long getEndTime() {
        return reportDeviceSampleRate;
    }

    @Override
    public long getDuration() {
        return reportMaxTimes;
    }

    @Override
    public boolean isSmooth() {
        return reportPB;
    }

    public final boolean getScreenShotEnable() {
        return screenShotEnable;
    }

    public final double getScreenShotThreshold() {
        return screenShotThreshold;
    }

    public final long getScreenShotInterval() {
        return screenShotInterval;
    }

    public final long getScreenShotRetryCount() {
        return screenShotRetryCount;
    }

    public ActivityConfig(long reportTimeSampleRate, long reportDeviceSampleRate, long reportMaxTimes, boolean reportPB, boolean screenShotEnable, double screenShotThreshold, long screenShotInterval, long screenShotRetryCount) {
        this.reportTimeSampleRate = reportTimeSampleRate;
        this.reportDeviceSampleRate = reportDeviceSampleRate;
        this.reportMaxTimes = reportMaxTimes;
        this.reportPB = reportPB;
        this.screenShotEnable = screenShotEnable;
        this.screenShotThreshold = screenShotThreshold;
        this.screenShotInterval = screenShotInterval;
        this.screenShotRetryCount = screenShotRetryCount;
    }

    // Fills in the default for every argument whose bit is set in mask.
    public ActivityConfig(long reportTimeSampleRate, long reportDeviceSampleRate, long reportMaxTimes, boolean reportPB, boolean screenShotEnable, double screenShotThreshold, long screenShotInterval, long screenShotRetryCount, int mask, DefaultConstructorMarker marker) {
        // Each bit selects one argument in parameter order, from bit 1 for the first to bit 128
        // for the eighth. For example, mask 5 (bits 1 and 4) replaces reportTimeSampleRate with
        // 1000 and reportMaxTimes with 100, and keeps the other six values that were passed.
        this((mask & 1) != 0 ? 1000L : reportTimeSampleRate, (mask & 2) != 0 ? 1000L : reportDeviceSampleRate, (mask & 4) != 0 ? 100L : reportMaxTimes, (mask & 8) != 0 ? true : reportPB, (mask & 16) != 0 ? false : screenShotEnable, (mask & 32) != 0 ? 0.85D : screenShotThreshold, (mask & 64) != 0 ? 3000L : screenShotInterval, (mask & 128) != 0 ? 1L : screenShotRetryCount);
    }

    public ActivityConfig() {
        // 255 sets all eight bits, so every zero and false passed here is discarded and the result
        // is 1000, 1000, 100, true, false, 0.85, 3000 and 1.
        this(0L, 0L, 0L, false, false,0.0, 0L, 0L, 255, (DefaultConstructorMarker) null);
    }

    public boolean equals(Object o) {
        if (this != o) {
            if (o instanceof ActivityConfig) {
                ActivityConfig other = (ActivityConfig) o;
                // Checks all eight fields. The double goes through Double.compare, so two NaN
                // thresholds count as equal while 0.0 and -0.0 do not, which matches
                // Double.hashCode.
                if (this.getStartTime() == other.getStartTime() && this.getEndTime() == other.getEndTime() && this.getDuration() == other.getDuration() && this.isSmooth() == other.isSmooth() && this.screenShotEnable == other.screenShotEnable && Double.compare(this.screenShotThreshold, other.screenShotThreshold) == 0 && this.screenShotInterval == other.screenShotInterval && this.screenShotRetryCount == other.screenShotRetryCount) return true;
                return false;
            } else return false;
        } else {
            return true;
        }
    }

    public int hashCode() {
        // Uses a 31-multiplier chain over the same eight fields in constructor order, so objects
        // that are equal get equal hashes; int overflow simply wraps.
        int hash = Long.hashCode(this.getStartTime()) * 31 + Long.hashCode(this.getEndTime());
        hash = (hash * 31 + Long.hashCode(this.getDuration())) * 31;
        boolean smooth = this.isSmooth();
        // Each boolean adds 1 for true or 0 for false before the next multiply.
        byte smoothBit = 1;
        if (!smooth) {
            smoothBit = 0;
        }

        hash = (hash + smoothBit) * 31;
        boolean screenShot = this.screenShotEnable;
        byte screenShotBit = 1;

        if (!screenShot) {
            screenShotBit = 0;
        }

        hash = (hash + screenShotBit) * 31;
        int result = hash + Double.hashCode(this.screenShotThreshold);
        result =result * 31 + Long.hashCode(this.screenShotInterval);
        return result * 31 + Long.hashCode(this.screenShotRetryCount);
    }

    public String toString() {
        // Labels use the JSON key names, so the values returned by the getters appear under
        // reportTimeSampleRate, reportDeviceSampleRate, reportMaxTimes and reportPB.
        return "ActivityConfig(reportTimeSampleRate=" + this.getStartTime() + ", reportDeviceSampleRate=" + this.getEndTime() + ", reportMaxTimes=" + this.getDuration() + ", reportPB=" + this.isSmooth() + ", screenShotEnable=" + this.screenShotEnable + ", screenShotThreshold=" + this.screenShotThreshold +  ", screenShotInterval=" + this.screenShotInterval +  ", screenShotRetryCount=" + this.screenShotRetryCount  +")";
    }
}
