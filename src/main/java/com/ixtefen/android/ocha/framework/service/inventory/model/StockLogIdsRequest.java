/*
 * Request body listing the stock log ids to fetch, as stock_log_ids.
 */
package com.ixtefen.android.ocha.framework.service.inventory.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class StockLogIdsRequest {
    @SerializedName("stock_log_ids")
    public List<Long> stockLogIds;
}
