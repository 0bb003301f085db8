/*
 * Maps DBCartItemPrice entities to rows of the DBCART_ITEM_PRICE table through greenDAO's
 * AbstractDao, keyed by the string clientId held on each entity. bindValues writes 13 values in
 * column order, readEntity and readKey read them back from a cursor at a column offset, and
 * createTable defines the table with indexes on CART_ITEM_ID and ITEM_PRICE_ID. Unlike the cart
 * item DAO above, it keeps no DaoSession reference, does not override attachEntity and has no
 * cached query of its own.
 */
package com.ixtefen.android.ocha.framework.db.model;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

/** 
 * DAO for table "DBCART_ITEM_PRICE".
*/
public class DBCartItemPriceDao extends org.greenrobot.greendao.AbstractDao<DBCartItemPrice, String> {

    public static final String TABLENAME = "DBCART_ITEM_PRICE";

    /**
     * Properties of entity DBCartItemPrice.<br/>
     * Can be used for queries and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinals define the column order shared by createTable, both bindValues overloads and
         * readEntity. uid and deviceId come before dirty in this table, unlike DBCART_ITEM.
         */
        public final static org.greenrobot.greendao.Property clientId = new org.greenrobot.greendao.Property(0, String.class, "clientId", true, "CLIENT_ID");
        /**
         * Primitive properties such as serverId map to INTEGER NOT NULL columns and are always
         * bound; String properties map to nullable TEXT columns.
         */
        public final static org.greenrobot.greendao.Property serverId = new org.greenrobot.greendao.Property(1, long.class, "serverId", false, "SERVER_ID");
        public final static org.greenrobot.greendao.Property cartItemId = new org.greenrobot.greendao.Property(2, String.class, "cartItemId", false, "CART_ITEM_ID");
        public final static org.greenrobot.greendao.Property itemPriceId = new org.greenrobot.greendao.Property(3, String.class, "itemPriceId", false, "ITEM_PRICE_ID");
        public final static org.greenrobot.greendao.Property name = new org.greenrobot.greendao.Property(4, String.class, "name", false, "NAME");
        public final static org.greenrobot.greendao.Property price = new org.greenrobot.greendao.Property(5, String.class, "price", false, "PRICE");
        public final static org.greenrobot.greendao.Property clientData = new org.greenrobot.greendao.Property(6, String.class, "clientData", false, "CLIENT_DATA");
        public final static org.greenrobot.greendao.Property enabled = new org.greenrobot.greendao.Property(7, boolean.class, "enabled", false, "ENABLED");
        public final static org.greenrobot.greendao.Property updateTime = new org.greenrobot.greendao.Property(8, long.class, "updateTime", false, "UPDATE_TIME");
        public final static org.greenrobot.greendao.Property addTime = new org.greenrobot.greendao.Property(9, long.class, "addTime", false, "ADD_TIME");
        public final static org.greenrobot.greendao.Property uid = new org.greenrobot.greendao.Property(10, long.class, "uid", false, "UID");
        public final static org.greenrobot.greendao.Property deviceId = new org.greenrobot.greendao.Property(11, long.class, "deviceId", false, "DEVICE_ID");
        public final static org.greenrobot.greendao.Property dirty = new org.greenrobot.greendao.Property(12, boolean.class, "dirty", false, "DIRTY");
    }


    /**
     * The session goes only to the base class; no field here keeps it, so this subclass hands no
     * session to the entities it loads.
     */
    public DBCartItemPriceDao(org.greenrobot.greendao.internal.DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(org.greenrobot.greendao.database.Database db, boolean ifNotExists) {
        // ifNotExists adds IF NOT EXISTS to the table statement and to both index statements
        // alike.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"DBCART_ITEM_PRICE\" (" + //
                "\"CLIENT_ID\" TEXT PRIMARY KEY NOT NULL ," + // 0: clientId
                "\"SERVER_ID\" INTEGER NOT NULL ," + // 1: serverId
                "\"CART_ITEM_ID\" TEXT," + // 2: cartItemId
                "\"ITEM_PRICE_ID\" TEXT," + // 3: itemPriceId
                "\"NAME\" TEXT," + // 4: name
                "\"PRICE\" TEXT," + // 5: price
                "\"CLIENT_DATA\" TEXT," + // 6: clientData
                "\"ENABLED\" INTEGER NOT NULL ," + // 7: enabled
                "\"UPDATE_TIME\" INTEGER NOT NULL ," + // 8: updateTime
                "\"ADD_TIME\" INTEGER NOT NULL ," + // 9: addTime
                "\"UID\" INTEGER NOT NULL ," + // 10: uid
                "\"DEVICE_ID\" INTEGER NOT NULL ," + // 11: deviceId
                "\"DIRTY\" INTEGER NOT NULL );"); // 12: dirty
        // Indexes on CART_ITEM_ID and ITEM_PRICE_ID let SQLite find prices by either reference
        // without scanning the table.
        db.execSQL("CREATE INDEX " + constraint + "IDX_DBCART_ITEM_PRICE_CART_ITEM_ID ON \"DBCART_ITEM_PRICE\"" +
                " (\"CART_ITEM_ID\" ASC);");
        db.execSQL("CREATE INDEX " + constraint + "IDX_DBCART_ITEM_PRICE_ITEM_PRICE_ID ON \"DBCART_ITEM_PRICE\"" +
                " (\"ITEM_PRICE_ID\" ASC);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(org.greenrobot.greendao.database.Database db, boolean ifExists) {
        // With ifExists false, a missing table makes execSQL fail; SQLite removes the two indexes
        // together with the table.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DBCART_ITEM_PRICE\"";
        db.execSQL(sql);
    }
    
    /**
     * Binds the 13 values at ordinal plus one, after clearBindings resets every parameter to NULL;
     * dirty, ordinal 12, goes to parameter 13. Null strings stay NULL, and a null clientId
     * violates the NOT NULL primary key, so SQLite rejects the row.
     */
    protected final void bindValues(org.greenrobot.greendao.database.DatabaseStatement stmt, DBCartItemPrice entity) {
        stmt.clearBindings();
 
        String clientId = entity.getClientId();
        if (clientId != null) {
            stmt.bindString(1, clientId);
        }
        stmt.bindLong(2, entity.getServerId());
 
        String cartItemId = entity.getCartItemId();
        if (cartItemId != null) {
            stmt.bindString(3, cartItemId);
        }
 
        String itemPriceId = entity.getItemPriceId();
        if (itemPriceId != null) {
            stmt.bindString(4, itemPriceId);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(5, name);
        }
 
        String price = entity.getPrice();
        if (price != null) {
            // price is stored as text exactly as the entity holds it; no number parsing or
            // formatting happens in this DAO.
            stmt.bindString(6, price);
        }
 
        String clientData = entity.getClientData();
        if (clientData != null) {
            stmt.bindString(7, clientData);
        }
        // Booleans are written as 1 or 0 and read back as true for any nonzero value.
        stmt.bindLong(8, entity.getEnabled() ? 1L: 0L);
        stmt.bindLong(9, entity.getUpdateTime());
        stmt.bindLong(10, entity.getAddTime());
        // uid and deviceId sit at parameters 11 and 12 here, before dirty, so bind code copied
        // from the cart item DAO would misplace them.
        stmt.bindLong(11, entity.getUid());
        stmt.bindLong(12, entity.getDeviceId());
        stmt.bindLong(13, entity.getDirty() ? 1L: 0L);
    }
    
    /**
     * Mirrors the overload above for a raw Android SQLiteStatement; both must bind the same
     * columns at the same indexes.
     */
    protected final void bindValues(SQLiteStatement stmt, DBCartItemPrice entity) {
        stmt.clearBindings();
 
        String clientId = entity.getClientId();
        if (clientId != null) {
            stmt.bindString(1, clientId);
        }
        stmt.bindLong(2, entity.getServerId());
 
        String cartItemId = entity.getCartItemId();
        if (cartItemId != null) {
            stmt.bindString(3, cartItemId);
        }
 
        String itemPriceId = entity.getItemPriceId();
        if (itemPriceId != null) {
            stmt.bindString(4, itemPriceId);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(5, name);
        }
 
        String price = entity.getPrice();
        if (price != null) {
            stmt.bindString(6, price);
        }
 
        String clientData = entity.getClientData();
        if (clientData != null) {
            stmt.bindString(7, clientData);
        }
        stmt.bindLong(8, entity.getEnabled() ? 1L: 0L);
        stmt.bindLong(9, entity.getUpdateTime());
        stmt.bindLong(10, entity.getAddTime());
        stmt.bindLong(11, entity.getUid());
        stmt.bindLong(12, entity.getDeviceId());
        stmt.bindLong(13, entity.getDirty() ? 1L: 0L);
    }


    /** Reads the primary key column. */
    public String readKey(Cursor cursor, int offset) {
        // Reads only column offset + 0, the clientId key, without building the entity.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    
    
    /** Builds an entity from the current cursor row. */
    public DBCartItemPrice readEntity(Cursor cursor, int offset) {
        // Builds a new entity from 13 consecutive columns starting at offset; with offset 0, price
        // comes from column 5 and dirty from column 12. NULL text becomes null, and numeric
        // columns are read without a null check.
        DBCartItemPrice entity = new DBCartItemPrice( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // clientId
            cursor.getLong(offset + 1), // serverId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // cartItemId
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // itemPriceId
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // name
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // price
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // clientData
            cursor.getShort(offset + 7) != 0, // enabled
            cursor.getLong(offset + 8), // updateTime
            cursor.getLong(offset + 9), // addTime
            cursor.getLong(offset + 10), // uid
            cursor.getLong(offset + 11), // deviceId
            cursor.getShort(offset + 12) != 0 // dirty
        );
        return entity;
    }
    
    /**
     * Ignores the SQLite row id; the key remains the clientId, which must be set before the
     * insert.
     */
    protected final String updateKeyAfterInsert(DBCartItemPrice entity, long rowId) {
        return entity.getClientId();
    }
    
    /**
     * A null entity yields a null key instead of an exception.
     */
    public String getKey(DBCartItemPrice entity) {
        if(entity != null) {
            return entity.getClientId();
        } else {
            return null;
        }
    }

    /**
     * Returning true allows the base class to issue updates for this entity type.
     */
    @Override    
    protected final boolean isEntityUpdateable() {
        return true;
    }

    /**
     * Refreshes an existing entity in place from the current row, field by field, at the same
     * offsets as the constructor form above.
     */
    @Override
    protected void readEntity(Cursor cursor, DBCartItemPrice entity, int offset) {
        entity.setClientId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setServerId(cursor.getLong(offset + 1));
        entity.setCartItemId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setItemPriceId(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setName(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setPrice(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setClientData(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setEnabled(cursor.getShort(offset + 7) != 0);
        entity.setUpdateTime(cursor.getLong(offset + 8));
        entity.setAddTime(cursor.getLong(offset + 9));
        entity.setUid(cursor.getLong(offset + 10));
        entity.setDeviceId(cursor.getLong(offset + 11));
        entity.setDirty(cursor.getShort(offset + 12) != 0);
    }

    /**
     * Only a non-null clientId counts as a key, so an empty string still does.
     */
    @Override
    protected boolean hasKey(DBCartItemPrice entity) {
        return entity.getClientId() != null;
    }

}
