/*
 * Gson model for a page of orders: the JSON keys pagination, users and orders map to these fields,
 * and any key missing from the response leaves its field null.
 */
package com.ixtefen.android.ocha.domain.interactor.stats.model;

import com.ixtefen.android.ocha.domain.interactor.order.model.OrderContent;
import com.ixtefen.android.ocha.domain.interactor.pagination.PageBeginResponse;
import com.ixtefen.android.ocha.domain.interactor.stats.model.page.StaffUser;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class OrdersResponse {
    @SerializedName("pagination")
    public PageBeginResponse pagination;

    @SerializedName("users")
    public List<StaffUser> users;

    @SerializedName("orders")
    public List<OrderContent> orders;
}
