/*
 * Holds only a stock_units list, without the ApiResponse fields.
 */
package com.ixtefen.android.ocha.domain.interactor.stockunit.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class StockUnitsResponse {

    @SerializedName("stock_units")
    public List<StockUnit> stockUnits;
}
