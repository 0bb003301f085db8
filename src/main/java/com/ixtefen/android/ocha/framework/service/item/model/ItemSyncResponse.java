/*
 * Reply to an item fetch: the ApiResponse fields plus the item version and item packs, read from
 * item_version and item_packs.
 */
package com.ixtefen.android.ocha.framework.service.item.model;

import com.ixtefen.android.ocha.domain.interactor.base.ApiResponse;
import com.ixtefen.android.ocha.domain.interactor.item.model.ItemDetail;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ItemSyncResponse extends ApiResponse {
    @SerializedName("item_version")
    public long itemVersion;

    @SerializedName("item_packs")
    public List<ItemDetail> itemPacks;
}
