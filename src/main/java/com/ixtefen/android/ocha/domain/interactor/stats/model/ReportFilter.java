/*
 * Gson-mapped report query: time range, time window, chain, shop, user, device, order types and
 * the list of report types wanted.
 */
package com.ixtefen.android.ocha.domain.interactor.stats.model;

import com.google.gson.annotations.SerializedName;
import java.util.ArrayList;
import java.util.List;

public class ReportFilter {
    @SerializedName("start_time")
    public long startTime;
    @SerializedName("end_time")
    public long endTime;
    @SerializedName("time_window_start_time")
    public long timeWindowStartTime;
    @SerializedName("time_window_end_time")
    public long timeWindowEndTime;
    @SerializedName("chain_id")
    public int chainId;
    @SerializedName("shop_id")
    public long shopId;
    @SerializedName("uid")
    public long uid;
    /**
     * Null unless a caller assigns a list, unlike reportTypes below.
     */
    @SerializedName("order_types")
    public List<Integer> orderTypes;
    @SerializedName("device_id")
    public long deviceId = 0;
    /**
     * Starts as an empty list so callers can add report types at once.
     */
    @SerializedName("report_types")
    public List<Integer> reportTypes = new ArrayList<>();

}
