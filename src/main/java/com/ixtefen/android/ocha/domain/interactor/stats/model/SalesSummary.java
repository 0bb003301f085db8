package com.ixtefen.android.ocha.domain.interactor.stats.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Gson model of a sales summary; every amount and count arrives as a String, so callers must parse
 * it and handle null when the key is absent.
 */
public class SalesSummary {


    /**
     * amount collected
     */
    @SerializedName("amount_collected")
    public String amountCollected;
    /**
     * cash rounding
     */
    @SerializedName("cash_rounding")
    public String cashRounding;
    /**
     * discount
     */
    @SerializedName("discounts")
    public String discounts;
    /**
     * gross sales
     */
    @SerializedName("gross_sales")
    public String grossSales;
    /**
     * Net sales has no doc comment of its own; like the other totals it is kept as the server's
     * text, not a number.
     */
    @SerializedName("net_sales")
    public String netSales;
    /**
     * service charge
     */
    @SerializedName("service_charge")
    public String serviceCharge;

    /**
     * tax
     */
    @SerializedName("tax")
    public String tax;

    /**
     * tips
     */
    @SerializedName("tips")
    public String tips;
    /**
     * tax collected
     */
    @SerializedName("tax_collected")
    public String taxCollected;
    /**
     * service charge collected
     */
    @SerializedName("service_charge_collected")
    public String serviceChargeCollected;
    /**
     * money from member point
     */
    @SerializedName("money_from_member_point")
    public String moneyFromMemberPoint;

    /**
     * full refunds
     */
    @SerializedName("full_refunds")
    public String fullRefunds;
    /**
     * full refund item value
     */
    @SerializedName("full_refund_item_value")
    public String fullRefundItemValue;

    /**
     * full refund service charge
     */
    @SerializedName("full_refund_service_charge")
    public String fullRefundServiceCharge;
    /**
     * full refund tax
     */
    @SerializedName("full_refund_tax")
    public String fullRefundTax;
    /**
     * full refund others
     */
    @SerializedName("full_refund_others")
    public String fullRefundOthers;
    /**
     * partial refunds
     */
    @SerializedName("partial_refunds")
    public String partialRefunds;


    /**
     * receipt count
     */
    @SerializedName("receipt_count")
    public String receiptCount;
    /**
     * customer count
     */
    @SerializedName("customer_count")
    public String customerCount;

    /**
     * n order
     */
    @SerializedName("n_order")
    public String nOrder;

    /**
     * daily
     */
    @SerializedName("daily")
    public List<List<String>> daily;


}
