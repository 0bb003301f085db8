package com.ixtefen.android.ocha.framework.db.model.slave;

import com.ixtefen.android.ocha.framework.db.model.SyncableEntity;

/**
 * Price row linked to a cart item, merged from remote copies by version.
 */
public class DBHostCartItemPrice implements SyncableEntity<DBHostCartItemPrice> {

    private String key;
    private long localTime;
    private long serverTime;
    private String productKey;
    private String label;
    private String currency;
    private String taxCode;
    private String note;
    private boolean modified;
    private long version;
    private long revision;
    private long startTime;
    private long endTime;
    private boolean locked;

    public DBHostCartItemPrice(String key, long localTime, long serverTime, String productKey, String label, String currency, String taxCode, String note, boolean modified, long version, long revision, long startTime, long endTime, boolean locked) {
        this.key = key;
        this.localTime = localTime;
        this.serverTime = serverTime;
        this.productKey = productKey;
        this.label = label;
        this.currency = currency;
        this.taxCode = taxCode;
        this.note = note;
        this.modified = modified;
        this.version = version;
        this.revision = revision;
        this.startTime = startTime;
        this.endTime = endTime;
        this.locked = locked;
    }

    public DBHostCartItemPrice() {
    }

    /**
     * Copies remote fields only if the incoming version is strictly newer and this row is unlocked
     * or locally modified.
     */
    @Override
    public void mergeFrom(DBHostCartItemPrice entity) {
        // take the newer remote copy unless this one is locked without local changes
        if (entity != null && version < entity.version && (!locked || modified)) {
            // A zero remote localTime does not replace the local value.
            if (entity.localTime != 0) {
                localTime = entity.localTime;
            }
            serverTime = entity.serverTime;
            // note, startTime, endTime and locked are not merged and keep their local values.
            productKey = entity.productKey;
            label = entity.label;
            currency = entity.currency;
            taxCode = entity.taxCode;
            modified = entity.modified;
            version = entity.version;
            revision = entity.revision;
        }
    }

    /**
     * No cached state, so reset has nothing to do.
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

    public void setLocked(boolean locked) {
        this.locked = locked;
    }

    public void setServerTime(long serverTime) {
        this.serverTime = serverTime;
    }

    public long getServerTime() {
        return serverTime;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setVersion(long version) {
        this.version = version;
    }

    public String getProductKey() {
        return productKey;
    }

    public void setProductKey(String productKey) {
        this.productKey = productKey;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public void setRevision(long revision) {
        this.revision = revision;
    }

    public String getLabel() {
        return label;
    }

    public void setTaxCode(String taxCode) {
        this.taxCode = taxCode;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public String getCurrency() {
        return currency;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public String getTaxCode() {
        return taxCode;
    }

    public String getNote() {
        return note;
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

    public long getRevision() {
        return revision;
    }

    public long getStartTime() {
        return startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public boolean isLocked() {
        return locked;
    }
}
