/*
 * Order-side copy of the price option chosen for a cart item: its id, its display name taken from
 * the cart price's name, and its unit price. OrderItem multiplies the unit price by its quantity
 * factor when totalling.
 */
package com.ixtefen.android.ocha.domain.interactor.order.model;

import com.ixtefen.android.ocha.domain.interactor.cart.model.CartItemPrice;
import com.google.gson.annotations.SerializedName;

import java.math.BigDecimal;

public class OrderItemPrice extends OrderStatusHolder {
    @SerializedName("item_price_cid")
    public String itemPriceId; //null is possible.
    @SerializedName("price_name")
    public String priceName;
    @SerializedName("unit_price")
    public BigDecimal unitPrice;

    public OrderItemPrice() {

    }

    public OrderItemPrice(CartItemPrice cartItemPrice) {
        this.itemPriceId = cartItemPrice.itemPriceId;
        this.priceName = cartItemPrice.name;
        this.unitPrice = cartItemPrice.price;
    }
}
