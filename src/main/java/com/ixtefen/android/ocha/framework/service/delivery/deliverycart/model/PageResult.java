/*
 * Paging outcome for one list. The fields are primitives, so a key missing from the JSON leaves
 * its default: has_more reads as false and the numbers as 0.
 */
package com.ixtefen.android.ocha.framework.service.delivery.deliverycart.model;

import com.google.gson.annotations.SerializedName;

public class PageResult {

    @SerializedName("has_more")
    public boolean hasMore;

    @SerializedName("server_id")
    public long serverId;

    @SerializedName("delivery_order_version")
    public long deliveryOrderVersion;
}
