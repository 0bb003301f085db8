/*
 * Request body that holds a list of order ids, sent as the order_ids JSON field.
 */
package com.ixtefen.android.ocha.framework.service.order.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class OrderIdsRequest {
    @SerializedName("order_ids")
    public List<Long> orderIds;
}
