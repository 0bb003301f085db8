package com.ixtefen.android.ocha.framework.db.model.slave;

import com.ixtefen.android.ocha.framework.db.model.DaoSession;
import com.ixtefen.android.ocha.framework.db.model.SyncableEntity;

import java.util.List;

import org.greenrobot.greendao.DaoException;

/**
 * Row of table "DBHOST_CART" (read and written by {@link DBHostCartDao}): a cart kept in the slave
 * database, or a cart a slave sent, kept in the host database. Its items, discounts and extra fees
 * are loaded lazily through the attached DaoSession and cached until reset(); its member is read on
 * each call.
 */
public class DBHostCart implements SyncableEntity<DBHostCart> {

    private String clientId;
    private long hostId;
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
    /** The UID column: the id of the user the cart belongs to (Cart.uid). */
    private long userId;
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

    private transient List<DBHostCartItem> cartItems;
    private transient List<DBHostCartDiscount> cartDiscounts;
    private transient List<DBHostCartExtraFee> cartExtraFees;

    /** Set by the DAO when the row is loaded or inserted; the lazy getters need it. */
    private transient DaoSession daoSession;

    public DBHostCart() {
    }

    public DBHostCart(String clientId, long hostId, long serverId, String clientData, boolean enabled, long updateTime, long addTime, boolean dirty, int customerCount, String name, String note, int queueNumber, int tableNumber, String totalPrice, int dineType, int provider, long clientTime, long userId, long deviceId, String extraData, int status, String percentageDiscountUsages, String priceDiscountUsages, String cartEditData, String tablesData, int printingCount, int appType, String cartMemberCid) {
        this.clientId = clientId;
        this.hostId = hostId;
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
        this.userId = userId;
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

    /**
     * Takes every column of the other copy, unless this row still holds changes not yet sent
     * (dirty) or the other copy is older.
     */
    @Override
    public void mergeFrom(DBHostCart other) {
        if (other == null || dirty || other.updateTime < updateTime) {
            return;
        }

        hostId = other.hostId;
        serverId = other.serverId;
        clientData = other.clientData;
        enabled = other.enabled;
        updateTime = other.updateTime;
        addTime = other.addTime;
        dirty = other.dirty;
        customerCount = other.customerCount;
        name = other.name;
        note = other.note;
        queueNumber = other.queueNumber;
        tableNumber = other.tableNumber;
        totalPrice = other.totalPrice;
        dineType = other.dineType;
        provider = other.provider;
        clientTime = other.clientTime;
        userId = other.userId;
        deviceId = other.deviceId;
        extraData = other.extraData;
        status = other.status;
        percentageDiscountUsages = other.percentageDiscountUsages;
        priceDiscountUsages = other.priceDiscountUsages;
        cartEditData = other.cartEditData;
        tablesData = other.tablesData;
        printingCount = other.printingCount;
        appType = other.appType;
        cartMemberCid = other.cartMemberCid;
    }

    /** Drops the cached items, discounts and extra fees, so the next getter reads them again. */
    @Override
    public synchronized void reset() {
        cartItems = null;
        cartDiscounts = null;
        cartExtraFees = null;
    }

    /** The client id, the row's key. */
    @Override
    public String getUid() {
        return clientId;
    }

    public void attachDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
    }

    private DaoSession session() {
        if (daoSession == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        return daoSession;
    }

    public synchronized List<DBHostCartItem> getCartItems() {
        if (cartItems == null) {
            cartItems = session().getHostCartItemDao().findByCartId(clientId);
        }
        return cartItems;
    }

    public synchronized List<DBHostCartDiscount> getCartDiscounts() {
        if (cartDiscounts == null) {
            cartDiscounts = session().getHostCartDiscountDao().findByCartId(clientId);
        }
        return cartDiscounts;
    }

    public synchronized List<DBHostCartExtraFee> getCartExtraFees() {
        if (cartExtraFees == null) {
            cartExtraFees = session().getHostCartExtraFeeDao().findByCartId(clientId);
        }
        return cartExtraFees;
    }

    /** The member of the cart (the row keyed by CART_MEMBER_CID), or null. */
    public DBHostCartMember getCartMember() {
        return cartMemberCid == null ? null : session().getHostCartMemberDao().load(cartMemberCid);
    }

    public String getClientId() {
        return clientId;
    }

    public void setClientId(String clientId) {
        this.clientId = clientId;
    }

    public long getHostId() {
        return hostId;
    }

    public void setHostId(long hostId) {
        this.hostId = hostId;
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

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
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
