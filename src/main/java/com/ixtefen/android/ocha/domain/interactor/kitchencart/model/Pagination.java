/*
 * Paging values from JSON: max_count as an int and max_server_id as a long.
 */
package com.ixtefen.android.ocha.domain.interactor.kitchencart.model;

import com.google.gson.annotations.SerializedName;

public class Pagination {
    @SerializedName("max_count")
    public int maxCount;
    @SerializedName("max_server_id")
    public long maxServerId;
}
