/*
 * Maps DBHostOrder entities to and from the DBHOST_ORDER SQLite table for greenDAO, keyed by the
 * text clientId. createTable and dropTable manage the twenty-column schema. The AbstractDao base
 * class calls bindValues when writing an entity through a prepared statement and readEntity when
 * turning a cursor row back into an entity. Both directions walk the columns in CREATE TABLE
 * order, and Properties uses the read numbering. Status, appType and provider are ints; the money
 * amounts, cashier name, order pack and tax invoice are strings; booleans are stored as 0 or 1.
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
 * The key type is String because CLIENT_ID is a TEXT primary key, not SQLite's integer rowid.
 */
public class DBHostOrderDao extends AbstractDao<DBHostOrder, String> {
    /**
     * Must equal the quoted table name used in the SQL strings below.
     */
    public static final String TABLENAME = "DBHOST_ORDER";

    /**
     * The ifNotExists flag only adds the IF NOT EXISTS guard. Unlike the cart member table, no
     * index is created here.
     */
    public static void createTable(Database param, boolean ifNotExists)
    {
        // The nullable columns are CLIENT_DATA, CASHIER_NAME, MONEY_ROUNDING, MONEY_PAYABLE,
        // CART_CID, ORDER_PACK and TAX_INVOICE, all of them TEXT. Every INTEGER column is NOT NULL
        // and maps to a primitive field.
        param.execSQL("CREATE TABLE " + (ifNotExists ? "IF NOT EXISTS " : "") + "\"DBHOST_ORDER\" (" + "\"CLIENT_ID\" TEXT PRIMARY KEY NOT NULL ," + "\"HOST_ID\" INTEGER NOT NULL ," + "\"SERVER_ID\" INTEGER NOT NULL ," + "\"CLIENT_DATA\" TEXT," + "\"ENABLED\" INTEGER NOT NULL ," + "\"UPDATE_TIME\" INTEGER NOT NULL ," + "\"ADD_TIME\" INTEGER NOT NULL ," + "\"DIRTY\" INTEGER NOT NULL ," + "\"STATUS\" INTEGER NOT NULL ," + "\"UID\" INTEGER NOT NULL ," + "\"DEVICE_ID\" INTEGER NOT NULL ," + "\"CASHIER_NAME\" TEXT," + "\"MONEY_ROUNDING\" TEXT," + "\"MONEY_PAYABLE\" TEXT," + "\"CLIENT_TIME\" INTEGER NOT NULL ," + "\"CART_CID\" TEXT," + "\"ORDER_PACK\" TEXT," + "\"TAX_INVOICE\" TEXT," + "\"APP_TYPE\" INTEGER NOT NULL ," + "\"PROVIDER\" INTEGER NOT NULL );");
    }

    public static void dropTable(Database param, boolean ifExists)
    {
        // With ifExists false, dropping a table that is not there makes SQLite raise an error.
        param.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DBHOST_ORDER\"");
    }

    /**
     * Binds the twenty columns in schema order, using bind index = column position + 1. A null
     * String is skipped, which leaves its parameter NULL after clearBindings.
     */
    protected final void bindValues(DatabaseStatement stmt, DBHostOrder entity)
    {
        // The statement may be reused for several orders, and bindings persist until cleared.
        // Without this call, a null field such as taxInvoice would silently keep the previous
        // order's value.
        stmt.clearBindings();

        String clientId = entity.getClientId();

        // If clientId is null, parameter 1 stays NULL, and on insert the NOT NULL primary key
        // rejects the row.
        if (clientId != null)
        {
            stmt.bindString(1, clientId);
        }

        stmt.bindLong(2, entity.getHostId());
        stmt.bindLong(3, entity.getServerId());

        String clientData = entity.getClientData();

        if (clientData != null)
        {
            stmt.bindString(4, clientData);
        }

        // Booleans become 0 or 1 here, and readEntity turns any nonzero value back into true.
        stmt.bindLong(5, entity.getEnabled() ? 1L : 0L);
        stmt.bindLong(6, entity.getUpdateTime());
        stmt.bindLong(7, entity.getAddTime());
        stmt.bindLong(8, entity.getDirty() ? 1L : 0L);
        // bindLong widens the int status, and readEntity narrows it back with getInt.
        stmt.bindLong(9, entity.getStatus());
        // The UID column is written from getUserId and read back through setUserId; Properties.uid
        // names the same column.
        stmt.bindLong(10, entity.getUserId());
        stmt.bindLong(11, entity.getDeviceId());

        String cashierName = entity.getCashierName();

        if (cashierName != null)
        {
            stmt.bindString(12, cashierName);
        }

        // The money amounts are stored as TEXT, so the string the entity holds is written and
        // returned without numeric conversion or rounding by SQLite.
        String moneyRounding = entity.getMoneyRounding();

        if (moneyRounding != null)
        {
            stmt.bindString(13, moneyRounding);
        }

        String moneyPayable = entity.getMoneyPayable();

        if (moneyPayable != null)
        {
            stmt.bindString(14, moneyPayable);
        }

        stmt.bindLong(15, entity.getClientTime());

        String cartCid = entity.getCartCid();

        if (cartCid != null)
        {
            stmt.bindString(16, cartCid);
        }

        String orderPack = entity.getOrderPack();

        if (orderPack != null)
        {
            stmt.bindString(17, orderPack);
        }

        String taxInvoice = entity.getTaxInvoice();

        if (taxInvoice != null)
        {
            stmt.bindString(18, taxInvoice);
        }

        // APP_TYPE and PROVIDER are read back as int in readEntity.
        stmt.bindLong(19, entity.getAppType());
        stmt.bindLong(20, entity.getProvider());
    }

    /**
     * Identical to the DatabaseStatement overload but takes Android's SQLiteStatement; the two
     * must keep the same index order.
     */
    protected final void bindValues(SQLiteStatement stmt, DBHostOrder entity)
    {
        stmt.clearBindings();

        String clientId = entity.getClientId();

        if (clientId != null)
        {
            stmt.bindString(1, clientId);
        }

        stmt.bindLong(2, entity.getHostId());
        stmt.bindLong(3, entity.getServerId());

        String clientData = entity.getClientData();

        if (clientData != null)
        {
            stmt.bindString(4, clientData);
        }

        stmt.bindLong(5, entity.getEnabled() ? 1L : 0L);
        stmt.bindLong(6, entity.getUpdateTime());
        stmt.bindLong(7, entity.getAddTime());
        stmt.bindLong(8, entity.getDirty() ? 1L : 0L);
        stmt.bindLong(9, entity.getStatus());
        stmt.bindLong(10, entity.getUserId());
        stmt.bindLong(11, entity.getDeviceId());

        String cashierName = entity.getCashierName();

        if (cashierName != null)
        {
            stmt.bindString(12, cashierName);
        }

        String moneyRounding = entity.getMoneyRounding();

        if (moneyRounding != null)
        {
            stmt.bindString(13, moneyRounding);
        }

        String moneyPayable = entity.getMoneyPayable();

        if (moneyPayable != null)
        {
            stmt.bindString(14, moneyPayable);
        }

        stmt.bindLong(15, entity.getClientTime());

        String cartCid = entity.getCartCid();

        if (cartCid != null)
        {
            stmt.bindString(16, cartCid);
        }

        String orderPack = entity.getOrderPack();

        if (orderPack != null)
        {
            stmt.bindString(17, orderPack);
        }

        String taxInvoice = entity.getTaxInvoice();

        if (taxInvoice != null)
        {
            stmt.bindString(18, taxInvoice);
        }

        stmt.bindLong(19, entity.getAppType());
        stmt.bindLong(20, entity.getProvider());
    }

    public String readKey(Cursor cursor, int offset)
    {
        // Offset 0 is CLIENT_ID, so this returns the primary key of the row, or null if that
        // column is NULL.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }

    public DBHostOrder readEntity(Cursor cursor, int offset)
    {
        // Arguments follow column order. For example, with offset 0, MONEY_PAYABLE is read from
        // column 13 and passed as the 14th constructor argument, matching bind index 14. The three
        // int fields are read with getInt at offsets 8, 18 and 19.
        DBHostOrder entity = new DBHostOrder((cursor.isNull(offset + 0)) ? null : cursor.getString(offset + 0), cursor.getLong(offset + 1), cursor.getLong(offset + 2), cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), cursor.getShort(offset + 4) != 0, cursor.getLong(offset + 5), cursor.getLong(offset + 6), cursor.getShort(offset + 7) != 0, cursor.getInt(offset + 8), cursor.getLong(offset + 9), cursor.getLong(offset + 10), cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), cursor.getLong(offset + 14), cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17), cursor.getInt(offset + 18), cursor.getInt(offset + 19));
        return entity;
    }

    protected final String updateKeyAfterInsert(DBHostOrder entity, long rowId)
    {
        // rowId is ignored, because the key is the caller-supplied clientId rather than SQLite's
        // generated rowid.
        return entity.getClientId();
    }

    public String getKey(DBHostOrder entity)
    {
        // A null entity gives a null key instead of throwing.
        return (entity != null) ? entity.getClientId() : null;
    }

     @Override
    protected final boolean isEntityUpdateable()
    {
        return true;
    }

    public DBHostOrderDao(DaoConfig config, DaoSession daoSession)
    {
        // The base class takes table and column metadata from config; daoSession is the session
        // this DAO belongs to.
        super(config, daoSession);
    }

    /**
     * Ordinals match readEntity offsets and are one less than the bind indices. For example,
     * taxInvoice has ordinal 17 and bind index 18.
     */
    public static class Properties
    {
        public static final Property clientId = new Property(0, String.class, "clientId", true, "CLIENT_ID");
        public static final Property hostId = new Property(1, Long.TYPE, "hostId", false, "HOST_ID");
        public static final Property serverId = new Property(2, Long.TYPE, "serverId", false, "SERVER_ID");
        public static final Property clientData = new Property(3, String.class, "clientData", false, "CLIENT_DATA");
        public static final Property enabled = new Property(4, Boolean.TYPE, "enabled", false, "ENABLED");
        public static final Property updateTime = new Property(5, Long.TYPE, "updateTime", false, "UPDATE_TIME");
        public static final Property addTime = new Property(6, Long.TYPE, "addTime", false, "ADD_TIME");
        public static final Property dirty = new Property(7, Boolean.TYPE, "dirty", false, "DIRTY");
        public static final Property status = new Property(8, Integer.TYPE, "status", false, "STATUS");
        public static final Property uid = new Property(9, Long.TYPE, "uid", false, "UID");
        public static final Property deviceId = new Property(10, Long.TYPE, "deviceId", false, "DEVICE_ID");
        public static final Property cashierName = new Property(11, String.class, "cashierName", false, "CASHIER_NAME");
        public static final Property moneyRounding = new Property(12, String.class, "moneyRounding", false, "MONEY_ROUNDING");
        public static final Property moneyPayable = new Property(13, String.class, "moneyPayable", false, "MONEY_PAYABLE");
        public static final Property clientTime = new Property(14, Long.TYPE, "clientTime", false, "CLIENT_TIME");
        public static final Property cartCid = new Property(15, String.class, "cartCid", false, "CART_CID");
        public static final Property orderPack = new Property(16, String.class, "orderPack", false, "ORDER_PACK");
        public static final Property taxInvoice = new Property(17, String.class, "taxInvoice", false, "TAX_INVOICE");
        public static final Property appType = new Property(18, Integer.TYPE, "appType", false, "APP_TYPE");
        public static final Property provider = new Property(19, Integer.TYPE, "provider", false, "PROVIDER");
    }

    @Override
    protected void readEntity(Cursor cursor, DBHostOrder entity, int offset) {
        entity.setClientId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setHostId(cursor.getLong(offset + 1));
        entity.setServerId(cursor.getLong(offset + 2));
        entity.setClientData(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setEnabled(cursor.getShort(offset + 4) != 0);
        entity.setUpdateTime(cursor.getLong(offset + 5));
        entity.setAddTime(cursor.getLong(offset + 6));
        entity.setDirty(cursor.getShort(offset + 7) != 0);
        // The int columns STATUS, APP_TYPE and PROVIDER are read with getInt, while the other
        // INTEGER columns use getLong.
        entity.setStatus(cursor.getInt(offset + 8));
        entity.setUserId(cursor.getLong(offset + 9));
        entity.setDeviceId(cursor.getLong(offset + 10));
        // Each TEXT column checks isNull first, so a NULL cell becomes a null field rather than
        // whatever getString would return for it.
        entity.setCashierName(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setMoneyRounding(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setMoneyPayable(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setClientTime(cursor.getLong(offset + 14));
        entity.setCartCid(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setOrderPack(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setTaxInvoice(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        entity.setAppType(cursor.getInt(offset + 18));
        entity.setProvider(cursor.getInt(offset + 19));
    }

    @Override
    protected boolean hasKey(DBHostOrder entity) {
        // A null clientId means the order has no key yet.
        return entity.getClientId() != null;
    }

}
