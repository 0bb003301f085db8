package com.ixtefen.android.ocha.framework.db.model;

/**
 * Row of table "DBTABLE_DATA", read and written by {@link DBTableDataDao}.
 */
public class DBTableData {

    private String clientId;
    private long serverId;
    private String name;
    private long addTime;
    private long updTime;
    private boolean enabled;
    private String clientData;
    private boolean dirty;
    private int sizeType;
    private int shapeType;
    private float radian;
    private float centerX;
    private float centerY;
    private int sequence;
    private String areaClientId;

    public DBTableData() {
    }

    public DBTableData(String clientId, long serverId, String name, long addTime, long updTime, boolean enabled, String clientData, boolean dirty, int sizeType, int shapeType, float radian, float centerX, float centerY, int sequence, String areaClientId) {
        this.clientId = clientId;
        this.serverId = serverId;
        this.name = name;
        this.addTime = addTime;
        this.updTime = updTime;
        this.enabled = enabled;
        this.clientData = clientData;
        this.dirty = dirty;
        this.sizeType = sizeType;
        this.shapeType = shapeType;
        this.radian = radian;
        this.centerX = centerX;
        this.centerY = centerY;
        this.sequence = sequence;
        this.areaClientId = areaClientId;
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

    public int getSizeType() {
        return sizeType;
    }

    public void setSizeType(int sizeType) {
        this.sizeType = sizeType;
    }

    public int getShapeType() {
        return shapeType;
    }

    public void setShapeType(int shapeType) {
        this.shapeType = shapeType;
    }

    public float getRadian() {
        return radian;
    }

    public void setRadian(float radian) {
        this.radian = radian;
    }

    public float getCenterX() {
        return centerX;
    }

    public void setCenterX(float centerX) {
        this.centerX = centerX;
    }

    public float getCenterY() {
        return centerY;
    }

    public void setCenterY(float centerY) {
        this.centerY = centerY;
    }

    public int getSequence() {
        return sequence;
    }

    public void setSequence(int sequence) {
        this.sequence = sequence;
    }

    public String getAreaClientId() {
        return areaClientId;
    }

    public void setAreaClientId(String areaClientId) {
        this.areaClientId = areaClientId;
    }
}
