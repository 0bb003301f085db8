/*
 * Gson cursor built from a reference announcement's delivery time and server id to position a page
 * request.
 */
package com.ixtefen.android.ocha.framework.service.notificationcentre.model;

import com.google.gson.annotations.SerializedName;

public class PageCursor {
    @SerializedName("delivery_time")
    public long deliveryTime;
    @SerializedName("server_id")
    public long serverId;
}
