/*
 * Gson filter body for cart editing reports: shop id, start and end times, a time window pair and
 * an editing time type, each under its annotated key.
 */
package com.ixtefen.android.ocha.domain.interactor.stats.model.carteditingrequest;

import com.google.gson.annotations.SerializedName;

public class CartEditingFilter {

    @SerializedName("shop_id")
    public long shopId;
    @SerializedName("start_time")
    public long startTime;
    @SerializedName("end_time")
    public long endTime;
    @SerializedName("time_window_start_time")
    public long timeWindowStartTime;
    @SerializedName("time_window_end_time")
    public long timeWindowEndTime;
    @SerializedName("editing_time_type")
    public int editingTimeType;
}
