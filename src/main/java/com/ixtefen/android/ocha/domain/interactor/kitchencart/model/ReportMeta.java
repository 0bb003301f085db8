/*
 * Header of a sales report read by Gson: chain, shop and user ids, the shop and user names, and
 * the server time plus the report's start and end times, all times as long values.
 */
package com.ixtefen.android.ocha.domain.interactor.kitchencart.model;

import com.google.gson.annotations.SerializedName;

public class ReportMeta {
    @SerializedName("chain_id") public long chainId;
    @SerializedName("shop_id") public long shopId;
    @SerializedName("uid") public long uid;
    @SerializedName("shop_name") public String shopName;
    @SerializedName("user_full_name") public String userFullName;
    @SerializedName("server_time") public long serverTime;
    @SerializedName("start_time") public long startTime;
    @SerializedName("end_time") public long endTime;
}
