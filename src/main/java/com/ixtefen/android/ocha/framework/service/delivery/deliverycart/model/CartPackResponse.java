/*
 * Response returning one cart pack as OrderData, together with the fields it inherits from
 * ApiResponse.
 */
package com.ixtefen.android.ocha.framework.service.delivery.deliverycart.model;

import com.ixtefen.android.ocha.domain.interactor.base.ApiResponse;
import com.ixtefen.android.ocha.domain.interactor.delivery.order.model.OrderData;
import com.google.gson.annotations.SerializedName;

public class CartPackResponse extends ApiResponse {

    @SerializedName("cart_pack")
    public OrderData cartPack;
}
