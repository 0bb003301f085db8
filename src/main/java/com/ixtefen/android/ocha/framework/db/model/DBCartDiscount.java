package com.ixtefen.android.ocha.framework.db.model;

/**
 * Row of table "DBCART_DISCOUNT", read and written by {@link DBCartDiscountDao}.
 */
public class DBCartDiscount {

    private String clientId;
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
    private long uid;
    private long deviceId;

    public DBCartDiscount() {
    }

    public DBCartDiscount(String clientId, long serverId, String cartId, String clientData, boolean enabled, long updateTime, long addTime, boolean dirty, String discountId, String name, String value, int discountType, int quantity, long uid, long deviceId) {
        this.clientId = clientId;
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
        this.uid = uid;
        this.deviceId = deviceId;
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
}
