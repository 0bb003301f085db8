/*
 * An API response that carries a list of order contents under the JSON key orders.
 */
package com.ixtefen.android.ocha.domain.interactor.order.model;

import com.ixtefen.android.ocha.domain.interactor.base.ApiResponse;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class OrderListResponse extends ApiResponse {
    @SerializedName("orders")
    public List<OrderContent> orders;
}
