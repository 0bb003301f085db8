package com.ixtefen.android.ocha.framework.db.model;

import java.util.ArrayList;
import java.util.List;

/**
 * Row of table "DBGRID_PAGE", read and written by {@link DBGridPageDao}.
 */
public class DBGridPage implements SyncableEntity<DBGridPage> {

    private String clientId;
    private long serverId;
    private String name;
    private int sequence;
    private int displayIndex;
    private int iconType;
    private long addTime;
    private long updateTime;
    private boolean enabled;
    private boolean isActive;
    private boolean dirty;

    /** Set by the DAO when the entity is loaded or inserted. */
    private transient DaoSession daoSession;

    public DBGridPage() {
    }

    public DBGridPage(String clientId, long serverId, String name, int sequence, int displayIndex, int iconType, long addTime, long updateTime, boolean enabled, boolean isActive, boolean dirty) {
        this.clientId = clientId;
        this.serverId = serverId;
        this.name = name;
        this.sequence = sequence;
        this.displayIndex = displayIndex;
        this.iconType = iconType;
        this.addTime = addTime;
        this.updateTime = updateTime;
        this.enabled = enabled;
        this.isActive = isActive;
        this.dirty = dirty;
    }

    /**
     * Cells of this page (the GridPageItem rows whose page id is this page's client id), read on
     * first use and kept until reset.
     */
    private List<GridPageItem> items;

    public synchronized List<GridPageItem> getItems() {
        if (items == null) {
            items = daoSession == null ? new ArrayList<GridPageItem>()
                    : daoSession.getGridCellDao().queryBuilder()
                    .where(DBGridCellDao.Properties.PageCid.eq(clientId)).list();
        }
        return items;
    }

    public synchronized void setItems(List<GridPageItem> items) {
        this.items = items;
    }

    public String getUid() {
        return clientId;
    }

    /**
     * A page changed here and not yet sent (dirty) keeps its own values; otherwise it takes the
     * other's.
     */
    public void mergeFrom(DBGridPage other) {
        if (other == null || dirty) {
            return;
        }
        serverId = other.serverId;
        name = other.name;
        sequence = other.sequence;
        displayIndex = other.displayIndex;
        iconType = other.iconType;
        addTime = other.addTime;
        updateTime = other.updateTime;
        enabled = other.enabled;
        isActive = other.isActive;
    }

    /**
     * Drops the cached cells, so they are read again on the next getItems.
     */
    public synchronized void reset() {
        items = null;
    }

    public void attachDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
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

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getSequence() {
        return sequence;
    }

    public void setSequence(int sequence) {
        this.sequence = sequence;
    }

    public int getDisplayIndex() {
        return displayIndex;
    }

    public void setDisplayIndex(int displayIndex) {
        this.displayIndex = displayIndex;
    }

    public int getIconType() {
        return iconType;
    }

    public void setIconType(int iconType) {
        this.iconType = iconType;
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

    public boolean getIsActive() {
        return isActive;
    }

    public void setIsActive(boolean isActive) {
        this.isActive = isActive;
    }

    public boolean getDirty() {
        return dirty;
    }

    public void setDirty(boolean dirty) {
        this.dirty = dirty;
    }
}
