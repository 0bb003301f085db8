/*
 * Request body for the member-sales query: a time range and time window, plus a list of shop ids.
 */
package com.ixtefen.android.ocha.domain.interactor.stats.model;

import com.google.gson.annotations.SerializedName;
import java.util.List;

public class MemberSalesRequest {

    /**
     * Unlike CancelledOrdersRequest, not initialised, so a query must be assigned before its
     * fields are set.
     */
    @SerializedName("filter")
    public MemberSalesQuery filter;

    public static class MemberSalesQuery {
        @SerializedName("start_time")
        public long startTime;
        @SerializedName("end_time")
        public long endTime;
        @SerializedName("time_window_start_time")
        public long timeWindowStartTime;
        @SerializedName("time_window_end_time")
        public long timeWindowEndTime;
        @SerializedName("shop_ids")
        public List<Long> shopIds;
    }
}
