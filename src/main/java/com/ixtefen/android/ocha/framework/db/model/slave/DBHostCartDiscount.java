package com.ixtefen.android.ocha.framework.db.model.slave;

import com.ixtefen.android.ocha.framework.db.model.SyncableEntity;

/**
 * Discount row of an order, merged from remote copies by version.
 */
public class DBHostCartDiscount implements SyncableEntity<DBHostCartDiscount> {

    private String key;
    private long localTime;
    private long serverTime;
    private String code;
    private String label;
    private boolean modified;
    private long version;
    private long revision;
    private boolean locked;
    private String reason;
    private String note;
    private String extra;
    private int value;
    private int sortOrder;
    private long startTime;
    private long endTime;

    public DBHostCartDiscount(String key, long localTime, long serverTime, String code, String label, boolean modified, long version, long revision, boolean locked, String reason, String note, String extra, int value, int sortOrder, long startTime, long endTime) {
        this.key = key;
        this.localTime = localTime;
        this.serverTime = serverTime;
        this.code = code;
        this.label = label;
        this.modified = modified;
        this.version = version;
        this.revision = revision;
        this.locked = locked;
        this.reason = reason;
        this.note = note;
        this.extra = extra;
        this.value = value;
        this.sortOrder = sortOrder;
        this.startTime = startTime;
        this.endTime = endTime;
    }

    public DBHostCartDiscount() {
    }

    /**
     * Applies the remote copy only if it is strictly newer and this row is unlocked or locally
     * modified. A null entity is ignored.
     */
    @Override
    public void mergeFrom(DBHostCartDiscount entity) {
        // take the newer remote copy unless this one is locked without local changes
        if (entity != null && version < entity.version && (!locked || modified)) {
            // A zero remote localTime keeps the current one.
            if (entity.localTime != 0) {
                localTime = entity.localTime;
            }
            serverTime = entity.serverTime;
            code = entity.code;
            modified = entity.modified;
            version = entity.version;
            // Unlike DBHostCart.mergeFrom, revision is copied here too. label and reason are not copied and
            // keep their local values.
            revision = entity.revision;
            note = entity.note;
            extra = entity.extra;
            value = entity.value;
            sortOrder = entity.sortOrder;
            startTime = entity.startTime;
            endTime = entity.endTime;
        }
    }

    /**
     * Nothing is cached, so there is nothing to clear.
     */
    @Override
    public void reset() {
    }

    @Override
    public String getUid() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public long getLocalTime() {
        return localTime;
    }

    public void setLocalTime(long localTime) {
        this.localTime = localTime;
    }

    public long getServerTime() {
        return serverTime;
    }

    public void setServerTime(long serverTime) {
        this.serverTime = serverTime;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public boolean isModified() {
        return modified;
    }

    public void setModified(boolean modified) {
        this.modified = modified;
    }

    public long getVersion() {
        return version;
    }

    public void setVersion(long version) {
        this.version = version;
    }

    public long getRevision() {
        return revision;
    }

    public void setRevision(long revision) {
        this.revision = revision;
    }

    public boolean isLocked() {
        return locked;
    }

    public void setLocked(boolean locked) {
        this.locked = locked;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public int getValue() {
        return value;
    }

    public void setValue(int value) {
        this.value = value;
    }

    public int getSortOrder() {
        return sortOrder;
    }

    public void setSortOrder(int sortOrder) {
        this.sortOrder = sortOrder;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

}
