package com.ixtefen.android.ocha.domain.interactor.order.model;

import com.ixtefen.android.ocha.domain.interactor.base.ApiResponse;
import com.google.gson.annotations.SerializedName;

/**
 * Reply to a wallet refund request: the refunded order's pack, under "order_pack".
 */
public class AirPayRefundResponse extends ApiResponse {

    @SerializedName("order_pack")
    private OrderContent orderPack;

    public OrderContent getOrderPack() {
        return orderPack;
    }
}
