package com.ixtefen.android.ocha.domain.interactor.order.model;

import com.google.gson.annotations.SerializedName;

/**
 * Body of a wallet refund request: the refund to add, under "refund".
 */
public class RefundAirPayRequest {

    @SerializedName("refund")
    public final OrderRefund refund;

    public RefundAirPayRequest(OrderRefund refund) {
        this.refund = refund;
    }
}
