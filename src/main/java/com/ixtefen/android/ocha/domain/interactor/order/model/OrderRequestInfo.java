/*
 * SyncHostEntity subclass that adds the order cid, uid, device id and client time, which Gson maps
 * from order_cid, uid, device_id and client_time.
 */
package com.ixtefen.android.ocha.domain.interactor.order.model;

import com.ixtefen.android.ocha.domain.interactor.base.SyncHostEntity;
import com.google.gson.annotations.SerializedName;

public class OrderRequestInfo extends SyncHostEntity
{
    @SerializedName("order_cid")
    public String orderId;

    @SerializedName("uid")
    public long uid;

    @SerializedName("device_id")
    public long deviceId;

    @SerializedName("client_time")
    public long clientTime;
}
