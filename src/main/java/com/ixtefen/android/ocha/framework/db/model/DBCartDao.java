/*
 * Maps DBCart objects to rows of the DBCART SQLite table through greenDAO, keyed by the text
 * clientId. Each of the 27 columns has a fixed position from 0 to 26. That position must agree
 * across the Properties list, the CREATE TABLE statement, the bind methods (which use position
 * plus one) and the cursor readers (which use offset plus position). Writes go through one of the
 * two bindValues overloads. Reads either build a new DBCart or refresh an existing one from a
 * cursor row, and the key methods let the base class find and track rows by clientId. Schema
 * creation and removal are static and run against a database without needing a DAO instance.
 */
package com.ixtefen.android.ocha.framework.db.model;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;

public class DBCartDao extends AbstractDao<DBCart, String> {

    /**
     * Must match the quoted table name written as a literal in createTable, dropTable and the
     * index statement.
     */
    public static final String TABLENAME = "DBCART";

    /**
     * Properties of entity DBCart.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Property arguments are ordinal, Java type, field name, primary-key flag and column name.
         * clientId is the only entry flagged as primary key. Each ordinal is the position
         * readEntity adds to offset and one less than the parameter index used in bindValues.
         */
        public final static Property clientId = new Property(0, String.class, "clientId", true, "CLIENT_ID");
        public final static Property serverId = new Property(1, long.class, "serverId", false, "SERVER_ID");
        public final static Property clientData = new Property(2, String.class, "clientData", false, "CLIENT_DATA");
        public final static Property enabled = new Property(3, boolean.class, "enabled", false, "ENABLED");
        public final static Property updateTime = new Property(4, long.class, "updateTime", false, "UPDATE_TIME");
        public final static Property addTime = new Property(5, long.class, "addTime", false, "ADD_TIME");
        public final static Property dirty = new Property(6, boolean.class, "dirty", false, "DIRTY");
        public final static Property customerCount = new Property(7, int.class, "customerCount", false, "CUSTOMER_COUNT");
        public final static Property name = new Property(8, String.class, "name", false, "NAME");
        public final static Property note = new Property(9, String.class, "note", false, "NOTE");
        public final static Property queueNumber = new Property(10, int.class, "queueNumber", false, "QUEUE_NUMBER");
        public final static Property tableNumber = new Property(11, int.class, "tableNumber", false, "TABLE_NUMBER");
        public final static Property totalPrice = new Property(12, String.class, "totalPrice", false, "TOTAL_PRICE");
        public final static Property dineType = new Property(13, int.class, "dineType", false, "DINE_TYPE");
        public final static Property provider = new Property(14, int.class, "provider", false, "PROVIDER");
        public final static Property clientTime = new Property(15, long.class, "clientTime", false, "CLIENT_TIME");
        public final static Property uid = new Property(16, long.class, "uid", false, "UID");
        public final static Property deviceId = new Property(17, long.class, "deviceId", false, "DEVICE_ID");
        public final static Property extraData = new Property(18, String.class, "extraData", false, "EXTRA_DATA");
        public final static Property status = new Property(19, int.class, "status", false, "STATUS");
        public final static Property percentageDiscountUsages = new Property(20, String.class, "percentageDiscountUsages", false, "PERCENTAGE_DISCOUNT_USAGES");
        public final static Property priceDiscountUsages = new Property(21, String.class, "priceDiscountUsages", false, "PRICE_DISCOUNT_USAGES");
        public final static Property cartEditData = new Property(22, String.class, "cartEditData", false, "CART_EDIT_DATA");
        public final static Property tablesData = new Property(23, String.class, "tablesData", false, "TABLES_DATA");
        public final static Property printingCount = new Property(24, int.class, "printingCount", false, "PRINTING_COUNT");
        public final static Property appType = new Property(25, int.class, "appType", false, "APP_TYPE");
        /**
         * Adding a column means five matching changes: the next ordinal here, a column at the end
         * of createTable, a bind at ordinal plus one in both bindValues overloads, and a read in
         * both readEntity methods.
         */
        public final static Property cartMemberCid = new Property(26, String.class, "cartMemberCid", false, "CART_MEMBER_CID");
    }

    /**
     * Kept so attachEntity can pass the same session on to entities.
     */
    private DaoSession daoSession;


    /**
     * The session goes both to the base class and to this field, while the config carries the
     * table metadata the base class works from.
     */
    public DBCartDao(org.greenrobot.greendao.internal.DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(org.greenrobot.greendao.database.Database db, boolean ifNotExists) {
        // One prefix guards both the table and its index. createTable(db, true) can therefore run
        // on a database that already has them, while false makes SQLite fail if the table or index
        // exists.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // TEXT columns are nullable and hold the String fields. INTEGER NOT NULL columns back the
        // primitive long, int and boolean fields, with booleans stored as 0 or 1.
        db.execSQL("CREATE TABLE " + constraint + "\"DBCART\" (" +
                "\"CLIENT_ID\" TEXT PRIMARY KEY NOT NULL ," + // 0: clientId
                "\"SERVER_ID\" INTEGER NOT NULL ," + // 1: serverId
                "\"CLIENT_DATA\" TEXT," + // 2: clientData
                "\"ENABLED\" INTEGER NOT NULL ," + // 3: enabled
                "\"UPDATE_TIME\" INTEGER NOT NULL ," + // 4: updateTime
                "\"ADD_TIME\" INTEGER NOT NULL ," + // 5: addTime
                "\"DIRTY\" INTEGER NOT NULL ," + // 6: dirty
                "\"CUSTOMER_COUNT\" INTEGER NOT NULL ," + // 7: customerCount
                "\"NAME\" TEXT," + // 8: name
                "\"NOTE\" TEXT," + // 9: note
                "\"QUEUE_NUMBER\" INTEGER NOT NULL ," + // 10: queueNumber
                "\"TABLE_NUMBER\" INTEGER NOT NULL ," + // 11: tableNumber
                "\"TOTAL_PRICE\" TEXT," + // 12: totalPrice
                "\"DINE_TYPE\" INTEGER NOT NULL ," + // 13: dineType
                "\"PROVIDER\" INTEGER NOT NULL ," + // 14: provider
                "\"CLIENT_TIME\" INTEGER NOT NULL ," + // 15: clientTime
                "\"UID\" INTEGER NOT NULL ," + // 16: uid
                "\"DEVICE_ID\" INTEGER NOT NULL ," + // 17: deviceId
                "\"EXTRA_DATA\" TEXT," + // 18: extraData
                "\"STATUS\" INTEGER NOT NULL ," + // 19: status
                "\"PERCENTAGE_DISCOUNT_USAGES\" TEXT," + // 20: percentageDiscountUsages
                "\"PRICE_DISCOUNT_USAGES\" TEXT," + // 21: priceDiscountUsages
                "\"CART_EDIT_DATA\" TEXT," + // 22: cartEditData
                "\"TABLES_DATA\" TEXT," + // 23: tablesData
                "\"PRINTING_COUNT\" INTEGER NOT NULL ," + // 24: printingCount
                "\"APP_TYPE\" INTEGER NOT NULL ," + // 25: appType
                "\"CART_MEMBER_CID\" TEXT);"); // 26: cartMemberCid
        // Add Indexes
        db.execSQL("CREATE INDEX " + constraint + "IDX_DBCART_TABLE_NUMBER ON \"DBCART\"" +
                " (\"TABLE_NUMBER\" ASC);");
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(org.greenrobot.greendao.database.Database db, boolean ifExists) {
        // With ifExists false, SQLite raises an error when the table is absent. Dropping the table
        // also drops its TABLE_NUMBER index.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DBCART\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(org.greenrobot.greendao.database.DatabaseStatement stmt, DBCart entity) {
        // Clearing first matters because null String fields are skipped below. Without it, a
        // reused statement would keep the previous entity's value in that slot; a cleared slot
        // binds as SQL NULL.
        stmt.clearBindings();

        String clientId = entity.getClientId();
        if (clientId != null) {
            // A null clientId leaves parameter 1 NULL, which the NOT NULL primary key column
            // rejects on insert.
            stmt.bindString(1, clientId);
        }
        stmt.bindLong(2, entity.getServerId());

        String clientData = entity.getClientData();
        if (clientData != null) {
            stmt.bindString(3, clientData);
        }
        // Booleans are written as 1 or 0, and readEntity turns any nonzero stored value back into
        // true.
        stmt.bindLong(4, entity.getEnabled() ? 1L : 0L);
        stmt.bindLong(5, entity.getUpdateTime());
        stmt.bindLong(6, entity.getAddTime());
        stmt.bindLong(7, entity.getDirty() ? 1L : 0L);
        // int fields widen to long for binding, and the readers narrow them back with getInt.
        stmt.bindLong(8, entity.getCustomerCount());

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(9, name);
        }

        String note = entity.getNote();
        if (note != null) {
            stmt.bindString(10, note);
        }
        stmt.bindLong(11, entity.getQueueNumber());
        stmt.bindLong(12, entity.getTableNumber());

        String totalPrice = entity.getTotalPrice();
        if (totalPrice != null) {
            stmt.bindString(13, totalPrice);
        }
        stmt.bindLong(14, entity.getDineType());
        stmt.bindLong(15, entity.getProvider());
        stmt.bindLong(16, entity.getClientTime());
        stmt.bindLong(17, entity.getUid());
        stmt.bindLong(18, entity.getDeviceId());

        String extraData = entity.getExtraData();
        if (extraData != null) {
            stmt.bindString(19, extraData);
        }
        stmt.bindLong(20, entity.getStatus());

        String percentageDiscountUsages = entity.getPercentageDiscountUsages();
        if (percentageDiscountUsages != null) {
            stmt.bindString(21, percentageDiscountUsages);
        }

        String priceDiscountUsages = entity.getPriceDiscountUsages();
        if (priceDiscountUsages != null) {
            stmt.bindString(22, priceDiscountUsages);
        }

        String cartEditData = entity.getCartEditData();
        if (cartEditData != null) {
            stmt.bindString(23, cartEditData);
        }

        String tablesData = entity.getTablesData();
        if (tablesData != null) {
            stmt.bindString(24, tablesData);
        }
        stmt.bindLong(25, entity.getPrintingCount());
        stmt.bindLong(26, entity.getAppType());

        String cartMemberCid = entity.getCartMemberCid();
        if (cartMemberCid != null) {
            stmt.bindString(27, cartMemberCid);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, DBCart entity) {
        stmt.clearBindings();

        String clientId = entity.getClientId();
        if (clientId != null) {
            stmt.bindString(1, clientId);
        }
        stmt.bindLong(2, entity.getServerId());

        String clientData = entity.getClientData();
        if (clientData != null) {
            stmt.bindString(3, clientData);
        }
        stmt.bindLong(4, entity.getEnabled() ? 1L : 0L);
        stmt.bindLong(5, entity.getUpdateTime());
        stmt.bindLong(6, entity.getAddTime());
        stmt.bindLong(7, entity.getDirty() ? 1L : 0L);
        stmt.bindLong(8, entity.getCustomerCount());

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(9, name);
        }

        String note = entity.getNote();
        if (note != null) {
            stmt.bindString(10, note);
        }
        stmt.bindLong(11, entity.getQueueNumber());
        stmt.bindLong(12, entity.getTableNumber());

        String totalPrice = entity.getTotalPrice();
        if (totalPrice != null) {
            stmt.bindString(13, totalPrice);
        }
        stmt.bindLong(14, entity.getDineType());
        stmt.bindLong(15, entity.getProvider());
        stmt.bindLong(16, entity.getClientTime());
        stmt.bindLong(17, entity.getUid());
        stmt.bindLong(18, entity.getDeviceId());

        String extraData = entity.getExtraData();
        if (extraData != null) {
            stmt.bindString(19, extraData);
        }
        stmt.bindLong(20, entity.getStatus());

        String percentageDiscountUsages = entity.getPercentageDiscountUsages();
        if (percentageDiscountUsages != null) {
            stmt.bindString(21, percentageDiscountUsages);
        }

        String priceDiscountUsages = entity.getPriceDiscountUsages();
        if (priceDiscountUsages != null) {
            stmt.bindString(22, priceDiscountUsages);
        }

        String cartEditData = entity.getCartEditData();
        if (cartEditData != null) {
            stmt.bindString(23, cartEditData);
        }

        String tablesData = entity.getTablesData();
        if (tablesData != null) {
            stmt.bindString(24, tablesData);
        }
        stmt.bindLong(25, entity.getPrintingCount());
        stmt.bindLong(26, entity.getAppType());

        String cartMemberCid = entity.getCartMemberCid();
        if (cartMemberCid != null) {
            stmt.bindString(27, cartMemberCid);
        }
    }

    @Override
    protected final void attachEntity(DBCart entity) {
        // The base-class hook runs first, and then the entity receives the session stored by the
        // constructor.
        super.attachEntity(entity);
        entity.attachDaoSession(daoSession);
    }

    /** @inheritdoc */
    @Override
    public String readKey(Cursor cursor, int offset) {
        // The key is the entity's first column, so with offset 0 it reads column 0, and a NULL
        // there yields a null key.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }

    /** @inheritdoc */
    @Override
    public DBCart readEntity(Cursor cursor, int offset) {
        // offset is where this entity's columns begin in the row, which lets the same code read
        // rows with other columns in front. For example, with offset 3, clientId comes from column
        // 3 and cartMemberCid from column 29. Nullable TEXT columns are checked with isNull first,
        // while numeric columns are read directly because the schema declares them NOT NULL.
        DBCart entity = new DBCart(
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // clientId
            cursor.getLong(offset + 1), // serverId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // clientData
            cursor.getShort(offset + 3) != 0, // enabled
            cursor.getLong(offset + 4), // updateTime
            cursor.getLong(offset + 5), // addTime
            cursor.getShort(offset + 6) != 0, // dirty
            cursor.getInt(offset + 7), // customerCount
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // name
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // note
            cursor.getInt(offset + 10), // queueNumber
            cursor.getInt(offset + 11), // tableNumber
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // totalPrice
            cursor.getInt(offset + 13), // dineType
            cursor.getInt(offset + 14), // provider
            cursor.getLong(offset + 15), // clientTime
            cursor.getLong(offset + 16), // uid
            cursor.getLong(offset + 17), // deviceId
            cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18), // extraData
            cursor.getInt(offset + 19), // status
            cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20), // percentageDiscountUsages
            cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21), // priceDiscountUsages
            cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22), // cartEditData
            cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23), // tablesData
            cursor.getInt(offset + 24), // printingCount
            cursor.getInt(offset + 25), // appType
            cursor.isNull(offset + 26) ? null : cursor.getString(offset + 26) // cartMemberCid
        );
        return entity;
    }

    @Override
    protected final String updateKeyAfterInsert(DBCart entity, long rowId) {
        // The primary key is the clientId text already on the entity, not SQLite's row id. The
        // generated rowId is therefore ignored and the key stays unchanged.
        return entity.getClientId();
    }

    /** @inheritdoc */
    @Override
    public String getKey(DBCart entity) {
        // A null entity gives a null key instead of an exception.
        if (entity != null) {
            return entity.getClientId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true tells the base class that DBCart fields can be set after construction,
        // which the setter-based readEntity below relies on.
        return true;
    }

    @Override
    protected void readEntity(Cursor cursor, DBCart entity, int offset) {
        entity.setClientId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setServerId(cursor.getLong(offset + 1));
        entity.setClientData(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setEnabled(cursor.getShort(offset + 3) != 0);
        entity.setUpdateTime(cursor.getLong(offset + 4));
        entity.setAddTime(cursor.getLong(offset + 5));
        entity.setDirty(cursor.getShort(offset + 6) != 0);
        entity.setCustomerCount(cursor.getInt(offset + 7));
        entity.setName(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setNote(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setQueueNumber(cursor.getInt(offset + 10));
        entity.setTableNumber(cursor.getInt(offset + 11));
        entity.setTotalPrice(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setDineType(cursor.getInt(offset + 13));
        entity.setProvider(cursor.getInt(offset + 14));
        entity.setClientTime(cursor.getLong(offset + 15));
        entity.setUid(cursor.getLong(offset + 16));
        entity.setDeviceId(cursor.getLong(offset + 17));
        entity.setExtraData(cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18));
        entity.setStatus(cursor.getInt(offset + 19));
        entity.setPercentageDiscountUsages(cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20));
        entity.setPriceDiscountUsages(cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21));
        entity.setCartEditData(cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22));
        entity.setTablesData(cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23));
        entity.setPrintingCount(cursor.getInt(offset + 24));
        entity.setAppType(cursor.getInt(offset + 25));
        entity.setCartMemberCid(cursor.isNull(offset + 26) ? null : cursor.getString(offset + 26));
    }

    @Override
    protected boolean hasKey(DBCart entity) {
        // A null clientId means the object has no key. Because this table's key is supplied by the
        // entity rather than generated, such an object has nothing to match a stored row by.
        return entity.getClientId() != null;
    }

}
