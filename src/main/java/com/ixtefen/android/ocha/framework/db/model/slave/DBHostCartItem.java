package com.ixtefen.android.ocha.framework.db.model.slave;

import com.ixtefen.android.ocha.framework.db.model.DaoSession;
import com.ixtefen.android.ocha.framework.db.model.SyncableEntity;

import org.greenrobot.greendao.DaoException;

/**
 * Row of table "DBHOST_CART_ITEM" (read and written by {@link DBHostCartItemDao}): an item of a
 * {@link DBHostCart}, keyed by its client id. Its price row is read through the attached DaoSession.
 */
public class DBHostCartItem implements SyncableEntity<DBHostCartItem> {

    private String clientId;
    private String cartId;
    private long hostId;
    private long serverId;
    private String clientData;
    private boolean enabled;
    private long updateTime;
    private long addTime;
    private boolean dirty;
    private String itemId;
    private String itemName;
    private String categoryId;
    private String categoryName;
    private String priceName;
    private String note;
    private int quantity;
    private String weight;
    private int cartItemType;
    private String unitCid;
    private String unitName;
    private int sequence;
    private String percentageDiscountUsages;
    private String cartItemPriceId;
    private String modifierOptionList;
    /** The UID column: the id of the user who made the row. */
    private long userId;
    private long deviceId;

    /** Set by the DAO when the row is loaded or inserted; getCartItemPrice needs it. */
    private transient DaoSession daoSession;

    public DBHostCartItem() {
    }

    public DBHostCartItem(String clientId, String cartId, long hostId, long serverId, String clientData, boolean enabled, long updateTime, long addTime, boolean dirty, String itemId, String itemName, String categoryId, String categoryName, String priceName, String note, int quantity, String weight, int cartItemType, String unitCid, String unitName, int sequence, String percentageDiscountUsages, String cartItemPriceId, String modifierOptionList, long userId, long deviceId) {
        this.clientId = clientId;
        this.cartId = cartId;
        this.hostId = hostId;
        this.serverId = serverId;
        this.clientData = clientData;
        this.enabled = enabled;
        this.updateTime = updateTime;
        this.addTime = addTime;
        this.dirty = dirty;
        this.itemId = itemId;
        this.itemName = itemName;
        this.categoryId = categoryId;
        this.categoryName = categoryName;
        this.priceName = priceName;
        this.note = note;
        this.quantity = quantity;
        this.weight = weight;
        this.cartItemType = cartItemType;
        this.unitCid = unitCid;
        this.unitName = unitName;
        this.sequence = sequence;
        this.percentageDiscountUsages = percentageDiscountUsages;
        this.cartItemPriceId = cartItemPriceId;
        this.modifierOptionList = modifierOptionList;
        this.userId = userId;
        this.deviceId = deviceId;
    }

    /**
     * Takes every column of the other copy, unless this row still holds changes not yet sent
     * (dirty) or the other copy is older.
     */
    @Override
    public void mergeFrom(DBHostCartItem other) {
        if (other == null || dirty || other.updateTime < updateTime) {
            return;
        }
        cartId = other.cartId;
        hostId = other.hostId;
        serverId = other.serverId;
        clientData = other.clientData;
        enabled = other.enabled;
        updateTime = other.updateTime;
        addTime = other.addTime;
        dirty = other.dirty;
        itemId = other.itemId;
        itemName = other.itemName;
        categoryId = other.categoryId;
        categoryName = other.categoryName;
        priceName = other.priceName;
        note = other.note;
        quantity = other.quantity;
        weight = other.weight;
        cartItemType = other.cartItemType;
        unitCid = other.unitCid;
        unitName = other.unitName;
        sequence = other.sequence;
        percentageDiscountUsages = other.percentageDiscountUsages;
        cartItemPriceId = other.cartItemPriceId;
        modifierOptionList = other.modifierOptionList;
        userId = other.userId;
        deviceId = other.deviceId;
    }

    /** Nothing is cached. */
    @Override
    public void reset() {
    }

    /** The client id, the row's key. */
    @Override
    public String getUid() {
        return clientId;
    }

    public void attachDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
    }

    /** The price row of this item (the one whose CART_ITEM_ID is this item's client id), or null. */
    public DBHostCartItemPrice getCartItemPrice() {
        if (daoSession == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        return daoSession.getHostCartItemPriceDao().queryBuilder()
                .where(DBHostCartItemPriceDao.Properties.cartItemId.eq(clientId)).unique();
    }

    public String getClientId() {
        return clientId;
    }

    public void setClientId(String clientId) {
        this.clientId = clientId;
    }

    public String getCartId() {
        return cartId;
    }

    public void setCartId(String cartId) {
        this.cartId = cartId;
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

    public String getItemId() {
        return itemId;
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    public String getItemName() {
        return itemName;
    }

    public void setItemName(String itemName) {
        this.itemName = itemName;
    }

    public String getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public String getPriceName() {
        return priceName;
    }

    public void setPriceName(String priceName) {
        this.priceName = priceName;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public int getQuantity() {
        return quantity;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    public String getWeight() {
        return weight;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }

    public int getCartItemType() {
        return cartItemType;
    }

    public void setCartItemType(int cartItemType) {
        this.cartItemType = cartItemType;
    }

    public String getUnitCid() {
        return unitCid;
    }

    public void setUnitCid(String unitCid) {
        this.unitCid = unitCid;
    }

    public String getUnitName() {
        return unitName;
    }

    public void setUnitName(String unitName) {
        this.unitName = unitName;
    }

    public int getSequence() {
        return sequence;
    }

    public void setSequence(int sequence) {
        this.sequence = sequence;
    }

    public String getPercentageDiscountUsages() {
        return percentageDiscountUsages;
    }

    public void setPercentageDiscountUsages(String percentageDiscountUsages) {
        this.percentageDiscountUsages = percentageDiscountUsages;
    }

    public String getCartItemPriceId() {
        return cartItemPriceId;
    }

    public void setCartItemPriceId(String cartItemPriceId) {
        this.cartItemPriceId = cartItemPriceId;
    }

    public String getModifierOptionList() {
        return modifierOptionList;
    }

    public void setModifierOptionList(String modifierOptionList) {
        this.modifierOptionList = modifierOptionList;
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

}
