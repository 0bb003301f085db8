package com.ixtefen.android.ocha.framework.db.model;

/**
 * Row of table "DBINGREDIENT_UNIT_DATA", read and written by {@link DBIngredientUnitDataDao}.
 */
public class DBIngredientUnitData {

    private long serverId;
    private String clientId;
    private String name;
    private String ingredientCid;
    private int unitType;
    private String convertWeight;
    private long addTime;
    private long updTime;
    private boolean enabled;
    private String clientData;
    private boolean dirty;

    public DBIngredientUnitData() {
    }

    public DBIngredientUnitData(long serverId, String clientId, String name, String ingredientCid, int unitType, String convertWeight, long addTime, long updTime, boolean enabled, String clientData, boolean dirty) {
        this.serverId = serverId;
        this.clientId = clientId;
        this.name = name;
        this.ingredientCid = ingredientCid;
        this.unitType = unitType;
        this.convertWeight = convertWeight;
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

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIngredientCid() {
        return ingredientCid;
    }

    public void setIngredientCid(String ingredientCid) {
        this.ingredientCid = ingredientCid;
    }

    public int getUnitType() {
        return unitType;
    }

    public void setUnitType(int unitType) {
        this.unitType = unitType;
    }

    public String getConvertWeight() {
        return convertWeight;
    }

    public void setConvertWeight(String convertWeight) {
        this.convertWeight = convertWeight;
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
