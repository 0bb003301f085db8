/*
 * Holds block-monitoring settings read from JSON through Gson's @SerializedName keys: the four
 * shared report values exposed through the FrameSample methods, plus a repeat interval and a
 * watch-dog delay. The mask constructor puts defaults in place of the flagged arguments before it
 * delegates to the six-argument constructor, and the no-argument constructor flags all six.
 * equals, hashCode and toString all cover the same six values.
 */
package com.dalveren.hamster.base.apm.api.config;

import com.google.gson.annotations.SerializedName;
import com.dalveren.hamster.base.apm.api.config.base.FrameSample;
import kotlin.jvm.internal.DefaultConstructorMarker;

public final class BlockConfig implements FrameSample {

    @SerializedName("reportSampleRate")
    private final long reportSampleRate;

    @SerializedName("reportDeviceSampleRate")
    private final long reportDeviceSampleRate;

    @SerializedName("reportMaxTimes")
    private final long reportMaxTimes;

    @SerializedName("reportPB")
    private boolean reportPB;

    /**
     * Exposed through getRepeatInterval and part of equality; the mask default is 200.
     */
    @SerializedName("repeatInterval")
    private final long repeatInterval;

    /**
     * Compared, hashed and printed directly as a field; the mask default is 400.
     */
    @SerializedName("watchDogDelay")
    private final long watchDogDelay;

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

    public BlockConfig(long reportSampleRate, long reportDeviceSampleRate, long reportMaxTimes, boolean reportPB, long repeatInterval, long watchDogDelay) {
        this.reportSampleRate = reportSampleRate;
        this.reportDeviceSampleRate = reportDeviceSampleRate;
        this.reportMaxTimes = reportMaxTimes;
        this.reportPB = reportPB;
        this.repeatInterval = repeatInterval;
        this.watchDogDelay = watchDogDelay;
    }

    // Fills in the default for every argument whose bit is set in mask.
    public BlockConfig(long reportSampleRate, long reportDeviceSampleRate, long reportMaxTimes, boolean reportPB, long repeatInterval, long watchDogDelay, int mask, DefaultConstructorMarker marker) {
        // Bit 1 maps to the first argument and bit 32 to watchDogDelay. For example, mask 48 (bits
        // 16 and 32) keeps the four report values that were passed and sets repeatInterval to 200
        // and watchDogDelay to 400.
        this((mask & 1) != 0 ? 1000L : reportSampleRate, (mask & 2) != 0 ? 1000L : reportDeviceSampleRate, (mask & 4) != 0 ? 100L : reportMaxTimes, (mask & 8) != 0 ? true : reportPB, (mask & 16) != 0 ? 200L : repeatInterval, (mask & 32) != 0 ? 400L : watchDogDelay);
    }

    public BlockConfig() {
        // 63 is all six bits, which gives 1000, 1000, 100, true, 200 and 400 whatever zeros are
        // passed.
        this(0L, 0L, 0L, false, 0L, 0L, 63, (DefaultConstructorMarker) null);
    }

    public boolean equals(Object o) {
        if (this != o) {
            if (o instanceof BlockConfig) {
                BlockConfig other = (BlockConfig) o;
                if (this.getStartTime() == other.getStartTime() && this.getEndTime() == other.getEndTime() && this.getDuration() == other.getDuration() && this.isSmooth() == other.isSmooth() && this.getRepeatInterval() == other.getRepeatInterval() && this.watchDogDelay == other.watchDogDelay) return true;
                return false;
            } else return false;
        } else {
            return true;
        }
    }

    public int hashCode() {
        // Folds the six values in constructor order with multiplier 31, adding the boolean as 1 or
        // 0, so the hash covers exactly the fields that equals compares.
        int hash = Long.hashCode(this.getStartTime()) * 31 + Long.hashCode(this.getEndTime());
        hash = (hash * 31 + Long.hashCode(this.getDuration())) * 31;
        boolean smooth = this.isSmooth();
        byte smoothBit = 1;
        if (!smooth) {
            smoothBit = 0;
        }

        hash = (hash + smoothBit) * 31;
        int result = hash + Long.hashCode(this.getRepeatInterval());
        return result * 31 + Long.hashCode(this.watchDogDelay);
    }

    public String toString() {
        // Lists the six values in constructor order, with the value from getStartTime first.
        return "BlockConfig(reportTimeSampleRate=" + this.getStartTime() + ", reportDeviceSampleRate=" + this.getEndTime() + ", reportMaxTimes=" + this.getDuration() + ", reportPB=" + this.isSmooth() + ", repeatInterval=" + this.getRepeatInterval() + ", watchDogDelay=" + this.watchDogDelay + ")";
    }
}
