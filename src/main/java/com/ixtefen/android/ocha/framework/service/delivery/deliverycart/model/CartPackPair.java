/*
 * Response pairing a cart pack with its order pack as OrderData, each mapped by Gson from its own
 * key; a missing key leaves that field null.
 */
package com.ixtefen.android.ocha.framework.service.delivery.deliverycart.model;

import com.ixtefen.android.ocha.domain.interactor.base.ApiResponse;
import com.ixtefen.android.ocha.domain.interactor.delivery.order.model.OrderData;
import com.google.gson.annotations.SerializedName;

public class CartPackPair extends ApiResponse {

    @SerializedName("cart_pack")
    public OrderData cartPack;

    @SerializedName("order_pack")
    public OrderData orderPack;
}
