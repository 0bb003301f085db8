/*
 * Request body for an order sync: the client's last known order version, a cap on how many orders
 * to return, a list of order type codes and an online-payment flag that is sent as false unless a
 * caller sets it.
 */
package com.ixtefen.android.ocha.framework.service.order.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class OrderSyncRequest {

    @SerializedName("order_version")
    public long orderVersion;

    @SerializedName("max_count")
    public int maxCount;

    @SerializedName("order_types")
    public List<Integer> orderTypes;

    @SerializedName("include_online_payment_order")
    public boolean includeOnlinePaymentOrder = false;
}
