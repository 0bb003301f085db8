package com.ixtefen.android.ocha.framework.db.model;

/**
 * Row of table "DBINGREDIENT_STOCK_LOG_DATA", read and written by {@link DBIngredientStockLogDataDao}.
 */
public class DBIngredientStockLogData {

    private long serverId;
    private String clientId;
    private String ingredientName;
    private int type;
    private String note;
    private String orderItemName;
    private String ingredientUnitName;
    private String amountChangeInUnit;
    private long addTime;
    private long updTime;
    private long clientTime;
    private boolean enabled;
    private String clientData;
    private long uid;
    private long status;
    private boolean dirty;

    public DBIngredientStockLogData() {
    }

    public DBIngredientStockLogData(long serverId, String clientId, String ingredientName, int type, String note, String orderItemName, String ingredientUnitName, String amountChangeInUnit, long addTime, long updTime, long clientTime, boolean enabled, String clientData, long uid, long status, boolean dirty) {
        this.serverId = serverId;
        this.clientId = clientId;
        this.ingredientName = ingredientName;
        this.type = type;
        this.note = note;
        this.orderItemName = orderItemName;
        this.ingredientUnitName = ingredientUnitName;
        this.amountChangeInUnit = amountChangeInUnit;
        this.addTime = addTime;
        this.updTime = updTime;
        this.clientTime = clientTime;
        this.enabled = enabled;
        this.clientData = clientData;
        this.uid = uid;
        this.status = status;
        this.dirty = dirty;
    }

    public long getServerId() {
        return serverId;
    }

    public void setServerId(long serverId) {
        this.serverId = serverId;
    }

    public String getClientId() {
        return clientId;
    }

    public void setClientId(String clientId) {
        this.clientId = clientId;
    }

    public String getIngredientName() {
        return ingredientName;
    }

    public void setIngredientName(String ingredientName) {
        this.ingredientName = ingredientName;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public String getOrderItemName() {
        return orderItemName;
    }

    public void setOrderItemName(String orderItemName) {
        this.orderItemName = orderItemName;
    }

    public String getIngredientUnitName() {
        return ingredientUnitName;
    }

    public void setIngredientUnitName(String ingredientUnitName) {
        this.ingredientUnitName = ingredientUnitName;
    }

    public String getAmountChangeInUnit() {
        return amountChangeInUnit;
    }

    public void setAmountChangeInUnit(String amountChangeInUnit) {
        this.amountChangeInUnit = amountChangeInUnit;
    }

    public long getAddTime() {
        return addTime;
    }

    public void setAddTime(long addTime) {
        this.addTime = addTime;
    }

    public long getUpdTime() {
        return updTime;
    }

    public void setUpdTime(long updTime) {
        this.updTime = updTime;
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

    public long getUid() {
        return uid;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public long getStatus() {
        return status;
    }

    public void setStatus(long status) {
        this.status = status;
    }

    public boolean getDirty() {
        return dirty;
    }

    public void setDirty(boolean dirty) {
        this.dirty = dirty;
    }
}
