package com.ixtefen.android.ocha.framework.db.model;

/**
 * Row of table "DBDEVICE_PRINTER", read and written by {@link DBDevicePrinterDao}.
 */
public class DBDevicePrinter {

    private String printerId;
    private String deviceKey;
    private int status;
    private boolean enabled;
    private boolean dirty;
    private long updateTime;
    private long addTime;

    public DBDevicePrinter() {
    }

    public DBDevicePrinter(String printerId, String deviceKey, int status, boolean enabled, boolean dirty, long updateTime, long addTime) {
        this.printerId = printerId;
        this.deviceKey = deviceKey;
        this.status = status;
        this.enabled = enabled;
        this.dirty = dirty;
        this.updateTime = updateTime;
        this.addTime = addTime;
    }

    public String getPrinterId() {
        return printerId;
    }

    public void setPrinterId(String printerId) {
        this.printerId = printerId;
    }

    public String getDeviceKey() {
        return deviceKey;
    }

    public void setDeviceKey(String deviceKey) {
        this.deviceKey = deviceKey;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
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
