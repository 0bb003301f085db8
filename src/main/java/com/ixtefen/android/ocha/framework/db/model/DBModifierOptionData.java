package com.ixtefen.android.ocha.framework.db.model;

/**
 * Row of table "DBMODIFIER_OPTION_DATA", read and written by {@link DBModifierOptionDataDao}.
 */
public class DBModifierOptionData {

    private String clientId;
    private long serverId;
    private String modSetCid;
    private String name;
    private String price;
    private int sequence;
    private long addTime;
    private long updTime;
    private boolean enabled;
    private String clientData;
    private boolean dirty;

    public DBModifierOptionData() {
    }

    public DBModifierOptionData(String clientId, long serverId, String modSetCid, String name, String price, int sequence, long addTime, long updTime, boolean enabled, String clientData, boolean dirty) {
        this.clientId = clientId;
        this.serverId = serverId;
        this.modSetCid = modSetCid;
        this.name = name;
        this.price = price;
        this.sequence = sequence;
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

    public String getModSetCid() {
        return modSetCid;
    }

    public void setModSetCid(String modSetCid) {
        this.modSetCid = modSetCid;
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

    public boolean getDirty() {
        return dirty;
    }

    public void setDirty(boolean dirty) {
        this.dirty = dirty;
    }
}
