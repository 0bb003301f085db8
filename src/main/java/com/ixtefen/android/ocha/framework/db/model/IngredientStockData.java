package com.ixtefen.android.ocha.framework.db.model;

/**
 * Row of table "DBINGREDIENT_STOCK_DATA", read and written by {@link DBIngredientStockDataDao}.
 */
public class IngredientStockData {

    private long serverId;
    private String clientId;
    private String ingredientCid;
    private String stockRemain;
    private String thresholdLow;
    private long addTime;
    private long updTime;
    private boolean enabled;
    private String clientData;
    private boolean dirty;

    public IngredientStockData() {
    }

    public IngredientStockData(long serverId, String clientId, String ingredientCid, String stockRemain, String thresholdLow, long addTime, long updTime, boolean enabled, String clientData, boolean dirty) {
        this.serverId = serverId;
        this.clientId = clientId;
        this.ingredientCid = ingredientCid;
        this.stockRemain = stockRemain;
        this.thresholdLow = thresholdLow;
        this.addTime = addTime;
        this.updTime = updTime;
        this.enabled = enabled;
        this.clientData = clientData;
        this.dirty = dirty;
    }

    public long getServerId() {
        return serverId;
    }

    public void setServerId(long serverId) {
        this.serverId = serverId;
    }

    public String getClientId() {
        return clientId;
    }

    public void setClientId(String clientId) {
        this.clientId = clientId;
    }

    public String getIngredientCid() {
        return ingredientCid;
    }

    public void setIngredientCid(String ingredientCid) {
        this.ingredientCid = ingredientCid;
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

    public long getAddTime() {
        return addTime;
    }

    public void setAddTime(long addTime) {
        this.addTime = addTime;
    }

    public long getUpdTime() {
        return updTime;
    }

    public void setUpdTime(long updTime) {
        this.updTime = updTime;
    }

    public boolean getEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public String getClientData() {
        return clientData;
    }

    public void setClientData(String clientData) {
        this.clientData = clientData;
    }

    public boolean getDirty() {
        return dirty;
    }

    public void setDirty(boolean dirty) {
        this.dirty = dirty;
    }
}
