/*
 * Gson request body describing a report query: a start and end time, the shop id, a device key and
 * a list of filter strings, each under its snake_case JSON key.
 */
package com.ixtefen.android.ocha.framework.service.report.request;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class ReportQuery {

    @SerializedName(value = "start_time")
    public long startTime;

    @SerializedName(value = "end_time")
    public long endTime;

    @SerializedName(value = "shop_id")
    public long shopId;

    @SerializedName(value = "device_key")
    public String deviceKey;

    @SerializedName(value = "filters")
    public ArrayList<String> filters;

}
