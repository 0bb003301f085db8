package com.ixtefen.android.ocha.framework.db.model;

/**
 * Row of table "DBLOCATION_META_NODE", read and written by {@link DBLocationMetaNodeDao}.
 */
public class DBLocationMetaNode {

    private String id;
    private long addTime;
    private long updTime;
    private boolean enabled;
    private String internalName;
    private String localName;
    private int level;
    private boolean isVisible;

    public DBLocationMetaNode() {
    }

    public DBLocationMetaNode(String id, long addTime, long updTime, boolean enabled, String internalName, String localName, int level, boolean isVisible) {
        this.id = id;
        this.addTime = addTime;
        this.updTime = updTime;
        this.enabled = enabled;
        this.internalName = internalName;
        this.localName = localName;
        this.level = level;
        this.isVisible = isVisible;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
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

    public String getInternalName() {
        return internalName;
    }

    public void setInternalName(String internalName) {
        this.internalName = internalName;
    }

    public String getLocalName() {
        return localName;
    }

    public void setLocalName(String localName) {
        this.localName = localName;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public boolean getIsVisible() {
        return isVisible;
    }

    public void setIsVisible(boolean isVisible) {
        this.isVisible = isVisible;
    }
}
