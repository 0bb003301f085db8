/*
 * Request body carrying a list of stock changes under the stock_changes key.
 */
package com.ixtefen.android.ocha.framework.service.inventory.model;

import com.ixtefen.android.ocha.domain.interactor.ingredient.model.IngredientStockChange;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class StockUpdateRequest {

    @SerializedName("stock_changes")
    public List<IngredientStockChange> stockChanges;
}
