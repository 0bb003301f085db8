/*
 * Request body for an ingredient pack update, holding the packs under the ingredient_packs key.
 */
package com.ixtefen.android.ocha.framework.service.inventory.model;

import com.ixtefen.android.ocha.domain.interactor.ingredient.model.IngredientDetail;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class IngredientPackUpdateRequest {
    @SerializedName("ingredient_packs")
    public List<IngredientDetail> ingredientPacks;
}
