/*
 * Two Gson-mapped flags that ask for results grouped by hour or by day.
 */
package com.ixtefen.android.ocha.domain.interactor.stats.model;

import com.google.gson.annotations.SerializedName;

public class ReportGrouping {
    @SerializedName("group_by_time_hour")
    public boolean groupByTimeHour;

    @SerializedName("group_by_time_day")
    public boolean groupByTimeDay;
}
