package com.ixtefen.android.ocha.framework.service.itemmodifier.model;

import com.google.gson.annotations.SerializedName;

/**
 * Request body carrying only the modifier version, as modifier_version.
 */
public class ItemModifierVersionRequest {
    @SerializedName("modifier_version")
    public long modifierVersion;
}
