/*
 * Gson-mapped record of one page start, holding a server id, a client time and a payment server
 * id.
 */
package com.ixtefen.android.ocha.domain.interactor.pagination;

import com.google.gson.annotations.SerializedName;

public class PageBegin {
    @SerializedName("server_id")
    public long serverId;

    @SerializedName("client_time")
    public long clientTime;

    @SerializedName("payment_server_id")
    public long paymentServerId;
}
