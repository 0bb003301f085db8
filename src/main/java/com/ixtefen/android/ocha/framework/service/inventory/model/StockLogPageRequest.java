/*
 * Request body for one page of stock logs.
 */
package com.ixtefen.android.ocha.framework.service.inventory.model;

import com.google.gson.annotations.SerializedName;

public class StockLogPageRequest {
    @SerializedName("log_version")
    public long logVersion;
    @SerializedName("max_count")
    public int maxCount;
    /**
     * Boxed so it can stay null when no cursor is set.
     */
    @SerializedName("last_server_id")
    public Long lastServerId;
}
