package com.ixtefen.android.ocha.framework.db.model;

/**
 * Row of table "DBINGREDIENT_USAGE_DATA", read and written by {@link DBIngredientUsageDataDao}.
 */
public class DBIngredientUsageData {

    private String name;
    private String description;
    private String unitName;
    private String stockBefore;
    private String stockAfter;
    private String ingredientCid;
    private String stockIncrease;
    private String stockDecrease;
    private boolean dirty;

    public DBIngredientUsageData() {
    }

    public DBIngredientUsageData(String name, String description, String unitName, String stockBefore, String stockAfter, String ingredientCid, String stockIncrease, String stockDecrease, boolean dirty) {
        this.name = name;
        this.description = description;
        this.unitName = unitName;
        this.stockBefore = stockBefore;
        this.stockAfter = stockAfter;
        this.ingredientCid = ingredientCid;
        this.stockIncrease = stockIncrease;
        this.stockDecrease = stockDecrease;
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

    public String getStockBefore() {
        return stockBefore;
    }

    public void setStockBefore(String stockBefore) {
        this.stockBefore = stockBefore;
    }

    public String getStockAfter() {
        return stockAfter;
    }

    public void setStockAfter(String stockAfter) {
        this.stockAfter = stockAfter;
    }

    public String getIngredientCid() {
        return ingredientCid;
    }

    public void setIngredientCid(String ingredientCid) {
        this.ingredientCid = ingredientCid;
    }

    public String getStockIncrease() {
        return stockIncrease;
    }

    public void setStockIncrease(String stockIncrease) {
        this.stockIncrease = stockIncrease;
    }

    public String getStockDecrease() {
        return stockDecrease;
    }

    public void setStockDecrease(String stockDecrease) {
        this.stockDecrease = stockDecrease;
    }

    public boolean getDirty() {
        return dirty;
    }

    public void setDirty(boolean dirty) {
        this.dirty = dirty;
    }
}
