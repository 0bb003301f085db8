/*
 * Reply to a paged stock log request: the ApiResponse fields plus that page's entries from
 * stock_logs.
 */
package com.ixtefen.android.ocha.framework.service.inventory.model;

import com.ixtefen.android.ocha.domain.interactor.base.ApiResponse;
import com.ixtefen.android.ocha.domain.interactor.ingredient.model.IngredientHistory;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class StockLogPageResponse extends ApiResponse {
    @SerializedName("stock_logs")
    public List<IngredientHistory> stockLogs;
}
