/*
 * Response to an unpaid-order update, extending SyncChangesResponse with the resulting order packs
 * and a receipt count. Only orderPacks has a getter, while receiptCount is read here only by
 * equals, hashCode and toString.
 */
package com.ixtefen.android.ocha.domain.interactor.order.model;

import com.ixtefen.android.ocha.domain.interactor.base.SyncChangesResponse;
import com.google.gson.annotations.SerializedName;
import java.util.List;
import kotlin.jvm.internal.Intrinsics;

public final class UnpaidOrderUpdateResponseModel extends SyncChangesResponse
{
    @SerializedName("order_packs")
    private List<OrderContent> orderPacks;

    @SerializedName("receipt_count")
    private Integer receiptCount;

    /**
     * Returns null if order_packs was absent from the response.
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
        if (!(obj instanceof UnpaidOrderUpdateResponseModel)) {
            return false;
        }
        UnpaidOrderUpdateResponseModel unpaidOrderUpdateResponseModel = (UnpaidOrderUpdateResponseModel) obj;
        // Both fields are compared null-safely, and inherited SyncChangesResponse state is
        // ignored, so two responses that differ only there count as equal.
        return Intrinsics.areEqual(this.orderPacks, unpaidOrderUpdateResponseModel.orderPacks) && Intrinsics.areEqual(this.receiptCount, unpaidOrderUpdateResponseModel.receiptCount);
    }

    public int hashCode()
    {
        // orderPacks and receiptCount each fall back to 0 when
        // null.
        int result = (this.orderPacks == null ? 0 : this.orderPacks.hashCode()) * 31;
        Integer num = this.receiptCount;
        return result + (num == null ? 0 : num.hashCode());
    }

    public String toString()
    {
        return "UnpaidOrderUpdateResponseModel(orderPacks=" + this.orderPacks + ", receiptCount=" + this.receiptCount + ")";
    }
}
