/*
 * Response to a paged request that returns lists of cart packs and order packs, with a PageResult
 * for each list.
 */
package com.ixtefen.android.ocha.framework.service.delivery.deliverycart.model;

import com.ixtefen.android.ocha.domain.interactor.base.ApiResponse;
import com.ixtefen.android.ocha.domain.interactor.delivery.order.model.OrderData;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CartSyncResponse extends ApiResponse {

    @SerializedName("cart_packs")
    public List<OrderData> cartPacks;

    @SerializedName("order_packs")
    public List<OrderData> orderPacks;

    /**
     * There is one PageResult per list, so carts and orders report hasMore, serverId and version
     * separately.
     */
    @SerializedName("cart_page_result")
    public PageResult cartPageResult;

    @SerializedName("order_page_result")
    public PageResult orderPageResult;
}
