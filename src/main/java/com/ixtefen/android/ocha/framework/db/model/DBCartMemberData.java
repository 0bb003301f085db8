package com.ixtefen.android.ocha.framework.db.model;

/**
 * Row of table "DBCART_MEMBER_DATA", read and written by {@link DBCartMemberDataDao}.
 */
public class DBCartMemberData {

    private String clientId;
    private long serverId;
    private long uid;
    private long memberId;
    private String cartCid;
    private long deviceId;
    private long addTime;
    private long updateTime;
    private long clientTime;
    private boolean enabled;
    private String clientData;
    private long redeemPoints;
    private String redeemValue;
    private boolean dirty;

    public DBCartMemberData() {
    }

    public DBCartMemberData(String clientId, long serverId, long uid, long memberId, String cartCid, long deviceId, long addTime, long updateTime, long clientTime, boolean enabled, String clientData, long redeemPoints, String redeemValue, boolean dirty) {
        this.clientId = clientId;
        this.serverId = serverId;
        this.uid = uid;
        this.memberId = memberId;
        this.cartCid = cartCid;
        this.deviceId = deviceId;
        this.addTime = addTime;
        this.updateTime = updateTime;
        this.clientTime = clientTime;
        this.enabled = enabled;
        this.clientData = clientData;
        this.redeemPoints = redeemPoints;
        this.redeemValue = redeemValue;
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

    public long getUid() {
        return uid;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public long getMemberId() {
        return memberId;
    }

    public void setMemberId(long memberId) {
        this.memberId = memberId;
    }

    public String getCartCid() {
        return cartCid;
    }

    public void setCartCid(String cartCid) {
        this.cartCid = cartCid;
    }

    public long getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(long deviceId) {
        this.deviceId = deviceId;
    }

    public long getAddTime() {
        return addTime;
    }

    public void setAddTime(long addTime) {
        this.addTime = addTime;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public long getClientTime() {
        return clientTime;
    }

    public void setClientTime(long clientTime) {
        this.clientTime = clientTime;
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

    public long getRedeemPoints() {
        return redeemPoints;
    }

    public void setRedeemPoints(long redeemPoints) {
        this.redeemPoints = redeemPoints;
    }

    public String getRedeemValue() {
        return redeemValue;
    }

    public void setRedeemValue(String redeemValue) {
        this.redeemValue = redeemValue;
    }

    public boolean getDirty() {
        return dirty;
    }

    public void setDirty(boolean dirty) {
        this.dirty = dirty;
    }
}
