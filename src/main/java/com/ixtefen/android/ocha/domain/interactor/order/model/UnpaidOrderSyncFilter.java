/*
 * Immutable Gson filter holding an optional device id and a required list of cart cids. equals,
 * hashCode and toString treat both fields as its value.
 */
package com.ixtefen.android.ocha.domain.interactor.order.model;

import com.google.gson.annotations.SerializedName;
import java.util.List;
import kotlin.jvm.internal.Intrinsics;

public final class UnpaidOrderSyncFilter
{
    @SerializedName("device_id")
    private final Long deviceId;

    @SerializedName("cart_cids")
    private final List<String> cartCids;

    public UnpaidOrderSyncFilter(Long deviceId, List<String> cartIds)
    {
        // deviceId may be null, and then it hashes as 0, but cartIds may not be null. The list
        // reference is stored as passed, without a copy, so later changes the caller makes to it
        // also show here.
        Intrinsics.checkNotNullParameter(cartIds, "cartIds");
        this.deviceId = deviceId;
        this.cartCids = cartIds;
    }

    @Override
    public boolean equals(Object obj)
    {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof UnpaidOrderSyncFilter)) {
            return false;
        }
        UnpaidOrderSyncFilter unpaidOrderSyncFilter = (UnpaidOrderSyncFilter) obj;
        return Intrinsics.areEqual(this.deviceId, unpaidOrderSyncFilter.deviceId) && Intrinsics.areEqual(this.cartCids, unpaidOrderSyncFilter.cartCids);
    }

    public int hashCode()
    {
        Long deviceId = this.deviceId;
        return ((deviceId == null ? 0 : deviceId.hashCode()) * 31) + this.cartCids.hashCode();
    }

    public String toString()
    {
        return "UnpaidOrderSyncFilter(deviceId=" + this.deviceId + ", cartIds=" + this.cartCids + ")";
    }
}
