/*
 * Holds a double threshold plus the four shared report settings exposed through FrameSample; its
 * fields carry no @SerializedName keys. The mask constructor fills in defaults for the flagged
 * arguments and delegates to the five-argument constructor, and the no-argument constructor flags
 * all five. equals and hashCode cover the same five values, comparing the threshold with
 * Double.compare and hashing it with Double.hashCode.
 */
package com.dalveren.hamster.base.apm.api.config;

import com.dalveren.hamster.base.apm.api.config.base.FrameSample;
import kotlin.jvm.internal.DefaultConstructorMarker;

public final class CellingConfig implements FrameSample {

    /**
     * The only double here, and the first value in equals, hashCode and toString; the mask default
     * is 0.85.
     */
    private double cellingThreshold;

    private final long reportTimeSampleRate;

    private final long reportDeviceSampleRate;

    private final long reportMaxTimes;

    private final boolean reportPB;

    public final double getCellingThreshold() {
        return this.cellingThreshold;
    }

    public long getStartTime() {
        return this.reportTimeSampleRate;
    }

    public long getEndTime() {
        return this.reportDeviceSampleRate;
    }

    public long getDuration() {
        return this.reportMaxTimes;
    }

    public boolean isSmooth() {
        return this.reportPB;
    }

    public CellingConfig(double cellingThreshold, long reportTimeSampleRate, long reportDeviceSampleRate, long reportMaxTimes, boolean reportPB) {
        this.cellingThreshold = cellingThreshold;
        this.reportTimeSampleRate = reportTimeSampleRate;
        this.reportDeviceSampleRate = reportDeviceSampleRate;
        this.reportMaxTimes = reportMaxTimes;
        this.reportPB = reportPB;
    }

    // Fills in the default for every argument whose bit is set in mask.
    public CellingConfig(double cellingThreshold, long reportTimeSampleRate, long reportDeviceSampleRate, long reportMaxTimes, boolean reportPB, int mask, DefaultConstructorMarker marker) {
        // Here bit 1 is the threshold, so each report value sits one bit higher than in classes
        // that start with the report fields. For example, mask 2 replaces only
        // reportTimeSampleRate, setting it to 1000.
        this((mask & 1) != 0 ? 0.85D : cellingThreshold, (mask & 2) != 0 ? 1000L : reportTimeSampleRate, (mask & 4) != 0 ? 1000L : reportDeviceSampleRate, (mask & 8) != 0 ? 100L : reportMaxTimes, (mask & 16) != 0 ? true : reportPB);
    }

    public CellingConfig() {
        // 31 sets all five bits, which gives 0.85, 1000, 1000, 100 and true.
        this(0.0D, 0L, 0L, 0L, false, 31, (DefaultConstructorMarker) null);
    }

    public boolean equals(Object o) {
        if (this != o) {
            if (o instanceof CellingConfig) {
                CellingConfig other = (CellingConfig) o;
                // With Double.compare, NaN equals NaN and 0.0 differs from -0.0, in step with
                // Double.hashCode below.
                if (Double.compare(this.cellingThreshold, other.cellingThreshold) == 0 && this.getStartTime() == other.getStartTime() && this.getEndTime() == other.getEndTime() && this.getDuration() == other.getDuration() && this.isSmooth() == other.isSmooth()) return true;

                return false;
            } else return false;
        } else {
            return true;
        }
    }

    public int hashCode() {
        // Starts from the threshold's hash, then multiplies by 31 and adds each long in order,
        // ending with 1 or 0 for reportPB.
        int hash = Double.hashCode(this.cellingThreshold) * 31 + Long.hashCode(this.getStartTime());
        hash = hash * 31 + Long.hashCode(this.getEndTime());
        hash = hash * 31 + Long.hashCode(this.getDuration());
        boolean smooth = this.isSmooth();
        byte smoothBit = 1;
        if (!smooth) {
            smoothBit = 0;
        }

        int result = hash * 31 + smoothBit;
        return result;
    }

    public String toString() {
        return "CellingConfig(cellingThreshold=" + this.cellingThreshold + ", reportTimeSampleRate=" + this.getStartTime() + ", reportDeviceSampleRate=" + this.getEndTime() + ", reportMaxTimes=" + this.getDuration() + ", reportPB=" + this.isSmooth() + ")";
    }
}
