/*
 * Request body sending item packs under the item_packs key.
 */
package com.ixtefen.android.ocha.framework.service.item.model;

import com.ixtefen.android.ocha.domain.interactor.item.model.ItemDetail;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ItemUpdateRequest {
    @SerializedName("item_packs")
    public List<ItemDetail> itemPacks;
}
