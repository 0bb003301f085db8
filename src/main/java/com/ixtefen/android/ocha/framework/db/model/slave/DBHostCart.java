package com.ixtefen.android.ocha.framework.db.model.slave;

import com.ixtefen.android.ocha.domain.util.CollectionUtils;
import com.ixtefen.android.ocha.framework.db.model.DaoSession;
import com.ixtefen.android.ocha.framework.db.model.SyncableEntity;

import java.util.List;

import org.greenrobot.greendao.DaoException;

/**
 * DBHostCart row joined lazily to its items, discounts, payments and table member through the attached
 * DaoSession. Loaded lists are cached until reset(), and the lazy getters throw DaoException while
 * no session is attached.
 */
public class DBHostCart implements SyncableEntity<DBHostCart> {

    private List<DBHostCartItem> items;
    private List<DBHostCartDiscount> discounts;
    private List<DBHostCartExtraFee> payments;
    /**
     * Holds the tableId that table was loaded for, so getTable() can tell when the key has changed
     * since the last load.
     */
    private transient String tableCache;
    private DBHostCartMember table;

    /**
     * Transient, so never persisted or serialized. It stays null until attachDaoSession runs, and
     * every lazy getter needs it.
     */
    private transient DaoSession daoSession;

    private transient DBHostCartDao dao;

    private String key;
    private long localTime;
    private long serverTime;
    private String remark;
    private boolean modified;
    private long version;
    private long revision;
    private boolean locked;
    private int type;
    private String code;
    private String name;
    private int guestCount;
    private int tableCount;
    private String label;
    private int sortOrder;
    private int priority;
    private long startTime;
    private long endTime;
    private long closeTime;
    private String token;
    private int flags;
    private String notes;
    private String source;
    private String receipt;
    private String receiptFooter;
    private int printCount;
    private int discountPercent;
    private String tableId;

    public DBHostCart(String key, long localTime, long serverTime, String remark, boolean modified, long version, long revision, boolean locked, int type, String code, String name, int guestCount, int tableCount, String label, int sortOrder, int priority, long startTime, long endTime, long closeTime, String token, int flags, String notes, String source, String receipt, String receiptFooter, int printCount, int discountPercent, String tableId) {
        this.key = key;
        this.localTime = localTime;
        this.serverTime = serverTime;
        this.remark = remark;
        this.modified = modified;
        this.version = version;
        this.revision = revision;
        this.locked = locked;
        this.type = type;
        this.code = code;
        this.name = name;
        this.guestCount = guestCount;
        this.tableCount = tableCount;
        this.label = label;
        this.sortOrder = sortOrder;
        this.priority = priority;
        this.startTime = startTime;
        this.endTime = endTime;
        this.closeTime = closeTime;
        this.token = token;
        this.flags = flags;
        this.notes = notes;
        this.source = source;
        this.receipt = receipt;
        this.receiptFooter = receiptFooter;
        this.printCount = printCount;
        this.discountPercent = discountPercent;
        this.tableId = tableId;
    }

    public DBHostCart() {
    }

    /**
     * Loads the cart items for this key once, keeps only non-null items that are modified (plus
     * locked ones when asked), and caches that filtered list in items.
     */
    public List<DBHostCartItem> getVisibleItems(final boolean needToIncludeLockedItems) {
        if (items == null) {
            final DaoSession localDaoSession = daoSession;
            if (localDaoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            // The query runs outside the lock. Two threads may both query, but only the first
            // result that reaches the check inside the lock is kept.
            List<DBHostCartItem> itemList = localDaoSession.getHostCartItemDao().findByCartId(key);
            synchronized (this) {
                if (items == null) {
                    // retainIf works on the queried list in place, so the filtered list is the one
                    // stored in items.
                    CollectionUtils.retainIf(itemList, new CollectionUtils.ItemFilter<DBHostCartItem>() {

                        @Override
                        public boolean test(DBHostCartItem item) {
                            // The flag only matters on the first load. A later call with a
                            // different flag gets the already cached list until reset() clears it.
                            return item != null && (item.isModified() || (needToIncludeLockedItems && item.isLocked()));
                        }
                    });
                    items = itemList;
                }
            }
        }
        // getItems() shares the same field. Whichever of the two methods loads first decides
        // whether the cached list is filtered.
        return items;
    }

    /**
     * Like getVisibleItems, but with no locked option: only modified, non-null discounts are kept,
     * and the result shares the discounts cache with getDiscounts().
     */
    public List<DBHostCartDiscount> getVisibleDiscounts() {
        if (discounts == null) {
            final DaoSession localDaoSession = daoSession;
            if (localDaoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            List<DBHostCartDiscount> discountList = localDaoSession.getHostCartDiscountDao().findByCartId(key);
            synchronized (this) {
                if (discounts == null) {
                    CollectionUtils.retainIf(discountList, new CollectionUtils.ItemFilter<DBHostCartDiscount>() {

                        @Override
                        public boolean test(DBHostCartDiscount item) {
                            return item != null && item.isModified();
                        }
                    });
                    discounts = discountList;
                }
            }
        }
        return discounts;
    }

    /**
     * Keeps modified payments, plus locked ones when requested. The result is cached in payments
     * and shared with getPayments(), so the first caller's flag sticks.
     */
    public List<DBHostCartExtraFee> getVisiblePayments(final boolean needToIncludeLockedPayments) {
        if (payments == null) {
            final DaoSession localDaoSession = daoSession;
            if (localDaoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            List<DBHostCartExtraFee> paymentList = localDaoSession.getHostCartExtraFeeDao().findByCartId(key);
            synchronized (this) {
                if (payments == null) {
                    CollectionUtils.retainIf(paymentList, new CollectionUtils.ItemFilter<DBHostCartExtraFee>() {

                        @Override
                        public boolean test(DBHostCartExtraFee item) {
                            return item != null && (item.isModified() || (needToIncludeLockedPayments && item.isLocked()));
                        }
                    });
                    payments = paymentList;
                }
            }
        }
        return payments;
    }

    /**
     * Copies remote fields only when the incoming version is strictly newer. An equal or older
     * version, or a null entity, leaves this order untouched.
     */
    @Override
    public void mergeFrom(DBHostCart entity) {
        // take the newer remote copy unless this one is locked without local changes
        if (entity != null && version < entity.version && (!locked || modified)) {
            serverTime = entity.serverTime;
            // A zero localTime from the remote copy does not overwrite the local timestamp.
            if (entity.localTime != 0) {
                localTime = entity.localTime;
            }
            modified = entity.modified;
            code = entity.code;
            guestCount = entity.guestCount;
            name = entity.name;
            tableCount = entity.tableCount;
            type = entity.type;
            label = entity.label;
            sortOrder = entity.sortOrder;
            priority = entity.priority;
            // Taking the remote version means a second merge of the same copy fails the version
            // check and does nothing.
            version = entity.version;
            startTime = entity.startTime;
            notes = entity.notes;
            source = entity.source;
            receiptFooter = entity.receiptFooter;
            tableId = entity.tableId;
            token = entity.token;
        }
    }

    /**
     * Drops the cached items and discounts so the next getter queries again. Payments and the
     * table cache are left as they are.
     */
    @Override
    public void reset() {
        items = null;
        discounts = null;
    }

    @Override
    public String getUid() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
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

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public boolean isModified() {
        return modified;
    }

    public void setModified(boolean modified) {
        this.modified = modified;
    }

    public long getVersion() {
        return version;
    }

    public void setVersion(long version) {
        this.version = version;
    }

    public long getRevision() {
        return revision;
    }

    public void setRevision(long revision) {
        this.revision = revision;
    }

    public boolean isLocked() {
        return locked;
    }

    public void setLocked(boolean locked) {
        this.locked = locked;
    }

    /**
     * Status is stored in the field named type.
     */
    public int getStatus() {
        return type;
    }

    public void setStatus(int type) {
        this.type = type;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getGuestCount() {
        return guestCount;
    }

    public void setGuestCount(int guestCount) {
        this.guestCount = guestCount;
    }

    public int getTableCount() {
        return tableCount;
    }

    public void setTableCount(int tableCount) {
        this.tableCount = tableCount;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public int getSortOrder() {
        return sortOrder;
    }

    public void setSortOrder(int sortOrder) {
        this.sortOrder = sortOrder;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public long getCloseTime() {
        return closeTime;
    }

    public void setCloseTime(long closeTime) {
        this.closeTime = closeTime;
    }

    public int getFlags() {
        return flags;
    }

    public void setFlags(int flags) {
        this.flags = flags;
    }

    public String getNotes() {
        return notes;
    }

    public void setNotes(String notes) {
        this.notes = notes;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getReceipt() {
        return receipt;
    }

    public void setReceipt(String receipt) {
        this.receipt = receipt;
    }

    public String getReceiptFooter() {
        return receiptFooter;
    }

    public void setReceiptFooter(String receiptFooter) {
        this.receiptFooter = receiptFooter;
    }

    /**
     * Unfiltered lazy load of every item for this key. It shares the items cache with
     * getVisibleItems.
     */
    public List<DBHostCartItem> getItems() {
        if (items == null) {
            final DaoSession localDaoSession = daoSession;
            if (localDaoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            List<DBHostCartItem> itemList = localDaoSession.getHostCartItemDao().findByCartId(key);
            synchronized (this) {
                if (items == null) {
                    items = itemList;
                }
            }
        }
        return items;
    }

    public List<DBHostCartDiscount> getDiscounts() {
        if (discounts == null) {
            final DaoSession localDaoSession = daoSession;
            if (localDaoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            List<DBHostCartDiscount> discountList = localDaoSession.getHostCartDiscountDao().findByCartId(key);
            synchronized (this) {
                if (discounts == null) {
                    discounts = discountList;
                }
            }
        }
        return discounts;
    }

    /**
     * Passing null detaches the order, after which the lazy getters throw on a cache miss.
     */
    public void attachDaoSession(DaoSession attachedDaoSession) {
        daoSession = attachedDaoSession;
        dao = attachedDaoSession != null ? attachedDaoSession.getHostCartDao() : null;
    }

    public int getPrintCount() {
        return printCount;
    }

    public void setPrintCount(int printCount) {
        this.printCount = printCount;
    }

    public int getDiscountPercent() {
        return discountPercent;
    }

    public void setDiscountPercent(int discountPercent) {
        this.discountPercent = discountPercent;
    }

    public String getTableId() {
        return tableId;
    }

    public void setTableId(String tableId) {
        this.tableId = tableId;
    }

    /**
     * Reloads the member when tableId differs from the key last loaded. The check uses reference
     * identity, so an equal but distinct String also triggers a reload.
     */
    public DBHostCartMember getTable() {
        String __key = this.tableId;
        // A null tableId never matches a cached key, so it queries on every call.
        if (tableCache == null || tableCache != __key) {
            final DaoSession localDaoSession = daoSession;
            if (localDaoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            DBHostCartMember tableNew = localDaoSession.getHostCartMemberDao().load(__key);
            // Both fields are written together under the lock so table always matches tableCache.
            synchronized (this) {
                table = tableNew;
                tableCache = __key;
            }
        }
        return table;
    }

    public List<DBHostCartExtraFee> getPayments() {
        if (payments == null) {
            final DaoSession localDaoSession = daoSession;
            if (localDaoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            List<DBHostCartExtraFee> paymentList = localDaoSession.getHostCartExtraFeeDao().findByCartId(key);
            synchronized (this) {
                if (payments == null) {
                    payments = paymentList;
                }
            }
        }
        return payments;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public int getPriority() {
        return priority;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

}
