/*
 * Gson-mapped sales totals for one period or group: the transaction count, sales, tax, service
 * charge, discount, refund, tip, rounding, collected amount, extra fees, gross sales and
 * customers. Report uses it for the overall and per-order-type summaries and for the hourly and
 * daily lists. It inherits group and comparison from ReportBase.
 */
package com.ixtefen.android.ocha.domain.interactor.stats.model;

import com.google.gson.annotations.SerializedName;
import java.math.BigDecimal;
import java.util.List;

public class SaleSummary extends ReportBase {
    @SerializedName("transaction_count")
    public int transactionCount;
    /**
     * Any BigDecimal here stays null when its key is missing, so check for null before doing
     * arithmetic.
     */
    @SerializedName("sales")
    public BigDecimal sales;

    @SerializedName("tax_amount")
    public BigDecimal taxAmount;
    @SerializedName("service_charge_amount")
    public BigDecimal serviceChargeAmount;
    @SerializedName("discount_amount")
    public BigDecimal discountAmount;
    @SerializedName("refund_amount")
    public BigDecimal refundAmount;
    @SerializedName("tip_amount")
    public BigDecimal tipAmount;
    @SerializedName("rounding_amount")
    public BigDecimal roundingAmount;
    @SerializedName("amount_collected")
    public BigDecimal amountCollected;
    @SerializedName("extra_fee_amount")
    public BigDecimal extraFeeAmount;

    @SerializedName("gross_sales")
    public BigDecimal grossSales;

    @SerializedName("customer_count")
    public int customerCount;

    /**
     * One entry per provider, each with its own count and sales.
     */
    @SerializedName("providers")
    public List<ProviderSummary> providers;
}
