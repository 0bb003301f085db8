package com.ixtefen.android.ocha.framework.db.model;

/**
 * Row of table "DBCART_ITEM_PRICE", read and written by {@link DBCartItemPriceDao}.
 */
public class DBCartItemPrice {

    private String clientId;
    private long serverId;
    private String cartItemId;
    private String itemPriceId;
    private String name;
    private String price;
    private String clientData;
    private boolean enabled;
    private long updateTime;
    private long addTime;
    private long uid;
    private long deviceId;
    private boolean dirty;

    public DBCartItemPrice() {
    }

    public DBCartItemPrice(String clientId, long serverId, String cartItemId, String itemPriceId, String name, String price, String clientData, boolean enabled, long updateTime, long addTime, long uid, long deviceId, boolean dirty) {
        this.clientId = clientId;
        this.serverId = serverId;
        this.cartItemId = cartItemId;
        this.itemPriceId = itemPriceId;
        this.name = name;
        this.price = price;
        this.clientData = clientData;
        this.enabled = enabled;
        this.updateTime = updateTime;
        this.addTime = addTime;
        this.uid = uid;
        this.deviceId = deviceId;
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

    public long getUid() {
        return uid;
    }

    public void setUid(long uid) {
        this.uid = uid;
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
