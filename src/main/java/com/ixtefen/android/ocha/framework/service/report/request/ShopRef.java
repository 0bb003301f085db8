/*
 * Gson request body naming a single shop by its id, sent as shop_id.
 */
package com.ixtefen.android.ocha.framework.service.report.request;

import com.google.gson.annotations.SerializedName;

public class ShopRef {
    @SerializedName(value = "shop_id")
    public long shopId;
}
