/*
 * Gson model of a sales breakdown: gross sales, tax, service charge, extra fee, discount,
 * rounding, tips, partial and full refunds with a per-part split of the full refund, and delivery
 * fees, commission and extra charge. Each is a BigDecimal that stays null when its key is absent.
 */
package com.ixtefen.android.ocha.domain.interactor.kitchencart.model;

import com.google.gson.annotations.SerializedName;

import java.math.BigDecimal;

public class SalesBreakdown {

    @SerializedName("gross_sales")
    public BigDecimal grossSales;
    @SerializedName("tax")
    public BigDecimal tax;
    @SerializedName("service_charge")
    public BigDecimal serviceCharge;
    @SerializedName("extra_fee")
    public BigDecimal extraFee;
    @SerializedName("discount")
    public BigDecimal discount;
    @SerializedName("rounding")
    public BigDecimal rounding;
    @SerializedName("tips")
    public BigDecimal tips;
    @SerializedName("refund_partial")
    public BigDecimal refundPartial;

    @SerializedName("refund_full")
    public BigDecimal refundFull;
    @SerializedName("refund_full_item")
    public BigDecimal refundFullItem;

    @SerializedName("refund_full_tax")
    public BigDecimal refundFullTax;
    @SerializedName("refund_full_service_charge")
    public BigDecimal refundFullServiceCharge;
    @SerializedName("refund_full_extra_fee")
    public BigDecimal refundFullExtraFee;

    @SerializedName("refund_full_others")
    public BigDecimal refundFullOthers;
    @SerializedName("delivery_extra_fee")
    public BigDecimal deliveryExtraFee;
    @SerializedName("delivery_commission")
    public BigDecimal deliveryCommission;
    @SerializedName("delivery_extra_charge")
    public BigDecimal deliveryExtraCharge;

    /**
     * transient keeps Gson and Java serialization from reading or writing total, so it is null
     * after deserialization until code sets it.
     */
    public transient BigDecimal total;
}
