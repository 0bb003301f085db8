/*
 * Gson-mapped statistics response that gathers every report section under its own JSON key. It
 * holds overall and per-order-type sale summaries, the category, item, payment, discount, staff
 * and modifier reports, and per-hour and per-day summary lists for each order type. Any section
 * absent from the JSON stays null, so callers must null-check the sections they read.
 */
package com.ixtefen.android.ocha.domain.interactor.stats.model;

import com.ixtefen.android.ocha.domain.interactor.base.ApiResponse;
import com.google.gson.annotations.SerializedName;
import java.util.List;

public class Report extends ApiResponse{

    /**
     * Separate from summary below: this wraps a TransactionSummary, while summary is a
     * SaleSummary.
     */
    @SerializedName("report")
    public SummaryResponse report;

    @SerializedName("summary")
    public SaleSummary summary;

    /**
     * One SaleSummary per order type (dine-in, take-away, user take-away, delivery); each has
     * matching hourly and daily lists below.
     */
    @SerializedName("dine_in_summary")
    public SaleSummary dineInSummary;

    @SerializedName("take_away_summary")
    public SaleSummary takeAwaySummary;

    @SerializedName("user_take_away_summary")
    public SaleSummary userTakeAwaySummary;

    @SerializedName("delivery_summary")
    public SaleSummary deliverySummary;

    @SerializedName("category_report")
    public CategoryReport categoryReport;

    @SerializedName("item_report")
    public ItemReport itemReport;

    @SerializedName("payment_method_report")
    public PaymentMethodReport paymentMethodReport;

    @SerializedName("discount_report")
    public DiscountReport discountReport;

    @SerializedName("sales_by_user_report")
    public UserSalesReport salesByUserReport;

    @SerializedName("sales_by_item_mod_report")
    public ItemModReport salesByItemModReport;

    /**
     * Declared as List<Object>, so Gson maps each element to generic types, such as maps for JSON
     * objects and Double for numbers, rather than a model class.
     */
    @SerializedName("time_periods")
    public List<Object> timePeriods;

    // Per-hour and per-day breakdowns
    @SerializedName("group_by_hour_summaries")
    public List<SaleSummary> groupByHourSummaries;

    /**
     * Filled only when the request asks for day grouping, as ReportGrouping.groupByTimeDay allows;
     * otherwise expect null.
     */
    @SerializedName("group_by_day_summaries")
    public List<SaleSummary> groupByDaySummaries;

    @SerializedName("group_by_hour_delivery_summaries")
    public List<SaleSummary> groupByHourDeliverySummaries;

    @SerializedName("group_by_day_delivery_summaries")
    public List<SaleSummary> groupByDayDeliverySummaries;

    @SerializedName("group_by_hour_dine_in_summaries")
    public List<SaleSummary> groupByHourDineInSummaries;

    @SerializedName("group_by_day_dine_in_summaries")
    public List<SaleSummary> groupByDayDineInSummaries;

    @SerializedName("group_by_hour_take_away_summaries")
    public List<SaleSummary> groupByHourTakeAwaySummaries;

    @SerializedName("group_by_day_take_away_summaries")
    public List<SaleSummary> groupByDayTakeAwaySummaries;

    @SerializedName("group_by_hour_user_take_away_summaries")
    public List<SaleSummary> groupByHourUserTakeAwaySummaries;

    @SerializedName("group_by_day_user_take_away_summaries")
    public List<SaleSummary> groupByDayUserTakeAwaySummaries;
}
