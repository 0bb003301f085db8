package com.ixtefen.android.ocha.framework.db.model;

/**
 * Row of table "DBSETTING_PRINTER", read and written by {@link DBSettingPrinterDao}.
 */
public class DBSettingPrinter {

    private String clientId;
    private String printerId;
    private int field;
    private String value;
    private boolean enabled;
    private boolean dirty;
    private long updateTime;
    private long addTime;

    public DBSettingPrinter() {
    }

    public DBSettingPrinter(String clientId, String printerId, int field, String value, boolean enabled, boolean dirty, long updateTime, long addTime) {
        this.clientId = clientId;
        this.printerId = printerId;
        this.field = field;
        this.value = value;
        this.enabled = enabled;
        this.dirty = dirty;
        this.updateTime = updateTime;
        this.addTime = addTime;
    }

    public String getClientId() {
        return clientId;
    }

    public void setClientId(String clientId) {
        this.clientId = clientId;
    }

    public String getPrinterId() {
        return printerId;
    }

    public void setPrinterId(String printerId) {
        this.printerId = printerId;
    }

    public int getField() {
        return field;
    }

    public void setField(int field) {
        this.field = field;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public boolean getEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean getDirty() {
        return dirty;
    }

    public void setDirty(boolean dirty) {
        this.dirty = dirty;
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
}
