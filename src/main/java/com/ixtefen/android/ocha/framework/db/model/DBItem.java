package com.ixtefen.android.ocha.framework.db.model;

/**
 * Row of table "DBITEM", read and written by {@link DBItemDao}.
 */
public class DBItem {

    private String clientId;
    private long serverId;
    private String name;
    private String categoryId;
    private String clientData;
    private boolean enabled;
    private boolean dirty;
    private long updateTime;
    private long addTime;
    private int stockType;
    private String description;
    private int itemType;
    private String unitCid;
    private int deliveryType;
    private String nameTile;
    private String deliveryUnavailableRecordData;

    /** Set by the DAO when the entity is loaded or inserted. */
    private transient DaoSession daoSession;

    public DBItem() {
    }

    public DBItem(String clientId, long serverId, String name, String categoryId, String clientData, boolean enabled, boolean dirty, long updateTime, long addTime, int stockType, String description, int itemType, String unitCid, int deliveryType, String nameTile, String deliveryUnavailableRecordData) {
        this.clientId = clientId;
        this.serverId = serverId;
        this.name = name;
        this.categoryId = categoryId;
        this.clientData = clientData;
        this.enabled = enabled;
        this.dirty = dirty;
        this.updateTime = updateTime;
        this.addTime = addTime;
        this.stockType = stockType;
        this.description = description;
        this.itemType = itemType;
        this.unitCid = unitCid;
        this.deliveryType = deliveryType;
        this.nameTile = nameTile;
        this.deliveryUnavailableRecordData = deliveryUnavailableRecordData;
    }

    public void attachDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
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

    public String getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public String getClientData() {
        return clientData;
    }

    public void setClientData(String clientData) {
        this.clientData = clientData;
    }

    public boolean getEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean getDirty() {
        return dirty;
    }

    public void setDirty(boolean dirty) {
        this.dirty = dirty;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public long getAddTime() {
        return addTime;
    }

    public void setAddTime(long addTime) {
        this.addTime = addTime;
    }

    public int getStockType() {
        return stockType;
    }

    public void setStockType(int stockType) {
        this.stockType = stockType;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public String getUnitCid() {
        return unitCid;
    }

    public void setUnitCid(String unitCid) {
        this.unitCid = unitCid;
    }

    public int getDeliveryType() {
        return deliveryType;
    }

    public void setDeliveryType(int deliveryType) {
        this.deliveryType = deliveryType;
    }

    public String getNameTile() {
        return nameTile;
    }

    public void setNameTile(String nameTile) {
        this.nameTile = nameTile;
    }

    public String getDeliveryUnavailableRecordData() {
        return deliveryUnavailableRecordData;
    }

    public void setDeliveryUnavailableRecordData(String deliveryUnavailableRecordData) {
        this.deliveryUnavailableRecordData = deliveryUnavailableRecordData;
    }
}
