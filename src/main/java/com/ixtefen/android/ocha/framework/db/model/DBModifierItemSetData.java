package com.ixtefen.android.ocha.framework.db.model;

/**
 * Row of table "DBMODIFIER_ITEM_SET_DATA", read and written by {@link DBModifierItemSetDataDao}.
 */
public class DBModifierItemSetData {

    private String clientId;
    private long serverId;
    private String itemCid;
    private String modSetCid;
    private int sequence;
    private boolean isActive;
    private long addTime;
    private long updTime;
    private boolean enabled;
    private String clientData;
    private boolean dirty;

    public DBModifierItemSetData() {
    }

    public DBModifierItemSetData(String clientId, long serverId, String itemCid, String modSetCid, int sequence, boolean isActive, long addTime, long updTime, boolean enabled, String clientData, boolean dirty) {
        this.clientId = clientId;
        this.serverId = serverId;
        this.itemCid = itemCid;
        this.modSetCid = modSetCid;
        this.sequence = sequence;
        this.isActive = isActive;
        this.addTime = addTime;
        this.updTime = updTime;
        this.enabled = enabled;
        this.clientData = clientData;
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

    public String getItemCid() {
        return itemCid;
    }

    public void setItemCid(String itemCid) {
        this.itemCid = itemCid;
    }

    public String getModSetCid() {
        return modSetCid;
    }

    public void setModSetCid(String modSetCid) {
        this.modSetCid = modSetCid;
    }

    public int getSequence() {
        return sequence;
    }

    public void setSequence(int sequence) {
        this.sequence = sequence;
    }

    public boolean getIsActive() {
        return isActive;
    }

    public void setIsActive(boolean isActive) {
        this.isActive = isActive;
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

    public boolean getDirty() {
        return dirty;
    }

    public void setDirty(boolean dirty) {
        this.dirty = dirty;
    }
}
