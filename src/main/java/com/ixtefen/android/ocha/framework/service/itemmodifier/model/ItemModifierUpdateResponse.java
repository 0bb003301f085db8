package com.ixtefen.android.ocha.framework.service.itemmodifier.model;

import com.ixtefen.android.ocha.domain.interactor.base.SyncChangesResponse;
import com.google.gson.annotations.SerializedName;

/**
 * Reply to a modifier update: the SyncChangesResponse fields plus the returned packs.
 */
public class ItemModifierUpdateResponse extends SyncChangesResponse {
    @SerializedName("mod_packs")
    public ItemModifierPack[] modPacks;
}
