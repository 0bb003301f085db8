/*
 * A discount applied to an order, with its name, value, discount type id, quantity and discounted
 * value.
 */
package com.ixtefen.android.ocha.domain.interactor.order.model;

import com.ixtefen.android.ocha.domain.util.LoginSession;
import com.google.gson.annotations.SerializedName;

import java.math.BigDecimal;

public class OrderDiscount extends OrderStatusHolder {
    @SerializedName("name")
    public String name;
    @SerializedName("value")
    public BigDecimal value;
    @SerializedName("discount_type")
    public int discountType;
    @SerializedName("quantity")
    public int quantity;
    @SerializedName("discounted_value")
    public BigDecimal discountedValue;

    /**
     * After the inherited copy, this replaces clientId with a fresh session id so the duplicate is
     * a separate entity, then copies each discount field.
     */
    public void copyFrom(OrderDiscount that) {
        super.copyFrom(that);
        clientId = LoginSession.generateSessionId();
        status = that.status;
        name = that.name;
        value = that.value;
        discountType = that.discountType;
        quantity = that.quantity;
        discountedValue = that.discountedValue;
    }
}
