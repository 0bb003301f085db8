/*
 * Wraps a single order pack under the order_pack key, alongside any fields it inherits from
 * ApiResponse.
 */
package com.ixtefen.android.ocha.framework.service.order.model;

import com.ixtefen.android.ocha.domain.interactor.base.ApiResponse;
import com.ixtefen.android.ocha.domain.interactor.order.response.OrderPack;
import com.google.gson.annotations.SerializedName;

public class SubmitOrderPackRequest extends ApiResponse {
    @SerializedName("order_pack")
    public OrderPack orderPack;
}
