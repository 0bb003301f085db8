/*
 * Request body carrying only the item version, as item_version.
 */
package com.ixtefen.android.ocha.framework.service.item.model;

import com.google.gson.annotations.SerializedName;

public class ItemVersionRequest {
    @SerializedName("item_version")
    public long itemVersion;
}
