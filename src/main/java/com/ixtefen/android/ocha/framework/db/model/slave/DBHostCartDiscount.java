package com.ixtefen.android.ocha.framework.db.model.slave;

import com.ixtefen.android.ocha.framework.db.model.SyncableEntity;

/**
 * Row of table "DBHOST_CART_DISCOUNT" (read and written by {@link DBHostCartDiscountDao}): a
 * discount applied to a {@link DBHostCart} (CART_ID), keyed by its client id.
 */
public class DBHostCartDiscount implements SyncableEntity<DBHostCartDiscount> {

    private String clientId;
    private long hostId;
    private long serverId;
    private String cartId;
    private String clientData;
    private boolean enabled;
    private long updateTime;
    private long addTime;
    private boolean dirty;
    private String discountId;
    private String name;
    private String value;
    private int discountType;
    private int quantity;
    /** The UID column: the id of the user who made the row. */
    private long userId;
    private long deviceId;

    public DBHostCartDiscount() {
    }

    public DBHostCartDiscount(String clientId, long hostId, long serverId, String cartId, String clientData, boolean enabled, long updateTime, long addTime, boolean dirty, String discountId, String name, String value, int discountType, int quantity, long userId, long deviceId) {
        this.clientId = clientId;
        this.hostId = hostId;
        this.serverId = serverId;
        this.cartId = cartId;
        this.clientData = clientData;
        this.enabled = enabled;
        this.updateTime = updateTime;
        this.addTime = addTime;
        this.dirty = dirty;
        this.discountId = discountId;
        this.name = name;
        this.value = value;
        this.discountType = discountType;
        this.quantity = quantity;
        this.userId = userId;
        this.deviceId = deviceId;
    }

    /**
     * Takes every column of the other copy, unless this row still holds changes not yet sent
     * (dirty) or the other copy is older.
     */
    @Override
    public void mergeFrom(DBHostCartDiscount other) {
        if (other == null || dirty || other.updateTime < updateTime) {
            return;
        }
        hostId = other.hostId;
        serverId = other.serverId;
        cartId = other.cartId;
        clientData = other.clientData;
        enabled = other.enabled;
        updateTime = other.updateTime;
        addTime = other.addTime;
        dirty = other.dirty;
        discountId = other.discountId;
        name = other.name;
        value = other.value;
        discountType = other.discountType;
        quantity = other.quantity;
        userId = other.userId;
        deviceId = other.deviceId;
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

    public String getCartId() {
        return cartId;
    }

    public void setCartId(String cartId) {
        this.cartId = cartId;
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

    public String getDiscountId() {
        return discountId;
    }

    public void setDiscountId(String discountId) {
        this.discountId = discountId;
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

    public int getQuantity() {
        return quantity;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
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

}
