package com.ixtefen.android.ocha.framework.db.model;

/**
 * Row of table "DBCART_ITEM", read and written by {@link DBCartItemDao}.
 */
public class DBCartItem {

    private String clientId;
    private String cartId;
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
    private long uid;
    private long deviceId;

    /** Set by the DAO when the entity is loaded or inserted. */
    private transient DaoSession daoSession;

    public DBCartItem() {
    }

    public DBCartItem(String clientId, String cartId, long serverId, String clientData, boolean enabled, long updateTime, long addTime, boolean dirty, String itemId, String itemName, String categoryId, String categoryName, String priceName, String note, int quantity, String weight, int cartItemType, String unitCid, String unitName, int sequence, String percentageDiscountUsages, String cartItemPriceId, String modifierOptionList, long uid, long deviceId) {
        this.clientId = clientId;
        this.cartId = cartId;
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
        this.uid = uid;
        this.deviceId = deviceId;
    }

    public void attachDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
    }

    /** The price row of this item (the one whose CART_ITEM_ID is this item), or null. */
    public DBCartItemPrice getCartItemPrice() {
        if (daoSession == null) {
            throw new org.greenrobot.greendao.DaoException("Entity is detached from DAO context");
        }
        return daoSession.getCartItemPriceDao().queryBuilder()
                .where(DBCartItemPriceDao.Properties.cartItemId.eq(clientId)).unique();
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
}
