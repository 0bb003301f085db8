package com.ixtefen.android.ocha.framework.db.model;

/**
 * Row of table "DBCATEGORY_DISCOUNT", read and written by {@link DBCategoryDiscountDao}.
 */
public class DBCategoryDiscount {

    private String clientId;
    private long serverId;
    private String categoryCid;
    private String discountCid;
    private boolean isActive;
    private String clientData;
    private boolean enabled;
    private long updateTime;
    private long addTime;

    public DBCategoryDiscount() {
    }

    public DBCategoryDiscount(String clientId, long serverId, String categoryCid, String discountCid, boolean isActive, String clientData, boolean enabled, long updateTime, long addTime) {
        this.clientId = clientId;
        this.serverId = serverId;
        this.categoryCid = categoryCid;
        this.discountCid = discountCid;
        this.isActive = isActive;
        this.clientData = clientData;
        this.enabled = enabled;
        this.updateTime = updateTime;
        this.addTime = addTime;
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

    public String getCategoryCid() {
        return categoryCid;
    }

    public void setCategoryCid(String categoryCid) {
        this.categoryCid = categoryCid;
    }

    public String getDiscountCid() {
        return discountCid;
    }

    public void setDiscountCid(String discountCid) {
        this.discountCid = discountCid;
    }

    public boolean getIsActive() {
        return isActive;
    }

    public void setIsActive(boolean isActive) {
        this.isActive = isActive;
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
}
