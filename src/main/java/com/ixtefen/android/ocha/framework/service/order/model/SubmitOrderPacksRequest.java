/*
 * Request body that lists order contents under order_packs, plus a receipt count that is boxed and
 * so may be left null.
 */
package com.ixtefen.android.ocha.framework.service.order.model;

import com.ixtefen.android.ocha.domain.interactor.order.model.OrderContent;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SubmitOrderPacksRequest {
    @SerializedName("order_packs")
    public List<OrderContent> orderPacks;
    @SerializedName("receipt_count")
    public Integer receiptCount;
}
