/*
 * Gson model holding a status code with start and end times as longs.
 */
package com.ixtefen.android.ocha.framework.service.setting.model;

import com.google.gson.annotations.SerializedName;

public class SettingSchedule {
    @SerializedName("status")
    public int status;

    @SerializedName("start_time")
    public long startTime;

    @SerializedName("end_time")
    public long endTime;
}
