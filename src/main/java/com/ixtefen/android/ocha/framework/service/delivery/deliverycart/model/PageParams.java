/*
 * Paging parameters for one list. All fields are primitives, so Gson always writes them and an
 * unset value goes out as 0.
 */
package com.ixtefen.android.ocha.framework.service.delivery.deliverycart.model;

import com.google.gson.annotations.SerializedName;

public class PageParams {

    @SerializedName("delivery_order_version")
    public long deliveryOrderVersion;

    @SerializedName("page_size")
    public int pageSize;

    @SerializedName("server_id")
    public long serverId;
}
