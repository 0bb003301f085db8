package com.ixtefen.android.ocha.framework.db.model;

/**
 * Row of table "DBCOMMON_DATA", read and written by {@link DBCommonDataDao}.
 */
public class DBKeyValue {

    private String key;
    private String value;
    private long updateTime;

    public DBKeyValue() {
    }

    public DBKeyValue(String key, String value, long updateTime) {
        this.key = key;
        this.value = value;
        this.updateTime = updateTime;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }
}
