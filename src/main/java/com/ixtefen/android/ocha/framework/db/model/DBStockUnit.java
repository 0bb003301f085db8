package com.ixtefen.android.ocha.framework.db.model;

/**
 * Row of table "DBSTOCK_UNIT", read and written by {@link DBStockUnitDao}.
 */
public class DBStockUnit {

    private String clientId;
    private long serverId;
    private String name;
    private long ingredientUsage;
    private long itemUsage;
    private long addTime;
    private long updTime;
    private boolean enabled;
    private String clientData;
    private boolean dirty;

    public DBStockUnit() {
    }

    public DBStockUnit(String clientId, long serverId, String name, long ingredientUsage, long itemUsage, long addTime, long updTime, boolean enabled, String clientData, boolean dirty) {
        this.clientId = clientId;
        this.serverId = serverId;
        this.name = name;
        this.ingredientUsage = ingredientUsage;
        this.itemUsage = itemUsage;
        this.addTime = addTime;
        this.updTime = updTime;
        this.enabled = enabled;
        this.clientData = clientData;
        this.dirty = dirty;
    }

    public String getClientId() {
        return clientId;
    }

    public void setClientId(String clientId) {
        this.clientId = clientId;
    }

    public long getServerId() {
        return serverId;
    }

    public void setServerId(long serverId) {
        this.serverId = serverId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public long getIngredientUsage() {
        return ingredientUsage;
    }

    public void setIngredientUsage(long ingredientUsage) {
        this.ingredientUsage = ingredientUsage;
    }

    public long getItemUsage() {
        return itemUsage;
    }

    public void setItemUsage(long itemUsage) {
        this.itemUsage = itemUsage;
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
