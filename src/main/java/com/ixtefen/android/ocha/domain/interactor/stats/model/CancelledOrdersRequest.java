/*
 * Request body for the cancelled-orders query: one filter object holding the time range, time
 * window, shop, device and order types.
 */
package com.ixtefen.android.ocha.domain.interactor.stats.model;

import com.google.gson.annotations.SerializedName;
import java.util.List;

public class CancelledOrdersRequest {

    /**
     * Created eagerly so callers can set filter fields at once, without a null check.
     */
    @SerializedName("filter")
    public CancelledFilter filter = new CancelledFilter();

    public static class CancelledFilter {
        @SerializedName("start_time")
        public long startTime;
        @SerializedName("end_time")
        public long endTime;
        @SerializedName("shop_id")
        public long shopId;
        @SerializedName("device_id")
        public long deviceId;
        /**
         * Null unless a caller assigns a list.
         */
        @SerializedName("order_types")
        public List<Integer> orderTypes;
        @SerializedName("time_window_start_time")
        public long timeWindowStartTime;
        @SerializedName("time_window_end_time")
        public long timeWindowEndTime;
    }
}
