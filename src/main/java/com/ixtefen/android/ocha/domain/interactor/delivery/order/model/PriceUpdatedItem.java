/*
 * Gson model pairing a cart item from the item key with its new BigDecimal price from new_price.
 */
package com.ixtefen.android.ocha.domain.interactor.delivery.order.model;

import com.ixtefen.android.ocha.domain.interactor.cart.model.CartItem;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.math.BigDecimal;

public class PriceUpdatedItem implements Serializable {

    @SerializedName(value = "item")
    public CartItem cartItem;

    @SerializedName(value = "new_price")
    public BigDecimal newPrice;
}
