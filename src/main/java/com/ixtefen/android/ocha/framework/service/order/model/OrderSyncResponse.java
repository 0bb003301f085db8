/*
 * Result of an order sync: the new order version and the orders returned. The version is a boxed
 * Long, so Gson leaves it null when the field is absent.
 */
package com.ixtefen.android.ocha.framework.service.order.model;

import com.ixtefen.android.ocha.domain.interactor.order.model.Order;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class OrderSyncResponse {

    @SerializedName("order_version")
    public Long orderVersion;

    @SerializedName("orders")
    public List<Order> orders;
}
