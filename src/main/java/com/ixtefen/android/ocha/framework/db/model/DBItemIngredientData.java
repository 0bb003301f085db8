package com.ixtefen.android.ocha.framework.db.model;

/**
 * Row of table "DBITEM_INGREDIENT_DATA", read and written by {@link DBItemIngredientDataDao}.
 */
public class DBItemIngredientData {

    private long serverId;
    private String clientId;
    private String itemCid;
    private String ingredientCid;
    private int stockType;
    private String ingredientUnitCid;
    private String amountConsume;
    private long addTime;
    private long updTime;
    private boolean enabled;
    private String clientData;
    private String objectCid;
    private int objectType;
    private boolean dirty;

    /** Set by the DAO when the entity is loaded or inserted. */
    private transient DaoSession daoSession;

    public DBItemIngredientData() {
    }

    public DBItemIngredientData(long serverId, String clientId, String itemCid, String ingredientCid, int stockType, String ingredientUnitCid, String amountConsume, long addTime, long updTime, boolean enabled, String clientData, String objectCid, int objectType, boolean dirty) {
        this.serverId = serverId;
        this.clientId = clientId;
        this.itemCid = itemCid;
        this.ingredientCid = ingredientCid;
        this.stockType = stockType;
        this.ingredientUnitCid = ingredientUnitCid;
        this.amountConsume = amountConsume;
        this.addTime = addTime;
        this.updTime = updTime;
        this.enabled = enabled;
        this.clientData = clientData;
        this.objectCid = objectCid;
        this.objectType = objectType;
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

    public String getItemCid() {
        return itemCid;
    }

    public void setItemCid(String itemCid) {
        this.itemCid = itemCid;
    }

    public String getIngredientCid() {
        return ingredientCid;
    }

    public void setIngredientCid(String ingredientCid) {
        this.ingredientCid = ingredientCid;
    }

    public int getStockType() {
        return stockType;
    }

    public void setStockType(int stockType) {
        this.stockType = stockType;
    }

    public String getIngredientUnitCid() {
        return ingredientUnitCid;
    }

    public void setIngredientUnitCid(String ingredientUnitCid) {
        this.ingredientUnitCid = ingredientUnitCid;
    }

    public String getAmountConsume() {
        return amountConsume;
    }

    public void setAmountConsume(String amountConsume) {
        this.amountConsume = amountConsume;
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

    public boolean getDirty() {
        return dirty;
    }

    public void setDirty(boolean dirty) {
        this.dirty = dirty;
    }
}
