/*
 * Reply to a stock fetch: the ApiResponse fields plus the stock version and stock records, read
 * from stock_version and stocks.
 */
package com.ixtefen.android.ocha.framework.service.inventory.model;

import com.ixtefen.android.ocha.domain.interactor.base.ApiResponse;
import com.ixtefen.android.ocha.domain.interactor.ingredient.model.IngredientStock;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class StockSyncResponse extends ApiResponse {
    @SerializedName("stock_version")
    public long stockVersion;

    @SerializedName("stocks")
    public List<IngredientStock> stocks;
}
