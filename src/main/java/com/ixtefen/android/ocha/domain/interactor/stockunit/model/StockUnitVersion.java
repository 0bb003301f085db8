/*
 * Holds one stock unit version number read from the stock_unit_version JSON key.
 */
package com.ixtefen.android.ocha.domain.interactor.stockunit.model;

import com.google.gson.annotations.SerializedName;

public class StockUnitVersion {

    @SerializedName("stock_unit_version")
    public long stockUnitVersion;
}
