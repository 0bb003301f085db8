/*
 * Maps DBHostCart objects to the DBHOST_CART table through greenDAO's AbstractDao, keyed by the
 * text CLIENT_ID rather than a row id. createTable builds the table plus an index on TABLE_NUMBER.
 * The bindValues pair writes all 28 fields into statement parameters, and the readEntity pair
 * turns a cursor row back into an entity. Every method depends on the column order given by the
 * Properties ordinals, so adding or moving a column means changing the schema string, both
 * bindValues bodies, both readEntity bodies and Properties together. attachEntity hands the
 * session to each entity the base class attaches.
 */
package com.ixtefen.android.ocha.framework.db.model.slave;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.ixtefen.android.ocha.framework.db.model.DaoSession;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "DBHOST_CART".
 */
public class DBHostCartDao extends AbstractDao<DBHostCart, String> {

    /**
     * Maps DBHostCart to DBHOST_CART, keyed by the text CLIENT_ID, so a key must be set before insert.
     */
    public static final String TABLENAME = "DBHOST_CART";

    /**
     * Properties of the DBHOST_CART columns.
     */
    public static class Properties {
        /**
         * This is the only property with the primary key flag set; being a String, its value comes
         * from the caller and is never generated by the database.
         */
        public final static Property ClientId = new Property(0, String.class, "clientId", true, "CLIENT_ID");
        public final static Property HostId = new Property(1, long.class, "hostId", false, "HOST_ID");
        public final static Property ServerId = new Property(2, long.class, "serverId", false, "SERVER_ID");
        public final static Property ClientData = new Property(3, String.class, "clientData", false, "CLIENT_DATA");
        /**
         * Booleans such as enabled and dirty have no SQLite type of their own and are stored as
         * INTEGER 1 or 0.
         */
        public final static Property Enabled = new Property(4, boolean.class, "enabled", false, "ENABLED");
        public final static Property UpdateTime = new Property(5, long.class, "updateTime", false, "UPDATE_TIME");
        public final static Property AddTime = new Property(6, long.class, "addTime", false, "ADD_TIME");
        public final static Property Dirty = new Property(7, boolean.class, "dirty", false, "DIRTY");
        public final static Property CustomerCount = new Property(8, int.class, "customerCount", false, "CUSTOMER_COUNT");
        public final static Property Name = new Property(9, String.class, "name", false, "NAME");
        public final static Property Note = new Property(10, String.class, "note", false, "NOTE");
        public final static Property QueueNumber = new Property(11, int.class, "queueNumber", false, "QUEUE_NUMBER");
        /**
         * tableNumber is the only column with an index, IDX_DBHOST_CART_TABLE_NUMBER, which
         * createTable builds.
         */
        public final static Property TableNumber = new Property(12, int.class, "tableNumber", false, "TABLE_NUMBER");
        /**
         * totalPrice is held and stored as TEXT, not as a numeric column.
         */
        public final static Property TotalPrice = new Property(13, String.class, "totalPrice", false, "TOTAL_PRICE");
        public final static Property DineType = new Property(14, int.class, "dineType", false, "DINE_TYPE");
        public final static Property Provider = new Property(15, int.class, "provider", false, "PROVIDER");
        public final static Property ClientTime = new Property(16, long.class, "clientTime", false, "CLIENT_TIME");
        /**
         * The property is named uid and its column UID, while the entity accessors used below are
         * getUserId and setUserId.
         */
        public final static Property Uid = new Property(17, long.class, "uid", false, "UID");
        public final static Property DeviceId = new Property(18, long.class, "deviceId", false, "DEVICE_ID");
        public final static Property ExtraData = new Property(19, String.class, "extraData", false, "EXTRA_DATA");
        public final static Property Status = new Property(20, int.class, "status", false, "STATUS");
        /**
         * The discount, edit and table fields are nullable TEXT columns, and bindValues leaves
         * them unbound when they are null.
         */
        public final static Property PercentageDiscountUsages = new Property(21, String.class, "percentageDiscountUsages", false, "PERCENTAGE_DISCOUNT_USAGES");
        public final static Property PriceDiscountUsages = new Property(22, String.class, "priceDiscountUsages", false, "PRICE_DISCOUNT_USAGES");
        public final static Property CartEditData = new Property(23, String.class, "cartEditData", false, "CART_EDIT_DATA");
        public final static Property TablesData = new Property(24, String.class, "tablesData", false, "TABLES_DATA");
        public final static Property PrintingCount = new Property(25, int.class, "printingCount", false, "PRINTING_COUNT");
        public final static Property AppType = new Property(26, int.class, "appType", false, "APP_TYPE");
        public final static Property CartMemberCid = new Property(27, String.class, "cartMemberCid", false, "CART_MEMBER_CID");
    }

    private DaoSession daoSession;

    /**
     * The session is kept so attachEntity can hand it to each loaded DBHostCart.
     */
    public DBHostCartDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // The same prefix is used for the index below, so calling with ifNotExists true on an
        // existing schema skips both the table and the index instead of failing on either.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Text columns other than CLIENT_ID accept NULL, and every INTEGER column is NOT NULL,
        // matching the primitive fields that cannot hold null.
        db.execSQL("CREATE TABLE " + constraint + "\"DBHOST_CART\" (" +
                "\"CLIENT_ID\" TEXT PRIMARY KEY NOT NULL ," + // 0: clientId
                "\"HOST_ID\" INTEGER NOT NULL ," + // 1: hostId
                "\"SERVER_ID\" INTEGER NOT NULL ," + // 2: serverId
                "\"CLIENT_DATA\" TEXT," + // 3: clientData
                "\"ENABLED\" INTEGER NOT NULL ," + // 4: enabled
                "\"UPDATE_TIME\" INTEGER NOT NULL ," + // 5: updateTime
                "\"ADD_TIME\" INTEGER NOT NULL ," + // 6: addTime
                "\"DIRTY\" INTEGER NOT NULL ," + // 7: dirty
                "\"CUSTOMER_COUNT\" INTEGER NOT NULL ," + // 8: customerCount
                "\"NAME\" TEXT," + // 9: name
                "\"NOTE\" TEXT," + // 10: note
                "\"QUEUE_NUMBER\" INTEGER NOT NULL ," + // 11: queueNumber
                "\"TABLE_NUMBER\" INTEGER NOT NULL ," + // 12: tableNumber
                "\"TOTAL_PRICE\" TEXT," + // 13: totalPrice
                "\"DINE_TYPE\" INTEGER NOT NULL ," + // 14: dineType
                "\"PROVIDER\" INTEGER NOT NULL ," + // 15: provider
                "\"CLIENT_TIME\" INTEGER NOT NULL ," + // 16: clientTime
                "\"UID\" INTEGER NOT NULL ," + // 17: uid
                "\"DEVICE_ID\" INTEGER NOT NULL ," + // 18: deviceId
                "\"EXTRA_DATA\" TEXT," + // 19: extraData
                "\"STATUS\" INTEGER NOT NULL ," + // 20: status
                "\"PERCENTAGE_DISCOUNT_USAGES\" TEXT," + // 21: percentageDiscountUsages
                "\"PRICE_DISCOUNT_USAGES\" TEXT," + // 22: priceDiscountUsages
                "\"CART_EDIT_DATA\" TEXT," + // 23: cartEditData
                "\"TABLES_DATA\" TEXT," + // 24: tablesData
                "\"PRINTING_COUNT\" INTEGER NOT NULL ," + // 25: printingCount
                "\"APP_TYPE\" INTEGER NOT NULL ," + // 26: appType
                "\"CART_MEMBER_CID\" TEXT);"); // 27: cartMemberCid
        // Add Indexes
        db.execSQL("CREATE INDEX " + constraint + "IDX_DBHOST_CART_TABLE_NUMBER" +
                " ON \"DBHOST_CART\"" +
                " (\"TABLE_NUMBER\" ASC);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // SQLite removes the TABLE_NUMBER index along with the table, so no separate drop is
        // needed here.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DBHOST_CART\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, DBHostCart entity) {
        // Clearing first matters because a statement may be reused; each nullable string skipped
        // below then binds as NULL instead of the previous entity's value.
        stmt.clearBindings();
 
        String clientId = entity.getClientId();
        // A null clientId leaves parameter 1 NULL, and the NOT NULL constraint on CLIENT_ID makes
        // SQLite fail the insert with a constraint error.
        if (clientId != null) {
            stmt.bindString(1, clientId);
        }
        // Each parameter index is the Properties ordinal plus one, so hostId at ordinal 1 binds to
        // index 2 and cartMemberCid at ordinal 27 binds to index 28.
        stmt.bindLong(2, entity.getHostId());
        stmt.bindLong(3, entity.getServerId());
 
        String clientData = entity.getClientData();
        if (clientData != null) {
            stmt.bindString(4, clientData);
        }
        // true becomes 1 and false becomes 0, the values readEntity turns back into booleans.
        stmt.bindLong(5, entity.getEnabled() ? 1L: 0L);
        stmt.bindLong(6, entity.getUpdateTime());
        stmt.bindLong(7, entity.getAddTime());
        stmt.bindLong(8, entity.getDirty() ? 1L: 0L);
        // Int fields such as customerCount are widened to long for binding and read back with
        // getInt.
        stmt.bindLong(9, entity.getCustomerCount());
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(10, name);
        }
 
        String note = entity.getNote();
        if (note != null) {
            stmt.bindString(11, note);
        }
        stmt.bindLong(12, entity.getQueueNumber());
        stmt.bindLong(13, entity.getTableNumber());
 
        String totalPrice = entity.getTotalPrice();
        if (totalPrice != null) {
            stmt.bindString(14, totalPrice);
        }
        stmt.bindLong(15, entity.getDineType());
        stmt.bindLong(16, entity.getProvider());
        stmt.bindLong(17, entity.getClientTime());
        // Column UID, at parameter 18, is filled from getUserId.
        stmt.bindLong(18, entity.getUserId());
        stmt.bindLong(19, entity.getDeviceId());
 
        String extraData = entity.getExtraData();
        if (extraData != null) {
            stmt.bindString(20, extraData);
        }
        stmt.bindLong(21, entity.getStatus());
 
        String percentageDiscountUsages = entity.getPercentageDiscountUsages();
        if (percentageDiscountUsages != null) {
            stmt.bindString(22, percentageDiscountUsages);
        }
 
        String priceDiscountUsages = entity.getPriceDiscountUsages();
        if (priceDiscountUsages != null) {
            stmt.bindString(23, priceDiscountUsages);
        }
 
        String cartEditData = entity.getCartEditData();
        if (cartEditData != null) {
            stmt.bindString(24, cartEditData);
        }
 
        String tablesData = entity.getTablesData();
        if (tablesData != null) {
            stmt.bindString(25, tablesData);
        }
        stmt.bindLong(26, entity.getPrintingCount());
        stmt.bindLong(27, entity.getAppType());
 
        String cartMemberCid = entity.getCartMemberCid();
        if (cartMemberCid != null) {
            stmt.bindString(28, cartMemberCid);
        }
    }

    /**
     * Makes the same 28 bindings as the DatabaseStatement version, for the raw Android
     * SQLiteStatement; any column change must be made in both, in the same order.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, DBHostCart entity) {
        stmt.clearBindings();
 
        String clientId = entity.getClientId();
        if (clientId != null) {
            stmt.bindString(1, clientId);
        }
        stmt.bindLong(2, entity.getHostId());
        stmt.bindLong(3, entity.getServerId());
 
        String clientData = entity.getClientData();
        if (clientData != null) {
            stmt.bindString(4, clientData);
        }
        stmt.bindLong(5, entity.getEnabled() ? 1L: 0L);
        stmt.bindLong(6, entity.getUpdateTime());
        stmt.bindLong(7, entity.getAddTime());
        stmt.bindLong(8, entity.getDirty() ? 1L: 0L);
        stmt.bindLong(9, entity.getCustomerCount());
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(10, name);
        }
 
        String note = entity.getNote();
        if (note != null) {
            stmt.bindString(11, note);
        }
        stmt.bindLong(12, entity.getQueueNumber());
        stmt.bindLong(13, entity.getTableNumber());
 
        String totalPrice = entity.getTotalPrice();
        if (totalPrice != null) {
            stmt.bindString(14, totalPrice);
        }
        stmt.bindLong(15, entity.getDineType());
        stmt.bindLong(16, entity.getProvider());
        stmt.bindLong(17, entity.getClientTime());
        stmt.bindLong(18, entity.getUserId());
        stmt.bindLong(19, entity.getDeviceId());
 
        String extraData = entity.getExtraData();
        if (extraData != null) {
            stmt.bindString(20, extraData);
        }
        stmt.bindLong(21, entity.getStatus());
 
        String percentageDiscountUsages = entity.getPercentageDiscountUsages();
        if (percentageDiscountUsages != null) {
            stmt.bindString(22, percentageDiscountUsages);
        }
 
        String priceDiscountUsages = entity.getPriceDiscountUsages();
        if (priceDiscountUsages != null) {
            stmt.bindString(23, priceDiscountUsages);
        }
 
        String cartEditData = entity.getCartEditData();
        if (cartEditData != null) {
            stmt.bindString(24, cartEditData);
        }
 
        String tablesData = entity.getTablesData();
        if (tablesData != null) {
            stmt.bindString(25, tablesData);
        }
        stmt.bindLong(26, entity.getPrintingCount());
        stmt.bindLong(27, entity.getAppType());
 
        String cartMemberCid = entity.getCartMemberCid();
        if (cartMemberCid != null) {
            stmt.bindString(28, cartMemberCid);
        }
    }

    /**
     * Each attached DBHostCart gets the session so that it can use this DAO session itself.
     */
    @Override
    protected final void attachEntity(DBHostCart entity) {
        // Every entity this DAO attaches gets the one session stored in the field at construction.
        super.attachEntity(entity);
        entity.attachDaoSession(daoSession);
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // Reads only the CLIENT_ID column and returns null when it is NULL in the row.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    /**
     * offset is the index of the CLIENT_ID column within the cursor row, so this table's columns
     * occupy offset to offset + 27. Boolean columns are read as shorts, and any nonzero value,
     * such as 2, becomes true.
     */
    @Override
    public DBHostCart readEntity(Cursor cursor, int offset) {
        // The argument order must follow the DBHostCart constructor and the column offsets 0 to 27.
        // Nullable TEXT columns read NULL as null, and INTEGER columns read through getLong or
        // getInt.
        DBHostCart entity = new DBHostCart(
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // clientId
            cursor.getLong(offset + 1), // hostId
            cursor.getLong(offset + 2), // serverId
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // clientData
            cursor.getShort(offset + 4) != 0, // enabled
            cursor.getLong(offset + 5), // updateTime
            cursor.getLong(offset + 6), // addTime
            cursor.getShort(offset + 7) != 0, // dirty
            cursor.getInt(offset + 8), // customerCount
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // name
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // note
            cursor.getInt(offset + 11), // queueNumber
            cursor.getInt(offset + 12), // tableNumber
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // totalPrice
            cursor.getInt(offset + 14), // dineType
            cursor.getInt(offset + 15), // provider
            cursor.getLong(offset + 16), // clientTime
            cursor.getLong(offset + 17), // uid
            cursor.getLong(offset + 18), // deviceId
            cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19), //extraData
            cursor.getInt(offset + 20), // status
            cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21), // percentageDiscountUsages
            cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22), // priceDiscountUsages
            cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23), // cartEditData
            cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24), // tablesData
            cursor.getInt(offset + 25), // printingCount
            cursor.getInt(offset + 26), // appType
            cursor.isNull(offset + 27) ? null : cursor.getString(offset + 27) // cartMemberCid
        );
        return entity;
    }
    
    @Override
    protected final String updateKeyAfterInsert(DBHostCart entity, long rowId) {
        // The key is CLIENT_ID rather than the SQLite row id, so rowId is ignored and the entity's
        // own clientId is returned unchanged.
        return entity.getClientId();
    }
    
    @Override
    public String getKey(DBHostCart entity) {
        // A null entity yields a null key, and so does an entity whose clientId is still null.
        if(entity != null) {
            return entity.getClientId();
        } else {
            return null;
        }
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

    @Override
    protected void readEntity(Cursor cursor, DBHostCart entity, int offset) {
        // Refreshes an existing object in place through its setters, using the same offsets as the
        // constructing readEntity; the clientId key is overwritten as well.
        entity.setClientId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setHostId(cursor.getLong(offset + 1));
        entity.setServerId(cursor.getLong(offset + 2));
        entity.setClientData(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        // As in the constructing readEntity, any nonzero stored value reads as true.
        entity.setEnabled(cursor.getShort(offset + 4) != 0);
        entity.setUpdateTime(cursor.getLong(offset + 5));
        entity.setAddTime(cursor.getLong(offset + 6));
        entity.setDirty(cursor.getShort(offset + 7) != 0);
        entity.setCustomerCount(cursor.getInt(offset + 8));
        entity.setName(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setNote(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setQueueNumber(cursor.getInt(offset + 11));
        entity.setTableNumber(cursor.getInt(offset + 12));
        entity.setTotalPrice(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setDineType(cursor.getInt(offset + 14));
        entity.setProvider(cursor.getInt(offset + 15));
        entity.setClientTime(cursor.getLong(offset + 16));
        // Column UID at offset + 17 is written through setUserId.
        entity.setUserId(cursor.getLong(offset + 17));
        entity.setDeviceId(cursor.getLong(offset + 18));
        entity.setExtraData(cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19));
        entity.setStatus(cursor.getInt(offset + 20));
        entity.setPercentageDiscountUsages(cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21));
        entity.setPriceDiscountUsages(cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22));
        entity.setCartEditData(cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23));
        entity.setTablesData(cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24));
        entity.setPrintingCount(cursor.getInt(offset + 25));
        entity.setAppType(cursor.getInt(offset + 26));
        entity.setCartMemberCid(cursor.isNull(offset + 27) ? null : cursor.getString(offset + 27));
    }

    @Override
    protected boolean hasKey(DBHostCart entity) {
        // Only a non-null clientId counts as a key; nothing here checks its length or contents.
        return entity.getClientId() != null;
    }

}
