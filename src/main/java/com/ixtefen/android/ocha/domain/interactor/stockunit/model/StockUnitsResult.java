/*
 * Extends SyncChangesResponse with the stock_units list carried in the same reply.
 */
package com.ixtefen.android.ocha.domain.interactor.stockunit.model;

import com.ixtefen.android.ocha.domain.interactor.base.SyncChangesResponse;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class StockUnitsResult extends SyncChangesResponse {

    @SerializedName("stock_units")
    public List<StockUnit> stockUnits;
}
