package com.ixtefen.android.ocha.framework.db.model;

/**
 * Row of table "DBPRINT_LOG", read and written by {@link DBPrintLogDao}.
 */
public class DBPrintLog {

    private String clientId;
    private long serverId;
    private String objectCid;
    private String objectRefCid;
    private int objectType;
    private String printerId;
    private long printTime;
    private int printingCount;
    private boolean dirty;

    public DBPrintLog() {
    }

    public DBPrintLog(String clientId, long serverId, String objectCid, String objectRefCid, int objectType, String printerId, long printTime, int printingCount, boolean dirty) {
        this.clientId = clientId;
        this.serverId = serverId;
        this.objectCid = objectCid;
        this.objectRefCid = objectRefCid;
        this.objectType = objectType;
        this.printerId = printerId;
        this.printTime = printTime;
        this.printingCount = printingCount;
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

    public String getObjectCid() {
        return objectCid;
    }

    public void setObjectCid(String objectCid) {
        this.objectCid = objectCid;
    }

    public String getObjectRefCid() {
        return objectRefCid;
    }

    public void setObjectRefCid(String objectRefCid) {
        this.objectRefCid = objectRefCid;
    }

    public int getObjectType() {
        return objectType;
    }

    public void setObjectType(int objectType) {
        this.objectType = objectType;
    }

    public String getPrinterId() {
        return printerId;
    }

    public void setPrinterId(String printerId) {
        this.printerId = printerId;
    }

    public long getPrintTime() {
        return printTime;
    }

    public void setPrintTime(long printTime) {
        this.printTime = printTime;
    }

    public int getPrintingCount() {
        return printingCount;
    }

    public void setPrintingCount(int printingCount) {
        this.printingCount = printingCount;
    }

    public boolean getDirty() {
        return dirty;
    }

    public void setDirty(boolean dirty) {
        this.dirty = dirty;
    }
}
