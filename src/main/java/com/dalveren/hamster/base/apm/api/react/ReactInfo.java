/*
 * Holds one record tagged "react" through the TaskRecord superclass: module, bundle and props
 * strings, create and destroy timestamps, bundle and appear costs, UI and JS frame rates, block
 * counts and ping averages. Gson writes each field under the JSON key in its SerializedName. The
 * mask constructor and the no-arg constructor use the same defaults: null for strings, -1 for
 * times, costs and frame rates, and 0 for block counts and ping averages. equals, hashCode and
 * toString cover the thirteen fields declared here and nothing from the superclass.
 */
package com.dalveren.hamster.base.apm.api.react;

import com.google.gson.annotations.SerializedName;
import com.dalveren.hamster.base.apm.api.info.TaskRecord;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class ReactInfo extends TaskRecord {

    /**
     * Each JSON key equals its field name, so renaming a Java field keeps the serialized form
     * unchanged as long as the annotation stays.
     */
    @SerializedName("moduleName")
    private String moduleName;

    @SerializedName("bundleName")
    private String bundleName;

    @SerializedName("propsString")
    private String propsString;

    /**
     * -1 is the default when no create time is supplied, and the same -1 default applies to
     * destroyTime, bundleCost and appearCost.
     */
    @SerializedName("createTime")
    private long createTime;

    @SerializedName("destroyTime")
    private long destroyTime;

    @SerializedName("bundleCost")
    private long bundleCost;

    @SerializedName("appearCost")
    private long appearCost;

    /**
     * Frame rates default to -1, while the block counts and ping averages below default to 0.
     */
    @SerializedName("uiFps")
    private int uiFps;

    @SerializedName("jsFps")
    private int jsFps;

    @SerializedName("jsBlockCount")
    private int jsBlockCount;

    @SerializedName("nativeBlockCount")
    private int nativeBlockCount;

    @SerializedName("jsPingAverage")
    private long jsPingAverage;

    @SerializedName("nativePingAverage")
    private long nativePingAverage;

    public final String getModuleName() {
        return this.moduleName;
    }

    public final String getBundleName() {
        return this.bundleName;
    }

    public final String getPropsString() {
        return this.propsString;
    }

    public final long getCreateTime() {
        return this.createTime;
    }

    public final long getDestroyTime() {
        return this.destroyTime;
    }

    public final long getBundleCost() {
        return this.bundleCost;
    }

    public final long getAppearCost() {
        return this.appearCost;
    }

    public final int getUiFps() {
        return this.uiFps;
    }

    public final int getJsFps() {
        return this.jsFps;
    }

    public final int getJsBlockCount() {
        return this.jsBlockCount;
    }

    public ReactInfo(String moduleName, String bundleName, String propsString, long createTime, long destroyTime,
                         long bundleCost, long appearCost, int uiFps, int jsFps, int jsBlockCount, int nativeBlockCount,
                         long jsPingAverage, long nativePingAverage) {
        // Passes the tag "react" to the TaskRecord constructor together with the fixed values 0,
        // null, 6 and null.
        super("react", 0, null, 6, null);

        this.moduleName = moduleName;
        this.bundleName = bundleName;
        this.propsString = propsString;
        this.createTime = createTime;
        this.destroyTime = destroyTime;
        this.bundleCost = bundleCost;
        this.appearCost = appearCost;
        this.uiFps = uiFps;
        this.jsFps = jsFps;
        this.jsBlockCount = jsBlockCount;
        this.nativeBlockCount = nativeBlockCount;

        this.jsPingAverage = jsPingAverage;
        this.nativePingAverage = nativePingAverage;
    }

    // Each set bit of mask replaces the matching argument with its default value.
    public ReactInfo(String moduleName, String bundleName, String propsString, long createTime, long destroyTime,
                         long bundleCost, long appearCost, int uiFps, int jsFps, int jsBlockCount, int nativeBlockCount,
                         long jsPingAverage, long nativePingAverage, int mask, DefaultConstructorMarker marker) {
        // Bit 1 of mask maps to moduleName, and each later bit maps to the next argument, up to
        // 0x1000 for nativePingAverage. Example: mask 0x88 sets bits 8 and 0x80, so createTime and
        // uiFps become -1 and every other argument passes through, while mask 0 keeps all of them.
        this((mask & 1) != 0 ? null : moduleName, (mask & 2) != 0 ? null : bundleName,
                (mask & 4) != 0 ? null : propsString, (mask & 8) != 0 ? -1L : createTime,
                (mask & 0x10) != 0 ? -1L : destroyTime, (mask & 0x20) != 0 ? -1L : bundleCost,
                (mask & 0x40) != 0 ? -1L : appearCost, (mask & 0x80) != 0 ? -1 : uiFps,
                (mask & 0x100) != 0 ? -1 : jsFps, (mask & 0x200) != 0 ? 0 : jsBlockCount,
                (mask & 0x400) != 0 ? 0 : nativeBlockCount, (mask & 0x800) != 0 ? 0L : jsPingAverage,
                (mask & 0x1000) != 0 ? 0L : nativePingAverage);
    }

    public ReactInfo() {
        // Gives the same result as the mask constructor with all thirteen bits set, mask 0x1FFF.
        this(null, null, null, -1, -1, -1, -1, -1, -1, 0, 0, 0, 0);
    }

    @Override
    public boolean equals(Object obj) {
        // The identity check returns true early. Otherwise obj must be a ReactInfo, so null and
        // other types give false, and every field must match, with Intrinsics.areEqual treating
        // two null strings as equal.
        if (this != obj) {
            if (obj instanceof ReactInfo) {
                ReactInfo other = (ReactInfo)obj;
                if (Intrinsics.areEqual(this.moduleName, other.moduleName) && Intrinsics.areEqual(this.bundleName, other.bundleName) && Intrinsics.areEqual(this.propsString, other.propsString) && this.createTime == other.createTime && this.destroyTime == other.destroyTime && this.bundleCost == other.bundleCost && this.appearCost == other.appearCost && this.uiFps == other.uiFps && this.jsFps == other.jsFps && this.jsBlockCount == other.jsBlockCount && this.nativeBlockCount == other.nativeBlockCount && this.jsPingAverage == other.jsPingAverage && this.nativePingAverage == other.nativePingAverage) {
                    return true;
                }
            }

            return false;
        } else {
            return true;
        }
    }

    @Override
    public int hashCode() {
        // Folds the fields in declaration order with multiplier 31; null strings count as 0 and
        // int overflow wraps. Example for new ReactInfo(): the strings give 0 and
        // Long.hashCode(-1L) is 0, so the result is still 0 after appearCost. uiFps -1 makes it
        // -1, jsFps gives -1*31-1 = -32, and the four zero fields each multiply by 31, ending at
        // -29552672.
        int result = this.moduleName != null ? this.moduleName.hashCode() : 0;
        result = result * 31 + (this.bundleName != null ? this.bundleName.hashCode() : 0);
        result = result * 31 + (this.propsString != null ? this.propsString.hashCode() : 0);
        result = result * 31 + Long.hashCode(this.createTime);
        result = result * 31 + Long.hashCode(this.destroyTime);
        result = result * 31 + Long.hashCode(this.bundleCost);
        result = result * 31 + Long.hashCode(this.appearCost);
        result = result * 31 + Integer.hashCode(this.uiFps);
        result = result * 31 + Integer.hashCode(this.jsFps);
        result = result * 31 + Integer.hashCode(this.jsBlockCount);
        result = result * 31 + Integer.hashCode(this.nativeBlockCount);
        result = result * 31 + Long.hashCode(this.jsPingAverage);
        result = result * 31 + Long.hashCode(this.nativePingAverage);
        return result;
    }

    @Override
    public String toString() {
        // Null strings print as the text null, and all thirteen fields are listed in declaration
        // order.
        return "ReactInfo(moduleName=" + this.moduleName + ", bundleName=" + this.bundleName + ", propsString=" + this.propsString + ", createTime=" + this.createTime + ", destroyTime=" + this.destroyTime + ", bundleCost=" + this.bundleCost + ", appearCost=" + this.appearCost + ", uiFps=" + this.uiFps + ", jsFps=" + this.jsFps + ", jsBlockCount=" + this.jsBlockCount + ", nativeBlockCount=" + this.nativeBlockCount + ", jsPingAverage=" + this.jsPingAverage + ", nativePingAverage=" + this.nativePingAverage + ")";
    }

}
