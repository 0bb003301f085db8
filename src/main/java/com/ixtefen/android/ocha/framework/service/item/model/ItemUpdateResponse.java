/*
 * Reply to an item update: the SyncChangesResponse fields plus the returned packs from item_packs.
 */
package com.ixtefen.android.ocha.framework.service.item.model;

import com.ixtefen.android.ocha.domain.interactor.base.SyncChangesResponse;
import com.ixtefen.android.ocha.domain.interactor.item.model.ItemDetail;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ItemUpdateResponse extends SyncChangesResponse {
    @SerializedName("item_packs")
    public List<ItemDetail> itemPacks;
}
