package com.ixtefen.android.ocha.framework.db.model;

/**
 * Row of table "DBTABLE_AREA_DATA", read and written by {@link DBTableAreaDataDao}.
 */
public class DBTableAreaData {

    private String clientId;
    private long serverId;
    private String name;
    private long addTime;
    private long updTime;
    private boolean enabled;
    private String clientData;
    private boolean dirty;
    private int img_action;
    private String img_path;
    private String img_content;

    /** Set by the DAO when the entity is loaded or inserted. */
    private transient DaoSession daoSession;

    public DBTableAreaData() {
    }

    public DBTableAreaData(String clientId, long serverId, String name, long addTime, long updTime, boolean enabled, String clientData, boolean dirty, int img_action, String img_path, String img_content) {
        this.clientId = clientId;
        this.serverId = serverId;
        this.name = name;
        this.addTime = addTime;
        this.updTime = updTime;
        this.enabled = enabled;
        this.clientData = clientData;
        this.dirty = dirty;
        this.img_action = img_action;
        this.img_path = img_path;
        this.img_content = img_content;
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

    public long getAddTime() {
        return addTime;
    }

    public void setAddTime(long addTime) {
        this.addTime = addTime;
    }

    public long getUpdTime() {
        return updTime;
    }

    public void setUpdTime(long updTime) {
        this.updTime = updTime;
    }

    public boolean getEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public String getClientData() {
        return clientData;
    }

    public void setClientData(String clientData) {
        this.clientData = clientData;
    }

    public boolean getDirty() {
        return dirty;
    }

    public void setDirty(boolean dirty) {
        this.dirty = dirty;
    }

    public int getImg_action() {
        return img_action;
    }

    public void setImg_action(int img_action) {
        this.img_action = img_action;
    }

    public String getImg_path() {
        return img_path;
    }

    public void setImg_path(String img_path) {
        this.img_path = img_path;
    }

    public String getImg_content() {
        return img_content;
    }

    public void setImg_content(String img_content) {
        this.img_content = img_content;
    }
}
