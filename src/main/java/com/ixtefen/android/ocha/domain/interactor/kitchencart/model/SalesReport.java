package com.ixtefen.android.ocha.domain.interactor.kitchencart.model;

import com.google.gson.annotations.SerializedName;

import java.math.BigDecimal;

/**
 * Gson model of a sales report with one summary per section.
 */
public class SalesReport {

    @SerializedName("meta") public ReportMeta meta;
    @SerializedName("receipt") public SalesStatistics receipt;
    @SerializedName("sales") public SalesBreakdown sales;
    @SerializedName("payment") public PaymentSummary payment;
    @SerializedName("discount") public DiscountSummary discount;
    @SerializedName("category") public CategorySummary category;
    @SerializedName("modifier") public ModifierSummary modifier;
    @SerializedName("extra_fee")
    public ExtraFeeSummary extraFee;

    /**
     * Local properties
     */
    public transient long startTime;
    public transient long endTime;
    public transient boolean isCached;
    public transient String shopName;
    public transient String userName;
    /**
     * Shop tax id and register number, and whether the shop takes delivery orders with what the
     * shop and the delivery channel collected; printed on the report when set.
     */
    public transient String taxId;
    public transient String registerNo;
    public transient boolean isDeliveryEnabled;
    public transient BigDecimal shopCollected;
    public transient BigDecimal deliveryCollected;
    /**
     * These are not transient, so Gson serializes them even though they sit among the local
     * fields.
     */
    public BigDecimal totalSales;
    public BigDecimal totalDiscount;
}
