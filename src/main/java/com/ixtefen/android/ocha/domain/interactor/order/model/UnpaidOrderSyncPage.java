/*
 * Immutable Gson page request holding a page size and a server id. A Kotlin default-argument
 * constructor lets callers omit serverId, which then becomes 0.
 */
package com.ixtefen.android.ocha.domain.interactor.order.model;

import com.google.gson.annotations.SerializedName;
import kotlin.jvm.internal.DefaultConstructorMarker;

public final class UnpaidOrderSyncPage
{
    @SerializedName("page_size")
    private final int pageSize;

    @SerializedName("server_id")
    private final long serverId;

    public UnpaidOrderSyncPage(int pageSize, long serverId)
    {
        this.pageSize = pageSize;
        this.serverId = serverId;
    }

    // Default-argument constructor: bit 2 of the mask makes serverId default to 0.
    public UnpaidOrderSyncPage(int pageSize, long serverId, int mask, DefaultConstructorMarker marker)
    {
        // For example, mask 2 with serverId 50 stores 0, while mask 0 stores 50.
        this(pageSize, (mask & 2) != 0 ? 0 : serverId);
    }

    @Override
    public boolean equals(Object obj)
    {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof UnpaidOrderSyncPage)) {
            return false;
        }
        UnpaidOrderSyncPage unpaidOrderSyncPage = (UnpaidOrderSyncPage) obj;
        return this.pageSize == unpaidOrderSyncPage.pageSize && this.serverId == unpaidOrderSyncPage.serverId;
    }

    public int hashCode()
    {
        // For example, pageSize 20 and serverId 5 give 20*31 + Long.hashCode(5) = 620 + 5 = 625.
        // Long.hashCode XORs the high 32 bits into the low 32, so large ids still affect the
        // result.
        return (Integer.hashCode(this.pageSize) * 31) + Long.hashCode(this.serverId);
    }

    public String toString()
    {
        return "UnpaidOrderSyncPage(size=" + this.pageSize + ", serverId=" + this.serverId + ")";
    }
}
