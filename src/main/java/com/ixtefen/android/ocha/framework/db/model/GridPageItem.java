package com.ixtefen.android.ocha.framework.db.model;

/**
 * Row of table "DBGRID_CELL", read and written by {@link DBGridCellDao}.
 */
public class GridPageItem implements SyncableEntity<GridPageItem> {

    private String clientId;
    private long serverId;
    private String objectCid;
    private int objectType;
    private String pageCid;
    private int sequence;
    private long addTime;
    private long updateTime;
    private boolean enabled;
    private boolean dirty;

    public String getUid() {
        return clientId;
    }

    /**
     * A cell changed here and not yet sent (dirty) keeps its own values; otherwise it takes the
     * other's.
     */
    public void mergeFrom(GridPageItem other) {
        if (other == null || dirty) {
            return;
        }
        serverId = other.serverId;
        objectCid = other.objectCid;
        objectType = other.objectType;
        pageCid = other.pageCid;
        sequence = other.sequence;
        addTime = other.addTime;
        updateTime = other.updateTime;
        enabled = other.enabled;
    }

    public void reset() {
    }

    public GridPageItem() {
    }

    public GridPageItem(String clientId, long serverId, String objectCid, int objectType, String pageCid, int sequence, long addTime, long updateTime, boolean enabled, boolean dirty) {
        this.clientId = clientId;
        this.serverId = serverId;
        this.objectCid = objectCid;
        this.objectType = objectType;
        this.pageCid = pageCid;
        this.sequence = sequence;
        this.addTime = addTime;
        this.updateTime = updateTime;
        this.enabled = enabled;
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

    public int getObjectType() {
        return objectType;
    }

    public void setObjectType(int objectType) {
        this.objectType = objectType;
    }

    public String getPageCid() {
        return pageCid;
    }

    public void setPageCid(String pageCid) {
        this.pageCid = pageCid;
    }

    public int getSequence() {
        return sequence;
    }

    public void setSequence(int sequence) {
        this.sequence = sequence;
    }

    public long getAddTime() {
        return addTime;
    }

    public void setAddTime(long addTime) {
        this.addTime = addTime;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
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
}
