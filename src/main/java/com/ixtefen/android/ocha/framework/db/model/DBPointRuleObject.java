package com.ixtefen.android.ocha.framework.db.model;

/**
 * Row of table "DBPOINT_RULE_OBJECT", read and written by {@link DBPointRuleObjectDao}.
 */
public class DBPointRuleObject {

    private String clientId;
    private long serverId;
    private int ruleType;
    private int objectType;
    private String objectCid;
    private boolean isActive;
    private boolean enabled;
    private long updateTime;
    private long addTime;
    private String clientData;

    public DBPointRuleObject() {
    }

    public DBPointRuleObject(String clientId, long serverId, int ruleType, int objectType, String objectCid, boolean isActive, boolean enabled, long updateTime, long addTime, String clientData) {
        this.clientId = clientId;
        this.serverId = serverId;
        this.ruleType = ruleType;
        this.objectType = objectType;
        this.objectCid = objectCid;
        this.isActive = isActive;
        this.enabled = enabled;
        this.updateTime = updateTime;
        this.addTime = addTime;
        this.clientData = clientData;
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

    public int getRuleType() {
        return ruleType;
    }

    public void setRuleType(int ruleType) {
        this.ruleType = ruleType;
    }

    public int getObjectType() {
        return objectType;
    }

    public void setObjectType(int objectType) {
        this.objectType = objectType;
    }

    public String getObjectCid() {
        return objectCid;
    }

    public void setObjectCid(String objectCid) {
        this.objectCid = objectCid;
    }

    public boolean getIsActive() {
        return isActive;
    }

    public void setIsActive(boolean isActive) {
        this.isActive = isActive;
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

    public String getClientData() {
        return clientData;
    }

    public void setClientData(String clientData) {
        this.clientData = clientData;
    }
}
