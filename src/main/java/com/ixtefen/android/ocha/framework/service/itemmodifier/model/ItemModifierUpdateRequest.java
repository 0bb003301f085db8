package com.ixtefen.android.ocha.framework.service.itemmodifier.model;

import com.google.gson.annotations.SerializedName;

/**
 * Request body sending an array of modifier packs as mod_packs.
 */
public class ItemModifierUpdateRequest {
    @SerializedName("mod_packs")
    public ItemModifierPack[] modPacks;
}
