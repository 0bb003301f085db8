package com.ixtefen.android.ocha.framework.db.model;

/**
 * Row of table "DBITEM_TILE", read and written by {@link DBItemTileDao}.
 */
public class DBItemTile {

    private String clientId;
    private long serverId;
    private String itemId;
    private String name;
    private String imageData;
    private int color;
    private boolean enabled;
    private long version;
    private String clientData;
    private long updateTime;
    private long addTime;
    private boolean dirty;

    public DBItemTile() {
    }

    public DBItemTile(String clientId, long serverId, String itemId, String name, String imageData, int color, boolean enabled, long version, String clientData, long updateTime, long addTime, boolean dirty) {
        this.clientId = clientId;
        this.serverId = serverId;
        this.itemId = itemId;
        this.name = name;
        this.imageData = imageData;
        this.color = color;
        this.enabled = enabled;
        this.version = version;
        this.clientData = clientData;
        this.updateTime = updateTime;
        this.addTime = addTime;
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

    public String getItemId() {
        return itemId;
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImageData() {
        return imageData;
    }

    public void setImageData(String imageData) {
        this.imageData = imageData;
    }

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public boolean getEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public long getVersion() {
        return version;
    }

    public void setVersion(long version) {
        this.version = version;
    }

    public String getClientData() {
        return clientData;
    }

    public void setClientData(String clientData) {
        this.clientData = clientData;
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
