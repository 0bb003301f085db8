package com.ixtefen.android.ocha.framework.db.model;

/**
 * Row of table "DBDELIVERY_CART", read and written by {@link DBDeliveryCartDao}.
 */
public class DBDeliveryCart {

    private String uniqueId;
    private String clientId;
    private long serverId;
    private String clientData;
    private boolean enabled;
    private long updateTime;
    private long addTime;
    private int tableNumber;
    private String totalPrice;
    private long clientTime;
    private long uid;
    private long deviceId;
    private boolean isSeen;
    private String cartPack;
    private int deliveryStatus;
    private long orderTime;
    private boolean isCashDrawerOpened;
    private String orderCode;

    public DBDeliveryCart() {
    }

    public DBDeliveryCart(String uniqueId, String clientId, long serverId, String clientData, boolean enabled, long updateTime, long addTime, int tableNumber, String totalPrice, long clientTime, long uid, long deviceId, boolean isSeen, String cartPack, int deliveryStatus, long orderTime, boolean isCashDrawerOpened, String orderCode) {
        this.uniqueId = uniqueId;
        this.clientId = clientId;
        this.serverId = serverId;
        this.clientData = clientData;
        this.enabled = enabled;
        this.updateTime = updateTime;
        this.addTime = addTime;
        this.tableNumber = tableNumber;
        this.totalPrice = totalPrice;
        this.clientTime = clientTime;
        this.uid = uid;
        this.deviceId = deviceId;
        this.isSeen = isSeen;
        this.cartPack = cartPack;
        this.deliveryStatus = deliveryStatus;
        this.orderTime = orderTime;
        this.isCashDrawerOpened = isCashDrawerOpened;
        this.orderCode = orderCode;
    }

    public String getUniqueId() {
        return uniqueId;
    }

    public void setUniqueId(String uniqueId) {
        this.uniqueId = uniqueId;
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

    public int getTableNumber() {
        return tableNumber;
    }

    public void setTableNumber(int tableNumber) {
        this.tableNumber = tableNumber;
    }

    public String getTotalPrice() {
        return totalPrice;
    }

    public void setTotalPrice(String totalPrice) {
        this.totalPrice = totalPrice;
    }

    public long getClientTime() {
        return clientTime;
    }

    public void setClientTime(long clientTime) {
        this.clientTime = clientTime;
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

    public boolean getIsSeen() {
        return isSeen;
    }

    public void setIsSeen(boolean isSeen) {
        this.isSeen = isSeen;
    }

    public String getCartPack() {
        return cartPack;
    }

    public void setCartPack(String cartPack) {
        this.cartPack = cartPack;
    }

    public int getDeliveryStatus() {
        return deliveryStatus;
    }

    public void setDeliveryStatus(int deliveryStatus) {
        this.deliveryStatus = deliveryStatus;
    }

    public long getOrderTime() {
        return orderTime;
    }

    public void setOrderTime(long orderTime) {
        this.orderTime = orderTime;
    }

    public boolean getIsCashDrawerOpened() {
        return isCashDrawerOpened;
    }

    public void setIsCashDrawerOpened(boolean isCashDrawerOpened) {
        this.isCashDrawerOpened = isCashDrawerOpened;
    }

    public String getOrderCode() {
        return orderCode;
    }

    public void setOrderCode(String orderCode) {
        this.orderCode = orderCode;
    }
}
