/*
 * Gson request body for a report query, made of a column filter, a time and shop filter and
 * pagination, each under its snake_case key. The constructor creates the two filters, but
 * pagination must be set by the caller; with Gson's default settings a null pagination is simply
 * left out of the JSON.
 */
package com.ixtefen.android.ocha.domain.interactor.stats.model;

import com.ixtefen.android.ocha.domain.interactor.pagination.PageBegin;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class ReportRequest {
    @SerializedName("column_filter")
    public ColumnFilter columnFilter;
    @SerializedName("filter")
    public ReportFilter filter;
    @SerializedName("pagination")
    public RequestPagination pagination;

    /**
     * Creating both filters here lets callers set filter fields straight away without null checks;
     * pagination is deliberately left null.
     */
    public ReportRequest() {
        columnFilter = new ColumnFilter();
        filter = new ReportFilter();
    }

    public static class ColumnFilter {

        /**
         * Starts null, unlike the status lists, so with Gson defaults it is omitted unless
         * assigned.
         */
        @SerializedName("uid_list")
        public List<Long> uidList;
        /**
         * Status and payment status lists start empty, so they serialize as empty arrays and
         * callers can add to them directly.
         */
        @SerializedName("status_list")
        public List<Integer> statusList = new ArrayList<>();
        @SerializedName("payment_status_list")
        public List<Integer> paymentStatusList = new ArrayList<>();
        @SerializedName("payment_type_list")
        public List<Integer> paymentTypeList;
    }

    public static class ReportFilter {

        @SerializedName("start_time")
        public long startTime;
        @SerializedName("end_time")
        public long endTime;

        @SerializedName("time_window_start_time")
        public long timeWindowStartTime;
        @SerializedName("time_window_end_time")
        public long timeWindowEndTime;
        @SerializedName("shop_id")
        public long shopId;

        /**
         * client_time_type
         */
        @SerializedName("client_time_type")
        public int clientTimeType;
    }

    public static class RequestPagination {

        /**
         * Defaults of 2 for result count and 1 for type apply unless overwritten; pageSize stays 0
         * and pageBegin null until set.
         */
        @SerializedName("pagination_result_count")
        public int paginationResultCount = 2;
        @SerializedName("page_size")
        public int pageSize;
        @SerializedName("type")
        public int type = 1;

        @SerializedName("page_begin")
        public PageBegin pageBegin;

    }
}
