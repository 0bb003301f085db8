/*
 * Immutable Gson request that nests an UnpaidOrderSyncPage under page and an UnpaidOrderSyncFilter
 * under filter. equals and hashCode delegate to those two classes' own value semantics.
 */
package com.ixtefen.android.ocha.domain.interactor.order.model;

import com.google.gson.annotations.SerializedName;
import kotlin.jvm.internal.Intrinsics;

public final class UnpaidOrderSyncRequest
{
    @SerializedName("page")
    private final UnpaidOrderSyncPage page;

    @SerializedName("filter")
    private final UnpaidOrderSyncFilter filter;

    public UnpaidOrderSyncRequest(UnpaidOrderSyncPage page, UnpaidOrderSyncFilter filter)
    {
        // Both parts are required, so hashCode can call page.hashCode and filter.hashCode
        // directly. Any change to either part's equality rules carries over to this class.
        Intrinsics.checkNotNullParameter(page, "page");
        Intrinsics.checkNotNullParameter(filter, "filter");
        this.page = page;
        this.filter = filter;
    }

    @Override
    public boolean equals(Object obj)
    {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof UnpaidOrderSyncRequest)) {
            return false;
        }
        UnpaidOrderSyncRequest unpaidOrderSyncRequest = (UnpaidOrderSyncRequest) obj;
        return Intrinsics.areEqual(this.page, unpaidOrderSyncRequest.page) && Intrinsics.areEqual(this.filter, unpaidOrderSyncRequest.filter);
    }

    public int hashCode()
    {
        return (this.page.hashCode() * 31) + this.filter.hashCode();
    }

    public String toString()
    {
        return "UnpaidOrderSyncRequest(page=" + this.page + ", filter=" + this.filter + ")";
    }
}
