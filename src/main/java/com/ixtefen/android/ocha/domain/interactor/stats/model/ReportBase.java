/*
 * Base for the report types: it holds the group start time and the comparison range, and declares
 * the small nested types that SaleSummary and the reports use.
 */
package com.ixtefen.android.ocha.domain.interactor.stats.model;

import com.google.gson.annotations.SerializedName;
import java.math.BigDecimal;

public class ReportBase {
    @SerializedName("group")
    public GroupInfo group;

    @SerializedName("comparison")
    public TimeRange comparison;

    /**
     * Per-provider totals listed in SaleSummary.providers.
     */
    public static class ProviderSummary {
        @SerializedName("provider")
        public int provider;
        @SerializedName("transaction_count")
        public int transactionCount;
        @SerializedName("sales")
        public BigDecimal sales;
    }

    public static class GroupInfo {
        @SerializedName("start_time")
        public long startTime;
    }

    /**
     * Fields are package-private, so code outside this package can set them only through the
     * constructor.
     */
    public static class TimeRange {
        @SerializedName("start_time")
        long startTime;
        @SerializedName("end_time")
        long endTime;

        public TimeRange(long startTime, long endTime) {
            this.startTime = startTime;
            this.endTime = endTime;
        }
    }
}
