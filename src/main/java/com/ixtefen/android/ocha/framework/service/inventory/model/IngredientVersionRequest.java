/*
 * Request body carrying only the ingredient version, as ingredient_version.
 */
package com.ixtefen.android.ocha.framework.service.inventory.model;

import com.google.gson.annotations.SerializedName;

public class IngredientVersionRequest {
    @SerializedName("ingredient_version")
    public long ingredientVersion;
}
