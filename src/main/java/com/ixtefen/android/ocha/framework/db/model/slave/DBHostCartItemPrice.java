package com.ixtefen.android.ocha.framework.db.model.slave;

import com.ixtefen.android.ocha.framework.db.model.SyncableEntity;

/**
 * Row of table "DBHOST_CART_ITEM_PRICE" (read and written by {@link DBHostCartItemPriceDao}): the
 * price chosen for a {@link DBHostCartItem} (CART_ITEM_ID), keyed by its client id.
 */
public class DBHostCartItemPrice implements SyncableEntity<DBHostCartItemPrice> {

    private String clientId;
    private long hostId;
    private long serverId;
    private String cartItemId;
    private String itemPriceId;
    private String name;
    private String price;
    private String clientData;
    private boolean enabled;
    private long updateTime;
    private long addTime;
    /** The UID column: the id of the user who made the row. */
    private long userId;
    private long deviceId;
    private boolean dirty;

    public DBHostCartItemPrice() {
    }

    public DBHostCartItemPrice(String clientId, long hostId, long serverId, String cartItemId, String itemPriceId, String name, String price, String clientData, boolean enabled, long updateTime, long addTime, long userId, long deviceId, boolean dirty) {
        this.clientId = clientId;
        this.hostId = hostId;
        this.serverId = serverId;
        this.cartItemId = cartItemId;
        this.itemPriceId = itemPriceId;
        this.name = name;
        this.price = price;
        this.clientData = clientData;
        this.enabled = enabled;
        this.updateTime = updateTime;
        this.addTime = addTime;
        this.userId = userId;
        this.deviceId = deviceId;
        this.dirty = dirty;
    }

    /**
     * Takes every column of the other copy, unless this row still holds changes not yet sent
     * (dirty) or the other copy is older.
     */
    @Override
    public void mergeFrom(DBHostCartItemPrice other) {
        if (other == null || dirty || other.updateTime < updateTime) {
            return;
        }
        hostId = other.hostId;
        serverId = other.serverId;
        cartItemId = other.cartItemId;
        itemPriceId = other.itemPriceId;
        name = other.name;
        price = other.price;
        clientData = other.clientData;
        enabled = other.enabled;
        updateTime = other.updateTime;
        addTime = other.addTime;
        userId = other.userId;
        deviceId = other.deviceId;
        dirty = other.dirty;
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

    public String getCartItemId() {
        return cartItemId;
    }

    public void setCartItemId(String cartItemId) {
        this.cartItemId = cartItemId;
    }

    public String getItemPriceId() {
        return itemPriceId;
    }

    public void setItemPriceId(String itemPriceId) {
        this.itemPriceId = itemPriceId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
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

    public boolean getDirty() {
        return dirty;
    }

    public void setDirty(boolean dirty) {
        this.dirty = dirty;
    }

}
