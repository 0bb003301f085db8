package com.ixtefen.android.ocha.framework.db.model;

/**
 * Row of table "DBINGREDIENT_DATA", read and written by {@link DBIngredientDataDao}.
 */
public class DBIngredientData {

    private long serverId;
    private String clientId;
    private String name;
    private String description;
    private boolean isActive;
    private String itemCid;
    private long addTime;
    private long updTime;
    private boolean enabled;
    private String clientData;
    private String objectCid;
    private int objectType;
    private String unitCid;
    private String stockCid;
    private boolean dirty;

    /** Set by the DAO when the entity is loaded or inserted. */
    private transient DaoSession daoSession;

    public DBIngredientData() {
    }

    public DBIngredientData(long serverId, String clientId, String name, String description, boolean isActive, String itemCid, long addTime, long updTime, boolean enabled, String clientData, String objectCid, int objectType, String unitCid, String stockCid, boolean dirty) {
        this.serverId = serverId;
        this.clientId = clientId;
        this.name = name;
        this.description = description;
        this.isActive = isActive;
        this.itemCid = itemCid;
        this.addTime = addTime;
        this.updTime = updTime;
        this.enabled = enabled;
        this.clientData = clientData;
        this.objectCid = objectCid;
        this.objectType = objectType;
        this.unitCid = unitCid;
        this.stockCid = stockCid;
        this.dirty = dirty;
    }

    public void attachDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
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

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public boolean getIsActive() {
        return isActive;
    }

    public void setIsActive(boolean isActive) {
        this.isActive = isActive;
    }

    public String getItemCid() {
        return itemCid;
    }

    public void setItemCid(String itemCid) {
        this.itemCid = itemCid;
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

    public String getObjectCid() {
        return objectCid;
    }

    public void setObjectCid(String objectCid) {
        this.objectCid = objectCid;
    }

    public int getObjectType() {
        return objectType;
    }

    public void setObjectType(int objectType) {
        this.objectType = objectType;
    }

    public String getUnitCid() {
        return unitCid;
    }

    public void setUnitCid(String unitCid) {
        this.unitCid = unitCid;
    }

    public String getStockCid() {
        return stockCid;
    }

    public void setStockCid(String stockCid) {
        this.stockCid = stockCid;
    }

    public boolean getDirty() {
        return dirty;
    }

    public void setDirty(boolean dirty) {
        this.dirty = dirty;
    }
}
