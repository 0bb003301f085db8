/*
 * Holds crash-reporting settings, each mapped by Gson from its @SerializedName key: the four
 * shared report values exposed through FrameSample, five boolean switches and a list of filter
 * strings. Every constructor path ends in the ten-argument constructor, which stores the list
 * reference as given. The mask constructor swaps in a default for each set bit, and the
 * no-argument constructor sets all ten bits, so a default instance has reportPB false, both
 * monitor switches true and a two-entry filter list. equals and hashCode treat the list as
 * nullable: they compare it with Intrinsics.areEqual and hash null as 0.
 */
package com.dalveren.hamster.base.apm.api.config;

import com.google.gson.annotations.SerializedName;
import com.dalveren.hamster.base.apm.api.config.base.FrameSample;
import java.util.List;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class CrashConfig implements FrameSample {
    @SerializedName(
            value = "reportTimeSampleRate"
    )
    private final long reportTimeSampleRate;
    @SerializedName(
            value = "reportDeviceSampleRate"
    )
    private final long reportDeviceSampleRate;
    @SerializedName(
            value = "reportMaxTimes"
    )
    private final long reportMaxTimes;
    /**
     * Returned by isSmooth; in this class its mask default is false.
     */
    @SerializedName(
            value = "reportPB"
    )
    private boolean reportPB;
    @SerializedName(
            value = "directReport"
    )
    private boolean directReport;
    @SerializedName(
            value = "includeDropBoxSystemTags"
    )
    private boolean includeDropBoxSystemTags;
    @SerializedName(
            value = "stopServicesOnCrash"
    )
    private boolean stopServicesOnCrash;
    /**
     * The mask default is true, as it is for monitorAnr; the other three switches default to
     * false.
     */
    @SerializedName(
            value = "monitorNativeCrash"
    )
    private boolean monitorNativeCrash;
    @SerializedName(
            value = "monitorAnr"
    )
    private boolean monitorAnr;
    /**
     * Can be null when a null is passed without bit 512 set; equals and hashCode both allow for
     * that.
     */
    @SerializedName(
            value = "filter"
    )
    private final List<String> filter;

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

    public CrashConfig(long reportTimeSampleRate, long reportDeviceSampleRate, long reportMaxTimes, boolean reportPB, boolean directReport, boolean includeDropBoxSystemTags, boolean stopServicesOnCrash, boolean monitorNativeCrash, boolean monitorAnr, List<String> filter) {
        this.reportTimeSampleRate = reportTimeSampleRate;
        this.reportDeviceSampleRate = reportDeviceSampleRate;
        this.reportMaxTimes = reportMaxTimes;
        this.reportPB = reportPB;
        this.directReport = directReport;
        this.includeDropBoxSystemTags = includeDropBoxSystemTags;
        this.stopServicesOnCrash = stopServicesOnCrash;
        this.monitorNativeCrash = monitorNativeCrash;
        this.monitorAnr = monitorAnr;
        this.filter = filter;
    }

    // Fills in the default for every argument whose bit is set in mask.
    public CrashConfig(long reportTimeSampleRate, long reportDeviceSampleRate, long reportMaxTimes, boolean reportPB, boolean directReport, boolean includeDropBoxSystemTags, boolean stopServicesOnCrash, boolean monitorNativeCrash, boolean monitorAnr, List filter, int mask, DefaultConstructorMarker marker) {
        // Bits run from 1 for reportTimeSampleRate to 512 for filter. For example, mask 384 (bits
        // 128 and 256) forces monitorNativeCrash and monitorAnr to true and keeps every other
        // value that was passed.
        this((mask & 1) != 0 ? 1000L : reportTimeSampleRate, (mask & 2) != 0 ? 1000L : reportDeviceSampleRate, (mask & 4) != 0 ? 100L : reportMaxTimes, (mask & 8) != 0 ? false : reportPB, (mask & 16) != 0 ? false : directReport, (mask & 32) != 0 ? false : includeDropBoxSystemTags, (mask & 64) != 0 ? false : stopServicesOnCrash, (mask & 128) != 0 ? true : monitorNativeCrash, (mask & 256) != 0 ? true : monitorAnr, (mask & 512) != 0 ? kotlin.collections.CollectionsKt.listOf(new String[]{"com.apm.application", "com.apm"}) : filter);
    }

    public CrashConfig() {
        // 1023 sets all ten bits. The null list is replaced by the default two-string list, and
        // the other values become 1000, 1000, 100, false, false, false, false, true and true.
        this(0L, 0L, 0L, false, false, false, false, false, false, (List) null, 1023, (DefaultConstructorMarker) null);
    }

    public boolean equals(Object o) {
        if (this != o) {
            if (o instanceof CrashConfig) {
                CrashConfig other = (CrashConfig) o;
                // Intrinsics.areEqual returns true for two null lists and otherwise uses the
                // list's own equals, so lists holding the same strings in the same order match.
                if (this.getStartTime() == other.getStartTime() && this.getEndTime() == other.getEndTime() && this.getDuration() == other.getDuration() && this.isSmooth() == other.isSmooth() && this.directReport == other.directReport && this.includeDropBoxSystemTags == other.includeDropBoxSystemTags && this.stopServicesOnCrash == other.stopServicesOnCrash && this.monitorNativeCrash == other.monitorNativeCrash && this.monitorAnr == other.monitorAnr && Intrinsics.areEqual(this.filter, other.filter)) return true;

                return false;
            } else return false;
        } else {
            return true;
        }
    }

    public int hashCode() {
        // Folds in the three longs, then the six booleans as 1 or 0 each, then the filter list,
        // multiplying by 31 between terms.
        int hash = Long.hashCode(this.getStartTime()) * 31 + Long.hashCode(this.getEndTime());
        hash = (hash * 31 + Long.hashCode(this.getDuration())) * 31;
        boolean smooth = this.isSmooth();
        byte smoothBit = 1;
        if (!smooth) {
            smoothBit = 0;
        }

        hash = (hash + smoothBit) * 31;
        boolean flag = this.directReport;
        byte bit = 1;
        if (!flag) {
            bit = 0;
        }

        hash = (hash + bit) * 31;
        flag = this.includeDropBoxSystemTags;
        bit = 1;
        if (!flag) {
            bit = 0;
        }

        hash = (hash + bit) * 31;
        flag = this.stopServicesOnCrash;
        bit = 1;
        if (!flag) {
            bit = 0;
        }

        hash = (hash + bit) * 31;
        flag = this.monitorNativeCrash;
        bit = 1;
        if (!flag) {
            bit = 0;
        }

        hash = (hash + bit) * 31;
        flag = this.monitorAnr;
        bit = 1;
        if (!flag) {
            bit = 0;
        }

        hash = (hash + bit) * 31;
        // A null filter adds 0, which is consistent with equals treating two null lists as equal.
        int result = hash + (this.filter != null ? this.filter.hashCode() : 0);
        return result;
    }

    public String toString() {
        // String concatenation prints the filter as "null" when the list is absent.
        return "CrashConfig(reportTimeSampleRate=" + this.getStartTime() + ", reportDeviceSampleRate=" + this.getEndTime() + ", reportMaxTimes=" + this.getDuration() + ", reportPB=" + this.isSmooth() + ", directReport=" + this.directReport + ", includeDropBoxSystemTags=" + this.includeDropBoxSystemTags + ", stopServicesOnCrash=" + this.stopServicesOnCrash + ", monitorNativeCrash=" + this.monitorNativeCrash + ", monitorAnr=" + this.monitorAnr + ", filter=" + this.filter + ")";
    }
}
