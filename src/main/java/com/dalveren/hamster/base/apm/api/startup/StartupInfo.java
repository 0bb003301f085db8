/*
 * Holds one record tagged "startup" through the TaskRecord superclass: launch case, start and end
 * types, intent key and package, main page name, five phase costs, a list of SplashPageInfo
 * entries and an extra message. Every field has a setter, so an instance can be built empty and
 * filled in step by step. Gson writes each field under the key in its SerializedName. equals,
 * hashCode and toString cover the thirteen fields declared here and none from the superclass.
 */
package com.dalveren.hamster.base.apm.api.startup;

import java.util.List;

import com.google.gson.annotations.SerializedName;
import com.dalveren.hamster.base.apm.api.info.TaskRecord;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class StartupInfo extends TaskRecord {
    /**
     * Each JSON key matches its field name, and the strings default to null when built through the
     * no-arg or mask constructor.
     */
    @SerializedName("launchCase")
    private String launchCase;

    @SerializedName("launchStartType")
    private String launchStartType;

    @SerializedName("launchEndType")
    private String launchEndType;

    @SerializedName("intentKey")
    private String intentKey;

    @SerializedName("intentPackageName")
    private String intentPackageName;

    @SerializedName("mainPageName")
    private String mainPageName;

    /**
     * The five cost fields, createCost through totalCost, default to -1 through the no-arg and
     * mask constructors.
     */
    @SerializedName("createCost")
    private long createCost;

    @SerializedName("startCost")
    private long startCost;

    @SerializedName("resumeCost")
    private long resumeCost;

    @SerializedName("contentCost")
    private long contentCost;

    @SerializedName("totalCost")
    private long totalCost;

    /**
     * Compared and hashed as a List, so entry order matters and each entry is matched with
     * SplashPageInfo.equals.
     */
    @SerializedName("splashPages")
    private List<SplashPageInfo> splashPages;

    @SerializedName("extraMsg")
    private String extraMsg;

    public final String getLaunchCase() {
        return this.launchCase;
    }

    /**
     * Setters change fields that equals and hashCode read, so changing an instance while it is in
     * a HashSet or is a HashMap key leaves it in the wrong bucket.
     */
    public final void setLaunchCase(String launchCase) {
        this.launchCase = launchCase;
    }

    public final String getLaunchStartType() {
        return this.launchStartType;
    }

    public final void setLaunchStartType(String launchStartType) {
        this.launchStartType = launchStartType;
    }

    public final String getLaunchEndType() {
        return this.launchEndType;
    }

    public final void setLaunchEndType(String launchEndType) {
        this.launchEndType = launchEndType;
    }

    public final String getIntentKey() {
        return this.intentKey;
    }

    public final void setIntentKey(String intentKey) {
        this.intentKey = intentKey;
    }

    public final String getIntentPackageName() {
        return this.intentPackageName;
    }

    public final void setIntentPackageName(String intentPackageName) {
        this.intentPackageName = intentPackageName;
    }

    public final String getMainPageName() {
        return this.mainPageName;
    }

    public final void setMainPageName(String mainPageName) {
        this.mainPageName = mainPageName;
    }

    public final void setCreateCost(long createCost) {
        this.createCost = createCost;
    }

    public final long getCreateCost() {
        return this.createCost;
    }

    public final void setStartCost(long startCost) {
        this.startCost = startCost;
    }

    public final long getStartCost() {
        return this.startCost;
    }

    public final void setResumeCost(long resumeCost) {
        this.resumeCost = resumeCost;
    }

    public final long getResumeCost() {
        return this.resumeCost;
    }

    public final void setContentCost(long contentCost) {
        this.contentCost = contentCost;
    }

    public final long getContentCost() {
        return this.contentCost;
    }

    public final void setTotalCost(long totalCost) {
        this.totalCost = totalCost;
    }

    public final long getTotalCost() {
        return this.totalCost;
    }

    /**
     * Stores the caller's list reference itself, so later changes to that list show up in equals,
     * hashCode and toString.
     */
    public final void setSplashPages(List<SplashPageInfo> splashPages) {
        this.splashPages = splashPages;
    }

    public final void setExtraMsg(String extraMsg) {
        this.extraMsg = extraMsg;
    }

    public final String getExtraMsg() {
        return this.extraMsg;
    }

    public StartupInfo(String launchCase, String launchStartType, String launchEndType, String intentKey, String intentPackageName, String mainPageName, long createCost, long startCost, long resumeCost, long contentCost, long totalCost, List<SplashPageInfo> splashPages, String extraMsg) {
        // Passes the tag "startup" to the TaskRecord constructor together with the fixed values 0,
        // null, 6 and null.
        super("startup", 0, null, 6, null);

        this.launchCase = launchCase;
        this.launchStartType = launchStartType;
        this.launchEndType = launchEndType;
        this.intentKey = intentKey;
        this.intentPackageName = intentPackageName;
        this.mainPageName = mainPageName;
        this.createCost = createCost;
        this.startCost = startCost;
        this.resumeCost = resumeCost;
        this.contentCost = contentCost;
        this.totalCost = totalCost;
        this.splashPages = splashPages;
        this.extraMsg = extraMsg;
    }

    // Each set bit of mask replaces the matching argument with its default value.
    public StartupInfo(String launchCase, String launchStartType, String launchEndType, String intentKey, String intentPackageName, String mainPageName, long createCost, long startCost, long resumeCost, long contentCost, long totalCost, List<SplashPageInfo> splashPages, String extraMsg, int mask, DefaultConstructorMarker marker) {
        // Bit 1 maps to launchCase and each later bit to the next argument, up to 0x1000 for
        // extraMsg. Strings and the list default to null, and costs default to -1. Example: mask
        // 0x840 turns createCost into -1 and splashPages into null and passes every other argument
        // through.
        this((mask & 1) != 0 ? null : launchCase, (mask & 2) != 0 ? null : launchStartType,
                (mask & 4) != 0 ? null : launchEndType, (mask & 8) != 0 ? null : intentKey,
                (mask & 0x10) != 0 ? null : intentPackageName, (mask & 0x20) != 0 ? null : mainPageName,
                (mask & 0x40) != 0 ? -1L : createCost, (mask & 0x80) != 0 ? -1L : startCost,
                (mask & 0x100) != 0 ? -1L : resumeCost, (mask & 0x200) != 0 ? -1L : contentCost,
                (mask & 0x400) != 0 ? -1L : totalCost, (mask & 0x800) != 0 ? null : splashPages,
                (mask & 0x1000) != 0 ? null : extraMsg);
    }

    public StartupInfo() {
        // Uses the same defaults as the mask constructor with mask 0x1FFF.
        this(null, null, null, null, null, null, -1, -1, -1, -1, -1, null, null);
    }

    @Override
    public boolean equals(Object obj) {
        // The identity check returns true first. A null or non-StartupInfo obj gives false;
        // otherwise all thirteen fields must match, with Intrinsics.areEqual treating two nulls as
        // equal.
        if (this != obj) {
            if (obj instanceof StartupInfo) {
                StartupInfo other = (StartupInfo)obj;
                if (Intrinsics.areEqual(this.launchCase, other.launchCase) && Intrinsics.areEqual(this.launchStartType, other.launchStartType) && Intrinsics.areEqual(this.launchEndType, other.launchEndType) && Intrinsics.areEqual(this.intentKey, other.intentKey) && Intrinsics.areEqual(this.intentPackageName, other.intentPackageName) && Intrinsics.areEqual(this.mainPageName, other.mainPageName) && this.createCost == other.createCost && this.startCost == other.startCost && this.resumeCost == other.resumeCost && this.contentCost == other.contentCost && this.totalCost == other.totalCost && Intrinsics.areEqual(this.splashPages, other.splashPages) && Intrinsics.areEqual(this.extraMsg, other.extraMsg)) {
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
        // Uses the same 31-multiplier fold as ReactInfo, written with the multiply after each add,
        // so the last field, extraMsg, is added without a further multiply. Example: new
        // StartupInfo() hashes to 0 because every string and the list are null and
        // Long.hashCode(-1L) is 0, and setting only extraMsg to "a" makes it 97.
        String value = this.launchCase;
        int result = (value != null ? value.hashCode() : 0) * 31;
        value = this.launchStartType;
        result = (result + (value != null ? value.hashCode() : 0)) * 31;
        value = this.launchEndType;
        result = (result + (value != null ? value.hashCode() : 0)) * 31;
        value = this.intentKey;
        result = (result + (value != null ? value.hashCode() : 0)) * 31;
        value = this.intentPackageName;
        result = (result + (value != null ? value.hashCode() : 0)) * 31;
        value = this.mainPageName;
        // The five costs fold in here in declaration order, createCost first.
        result = ((((((result + (value != null ? value.hashCode() : 0)) * 31 + Long.hashCode(this.createCost)) * 31 + Long.hashCode(this.startCost)) * 31 + Long.hashCode(this.resumeCost)) * 31 + Long.hashCode(this.contentCost)) * 31 + Long.hashCode(this.totalCost)) * 31;
        List<SplashPageInfo> pages = this.splashPages;
        result = (result + (pages != null ? pages.hashCode() : 0)) * 31;
        value = this.extraMsg;
        result = result + (value != null ? value.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        // Prints splashPages through the List's own toString, which calls SplashPageInfo.toString
        // for each entry; null fields print as null.
        return "StartupInfo(launchCase=" + this.launchCase + ", launchStartType=" + this.launchStartType + ", launchEndType=" + this.launchEndType + ", intentKey=" + this.intentKey + ", intentPackageName=" + this.intentPackageName + ", mainPageName=" + this.mainPageName + ", createCost=" + this.createCost + ", startCost=" + this.startCost + ", resumeCost=" + this.resumeCost + ", contentCost=" + this.contentCost + ", totalCost=" + this.totalCost + ", splashPages=" + this.splashPages + ", extraMsg=" + this.extraMsg + ")";
    }

}
