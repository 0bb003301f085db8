/*
 * Gson response for an unpaid-order sync page: an UnpaidOrderSyncPageResult plus the OrderContent
 * packs on that page, on top of ApiResponse fields. Both fields may be null after deserialization,
 * and equals and hashCode handle that through null-safe comparison and 0 hashes.
 */
package com.ixtefen.android.ocha.domain.interactor.order.model;

import com.ixtefen.android.ocha.domain.interactor.base.ApiResponse;
import com.google.gson.annotations.SerializedName;
import java.util.List;
import kotlin.jvm.internal.Intrinsics;

public final class UnpaidOrderSyncResponseModel extends ApiResponse
{
    @SerializedName("page")
    private UnpaidOrderSyncPageResult page;

    @SerializedName("order_packs")
    private List<OrderContent> orderPacks;

    /**
     * Returns null when the page key was absent from the JSON.
     */
    public final UnpaidOrderSyncPageResult getPage()
    {
        return this.page;
    }

    /**
     * Returns null when order_packs was absent from the JSON. The returned list is the stored list
     * itself, not a copy.
     */
    public final List<OrderContent> getOrderPacks()
    {
        return this.orderPacks;
    }

    @Override
    public boolean equals(Object obj)
    {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof UnpaidOrderSyncResponseModel)) {
            return false;
        }
        UnpaidOrderSyncResponseModel unpaidOrderSyncResponseModel = (UnpaidOrderSyncResponseModel) obj;
        // Inherited ApiResponse state is not compared, so two responses that differ only there
        // count as equal.
        return Intrinsics.areEqual(this.page, unpaidOrderSyncResponseModel.page) && Intrinsics.areEqual(this.orderPacks, unpaidOrderSyncResponseModel.orderPacks);
    }

    public int hashCode()
    {
        // A null page or orderPacks counts as 0.
        int result = (this.page == null ? 0 : this.page.hashCode()) * 31;
        List<OrderContent> list = this.orderPacks;
        return result + (list == null ? 0 : list.hashCode());
    }

    public String toString()
    {
        return "UnpaidOrderSyncResponseModel(page=" + this.page + ", orderDataPacks=" + this.orderPacks + ")";
    }
}
