/*
 * Reply holding stock log entries from the stock_logs key on top of the ApiResponse fields, the
 * same shape as StockLogPageResponse.
 */
package com.ixtefen.android.ocha.framework.service.inventory.model;

import com.ixtefen.android.ocha.domain.interactor.base.ApiResponse;
import com.ixtefen.android.ocha.domain.interactor.ingredient.model.IngredientHistory;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class StockLogListResponse extends ApiResponse {
    @SerializedName("stock_logs")
    public List<IngredientHistory> stockLogs;
}
