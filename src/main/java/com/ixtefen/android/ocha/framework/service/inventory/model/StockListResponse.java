/*
 * Reply to a stock update: the ApiResponse fields plus the stock records read from the stocks key.
 */
package com.ixtefen.android.ocha.framework.service.inventory.model;

import com.ixtefen.android.ocha.domain.interactor.base.ApiResponse;
import com.ixtefen.android.ocha.domain.interactor.ingredient.model.IngredientStock;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class StockListResponse extends ApiResponse {
    @SerializedName("stocks")
    public List<IngredientStock> stocks;
}
