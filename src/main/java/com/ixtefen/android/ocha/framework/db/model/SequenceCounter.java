package com.ixtefen.android.ocha.framework.db.model;

/**
 * Row of table "DBVERSION", read and written by {@link DBVersionDao}: the last value of a named
 * counter (a sync version or a numeric setting) and when it was stored.
 */
public class SequenceCounter {

    private String sequenceName;
    private long lastValue;
    private long updatedAt;

    public SequenceCounter() {
    }

    public SequenceCounter(String sequenceName, long lastValue, long updatedAt) {
        this.sequenceName = sequenceName;
        this.lastValue = lastValue;
        this.updatedAt = updatedAt;
    }

    public String getSequenceName() {
        return sequenceName;
    }

    public void setSequenceName(String sequenceName) {
        this.sequenceName = sequenceName;
    }

    public long getLastValue() {
        return lastValue;
    }

    public void setLastValue(long lastValue) {
        this.lastValue = lastValue;
    }

    public long getUpdatedAt() {
        return updatedAt;
    }

    public void setUpdatedAt(long updatedAt) {
        this.updatedAt = updatedAt;
    }
}
