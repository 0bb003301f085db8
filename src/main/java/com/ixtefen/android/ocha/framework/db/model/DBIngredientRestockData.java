package com.ixtefen.android.ocha.framework.db.model;

/**
 * Row of table "DBINGREDIENT_RESTOCK_DATA", read and written by {@link DBIngredientRestockDataDao}.
 */
public class DBIngredientRestockData {

    private String ingredientStockCid;
    private String changeAmount;
    private String note;
    private String clientData;
    private long uid;
    private boolean dirty;

    public DBIngredientRestockData() {
    }

    public DBIngredientRestockData(String ingredientStockCid, String changeAmount, String note, String clientData, long uid, boolean dirty) {
        this.ingredientStockCid = ingredientStockCid;
        this.changeAmount = changeAmount;
        this.note = note;
        this.clientData = clientData;
        this.uid = uid;
        this.dirty = dirty;
    }

    public String getIngredientStockCid() {
        return ingredientStockCid;
    }

    public void setIngredientStockCid(String ingredientStockCid) {
        this.ingredientStockCid = ingredientStockCid;
    }

    public String getChangeAmount() {
        return changeAmount;
    }

    public void setChangeAmount(String changeAmount) {
        this.changeAmount = changeAmount;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public String getClientData() {
        return clientData;
    }

    public void setClientData(String clientData) {
        this.clientData = clientData;
    }

    public long getUid() {
        return uid;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public boolean getDirty() {
        return dirty;
    }

    public void setDirty(boolean dirty) {
        this.dirty = dirty;
    }
}
