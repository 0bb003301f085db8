/*
 * Links a payment to an order item through that item's clientId and the quantity being paid.
 */
package com.ixtefen.android.ocha.domain.interactor.order.model;

import com.ixtefen.android.ocha.domain.util.LoginSession;
import com.google.gson.annotations.SerializedName;

public class OrderPaymentItem extends OrderStatusHolder {
    @SerializedName("order_item_cid")
    public String orderItemId;
    @SerializedName("quantity")
    public int quantity;

    public OrderPaymentItem() {
    }

    /**
     * After the inherited copy, this takes a fresh clientId, so the copy is a separate entity that
     * still points at the same order item.
     */
    public void copyFrom(OrderPaymentItem that) {
        super.copyFrom(that);
        clientId = LoginSession.generateSessionId();
        status = that.status;
        orderItemId = that.orderItemId;
        quantity = that.quantity;
    }

    public OrderPaymentItem(OrderItem orderItem) {
        orderItemId = orderItem.clientId;
        quantity = orderItem.quantity;
    }
}
