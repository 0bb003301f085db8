package com.ixtefen.android.ocha.framework.db.model;

/**
 * Fee record on a cart. A version number and the locked and synced flags decide when a merge may
 * overwrite local data.
 */
public class DBCartExtraFee implements SyncableEntity<DBCartExtraFee> {
    private String uid;
    private long remoteId;
    private long syncTime;
    private long createdTime;
    private int status;
    private int type;
    private String name;
    private String code;
    private String note;
    private int sortOrder;
    private String description;
    private String extra;
    private long version;
    private long updatedTime;
    private String reference;
    private String remark;
    private boolean synced;
    private boolean locked;


    /**
     * Copies the other entity's data when it has a newer version and this one is not locked,
     * or is locked but already synced. The uid, updated time and lock flag are kept.
     */
    @Override
    public void mergeFrom(DBCartExtraFee other) {
        // A null input, or one whose version is not strictly higher, changes nothing. For example,
        // a local version of 5 takes data from version 6 but not from 5 or 4.
        if (other == null || version >= other.version) {
            return;
        }
        // A locked record with unsynced local changes is never overwritten, so those edits survive
        // until they are synced.
        if (locked && !synced) {
            return;
        }
        remoteId = other.remoteId;
        syncTime = other.syncTime;
        createdTime = other.createdTime;
        status = other.status;
        type = other.type;
        name = other.name;
        code = other.code;
        note = other.note;
        sortOrder = other.sortOrder;
        description = other.description;
        // The version is copied along with the data, so merging the same input a second time is a
        // no-op.
        version = other.version;
        reference = other.reference;
        remark = other.remark;
        // The incoming synced flag replaces the local one. A merged record therefore takes the
        // remote sync state.
        synced = other.synced;
        extra = other.extra;
    }

    /**
     * Does nothing; this entity has no state to reset.
     */
    @Override
    public void reset() {

    }

    /**
     * Sets every field as given, with no checks. Null strings are kept as null.
     */
    public DBCartExtraFee(String uid, long remoteId, long syncTime, long createdTime,
            int status, int type, String name, String code, String note, int sortOrder,
            String description, String extra, long version, long updatedTime,
            String reference, String remark, boolean synced, boolean locked) {
        this.uid = uid;
        this.remoteId = remoteId;
        this.syncTime = syncTime;
        this.createdTime = createdTime;
        this.status = status;
        this.type = type;
        this.name = name;
        this.code = code;
        this.note = note;
        this.sortOrder = sortOrder;
        this.description = description;
        this.extra = extra;
        this.version = version;
        this.updatedTime = updatedTime;
        this.reference = reference;
        this.remark = remark;
        this.synced = synced;
        this.locked = locked;
    }

    public DBCartExtraFee() {
    }


    @Override
    public String getUid() {
        return this.uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public long getRemoteId() {
        return this.remoteId;
    }

    public void setRemoteId(long remoteId) {
        this.remoteId = remoteId;
    }

    public long getSyncTime() {
        return this.syncTime;
    }

    public void setSyncTime(long syncTime) {
        this.syncTime = syncTime;
    }

    public long getCreatedTime() {
        return this.createdTime;
    }

    public void setCreatedTime(long createdTime) {
        this.createdTime = createdTime;
    }

    public int getStatus() {
        return this.status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getType() {
        return this.type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getName() {
        return this.name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCode() {
        return this.code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getNote() {
        return this.note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public int getSortOrder() {
        return this.sortOrder;
    }

    public void setSortOrder(int sortOrder) {
        this.sortOrder = sortOrder;
    }

    public String getDescription() {
        return this.description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getExtra() {
        return this.extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public long getVersion() {
        return this.version;
    }

    public void setVersion(long version) {
        this.version = version;
    }

    public long getUpdatedTime() {
        return this.updatedTime;
    }

    public void setUpdatedTime(long updatedTime) {
        this.updatedTime = updatedTime;
    }

    public String getReference() {
        return this.reference;
    }

    public void setReference(String reference) {
        this.reference = reference;
    }

    public String getRemark() {
        return this.remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public boolean getSynced() {
        return this.synced;
    }

    public void setSynced(boolean synced) {
        this.synced = synced;
    }

    public boolean getLocked() {
        return this.locked;
    }

    public void setLocked(boolean locked) {
        this.locked = locked;
    }

}
