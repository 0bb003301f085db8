/*
 * Persists DBCartMemberData objects in the DBCART_MEMBER_DATA table through greenDAO and rebuilds
 * them from query cursors. createTable and dropTable manage the schema. The two bindValues
 * overloads copy an entity's fields into a reused insert or update statement. The readEntity
 * overloads and readKey go the other way, reading cursor columns starting at a given offset. The
 * string clientId is the only key, so getKey, hasKey and updateKeyAfterInsert all read it from the
 * entity rather than from SQLite's rowid.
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
 * greenDAO access object that maps DBCartMemberData rows to table DBCART_MEMBER_DATA, keyed by the
 * string clientId. Column order here, the bind indexes, the cursor offsets and Properties must all
 * stay in step.
 */
public class DBCartMemberDataDao extends AbstractDao<DBCartMemberData, String> {

    /**
     * This must match the table name written literally in createTable and dropTable, so renaming
     * it means changing all three.
     */
    public static final String TABLENAME = "DBCART_MEMBER_DATA";

    public DBCartMemberDataDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * When ifNotExists is true, the same prefix is added to both the CREATE TABLE and the CREATE
     * INDEX, so calling this on an existing database does nothing. When it is false, a second call
     * fails in SQLite. Each column comment gives the Properties ordinal and cursor offset, and the
     * bind index is that number plus one because SQLite parameters start at 1.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"DBCART_MEMBER_DATA\" (" +
                "\"CLIENT_ID\" TEXT PRIMARY KEY NOT NULL ," + // 0: clientId
                "\"SERVER_ID\" INTEGER NOT NULL ," + // 1: serverId
                "\"UID\" INTEGER NOT NULL ," + // 2: uid
                "\"MEMBER_ID\" INTEGER NOT NULL ," + // 3: memberId
                "\"CART_CID\" TEXT," + // 4: cartCid
                "\"DEVICE_ID\" INTEGER NOT NULL ," + // 5: deviceId
                "\"ADD_TIME\" INTEGER NOT NULL ," + // 6: addTime
                "\"UPDATE_TIME\" INTEGER NOT NULL ," + // 7: updateTime
                "\"CLIENT_TIME\" INTEGER NOT NULL ," + // 8: clientTime
                "\"ENABLED\" INTEGER NOT NULL ," + // 9: enabled
                "\"CLIENT_DATA\" TEXT," + // 10: clientData
                "\"REDEEM_POINTS\" INTEGER NOT NULL ," + // 11: redeemPoints
                "\"REDEEM_VALUE\" TEXT," + // 12: redeemValue
                "\"DIRTY\" INTEGER NOT NULL );"); // 13: dirty
        // The ascending index on CART_CID speeds up queries that find member rows by their cart
        // client id.
        db.execSQL("CREATE INDEX " + constraint + "IDX_DBCART_MEMBER_DATA_CART_CID ON \"DBCART_MEMBER_DATA\"" +
                " (\"CART_CID\" ASC);");
    }

    /**
     * SQLite drops a table's indexes together with the table, so IDX_DBCART_MEMBER_DATA_CART_CID
     * needs no separate DROP.
     */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DBCART_MEMBER_DATA\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, DBCartMemberData entity) {
        // greenDAO reuses compiled statements, so clearing matters. Without it, a null field would
        // keep the previous entity's value instead of becoming SQL NULL.
        stmt.clearBindings();

        // A null clientId is left unbound and so becomes NULL. The column's NOT NULL PRIMARY KEY
        // constraint then makes the insert fail.
        String clientId = entity.getClientId();
        if (clientId != null) {
            stmt.bindString(1, clientId);
        }
        stmt.bindLong(2, entity.getServerId());
        stmt.bindLong(3, entity.getUid());
        stmt.bindLong(4, entity.getMemberId());

        // A null cartCid is stored as SQL NULL, which this column allows because it has no NOT
        // NULL.
        String cartCid = entity.getCartCid();
        if (cartCid != null) {
            stmt.bindString(5, cartCid);
        }
        stmt.bindLong(6, entity.getDeviceId());
        stmt.bindLong(7, entity.getAddTime());
        stmt.bindLong(8, entity.getUpdateTime());
        stmt.bindLong(9, entity.getClientTime());
        // Booleans are stored as 1 or 0. readEntity turns them back with getShort(...) != 0.
        stmt.bindLong(10, entity.getEnabled() ? 1L : 0L);

        String clientData = entity.getClientData();
        if (clientData != null) {
            stmt.bindString(11, clientData);
        }
        stmt.bindLong(12, entity.getRedeemPoints());

        String redeemValue = entity.getRedeemValue();
        if (redeemValue != null) {
            stmt.bindString(13, redeemValue);
        }
        stmt.bindLong(14, entity.getDirty() ? 1L: 0L);
    }

    /**
     * This overload takes Android's raw SQLiteStatement and must bind exactly the same indexes as
     * the DatabaseStatement version above, so any column change has to be made in both.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, DBCartMemberData entity) {
        stmt.clearBindings();

        String clientId = entity.getClientId();
        if (clientId != null) {
            stmt.bindString(1, clientId);
        }
        stmt.bindLong(2, entity.getServerId());
        stmt.bindLong(3, entity.getUid());
        stmt.bindLong(4, entity.getMemberId());

        String cartCid = entity.getCartCid();
        if (cartCid != null) {
            stmt.bindString(5, cartCid);
        }
        stmt.bindLong(6, entity.getDeviceId());
        stmt.bindLong(7, entity.getAddTime());
        stmt.bindLong(8, entity.getUpdateTime());
        stmt.bindLong(9, entity.getClientTime());
        stmt.bindLong(10, entity.getEnabled() ? 1L : 0L);

        String clientData = entity.getClientData();
        if (clientData != null) {
            stmt.bindString(11, clientData);
        }
        stmt.bindLong(12, entity.getRedeemPoints());

        String redeemValue = entity.getRedeemValue();
        if (redeemValue != null) {
            stmt.bindString(13, redeemValue);
        }
        stmt.bindLong(14, entity.getDirty() ? 1L: 0L);
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // Only column 0, clientId, is read here. A NULL cell yields a null key.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }

    @Override
    public DBCartMemberData readEntity(Cursor cursor, int offset) {
        // Arguments are passed in the entity constructor's parameter order, which must follow the
        // column order. The offset is where this table's columns begin in the cursor, for example
        // 0 for a plain query. Any nonzero value in the enabled or dirty column reads as true, so
        // 1 becomes true and 0 becomes false.
        DBCartMemberData entity = new DBCartMemberData(
                cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // clientId
                cursor.getLong(offset + 1), // serverId
                cursor.getLong(offset + 2), // uid
                cursor.getLong(offset + 3), // memberId
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // cartCid
                cursor.getLong(offset + 5), // deviceId
                cursor.getLong(offset + 6), // addTime
                cursor.getLong(offset + 7), // updateTime
                cursor.getLong(offset + 8), // clientTime
                cursor.getShort(offset + 9) != 0, // enabled
                cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // clientData
                cursor.getLong(offset + 11), // redeemPoints
                cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // redeemValue
                cursor.getShort(offset + 13) != 0 // dirty
        );
        return entity;
     }

    @Override
    protected final String updateKeyAfterInsert(DBCartMemberData entity, long rowId) {
        // The SQLite rowId is ignored because the key is the caller-supplied clientId, which the
        // insert does not change.
        return entity.getClientId();
    }

    @Override
    public String getKey(DBCartMemberData entity) {
        // This is null-safe, unlike hasKey, which dereferences the entity directly.
        if(entity != null) {
            return entity.getClientId();
        } else {
            return null;
        }
    }

    /**
     * Each Property's ordinal equals its column index and cursor offset. These objects are what
     * query builders use to name columns in conditions.
     */
    public static class Properties {
        /**
         * clientId is the only Property flagged as primary key (true), matching the schema.
         */
        public final static Property clientId = new Property(0, String.class, "clientId", true, "CLIENT_ID");
        public final static Property serverId = new Property(1, long.class, "serverId", false, "SERVER_ID");
        public final static Property uid = new Property(2, long.class, "uid", false, "UID");
        public final static Property memberId = new Property(3, long.class, "memberId", false, "MEMBER_ID");
        public final static Property cartCid = new Property(4, String.class, "cartCid", false, "CART_CID");
        public final static Property deviceId = new Property(5, long.class, "deviceId", false, "DEVICE_ID");
        public final static Property addTime = new Property(6, long.class, "addTime", false, "ADD_TIME");
        public final static Property updateTime = new Property(7, long.class, "updateTime", false, "UPDATE_TIME");
        public final static Property clientTime = new Property(8, long.class, "clientTime", false, "CLIENT_TIME");
        public final static Property enabled = new Property(9, boolean.class, "enabled", false, "ENABLED");
        public final static Property clientData = new Property(10, String.class, "clientData", false, "CLIENT_DATA");
        public final static Property redeemPoints = new Property(11, long.class, "redeemPoints", false, "REDEEM_POINTS");
        public final static Property redeemValue = new Property(12, String.class, "redeemValue", false, "REDEEM_VALUE");
        public final static Property dirty = new Property(13, boolean.class, "dirty", false, "DIRTY");
    };

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets greenDAO refresh an existing entity in place through the
        // three-argument readEntity.
        return true;
    }

    @Override
    protected void readEntity(Cursor cursor, DBCartMemberData entity, int offset) {
        // This overwrites every field of the given entity from the cursor, using the same offsets
        // and null and boolean rules as the constructing readEntity.
        entity.setClientId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setServerId(cursor.getLong(offset + 1));
        entity.setUid(cursor.getLong(offset + 2));
        entity.setMemberId(cursor.getLong(offset + 3));
        entity.setCartCid(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setDeviceId(cursor.getLong(offset + 5));
        entity.setAddTime(cursor.getLong(offset + 6));
        entity.setUpdateTime(cursor.getLong(offset + 7));
        entity.setClientTime(cursor.getLong(offset + 8));
        entity.setEnabled(cursor.getShort(offset + 9) != 0);
        entity.setClientData(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setRedeemPoints(cursor.getLong(offset + 11));
        entity.setRedeemValue(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setDirty(cursor.getShort(offset + 13) != 0);
    }

    @Override
    protected boolean hasKey(DBCartMemberData entity) {
        // greenDAO's save uses this to choose between update and insert, so an entity with a null
        // clientId is always inserted.
        return entity.getClientId() != null;
    }

}
