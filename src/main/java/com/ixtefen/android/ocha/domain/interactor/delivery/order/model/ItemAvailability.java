/*
 * Gson model reporting whether an item is available, together with its start and end times.
 */
package com.ixtefen.android.ocha.domain.interactor.delivery.order.model;

import com.ixtefen.android.ocha.domain.interactor.cart.model.CartItem;
import com.ixtefen.android.ocha.domain.interactor.item.model.Item;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ItemAvailability implements Serializable {
    @SerializedName(value = "available")
    public boolean available;

    @SerializedName(value = "item")
    public Item item;

    @SerializedName(value = "start_time")
    public long startTime;

    @SerializedName(value = "end_time")
    public long endTime;

    /**
     * Transient, so neither Gson nor Java serialization fills it; it stays null after parsing
     * until code links the matching cart item.
     */
    public transient CartItem cartItem;
}
