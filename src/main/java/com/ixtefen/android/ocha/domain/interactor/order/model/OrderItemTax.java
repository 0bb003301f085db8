/*
 * Tax amount recorded against one order item, linked by the item's clientId. It holds both the
 * taxed value and an original taxed value supplied by the caller, and neither constructor sets
 * sequence, so it stays zero.
 */
package com.ixtefen.android.ocha.domain.interactor.order.model;

import com.google.gson.annotations.SerializedName;

import java.math.BigDecimal;

public class OrderItemTax extends OrderStatusHolder {
    @SerializedName("order_item_cid")
    public String orderItemId;
    @SerializedName("taxed_value")
    public BigDecimal taxedValue;
    @SerializedName("taxed_value_original")
    public BigDecimal taxedValueOriginal;


    @SerializedName("sequence")
    public int sequence;

    public OrderItemTax() {
    }

    public OrderItemTax(OrderItem orderItem, BigDecimal taxedValue, BigDecimal origTaxedValue) {
        this.orderItemId = orderItem.clientId;
        this.taxedValue = taxedValue;
        this.taxedValueOriginal = origTaxedValue;
    }
}
