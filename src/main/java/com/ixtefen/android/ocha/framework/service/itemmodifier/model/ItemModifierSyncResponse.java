package com.ixtefen.android.ocha.framework.service.itemmodifier.model;

import com.ixtefen.android.ocha.domain.interactor.base.ApiResponse;
import com.google.gson.annotations.SerializedName;

/**
 * Reply to a modifier fetch: the ApiResponse fields plus the modifier version and an array of
 * packs, read from modifier_version and mod_packs.
 */
public class ItemModifierSyncResponse extends ApiResponse {
    @SerializedName("modifier_version")
    public long modifierVersion;

    @SerializedName("mod_packs")
    public ItemModifierPack[] modPacks;
}
