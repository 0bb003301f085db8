/*
 * Immutable Gson request that carries a required list of OrderUpdateData entries under
 * order_updates and an optional receipt count. equals, hashCode and toString treat both fields as
 * its value.
 */
package com.ixtefen.android.ocha.domain.interactor.order.model;

import com.google.gson.annotations.SerializedName;
import java.util.List;
import kotlin.jvm.internal.Intrinsics;

public final class UnpaidOrderUpdateRequestModel
{
    @SerializedName("order_updates")
    private final List<OrderUpdateData> orderUpdates;

    @SerializedName("receipt_count")
    private final Integer receiptCount;

    public UnpaidOrderUpdateRequestModel(List<OrderUpdateData> orderDataPacks, Integer receiptCount)
    {
        // The parameter is named orderDataPacks but is stored as orderUpdates, and toString keeps
        // the parameter's name as its label. The list reference is kept as passed, without a copy.
        Intrinsics.checkNotNullParameter(orderDataPacks, "orderDataPacks");
        this.orderUpdates = orderDataPacks;
        this.receiptCount = receiptCount;
    }

    @Override
    public boolean equals(Object obj)
    {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof UnpaidOrderUpdateRequestModel)) {
            return false;
        }
        UnpaidOrderUpdateRequestModel unpaidOrderUpdateRequestModel = (UnpaidOrderUpdateRequestModel) obj;
        return Intrinsics.areEqual(this.orderUpdates, unpaidOrderUpdateRequestModel.orderUpdates) && Intrinsics.areEqual(this.receiptCount, unpaidOrderUpdateRequestModel.receiptCount);
    }

    public int hashCode()
    {
        int result = this.orderUpdates.hashCode() * 31;
        Integer num = this.receiptCount;
        // A null receiptCount adds 0. For example, a list hash of 7 with count 2 gives 7*31 + 2 =
        // 219.
        return result + (num == null ? 0 : num.hashCode());
    }

    public String toString()
    {
        return "UnpaidOrderUpdateRequestModel(orderDataPacks=" + this.orderUpdates + ", receiptCount=" + this.receiptCount + ")";
    }
}
