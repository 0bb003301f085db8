package com.ixtefen.android.ocha.framework.db.model;

/**
 * Row of table "DBITEM_PRICE", read and written by {@link DBItemPriceDao}.
 */
public class DBItemPrice {

    private String clientId;
    private long serverId;
    private String itemId;
    private String name;
    private int sequence;
    private int priceType;
    private String price;
    private String clientData;
    private boolean enabled;
    private long updateTime;
    private long addTime;
    private long nextAcceptChange;
    private boolean isActive;
    private boolean dirty;
    private String objectCid;

    /** Set by the DAO when the entity is loaded or inserted. */
    private transient DaoSession daoSession;

    public DBItemPrice() {
    }

    public DBItemPrice(String clientId, long serverId, String itemId, String name, int sequence, int priceType, String price, String clientData, boolean enabled, long updateTime, long addTime, long nextAcceptChange, boolean isActive, boolean dirty, String objectCid) {
        this.clientId = clientId;
        this.serverId = serverId;
        this.itemId = itemId;
        this.name = name;
        this.sequence = sequence;
        this.priceType = priceType;
        this.price = price;
        this.clientData = clientData;
        this.enabled = enabled;
        this.updateTime = updateTime;
        this.addTime = addTime;
        this.nextAcceptChange = nextAcceptChange;
        this.isActive = isActive;
        this.dirty = dirty;
        this.objectCid = objectCid;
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

    public String getItemId() {
        return itemId;
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getSequence() {
        return sequence;
    }

    public void setSequence(int sequence) {
        this.sequence = sequence;
    }

    public int getPriceType() {
        return priceType;
    }

    public void setPriceType(int priceType) {
        this.priceType = priceType;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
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

    public long getNextAcceptChange() {
        return nextAcceptChange;
    }

    public void setNextAcceptChange(long nextAcceptChange) {
        this.nextAcceptChange = nextAcceptChange;
    }

    public boolean getIsActive() {
        return isActive;
    }

    public void setIsActive(boolean isActive) {
        this.isActive = isActive;
    }

    public boolean getDirty() {
        return dirty;
    }

    public void setDirty(boolean dirty) {
        this.dirty = dirty;
    }

    public String getObjectCid() {
        return objectCid;
    }

    public void setObjectCid(String objectCid) {
        this.objectCid = objectCid;
    }
}
