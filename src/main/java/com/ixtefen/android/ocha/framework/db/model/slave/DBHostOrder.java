package com.ixtefen.android.ocha.framework.db.model.slave;

import com.ixtefen.android.ocha.framework.db.model.SyncableEntity;

/**
 * Row of table "DBHOST_ORDER", read and written by {@link DBHostOrderDao}.
 */
public class DBHostOrder implements SyncableEntity<DBHostOrder> {

    private String clientId;
    private long hostId;
    private long serverId;
    private String clientData;
    private boolean enabled;
    private long updateTime;
    private long addTime;
    private boolean dirty;
    private int status;
    /** The UID column: the id of the user who made the row. */
    private long userId;
    private long deviceId;
    private String cashierName;
    private String moneyRounding;
    private String moneyPayable;
    private long clientTime;
    private String cartCid;
    private String orderPack;
    private String taxInvoice;
    private int appType;
    private int provider;

    public DBHostOrder() {
    }

    public DBHostOrder(String clientId, long hostId, long serverId, String clientData, boolean enabled, long updateTime, long addTime, boolean dirty, int status, long userId, long deviceId, String cashierName, String moneyRounding, String moneyPayable, long clientTime, String cartCid, String orderPack, String taxInvoice, int appType, int provider) {
        this.clientId = clientId;
        this.hostId = hostId;
        this.serverId = serverId;
        this.clientData = clientData;
        this.enabled = enabled;
        this.updateTime = updateTime;
        this.addTime = addTime;
        this.dirty = dirty;
        this.status = status;
        this.userId = userId;
        this.deviceId = deviceId;
        this.cashierName = cashierName;
        this.moneyRounding = moneyRounding;
        this.moneyPayable = moneyPayable;
        this.clientTime = clientTime;
        this.cartCid = cartCid;
        this.orderPack = orderPack;
        this.taxInvoice = taxInvoice;
        this.appType = appType;
        this.provider = provider;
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

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public long getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(long deviceId) {
        this.deviceId = deviceId;
    }

    public String getCashierName() {
        return cashierName;
    }

    public void setCashierName(String cashierName) {
        this.cashierName = cashierName;
    }

    public String getMoneyRounding() {
        return moneyRounding;
    }

    public void setMoneyRounding(String moneyRounding) {
        this.moneyRounding = moneyRounding;
    }

    public String getMoneyPayable() {
        return moneyPayable;
    }

    public void setMoneyPayable(String moneyPayable) {
        this.moneyPayable = moneyPayable;
    }

    public long getClientTime() {
        return clientTime;
    }

    public void setClientTime(long clientTime) {
        this.clientTime = clientTime;
    }

    public String getCartCid() {
        return cartCid;
    }

    public void setCartCid(String cartCid) {
        this.cartCid = cartCid;
    }

    public String getOrderPack() {
        return orderPack;
    }

    public void setOrderPack(String orderPack) {
        this.orderPack = orderPack;
    }

    public String getTaxInvoice() {
        return taxInvoice;
    }

    public void setTaxInvoice(String taxInvoice) {
        this.taxInvoice = taxInvoice;
    }

    public int getAppType() {
        return appType;
    }

    public void setAppType(int appType) {
        this.appType = appType;
    }

    public int getProvider() {
        return provider;
    }

    public void setProvider(int provider) {
        this.provider = provider;
    }

    /**
     * Takes every column of the other copy, unless this row still holds changes not yet sent
     * (dirty) or the other copy is older.
     */
    @Override
    public void mergeFrom(DBHostOrder other) {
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
        status = other.status;
        userId = other.userId;
        deviceId = other.deviceId;
        cashierName = other.cashierName;
        moneyRounding = other.moneyRounding;
        moneyPayable = other.moneyPayable;
        clientTime = other.clientTime;
        cartCid = other.cartCid;
        orderPack = other.orderPack;
        taxInvoice = other.taxInvoice;
        appType = other.appType;
        provider = other.provider;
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
