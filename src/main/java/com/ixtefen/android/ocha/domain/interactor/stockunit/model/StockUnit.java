/*
 * Models a stock unit as a SyncEntity with a name and two usage counts, offering a copy
 * constructor, a copy() method and a usage check.
 */
package com.ixtefen.android.ocha.domain.interactor.stockunit.model;

import com.ixtefen.android.ocha.domain.interactor.base.SyncEntity;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class StockUnit extends SyncEntity implements Serializable {

    @SerializedName("name")
    public String name;

    @SerializedName("ingredient_usage")
    public long ingredientUsage;

    @SerializedName("item_usage")
    public long itemUsage;

    public StockUnit() {
    }

    /**
     * A null argument still reaches super(stockUnit); only this class's own fields are skipped,
     * leaving them null and zero.
     */
    public StockUnit(StockUnit stockUnit) {
        super(stockUnit);
        if (stockUnit != null) {
            name = stockUnit.name;
            ingredientUsage = stockUnit.ingredientUsage;
            itemUsage = stockUnit.itemUsage;
        }
    }

    public StockUnit copy() {
        StockUnit object = new StockUnit();
        // copyFrom fills the inherited SyncEntity fields before this class's own three fields are
        // copied.
        object.copyFrom(this);

        object.name = name;
        object.ingredientUsage = ingredientUsage;
        object.itemUsage = itemUsage;

        return object;
    }

    /**
     * True when either count is positive; for example ingredientUsage 0 and itemUsage 3 gives
     * true, while zero or negative values in both give false.
     */
    public boolean hasUsage(){
        return ingredientUsage > 0 || itemUsage > 0;
    }
}
