/*
 * Request body naming a shop and a time range, sent as shop_id, start_time and end_time.
 */
package com.ixtefen.android.ocha.domain.interactor.kitchencart.model;

import com.google.gson.annotations.SerializedName;

public class ReportQuery {

    @SerializedName("shop_id") public long shopId;
    @SerializedName("start_time") public long startTime;
    @SerializedName("end_time") public long endTime;
}
