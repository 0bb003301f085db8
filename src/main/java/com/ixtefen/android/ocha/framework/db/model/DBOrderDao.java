/*
 * Maps rows of the DBORDER table to and from DBOrder objects for greenDAO's AbstractDao, which
 * calls these hooks on insert, load and refresh. The key is the text CLIENT_ID column, which
 * SQLite never assigns, so an entity must carry its clientId before it is written, and
 * updateKeyAfterInsert returns that value untouched. Both bindValues overloads write parameters 1
 * to 19 in column order. readOrder and the three-argument readEntity read the same 19 columns from
 * a cursor offset the caller gives, and createTable and dropTable build the schema from literal
 * SQL.
 */
package com.ixtefen.android.ocha.framework.db.model;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;
import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO mapping DBOrder entities onto the DBORDER table, keyed by the text CLIENT_ID column.
 * Column order, bind index minus one and cursor offset must all agree, and there are 19 columns.
 */
public class DBOrderDao extends AbstractDao<DBOrder, String> {

    /**
     * Repeated literally in createTable and dropTable, so a rename has to change all three.
     */
    public static final String TABLENAME = "DBORDER";

    /**
     * Properties of the entity stored by this DAO.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * This is the only property flagged as key; being TEXT, it comes from the caller rather
         * than being generated by SQLite.
         */
        public final static Property clientId = new Property(0, String.class, "clientId", true, "CLIENT_ID");
        /**
         * Here serverId is an ordinary NOT NULL column, not the key, and has no unique constraint,
         * so several orders may hold the same value, such as 0.
         */
        public final static Property serverId = new Property(1, long.class, "serverId", false, "SERVER_ID");
        public final static Property clientData = new Property(2, String.class, "clientData", false, "CLIENT_DATA");
        public final static Property enabled = new Property(3, boolean.class, "enabled", false, "ENABLED");
        public final static Property updateTime = new Property(4, long.class, "updateTime", false, "UPDATE_TIME");
        public final static Property addTime = new Property(5, long.class, "addTime", false, "ADD_TIME");
        public final static Property dirty = new Property(6, boolean.class, "dirty", false, "DIRTY");
        /**
         * status, appType and provider are Java ints, bound with bindLong and read back with
         * getInt.
         */
        public final static Property status = new Property(7, int.class, "status", false, "STATUS");
        public final static Property uid = new Property(8, long.class, "uid", false, "UID");
        public final static Property deviceId = new Property(9, long.class, "deviceId", false, "DEVICE_ID");
        public final static Property cashierName = new Property(10, String.class, "cashierName", false, "CASHIER_NAME");
        public final static Property moneyRounding = new Property(11, String.class, "moneyRounding", false, "MONEY_ROUNDING");
        /**
         * The money values are TEXT, so this DAO stores and returns whatever string the entity
         * holds, with no numeric conversion.
         */
        public final static Property moneyPayable = new Property(12, String.class, "moneyPayable", false, "MONEY_PAYABLE");
        public final static Property clientTime = new Property(13, long.class, "clientTime", false, "CLIENT_TIME");
        public final static Property cartCid = new Property(14, String.class, "cartCid", false, "CART_CID");
        public final static Property orderPack = new Property(15, String.class, "orderPack", false, "ORDER_PACK");
        public final static Property taxInvoice = new Property(16, String.class, "taxInvoice", false, "TAX_INVOICE");
        public final static Property appType = new Property(17, int.class, "appType", false, "APP_TYPE");
        public final static Property provider = new Property(18, int.class, "provider", false, "PROVIDER");
    }


    public DBOrderDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // The trailing space separates the clause from the name. True gives CREATE TABLE IF NOT
        // EXISTS "DBORDER" (...; false gives CREATE TABLE "DBORDER" (..., which fails when the
        // table exists.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // NOT NULL marks the primitive fields, which bindValues always binds. TEXT columns without
        // it take the strings bindValues may leave NULL. The key column is NOT NULL as well, so
        // inserting an order whose clientId is null fails on the constraint.
        db.execSQL("CREATE TABLE " + constraint + "\"DBORDER\" (" + //
                "\"CLIENT_ID\" TEXT PRIMARY KEY NOT NULL ," + // 0: clientId
                "\"SERVER_ID\" INTEGER NOT NULL ," + // 1: serverId
                "\"CLIENT_DATA\" TEXT," + // 2: clientData
                "\"ENABLED\" INTEGER NOT NULL ," + // 3: enabled
                "\"UPDATE_TIME\" INTEGER NOT NULL ," + // 4: updateTime
                "\"ADD_TIME\" INTEGER NOT NULL ," + // 5: addTime
                "\"DIRTY\" INTEGER NOT NULL ," + // 6: dirty
                "\"STATUS\" INTEGER NOT NULL ," + // 7: status
                "\"UID\" INTEGER NOT NULL ," + // 8: uid
                "\"DEVICE_ID\" INTEGER NOT NULL ," + // 9: deviceId
                "\"CASHIER_NAME\" TEXT," + // 10: cashierName
                "\"MONEY_ROUNDING\" TEXT," + // 11: moneyRounding
                "\"MONEY_PAYABLE\" TEXT," + // 12: moneyPayable
                "\"CLIENT_TIME\" INTEGER NOT NULL ," + // 13: clientTime
                "\"CART_CID\" TEXT," + // 14: cartCid
                "\"ORDER_PACK\" TEXT," + // 15: orderPack
                "\"TAX_INVOICE\" TEXT," + // 16: taxInvoice
                "\"APP_TYPE\" INTEGER NOT NULL ," + // 17: appType
                "\"PROVIDER\" INTEGER NOT NULL );"); // 18: provider
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // ifExists true avoids an error when the table is missing; false makes a missing table
        // fail the call.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DBORDER\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, DBOrder entity) {
        // Clearing is required because greenDAO can reuse the statement: an unbound parameter must
        // mean NULL, not the value left by the previous entity.
        stmt.clearBindings();

        // A null clientId leaves parameter 1 NULL, which the NOT NULL constraint on CLIENT_ID
        // rejects, so callers must set a clientId before inserting.
        String clientId = entity.getClientId();
        if (clientId != null) {
            stmt.bindString(1, clientId);
        }
        stmt.bindLong(2, entity.getServerId());

        String clientData = entity.getClientData();
        if (clientData != null) {
            stmt.bindString(3, clientData);
        }
        stmt.bindLong(4, entity.getEnabled() ? 1L: 0L);
        stmt.bindLong(5, entity.getUpdateTime());
        stmt.bindLong(6, entity.getAddTime());
        stmt.bindLong(7, entity.getDirty() ? 1L: 0L);
        // The int fields widen to long for binding; every int fits in a long, so no range check is
        // needed.
        stmt.bindLong(8, entity.getStatus());
        stmt.bindLong(9, entity.getUid());
        stmt.bindLong(10, entity.getDeviceId());

        // From here to parameter 17, each nullable string is bound only when it is non-null and
        // otherwise stays NULL.
        String cashierName = entity.getCashierName();
        if (cashierName != null) {
            stmt.bindString(11, cashierName);
        }

        String moneyRounding = entity.getMoneyRounding();
        if (moneyRounding != null) {
            stmt.bindString(12, moneyRounding);
        }

        String moneyPayable = entity.getMoneyPayable();
        if (moneyPayable != null) {
            stmt.bindString(13, moneyPayable);
        }
        // clientTime is a primitive and is bound even when it is 0.
        stmt.bindLong(14, entity.getClientTime());

        String cartCid = entity.getCartCid();
        if (cartCid != null) {
            stmt.bindString(15, cartCid);
        }

        String orderPack = entity.getOrderPack();
        if (orderPack != null) {
            stmt.bindString(16, orderPack);
        }

        String taxInvoice = entity.getTaxInvoice();
        if (taxInvoice != null) {
            stmt.bindString(17, taxInvoice);
        }
        stmt.bindLong(18, entity.getAppType());
        // The last parameter, 19, matches the 19th column, PROVIDER. A new column must be added to
        // both overloads at the same position it takes in createTable.
        stmt.bindLong(19, entity.getProvider());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, DBOrder entity) {
        // Binds exactly as the DatabaseStatement overload does, for Android's SQLiteStatement. The
        // two must stay identical, or a row would differ depending on which path wrote it.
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
        stmt.bindLong(4, entity.getEnabled() ? 1L: 0L);
        stmt.bindLong(5, entity.getUpdateTime());
        stmt.bindLong(6, entity.getAddTime());
        stmt.bindLong(7, entity.getDirty() ? 1L: 0L);
        stmt.bindLong(8, entity.getStatus());
        stmt.bindLong(9, entity.getUid());
        stmt.bindLong(10, entity.getDeviceId());

        String cashierName = entity.getCashierName();
        if (cashierName != null) {
            stmt.bindString(11, cashierName);
        }

        String moneyRounding = entity.getMoneyRounding();
        if (moneyRounding != null) {
            stmt.bindString(12, moneyRounding);
        }

        String moneyPayable = entity.getMoneyPayable();
        if (moneyPayable != null) {
            stmt.bindString(13, moneyPayable);
        }
        stmt.bindLong(14, entity.getClientTime());

        String cartCid = entity.getCartCid();
        if (cartCid != null) {
            stmt.bindString(15, cartCid);
        }

        String orderPack = entity.getOrderPack();
        if (orderPack != null) {
            stmt.bindString(16, orderPack);
        }

        String taxInvoice = entity.getTaxInvoice();
        if (taxInvoice != null) {
            stmt.bindString(17, taxInvoice);
        }
        stmt.bindLong(18, entity.getAppType());
        stmt.bindLong(19, entity.getProvider());
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // Delegates to readId so that the key column is read in one place.
        return readId(cursor, offset);
    }    

    @Override
    public DBOrder readEntity(Cursor cursor, int offset) {
        return readOrder(cursor, offset);
    }

    public String readId(Cursor cursor, int offset) {
        // The key is column offset + 0; a NULL there yields null.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }
     
    public DBOrder readOrder(Cursor cursor, int offset) {
        // The constructor arguments run in column order. NULL text columns become null, boolean
        // columns are true for any non-zero value, and int-typed columns are read with getInt to
        // match the entity's int fields.
        DBOrder entity = new DBOrder( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // clientId
            cursor.getLong(offset + 1), // serverId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // clientData
            cursor.getShort(offset + 3) != 0, // enabled
            cursor.getLong(offset + 4), // updateTime
            cursor.getLong(offset + 5), // addTime
            cursor.getShort(offset + 6) != 0, // dirty
            cursor.getInt(offset + 7), // status
            cursor.getLong(offset + 8), // uid
            cursor.getLong(offset + 9), // deviceId
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // cashierName
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // moneyRounding
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // moneyPayable
            cursor.getLong(offset + 13), // clientTime
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // cartCid
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // orderPack
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // taxInvoice
            cursor.getInt(offset + 17), // appType
            cursor.getInt(offset + 18) // provider
        );
        return entity;
    }

    @Override
    protected final String updateKeyAfterInsert(DBOrder entity, long rowId) {
        // rowId is SQLite's internal row number and has nothing to do with the TEXT key, so it is
        // ignored and the clientId already on the entity is returned as the key.
        return entity.getClientId();
    }

    @Override
    public String getKey(DBOrder entity) {
        if (entity != null) {
            // A null entity gives a null key rather than an exception.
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
    protected void readEntity(Cursor cursor, DBOrder entity, int offset) {
        // Refreshes a passed instance in place, using the same offsets as readOrder; the two
        // readers must change together.
        entity.setClientId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setServerId(cursor.getLong(offset + 1));
        entity.setClientData(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setEnabled(cursor.getShort(offset + 3) != 0);
        entity.setUpdateTime(cursor.getLong(offset + 4));
        entity.setAddTime(cursor.getLong(offset + 5));
        entity.setDirty(cursor.getShort(offset + 6) != 0);
        entity.setStatus(cursor.getInt(offset + 7));
        entity.setUid(cursor.getLong(offset + 8));
        entity.setDeviceId(cursor.getLong(offset + 9));
        entity.setCashierName(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setMoneyRounding(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setMoneyPayable(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setClientTime(cursor.getLong(offset + 13));
        entity.setCartCid(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setOrderPack(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setTaxInvoice(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setAppType(cursor.getInt(offset + 17));
        entity.setProvider(cursor.getInt(offset + 18));
    }

    @Override
    protected boolean hasKey(DBOrder entity) {
        // Returns false only when clientId is null. AbstractDao uses this in save to choose
        // between insert, for an unkeyed entity, and update.
        return entity.getClientId() != null;
    }

}
