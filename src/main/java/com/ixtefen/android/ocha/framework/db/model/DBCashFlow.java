package com.ixtefen.android.ocha.framework.db.model;

/**
 * Row of table "DBCASH_DRAWER_FLOW", read and written by {@link DBCashDrawerFlowDao}.
 */
public class DBCashFlow implements SyncableEntity<DBCashFlow> {

    private String clientId;
    private long serverId;
    private String drawerSessionId;
    private String relatedOrderClientId;
    private long userId;
    private int flowType;
    private String amount;
    private String note;
    private long startime;
    private long updatime;
    private long clientime;
    private String extras;
    private boolean enabled;
    private boolean isDirty;

    public DBCashFlow() {
    }

    public DBCashFlow(String clientId, long serverId, String drawerSessionId, String relatedOrderClientId, long userId, int flowType, String amount, String note, long startime, long updatime, long clientime, String extras, boolean enabled, boolean isDirty) {
        this.clientId = clientId;
        this.serverId = serverId;
        this.drawerSessionId = drawerSessionId;
        this.relatedOrderClientId = relatedOrderClientId;
        this.userId = userId;
        this.flowType = flowType;
        this.amount = amount;
        this.note = note;
        this.startime = startime;
        this.updatime = updatime;
        this.clientime = clientime;
        this.extras = extras;
        this.enabled = enabled;
        this.isDirty = isDirty;
    }

    /**
     * Takes what the server assigns to a row: its server id, update and add times and extras.
     */
    @Override
    public void mergeFrom(DBCashFlow other) {
        if (other == null) {
            return;
        }
        serverId = other.serverId;
        updatime = other.updatime;
        startime = other.startime;
        extras = other.extras;
    }

    @Override
    public String getUid() {
        return clientId;
    }

    /**
     * Does nothing; this entity holds no loaded relations.
     */
    @Override
    public void reset() {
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

    public String getDrawerSessionId() {
        return drawerSessionId;
    }

    public void setDrawerSessionId(String drawerSessionId) {
        this.drawerSessionId = drawerSessionId;
    }

    public String getRelatedOrderClientId() {
        return relatedOrderClientId;
    }

    public void setRelatedOrderClientId(String relatedOrderClientId) {
        this.relatedOrderClientId = relatedOrderClientId;
    }

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public int getFlowType() {
        return flowType;
    }

    public void setFlowType(int flowType) {
        this.flowType = flowType;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public long getStartime() {
        return startime;
    }

    public void setStartime(long startime) {
        this.startime = startime;
    }

    public long getUpdatime() {
        return updatime;
    }

    public void setUpdatime(long updatime) {
        this.updatime = updatime;
    }

    public long getClientime() {
        return clientime;
    }

    public void setClientime(long clientime) {
        this.clientime = clientime;
    }

    public String getExtras() {
        return extras;
    }

    public void setExtras(String extras) {
        this.extras = extras;
    }

    public boolean getEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean getIsDirty() {
        return isDirty;
    }

    public void setIsDirty(boolean isDirty) {
        this.isDirty = isDirty;
    }
}
