package com.ixtefen.android.ocha.framework.db.model;

/**
 * Row of table "DBINGREDIENT_LOW_DATA", read and written by {@link DBIngredientLowDataDao}.
 */
public class DBIngredientLowData {

    private String name;
    private String description;
    private String unitName;
    private String stockRemain;
    private String thresholdLow;
    private String ingredientCid;
    private boolean dirty;

    public DBIngredientLowData() {
    }

    public DBIngredientLowData(String name, String description, String unitName, String stockRemain, String thresholdLow, String ingredientCid, boolean dirty) {
        this.name = name;
        this.description = description;
        this.unitName = unitName;
        this.stockRemain = stockRemain;
        this.thresholdLow = thresholdLow;
        this.ingredientCid = ingredientCid;
        this.dirty = dirty;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getUnitName() {
        return unitName;
    }

    public void setUnitName(String unitName) {
        this.unitName = unitName;
    }

    public String getStockRemain() {
        return stockRemain;
    }

    public void setStockRemain(String stockRemain) {
        this.stockRemain = stockRemain;
    }

    public String getThresholdLow() {
        return thresholdLow;
    }

    public void setThresholdLow(String thresholdLow) {
        this.thresholdLow = thresholdLow;
    }

    public String getIngredientCid() {
        return ingredientCid;
    }

    public void setIngredientCid(String ingredientCid) {
        this.ingredientCid = ingredientCid;
    }

    public boolean getDirty() {
        return dirty;
    }

    public void setDirty(boolean dirty) {
        this.dirty = dirty;
    }
}
