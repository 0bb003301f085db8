package com.dalveren.hamster.base.apm.api.activity;

import com.dalveren.hamster.base.apm.api.info.TaskRecord;
import com.google.gson.annotations.SerializedName;

/**
 * Load times of one page, reported under the task name "activity"; times are milliseconds.
 */
public final class ActivityRecord extends TaskRecord {
    @SerializedName("totalLoadTime")
    private final long totalLoadTime;
    @SerializedName("techLoadTime")
    private final long techLoadTime;
    @SerializedName("bizBgTime")
    private final long bizBgTime;
    @SerializedName("bizRsTime")
    private final long bizRsTime;
    @SerializedName("idleTime")
    private final long idleTime;
    @SerializedName("endType")
    private final int endType;
    @SerializedName("fromPage")
    private final String fromPage;
    @SerializedName("pageName")
    private final String pageName;
    @SerializedName("uiStack")
    private final String uiStack;

    public ActivityRecord(long totalLoadTime, long techLoadTime, long bizBgTime, long bizRsTime, long idleTime,
                          int endType, String fromPage, String pageName, String uiStack) {
        super("activity", 0L, null, 6, null);
        this.totalLoadTime = totalLoadTime;
        this.techLoadTime = techLoadTime;
        this.bizBgTime = bizBgTime;
        this.bizRsTime = bizRsTime;
        this.idleTime = idleTime;
        this.endType = endType;
        this.fromPage = fromPage;
        this.pageName = pageName;
        this.uiStack = uiStack;
    }

    public final long getTotalLoadTime() {
        return totalLoadTime;
    }

    public final long getTechLoadTime() {
        return techLoadTime;
    }

    public final int getEndType() {
        return endType;
    }

    public final String getFromPage() {
        return fromPage;
    }

    /** The page that was loaded. */
    public final String getPageName() {
        return pageName;
    }
}
