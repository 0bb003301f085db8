/*
 * Same shape as the plain pack submission, with a receipt count, plus a to_delete_cart flag.
 */
package com.ixtefen.android.ocha.framework.service.order.model;

import com.ixtefen.android.ocha.domain.interactor.order.model.OrderContent;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SubmitOrderPacksWithCartRequest {
    @SerializedName("order_packs")
    public List<OrderContent> orderPacks;
    @SerializedName("receipt_count")
    public Integer receiptCount;
    @SerializedName("to_delete_cart")
    public boolean toDeleteCart;

    /**
     * The flag starts as true, so every request built here sends to_delete_cart as true unless a
     * caller sets it to false.
     */
    public SubmitOrderPacksWithCartRequest() {
        this.toDeleteCart = true;
    }
}
