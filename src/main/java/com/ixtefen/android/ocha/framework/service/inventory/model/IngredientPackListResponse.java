/*
 * Reply to an ingredient pack update: the SyncChangesResponse fields plus the returned packs, read
 * from the ingredient_packs key.
 */
package com.ixtefen.android.ocha.framework.service.inventory.model;

import com.ixtefen.android.ocha.domain.interactor.base.SyncChangesResponse;
import com.ixtefen.android.ocha.domain.interactor.ingredient.model.IngredientDetail;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class IngredientPackListResponse extends SyncChangesResponse {
    @SerializedName("ingredient_packs")
    public List<IngredientDetail> ingredientPacks;
}
