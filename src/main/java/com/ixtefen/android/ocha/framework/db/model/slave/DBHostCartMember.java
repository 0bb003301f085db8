package com.ixtefen.android.ocha.framework.db.model.slave;

import com.ixtefen.android.ocha.framework.db.model.SyncableEntity;

/**
 * Row of table "DBHOST_CART_MEMBER", read and written by {@link DBHostCartMemberDao}.
 */
public class DBHostCartMember implements SyncableEntity<DBHostCartMember> {

    private String clientId;
    private long hostId;
    private long serverId;
    private String clientData;
    private boolean enabled;
    private long updateTime;
    private long addTime;
    private boolean dirty;
    private long clientTime;
    /** The UID column: the id of the user who made the row. */
    private long userId;
    private long memberId;
    private String cartCid;
    private long deviceId;
    private long redeemPoints;
    private String redeemValue;

    public DBHostCartMember() {
    }

    public DBHostCartMember(String clientId, long hostId, long serverId, String clientData, boolean enabled, long updateTime, long addTime, boolean dirty, long clientTime, long userId, long memberId, String cartCid, long deviceId, long redeemPoints, String redeemValue) {
        this.clientId = clientId;
        this.hostId = hostId;
        this.serverId = serverId;
        this.clientData = clientData;
        this.enabled = enabled;
        this.updateTime = updateTime;
        this.addTime = addTime;
        this.dirty = dirty;
        this.clientTime = clientTime;
        this.userId = userId;
        this.memberId = memberId;
        this.cartCid = cartCid;
        this.deviceId = deviceId;
        this.redeemPoints = redeemPoints;
        this.redeemValue = redeemValue;
    }

    public String getClientId() {
        return clientId;
    }

    public void setClientId(String clientId) {
        this.clientId = clientId;
    }

    public long getHostId() {
        return hostId;
    }

    public void setHostId(long hostId) {
        this.hostId = hostId;
    }

    public long getServerId() {
        return serverId;
    }

    public void setServerId(long serverId) {
        this.serverId = serverId;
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

    public long getClientTime() {
        return clientTime;
    }

    public void setClientTime(long clientTime) {
        this.clientTime = clientTime;
    }

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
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

    /**
     * Takes every column of the other copy, unless this row still holds changes not yet sent
     * (dirty) or the other copy is older.
     */
    @Override
    public void mergeFrom(DBHostCartMember other) {
        if (other == null || dirty || other.updateTime < updateTime) {
            return;
        }
        hostId = other.hostId;
        serverId = other.serverId;
        clientData = other.clientData;
        enabled = other.enabled;
        updateTime = other.updateTime;
        addTime = other.addTime;
        dirty = other.dirty;
        clientTime = other.clientTime;
        userId = other.userId;
        memberId = other.memberId;
        cartCid = other.cartCid;
        deviceId = other.deviceId;
        redeemPoints = other.redeemPoints;
        redeemValue = other.redeemValue;
    }

    /** Nothing is cached. */
    @Override
    public void reset() {
    }

    /** The client id, the row's key. */
    @Override
    public String getUid() {
        return clientId;
    }
}
