/*
 * Reply to an ingredient fetch: the ApiResponse fields plus a version number and the ingredient
 * packs, mapped by Gson from ingredient_version and ingredient_packs.
 */
package com.ixtefen.android.ocha.framework.service.inventory.model;

import com.ixtefen.android.ocha.domain.interactor.base.ApiResponse;
import com.ixtefen.android.ocha.domain.interactor.ingredient.model.IngredientDetail;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class IngredientSyncResponse extends ApiResponse {
    @SerializedName("ingredient_version")
    public long ingredientVersion;
    @SerializedName("ingredient_packs")
    public List<IngredientDetail> ingredientPacks;
}
