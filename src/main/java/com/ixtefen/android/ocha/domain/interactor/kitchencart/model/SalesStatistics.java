/*
 * Gson model of sales statistics: receipt, customer, void and delivery order counts, sales and
 * amounts collected per receipt, per customer and per delivery order, and amounts collected for
 * dine-in, user take-away and delivery take-away.
 */
package com.ixtefen.android.ocha.domain.interactor.kitchencart.model;

import com.google.gson.annotations.SerializedName;

import java.math.BigDecimal;

public class SalesStatistics {

    /**
     * The six counts start at 0 and keep that value when their key is absent, since Gson runs
     * field initializers for classes with a no-arg constructor.
     */
    @SerializedName("receipt_count")
    public int receiptCount = 0;
    @SerializedName("total_receipt_count")
    public int totalReceiptCount = 0;
    @SerializedName("customer_count")
    public int customerCount = 0;
    @SerializedName("void_count")
    public int voidCount = 0;
    @SerializedName("delivery_order_count")
    public int deliveryOrderCount = 0;
    @SerializedName("cancelled_delivery_order_count")
    public int cancelledDeliveryOrderCount = 0;

    /**
     * The BigDecimal fields have no default and stay null when their key is absent.
     */
    @SerializedName("sales_per_receipt")
    public BigDecimal salesPerReceipt;
    @SerializedName("total_sales_per_receipt")
    public BigDecimal totalSalesPerReceipt;
    @SerializedName("sales_per_customer")
    public BigDecimal salesPerCustomer;
    @SerializedName("sales_per_delivery_order")
    public BigDecimal salesPerDeliveryOrder;

    @SerializedName("amount_collected_per_receipt")
    public BigDecimal amountCollectedPerReceipt;
    @SerializedName("total_amount_collected_per_receipt")
    public BigDecimal totalAmountCollectedPerReceipt;
    @SerializedName("amount_collected_per_customer")
    public BigDecimal amountCollectedPerCustomer;
    @SerializedName("amount_collected_per_delivery_order")
    public BigDecimal amountCollectedPerDeliveryOrder;

    @SerializedName("dine_in_amount_collected")
    public BigDecimal dineInAmountCollected;
    @SerializedName("user_take_away_amount_collected")
    public BigDecimal userTakeAwayAmountCollected;
    @SerializedName("delivery_take_away_amount_collected")
    public BigDecimal deliveryTakeAwayAmountCollected;
}
