/*
 * Paged order response built on SyncChangesResponse, carrying pagination state, order packs and a
 * receipt count that stays null when absent.
 */
package com.ixtefen.android.ocha.domain.interactor.order.model;

import com.ixtefen.android.ocha.domain.interactor.base.SyncChangesResponse;
import com.ixtefen.android.ocha.domain.interactor.pagination.PageBeginResponse;
import com.google.gson.annotations.SerializedName;
import java.util.List;

public class OrderPageResponse extends SyncChangesResponse
{
    @SerializedName("pagination")
    public PageBeginResponse pagination;

    /**
     * When reading, Gson accepts either order_packs or orders for this list, but when writing it
     * always uses order_packs.
     */
    @SerializedName(value = "order_packs", alternate = {"orders"})
    public List<OrderContent> orderPacks;

    @SerializedName("receipt_count")
    public Integer receiptCount;
}
