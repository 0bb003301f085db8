/*
 * Request body carrying only the stock version, as stock_version.
 */
package com.ixtefen.android.ocha.framework.service.inventory.model;

import com.google.gson.annotations.SerializedName;

public class StockVersionRequest {
    @SerializedName("stock_version")
    public long stockVersion;
}
