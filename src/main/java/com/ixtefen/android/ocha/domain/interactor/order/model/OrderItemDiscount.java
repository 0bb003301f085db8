/*
 * Records one discount against an order item, linked by the item's clientId. The amount is either
 * a percentage of the item's subtotal or a share the caller has already computed.
 */
package com.ixtefen.android.ocha.domain.interactor.order.model;

import com.ixtefen.android.ocha.domain.interactor.base.SyncEntity;
import com.ixtefen.android.ocha.domain.util.RoundingUtils;
import com.google.gson.annotations.SerializedName;

import java.math.BigDecimal;

public class OrderItemDiscount extends SyncEntity {
    @SerializedName("order_item_cid")
    public String orderItemId;
    @SerializedName("name")
    public String name;
    @SerializedName("discounted_value")
    public BigDecimal discountedValue;

    @SerializedName("sequence")
    public int sequence;


    public OrderItemDiscount() {

    }

    /**
     * The method which specifies how much the original subtotal was altered by.
     */
    public OrderItemDiscount(OrderItem orderItem, OrderCartDiscount cartDiscount) {
        this.orderItemId = orderItem.clientId;
        this.name = cartDiscount.name;
        // The cart discount value is read as a percent: a subtotal of 200 with value 15 gives 200
        // x 15 x 0.01 = 30, then rounded to six decimal places.
        this.discountedValue = RoundingUtils.roundToSixPlaces(orderItem.subtotal.multiply(cartDiscount.value).multiply(new BigDecimal("0.01")));
    }

    public OrderItemDiscount(OrderItem orderItem, OrderCartDiscount cartDiscount, BigDecimal shareValue) {
        this.orderItemId = orderItem.clientId;
        this.name = cartDiscount.name;
        this.discountedValue = shareValue;
    }

}
