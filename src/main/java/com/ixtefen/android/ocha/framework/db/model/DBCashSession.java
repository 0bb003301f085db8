package com.ixtefen.android.ocha.framework.db.model;

/**
 * Row of table "DBCASH_DRAWER_SESSION", read and written by {@link DBCashDrawerSessionDao}.
 */
public class DBCashSession implements SyncableEntity<DBCashSession> {

    private String clientId;
    private long serverId;
    private int status;
    private long startime;
    private long endtime;
    private long startUserId;
    private long endUserId;
    private String startCash;
    private String actualCash;
    private String refunds;
    private String tips;
    private String sales;
    private String deliverySales;
    private String payInOut;
    private long addtime;
    private long updatime;
    private String extras;
    private boolean enabled;
    private boolean isDirty;

    /** Set by the DAO when the entity is loaded or inserted. */
    private transient DaoSession daoSession;

    public DBCashSession() {
    }

    public DBCashSession(String clientId, long serverId, int status, long startime, long endtime, long startUserId, long endUserId, String startCash, String actualCash, String refunds, String tips, String sales, String deliverySales, String payInOut, long addtime, long updatime, String extras, boolean enabled, boolean isDirty) {
        this.clientId = clientId;
        this.serverId = serverId;
        this.status = status;
        this.startime = startime;
        this.endtime = endtime;
        this.startUserId = startUserId;
        this.endUserId = endUserId;
        this.startCash = startCash;
        this.actualCash = actualCash;
        this.refunds = refunds;
        this.tips = tips;
        this.sales = sales;
        this.deliverySales = deliverySales;
        this.payInOut = payInOut;
        this.addtime = addtime;
        this.updatime = updatime;
        this.extras = extras;
        this.enabled = enabled;
        this.isDirty = isDirty;
    }

    public void attachDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
    }

    /**
     * Takes what the server assigns to a row: its server id, update and add times and extras.
     */
    @Override
    public void mergeFrom(DBCashSession other) {
        if (other == null) {
            return;
        }
        serverId = other.serverId;
        updatime = other.updatime;
        addtime = other.addtime;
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

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public long getStartime() {
        return startime;
    }

    public void setStartime(long startime) {
        this.startime = startime;
    }

    public long getEndtime() {
        return endtime;
    }

    public void setEndtime(long endtime) {
        this.endtime = endtime;
    }

    public long getStartUserId() {
        return startUserId;
    }

    public void setStartUserId(long startUserId) {
        this.startUserId = startUserId;
    }

    public long getEndUserId() {
        return endUserId;
    }

    public void setEndUserId(long endUserId) {
        this.endUserId = endUserId;
    }

    public String getStartCash() {
        return startCash;
    }

    public void setStartCash(String startCash) {
        this.startCash = startCash;
    }

    public String getActualCash() {
        return actualCash;
    }

    public void setActualCash(String actualCash) {
        this.actualCash = actualCash;
    }

    public String getRefunds() {
        return refunds;
    }

    public void setRefunds(String refunds) {
        this.refunds = refunds;
    }

    public String getTips() {
        return tips;
    }

    public void setTips(String tips) {
        this.tips = tips;
    }

    public String getSales() {
        return sales;
    }

    public void setSales(String sales) {
        this.sales = sales;
    }

    public String getDeliverySales() {
        return deliverySales;
    }

    public void setDeliverySales(String deliverySales) {
        this.deliverySales = deliverySales;
    }

    public String getPayInOut() {
        return payInOut;
    }

    public void setPayInOut(String payInOut) {
        this.payInOut = payInOut;
    }

    public long getAddtime() {
        return addtime;
    }

    public void setAddtime(long addtime) {
        this.addtime = addtime;
    }

    public long getUpdatime() {
        return updatime;
    }

    public void setUpdatime(long updatime) {
        this.updatime = updatime;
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
