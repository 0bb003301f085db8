/*
 * Gson-filled page result holding a client time, a server id and a has_more flag. It declares no
 * constructor, setters or getters, so its fields get their values only from Gson's reflective
 * deserialization.
 */
package com.ixtefen.android.ocha.domain.interactor.order.model;

import com.google.gson.annotations.SerializedName;

public final class UnpaidOrderSyncPageResult
{
    @SerializedName("client_time")
    private long clientTime;

    @SerializedName("server_id")
    private long serverId;

    @SerializedName("has_more")
    private boolean hasMore;

    @Override
    public boolean equals(Object obj)
    {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof UnpaidOrderSyncPageResult)) {
            return false;
        }
        UnpaidOrderSyncPageResult unpaidOrderSyncPageResult = (UnpaidOrderSyncPageResult) obj;
        return this.clientTime == unpaidOrderSyncPageResult.clientTime && this.serverId == unpaidOrderSyncPageResult.serverId && this.hasMore == unpaidOrderSyncPageResult.hasMore;
    }

    public int hashCode()
    {
        int result = (Long.hashCode(this.clientTime) * 31) + Long.hashCode(this.serverId);
        boolean bool = this.hasMore;
        // For example, clientTime 1, serverId 2 and hasMore true give (1*31 + 2)*31 + 1 = 1024.
        return result * 31 + (bool ? 1 : 0);
    }

    public String toString()
    {
        return "UnpaidOrderSyncPageResult(clientTime=" + this.clientTime + ", serverId=" + this.serverId + ", hasMore=" + this.hasMore + ")";
    }
}
