package com.ixtefen.android.ocha.framework.db.model.slave;

import com.ixtefen.android.ocha.framework.db.model.DBItem;
import com.ixtefen.android.ocha.framework.db.model.DaoSession;
import com.ixtefen.android.ocha.framework.db.model.SyncableEntity;

import org.greenrobot.greendao.DaoException;
import org.greenrobot.greendao.query.WhereCondition;

/**
 * Cart item row with a lazily loaded product and a price that is re-queried on every call. Lookups
 * need an attached DaoSession.
 */
public class DBHostCartItem implements SyncableEntity<DBHostCartItem> {

    private DBItem product;
    private DBHostCartItemPrice price;

    /**
     * The productKey the cached product was loaded for.
     */
    private transient String productKeyCache;

    private transient DaoSession daoSession;

    private transient DBHostCartItemDao dao;

    private String key;
    private String name;
    private long localTime;
    private long serverTime;
    private String note;
    private boolean modified;
    private long version;
    private long revision;
    private boolean locked;
    private String productKey;
    private String categoryId;
    private String color;
    private String size;
    private String unit;
    private String imageUrl;
    private int quantity;
    private String modifiers;
    private int sortOrder;
    private String comment;
    private String kitchenNote;
    private int discountPercent;
    private String taxCode;
    private String priceKey;
    private String orderNote;
    private long startTime;
    private long endTime;

    public DBHostCartItem(String key, String name, long localTime, long serverTime, String note, boolean modified, long version, long revision, boolean locked, String productKey, String categoryId, String color, String size, String unit, String imageUrl, int quantity, String modifiers, int sortOrder, String comment, String kitchenNote, int discountPercent, String taxCode, String priceKey, String orderNote, long startTime, long endTime) {
        this.key = key;
        this.name = name;
        this.localTime = localTime;
        this.serverTime = serverTime;
        this.note = note;
        this.modified = modified;
        this.version = version;
        this.revision = revision;
        this.locked = locked;
        this.productKey = productKey;
        this.categoryId = categoryId;
        this.color = color;
        this.size = size;
        this.unit = unit;
        this.imageUrl = imageUrl;
        this.quantity = quantity;
        this.modifiers = modifiers;
        this.sortOrder = sortOrder;
        this.comment = comment;
        this.kitchenNote = kitchenNote;
        this.discountPercent = discountPercent;
        this.taxCode = taxCode;
        this.priceKey = priceKey;
        this.orderNote = orderNote;
        this.startTime = startTime;
        this.endTime = endTime;
    }

    public DBHostCartItem() {
    }

    /**
     * Takes the remote fields only when its version is strictly higher and this item is unlocked
     * or modified. name, note, sortOrder, comment, modifiers and the times stay local.
     */
    @Override
    public void mergeFrom(DBHostCartItem entity) {
        // take the newer remote copy unless this one is locked without local changes
        if (entity != null && version < entity.version && (!locked || modified)) {
            // A zero remote localTime keeps the local one.
            if (entity.localTime != 0) {
                localTime = entity.localTime;
            }
            serverTime = entity.serverTime;
            modified = entity.modified;
            productKey = entity.productKey;
            categoryId = entity.categoryId;
            color = entity.color;
            size = entity.size;
            unit = entity.unit;
            imageUrl = entity.imageUrl;
            quantity = entity.quantity;
            discountPercent = entity.discountPercent;
            version = entity.version;
            taxCode = entity.taxCode;
        }
    }

    /**
     * Clears the price held from the last getPrice call or from setPrice.
     */
    @Override
    public void reset() {
        price = null;
    }

    @Override
    public String getUid() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public long getLocalTime() {
        return localTime;
    }

    public void setLocalTime(long localTime) {
        this.localTime = localTime;
    }

    public long getServerTime() {
        return serverTime;
    }

    public void setServerTime(long serverTime) {
        this.serverTime = serverTime;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public boolean isModified() {
        return modified;
    }

    public void setModified(boolean modified) {
        this.modified = modified;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public long getVersion() {
        return version;
    }

    public void setVersion(long version) {
        this.version = version;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public long getRevision() {
        return revision;
    }

    public void setRevision(long revision) {
        this.revision = revision;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public boolean isLocked() {
        return locked;
    }

    public void setLocked(boolean locked) {
        this.locked = locked;
    }

    public void setTaxCode(String taxCode) {
        this.taxCode = taxCode;
    }

    public void setPriceKey(String priceKey) {
        this.priceKey = priceKey;
    }

    public void setOrderNote(String orderNote) {
        this.orderNote = orderNote;
    }

    public String getProductKey() {
        return productKey;
    }

    public String getCategoryId() {
        return categoryId;
    }

    public String getColor() {
        return color;
    }

    public String getSize() {
        return size;
    }

    public String getUnit() {
        return unit;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public int getQuantity() {
        return quantity;
    }

    public int getDiscountPercent() {
        return discountPercent;
    }

    public String getTaxCode() {
        return taxCode;
    }

    public String getPriceKey() {
        return priceKey;
    }

    public String getOrderNote() {
        return orderNote;
    }

    public long getStartTime() {
        return startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    /**
     * Reloads when productKey is not the same reference as the cached key. A null productKey
     * queries on every call.
     */
    public DBItem getProduct() {
        String __key = this.productKey;
        if (productKeyCache == null || productKeyCache != __key) {
            final DaoSession localDaoSession = daoSession;
            if (localDaoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            DBItem productNew = localDaoSession.getItemDao().load(__key);
            // Product and its key are updated together so they stay consistent.
            synchronized (this) {
                product = productNew;
                productKeyCache = __key;
            }
        }
        return product;
    }

    /**
     * Queries the price row linked to this item's key on every call.
     */
    public DBHostCartItemPrice getPrice() {
        // There is no cache check here, so every call goes to the database, and a value given to
        // setPrice is replaced by the query result.
        final DaoSession localDaoSession = daoSession;
        if (localDaoSession == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        // Looks up the price row whose cartItemId equals this item's key, not priceKey.
        DBHostCartItemPrice priceNew = localDaoSession.getHostCartItemPriceDao().queryBuilder()
                .where(DBHostCartItemPriceDao.Properties.cartItemId.eq(key)).unique();
        synchronized (this) {
            price = priceNew;
        }
        return price;
    }

    /**
     * Keeps priceKey in step with the given price. Passing null clears both.
     */
    public void setPrice(DBHostCartItemPrice entity) {
        synchronized (this) {
            price = entity;
            priceKey = (entity == null) ? null : entity.getUid();
        }
    }

    /**
     * Passing null detaches the item, so the lazy getters throw afterwards.
     */
    public void attachDaoSession(DaoSession attachedDaoSession) {
        daoSession = attachedDaoSession;
        dao = attachedDaoSession != null ? attachedDaoSession.getHostCartItemDao() : null;
    }

    public String getComment() {
        return comment;
    }

    public String getKitchenNote() {
        return kitchenNote;
    }

    public String getModifiers() {
        return modifiers;
    }

    public void setModifiers(String modifiers) {
        this.modifiers = modifiers;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public void setKitchenNote(String kitchenNote) {
        this.kitchenNote = kitchenNote;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    public void setDiscountPercent(int discountPercent) {
        this.discountPercent = discountPercent;
    }

    public void setProductKey(String productKey) {
        this.productKey = productKey;
    }

    public void setSortOrder(int sortOrder) {
        this.sortOrder = sortOrder;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public int getSortOrder() {
        return sortOrder;
    }

}
