package com.ixtefen.android.ocha.framework.db.model;

/**
 * Row of table "DBITEM_PRINTER", read and written by {@link DBItemPrinterDao}.
 */
public class DBItemPrinter {

    private String itemId;
    private String printerId;
    private boolean enabled;
    private long updateTime;
    private long addTime;
    private boolean dirty;

    public DBItemPrinter() {
    }

    public DBItemPrinter(String itemId, String printerId, boolean enabled, long updateTime, long addTime, boolean dirty) {
        this.itemId = itemId;
        this.printerId = printerId;
        this.enabled = enabled;
        this.updateTime = updateTime;
        this.addTime = addTime;
        this.dirty = dirty;
    }

    public String getItemId() {
        return itemId;
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    public String getPrinterId() {
        return printerId;
    }

    public void setPrinterId(String printerId) {
        this.printerId = printerId;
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

    public boolean getDirty() {
        return dirty;
    }

    public void setDirty(boolean dirty) {
        this.dirty = dirty;
    }
}
