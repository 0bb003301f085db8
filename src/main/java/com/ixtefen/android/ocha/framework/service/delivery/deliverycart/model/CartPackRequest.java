/*
 * Request body carrying a cart pack along with an optional merchant note, pickup time and cancel
 * reason.
 */
package com.ixtefen.android.ocha.framework.service.delivery.deliverycart.model;

import com.ixtefen.android.ocha.domain.interactor.delivery.order.model.OrderSyncResponse;
import com.ixtefen.android.ocha.domain.interactor.delivery.order.model.OrderData;
import com.google.gson.annotations.SerializedName;

public class CartPackRequest {

    @SerializedName("cart_pack")
    public OrderData cartPack;

    @SerializedName("merchant_note")
    public String merchantNote;

    /**
     * Boxed Long so the pickup time can stay null and, under Gson's default settings, be left out
     * of the JSON.
     */
    @SerializedName("pickup_time")
    public Long pickupTime;

    @SerializedName("cancel_reason")
    public OrderSyncResponse cancelReason;
}
