package com.ixtefen.android.ocha.framework.db.model;

/**
 * Row of table "DBMODIFIER_SET_DATA", read and written by {@link DBModifierSetDataDao}.
 */
public class ModifierSetData {

    private String clientId;
    private long serverId;
    private String name;
    private boolean allowMultipleQuantity;
    private int maxQuantity;
    private int minQuantity;
    private int sequence;
    private long addTime;
    private long updTime;
    private boolean enabled;
    private String clientData;
    private int stockType;
    private boolean dirty;

    /** Set by the DAO when the entity is loaded or inserted. */
    private transient DaoSession daoSession;

    public ModifierSetData() {
    }

    public ModifierSetData(String clientId, long serverId, String name, boolean allowMultipleQuantity, int maxQuantity, int minQuantity, int sequence, long addTime, long updTime, boolean enabled, String clientData, int stockType, boolean dirty) {
        this.clientId = clientId;
        this.serverId = serverId;
        this.name = name;
        this.allowMultipleQuantity = allowMultipleQuantity;
        this.maxQuantity = maxQuantity;
        this.minQuantity = minQuantity;
        this.sequence = sequence;
        this.addTime = addTime;
        this.updTime = updTime;
        this.enabled = enabled;
        this.clientData = clientData;
        this.stockType = stockType;
        this.dirty = dirty;
    }

    public void attachDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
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

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean getAllowMultipleQuantity() {
        return allowMultipleQuantity;
    }

    public void setAllowMultipleQuantity(boolean allowMultipleQuantity) {
        this.allowMultipleQuantity = allowMultipleQuantity;
    }

    public int getMaxQuantity() {
        return maxQuantity;
    }

    public void setMaxQuantity(int maxQuantity) {
        this.maxQuantity = maxQuantity;
    }

    public int getMinQuantity() {
        return minQuantity;
    }

    public void setMinQuantity(int minQuantity) {
        this.minQuantity = minQuantity;
    }

    public int getSequence() {
        return sequence;
    }

    public void setSequence(int sequence) {
        this.sequence = sequence;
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

    public int getStockType() {
        return stockType;
    }

    public void setStockType(int stockType) {
        this.stockType = stockType;
    }

    public boolean getDirty() {
        return dirty;
    }

    public void setDirty(boolean dirty) {
        this.dirty = dirty;
    }
}
