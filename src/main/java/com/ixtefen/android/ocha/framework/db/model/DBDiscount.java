package com.ixtefen.android.ocha.framework.db.model;

/**
 * Row of table "DBDISCOUNT", read and written by {@link DBDiscountDao}.
 */
public class DBDiscount {

    private String clientId;
    private long serverId;
    private String name;
    private String value;
    private int discountType;
    private String clientData;
    private boolean enabled;
    private long updateTime;
    private long addTime;
    private boolean dirty;
    private int group;

    /** Set by the DAO when the entity is loaded or inserted. */
    private transient DaoSession daoSession;

    public DBDiscount() {
    }

    public DBDiscount(String clientId, long serverId, String name, String value, int discountType, String clientData, boolean enabled, long updateTime, long addTime, boolean dirty, int group) {
        this.clientId = clientId;
        this.serverId = serverId;
        this.name = name;
        this.value = value;
        this.discountType = discountType;
        this.clientData = clientData;
        this.enabled = enabled;
        this.updateTime = updateTime;
        this.addTime = addTime;
        this.dirty = dirty;
        this.group = group;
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

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public int getDiscountType() {
        return discountType;
    }

    public void setDiscountType(int discountType) {
        this.discountType = discountType;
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

    public boolean getDirty() {
        return dirty;
    }

    public void setDirty(boolean dirty) {
        this.dirty = dirty;
    }

    public int getGroup() {
        return group;
    }

    public void setGroup(int group) {
        this.group = group;
    }
}
