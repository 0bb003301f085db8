/*
 * Gson-mapped time range and type filters for an order query. startTime and endTime are primitive
 * longs, so an unset bound is sent as 0.
 */
package com.ixtefen.android.ocha.domain.interactor.order.model;

import com.google.gson.annotations.SerializedName;
import java.util.List;

public class OrderFilter
{
    @SerializedName("start_time")
    public long startTime;

    @SerializedName("end_time")
    public long endTime;

    @SerializedName("order_types")
    public List<Integer> orderTypes;

    @SerializedName("response_data_types")
    public List<Integer> responseDataTypes;
}
