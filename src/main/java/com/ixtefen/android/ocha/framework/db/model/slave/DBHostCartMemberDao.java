/*
 * Maps DBHostCartMember entities to and from the DBHOST_CART_MEMBER SQLite table for greenDAO,
 * keyed by the text clientId. createTable and dropTable manage the schema. The AbstractDao base
 * class calls bindValues to write an entity into a prepared statement and readEntity to rebuild
 * one from a query cursor. Writes use 1-based bind indices and reads use 0-based column offsets,
 * so the column at position N in CREATE TABLE order is bound at index N+1 and read at offset + N.
 * A new column must take the same position in the schema, both bindValues, both readEntity and
 * Properties.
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
public class DBHostCartMemberDao extends AbstractDao<DBHostCartMember, String> {
    /**
     * Must equal the quoted table name used in the SQL strings below.
     */
    public static final String TABLENAME = "DBHOST_CART_MEMBER";

    /**
     * When ifNotExists is true, the guard is added to both the table and the index statement, so
     * calling this on an existing schema does not throw.
     */
    public static void createTable(Database param, boolean ifNotExists)
    {
        // CLIENT_DATA, CART_CID and REDEEM_VALUE are the only nullable columns; each of them maps
        // to a String field that may be null. Every other column is NOT NULL, CLIENT_ID included.
        param.execSQL("CREATE TABLE " + (ifNotExists ? "IF NOT EXISTS " : "") + "\"DBHOST_CART_MEMBER\" (" + "\"CLIENT_ID\" TEXT PRIMARY KEY NOT NULL ," + "\"HOST_ID\" INTEGER NOT NULL ," + "\"SERVER_ID\" INTEGER NOT NULL ," + "\"CLIENT_DATA\" TEXT," + "\"ENABLED\" INTEGER NOT NULL ," + "\"UPDATE_TIME\" INTEGER NOT NULL ," + "\"ADD_TIME\" INTEGER NOT NULL ," + "\"DIRTY\" INTEGER NOT NULL ," + "\"CLIENT_TIME\" INTEGER NOT NULL ," + "\"UID\" INTEGER NOT NULL ," + "\"MEMBER_ID\" INTEGER NOT NULL ," + "\"CART_CID\" TEXT," + "\"DEVICE_ID\" INTEGER NOT NULL ," + "\"REDEEM_POINTS\" INTEGER NOT NULL ," + "\"REDEEM_VALUE\" TEXT);");
        // The index on CART_CID lets queries that filter cart members by cart id avoid scanning
        // the whole table.
        param.execSQL("CREATE INDEX " + (ifNotExists ? "IF NOT EXISTS " : "") + "IDX_DBHOST_CART_MEMBER_CART_CID ON \"DBHOST_CART_MEMBER\" (\"CART_CID\" ASC);");
    }

    public static void dropTable(Database param, boolean ifExists)
    {
        // In SQLite, dropping the table also drops IDX_DBHOST_CART_MEMBER_CART_CID, so no separate
        // index drop is needed.
        param.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DBHOST_CART_MEMBER\"");
    }


    /**
     * Binds the fifteen columns in schema order. A null String is skipped, which leaves its
     * parameter NULL after the clearBindings call.
     */
    protected final void bindValues(DatabaseStatement stmt, DBHostCartMember entity)
    {
        // The statement may be reused for several entities, and bindings persist until cleared.
        // Without this call, a null field would silently keep the previous entity's value.
        stmt.clearBindings();

        String clientId = entity.getClientId();

        // If clientId is null, parameter 1 stays NULL, and on insert SQLite rejects the row
        // because of the NOT NULL primary key.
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

        // Booleans are stored as 0 or 1 and read back in readEntity with getShort(...) != 0.
        stmt.bindLong(5, entity.getEnabled() ? 1L : 0L);
        stmt.bindLong(6, entity.getUpdateTime());
        stmt.bindLong(7, entity.getAddTime());
        stmt.bindLong(8, entity.getDirty() ? 1L : 0L);
        stmt.bindLong(9, entity.getClientTime());
        // The UID column is written from getUserId and read back through setUserId; Properties.uid
        // names the same column.
        stmt.bindLong(10, entity.getUserId());
        stmt.bindLong(11, entity.getMemberId());

        String cartCid = entity.getCartCid();

        if (cartCid != null)
        {
            stmt.bindString(12, cartCid);
        }

        stmt.bindLong(13, entity.getDeviceId());
        stmt.bindLong(14, entity.getRedeemPoints());

        String redeemValue = entity.getRedeemValue();

        if (redeemValue != null)
        {
            stmt.bindString(15, redeemValue);
        }
    }

    /**
     * Identical to the DatabaseStatement overload but takes Android's SQLiteStatement; the two
     * must keep the same index order.
     */
    protected final void bindValues(SQLiteStatement stmt, DBHostCartMember entity)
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
        stmt.bindLong(9, entity.getClientTime());
        stmt.bindLong(10, entity.getUserId());
        stmt.bindLong(11, entity.getMemberId());

        String cartCid = entity.getCartCid();

        if (cartCid != null)
        {
            stmt.bindString(12, cartCid);
        }

        stmt.bindLong(13, entity.getDeviceId());
        stmt.bindLong(14, entity.getRedeemPoints());

        String redeemValue = entity.getRedeemValue();

        if (redeemValue != null)
        {
            stmt.bindString(15, redeemValue);
        }
    }

    public String readKey(Cursor cursor, int offset)
    {
        // Offset 0 is CLIENT_ID, so this returns the primary key of the row, or null if that
        // column is NULL.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }

    public DBHostCartMember readEntity(Cursor cursor, int offset)
    {
        // Arguments follow column order. For example, with offset 0, CART_CID is read from column
        // 11 and passed as the 12th constructor argument, matching bind index 12.
        DBHostCartMember entity = new DBHostCartMember((cursor.isNull(offset + 0)) ? null : cursor.getString(offset + 0), cursor.getLong(offset + 1), cursor.getLong(offset + 2), cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), cursor.getShort(offset + 4) != 0, cursor.getLong(offset + 5), cursor.getLong(offset + 6), cursor.getShort(offset + 7) != 0, cursor.getLong(offset + 8), cursor.getLong(offset + 9), cursor.getLong(offset + 10), cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), cursor.getLong(offset + 12), cursor.getLong(offset + 13), cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        return entity;
    }

    protected final String updateKeyAfterInsert(DBHostCartMember entity, long rowId)
    {
        // rowId is ignored, because the key is the caller-supplied clientId rather than SQLite's
        // generated rowid.
        return entity.getClientId();
    }

    public String getKey(DBHostCartMember entity)
    {
        // A null entity gives a null key instead of throwing.
        return (entity != null) ? entity.getClientId() : null;
    }

    @Override
    protected final boolean isEntityUpdateable()
    {
        return true;
    }

    public DBHostCartMemberDao(DaoConfig config, DaoSession daoSession)
    {
        // The base class takes table and column metadata from config; daoSession is the session
        // this DAO belongs to.
        super(config, daoSession);
    }

    /**
     * The first argument is the 0-based column ordinal, matching the readEntity offsets. Only
     * clientId is flagged as the primary key.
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
        public static final Property clientTime = new Property(8, Long.TYPE, "clientTime", false, "CLIENT_TIME");
        public static final Property uid = new Property(9, Long.TYPE, "uid", false, "UID");
        public static final Property memberId = new Property(10, Long.TYPE, "memberId", false, "MEMBER_ID");
        public static final Property cartCid = new Property(11, String.class, "cartCid", false, "CART_CID");
        public static final Property deviceId = new Property(12, Long.TYPE, "deviceId", false, "DEVICE_ID");
        public static final Property redeemPoints = new Property(13, Long.TYPE, "redeemPoints", false, "REDEEM_POINTS");
        public static final Property redeemValue = new Property(14, String.class, "redeemValue", false, "REDEEM_VALUE");
    }

    @Override
    protected void readEntity(Cursor cursor, DBHostCartMember entity, int offset) {
        entity.setClientId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setHostId(cursor.getLong(offset + 1));
        entity.setServerId(cursor.getLong(offset + 2));
        entity.setClientData(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        // Any nonzero stored value reads as true, not only 1.
        entity.setEnabled(cursor.getShort(offset + 4) != 0);
        entity.setUpdateTime(cursor.getLong(offset + 5));
        entity.setAddTime(cursor.getLong(offset + 6));
        entity.setDirty(cursor.getShort(offset + 7) != 0);
        entity.setClientTime(cursor.getLong(offset + 8));
        entity.setUserId(cursor.getLong(offset + 9));
        entity.setMemberId(cursor.getLong(offset + 10));
        entity.setCartCid(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setDeviceId(cursor.getLong(offset + 12));
        entity.setRedeemPoints(cursor.getLong(offset + 13));
        entity.setRedeemValue(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
    }

    @Override
    protected boolean hasKey(DBHostCartMember entity) {
        // A null clientId means the entity has no key yet.
        return entity.getClientId() != null;
    }

}
