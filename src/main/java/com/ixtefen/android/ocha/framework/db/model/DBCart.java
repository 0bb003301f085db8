package com.ixtefen.android.ocha.framework.db.model;

/**
 * Row of table "DBCART", read and written by {@link DBCartDao}.
 */
public class DBCart {

    private String clientId;
    private long serverId;
    private String clientData;
    private boolean enabled;
    private long updateTime;
    private long addTime;
    private boolean dirty;
    private int customerCount;
    private String name;
    private String note;
    private int queueNumber;
    private int tableNumber;
    private String totalPrice;
    private int dineType;
    private int provider;
    private long clientTime;
    private long uid;
    private long deviceId;
    private String extraData;
    private int status;
    private String percentageDiscountUsages;
    private String priceDiscountUsages;
    private String cartEditData;
    private String tablesData;
    private int printingCount;
    private int appType;
    private String cartMemberCid;

    /** Set by the DAO when the entity is loaded or inserted. */
    private transient DaoSession daoSession;

    public DBCart() {
    }

    public DBCart(String clientId, long serverId, String clientData, boolean enabled, long updateTime, long addTime, boolean dirty, int customerCount, String name, String note, int queueNumber, int tableNumber, String totalPrice, int dineType, int provider, long clientTime, long uid, long deviceId, String extraData, int status, String percentageDiscountUsages, String priceDiscountUsages, String cartEditData, String tablesData, int printingCount, int appType, String cartMemberCid) {
        this.clientId = clientId;
        this.serverId = serverId;
        this.clientData = clientData;
        this.enabled = enabled;
        this.updateTime = updateTime;
        this.addTime = addTime;
        this.dirty = dirty;
        this.customerCount = customerCount;
        this.name = name;
        this.note = note;
        this.queueNumber = queueNumber;
        this.tableNumber = tableNumber;
        this.totalPrice = totalPrice;
        this.dineType = dineType;
        this.provider = provider;
        this.clientTime = clientTime;
        this.uid = uid;
        this.deviceId = deviceId;
        this.extraData = extraData;
        this.status = status;
        this.percentageDiscountUsages = percentageDiscountUsages;
        this.priceDiscountUsages = priceDiscountUsages;
        this.cartEditData = cartEditData;
        this.tablesData = tablesData;
        this.printingCount = printingCount;
        this.appType = appType;
        this.cartMemberCid = cartMemberCid;
    }

    public void attachDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
    }

    private DaoSession session() {
        if (daoSession == null) {
            throw new org.greenrobot.greendao.DaoException("Entity is detached from DAO context");
        }
        return daoSession;
    }

    /** The items of this cart, read through the session the row is attached to. */
    public java.util.List<DBCartItem> getCartItems() {
        return session().getCartItemDao().queryBuilder().where(DBCartItemDao.Properties.cartId.eq(clientId)).list();
    }

    public java.util.List<DBCartDiscount> getCartDiscounts() {
        return session().getCartDiscountDao().queryBuilder().where(DBCartDiscountDao.Properties.cartId.eq(clientId)).list();
    }

    public java.util.List<DBCartExtraFee> getCartExtraFees() {
        return session().getCartExtraFeeDao().queryBuilder().where(DBCartExtraFeeDao.Properties.cartId.eq(clientId)).list();
    }

    /** The member of this cart (the row whose CART_CID is this cart), or null. */
    public DBCartMemberData getCartMember() {
        java.util.List<DBCartMemberData> members = session().getCartMemberDataDao().queryBuilder()
                .where(DBCartMemberDataDao.Properties.cartCid.eq(clientId)).limit(1).list();
        return members.isEmpty() ? null : members.get(0);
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

    public String getClientData() {
        return clientData;
    }

    public void setClientData(String clientData) {
        this.clientData = clientData;
    }

    public boolean getEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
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

    public int getCustomerCount() {
        return customerCount;
    }

    public void setCustomerCount(int customerCount) {
        this.customerCount = customerCount;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public int getQueueNumber() {
        return queueNumber;
    }

    public void setQueueNumber(int queueNumber) {
        this.queueNumber = queueNumber;
    }

    public int getTableNumber() {
        return tableNumber;
    }

    public void setTableNumber(int tableNumber) {
        this.tableNumber = tableNumber;
    }

    public String getTotalPrice() {
        return totalPrice;
    }

    public void setTotalPrice(String totalPrice) {
        this.totalPrice = totalPrice;
    }

    public int getDineType() {
        return dineType;
    }

    public void setDineType(int dineType) {
        this.dineType = dineType;
    }

    public int getProvider() {
        return provider;
    }

    public void setProvider(int provider) {
        this.provider = provider;
    }

    public long getClientTime() {
        return clientTime;
    }

    public void setClientTime(long clientTime) {
        this.clientTime = clientTime;
    }

    public long getUid() {
        return uid;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public long getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(long deviceId) {
        this.deviceId = deviceId;
    }

    public String getExtraData() {
        return extraData;
    }

    public void setExtraData(String extraData) {
        this.extraData = extraData;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getPercentageDiscountUsages() {
        return percentageDiscountUsages;
    }

    public void setPercentageDiscountUsages(String percentageDiscountUsages) {
        this.percentageDiscountUsages = percentageDiscountUsages;
    }

    public String getPriceDiscountUsages() {
        return priceDiscountUsages;
    }

    public void setPriceDiscountUsages(String priceDiscountUsages) {
        this.priceDiscountUsages = priceDiscountUsages;
    }

    public String getCartEditData() {
        return cartEditData;
    }

    public void setCartEditData(String cartEditData) {
        this.cartEditData = cartEditData;
    }

    public String getTablesData() {
        return tablesData;
    }

    public void setTablesData(String tablesData) {
        this.tablesData = tablesData;
    }

    public int getPrintingCount() {
        return printingCount;
    }

    public void setPrintingCount(int printingCount) {
        this.printingCount = printingCount;
    }

    public int getAppType() {
        return appType;
    }

    public void setAppType(int appType) {
        this.appType = appType;
    }

    public String getCartMemberCid() {
        return cartMemberCid;
    }

    public void setCartMemberCid(String cartMemberCid) {
        this.cartMemberCid = cartMemberCid;
    }
}
