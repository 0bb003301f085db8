/*
 * Gson model of a cart item with start and end times; OrderSyncResponse uses it for its
 * out-of-stock items.
 */
package com.ixtefen.android.ocha.domain.interactor.delivery.order.model;

import com.ixtefen.android.ocha.domain.interactor.cart.model.CartItem;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class TimedCartItem implements Serializable {

    @SerializedName(value = "item")
    public CartItem cartItem;

    @SerializedName(value = "start_time")
    public long startTime;

    @SerializedName(value = "end_time")
    public long endTime;
}
