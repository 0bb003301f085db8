/*
 * Gson request body saying who is asking for reports and which ones: chain, shop, user and device
 * ids, the client's own time, and the integer codes of the wanted report types.
 */
package com.ixtefen.android.ocha.framework.service.report.request;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ReportRequest {

    @SerializedName(value = "chain_id")
    public int chainId;

    @SerializedName(value = "shop_id")
    public long shopId;

    @SerializedName(value = "uid")
    public long uid;

    @SerializedName(value = "device_id")
    public long deviceId;

    @SerializedName(value = "client_time")
    public long clientTime;

    @SerializedName(value = "report_types")
    public List<Integer> reportTypes;

}
