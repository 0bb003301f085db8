/*
 * Extends ApiResponse with the stock_units list and the stock_unit_version number that comes with
 * it.
 */
package com.ixtefen.android.ocha.domain.interactor.stockunit.model;

import com.ixtefen.android.ocha.domain.interactor.base.ApiResponse;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class StockUnitVersionResult extends ApiResponse {

    @SerializedName("stock_units")
    public List<StockUnit> stockUnits;

    @SerializedName("stock_unit_version")
    public long stockUnitVersion;
}
