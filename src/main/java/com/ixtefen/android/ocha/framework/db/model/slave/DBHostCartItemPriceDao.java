/*
 * Maps DBHostCartItemPrice objects to the 14-column DBHOST_CART_ITEM_PRICE table for greenDAO's
 * AbstractDao, which calls the hooks below. createTable and dropTable manage the table and its two
 * indexes. The bindValues overloads write an entity into statement slots 1 to 14, and the
 * readEntity pair reads it back from cursor offsets 0 to 13. Properties ordinals, column order,
 * bind slots and cursor offsets must match. DIRTY is the last column here rather than the ninth as
 * in the cart item table, so positions cannot be copied between the two DAOs.
 */
package com.ixtefen.android.ocha.framework.db.model.slave;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.ixtefen.android.ocha.framework.db.model.DaoSession;

/**
 * DAO for the DBHOST_CART_ITEM_PRICE table, which maps rows to DBHostCartItemPrice. Like the cart item
 * table, it uses the text CLIENT_ID as its primary key.
 */
public class DBHostCartItemPriceDao extends org.greenrobot.greendao.AbstractDao<DBHostCartItemPrice, String> {

    public static final String TABLENAME = "DBHOST_CART_ITEM_PRICE";

    /**
     * Each ordinal is the read offset and one less than the bind slot: price at ordinal 6 is read
     * at offset+6 and bound at slot 7. PRICE is stored as TEXT, and uid is reached through
     * getUserId and setUserId.
     */
    public static class Properties {
        public final static org.greenrobot.greendao.Property clientId = new org.greenrobot.greendao.Property(0, String.class, "clientId", true, "CLIENT_ID");
        public final static org.greenrobot.greendao.Property hostId = new org.greenrobot.greendao.Property(1, long.class, "hostId", false, "HOST_ID");
        public final static org.greenrobot.greendao.Property serverId = new org.greenrobot.greendao.Property(2, long.class, "serverId", false, "SERVER_ID");
        public final static org.greenrobot.greendao.Property cartItemId = new org.greenrobot.greendao.Property(3, String.class, "cartItemId", false, "CART_ITEM_ID");
        public final static org.greenrobot.greendao.Property itemPriceId = new org.greenrobot.greendao.Property(4, String.class, "itemPriceId", false, "ITEM_PRICE_ID");
        public final static org.greenrobot.greendao.Property name = new org.greenrobot.greendao.Property(5, String.class, "name", false, "NAME");
        public final static org.greenrobot.greendao.Property price = new org.greenrobot.greendao.Property(6, String.class, "price", false, "PRICE");
        public final static org.greenrobot.greendao.Property clientData = new org.greenrobot.greendao.Property(7, String.class, "clientData", false, "CLIENT_DATA");
        public final static org.greenrobot.greendao.Property enabled = new org.greenrobot.greendao.Property(8, boolean.class, "enabled", false, "ENABLED");
        public final static org.greenrobot.greendao.Property updateTime = new org.greenrobot.greendao.Property(9, long.class, "updateTime", false, "UPDATE_TIME");
        public final static org.greenrobot.greendao.Property addTime = new org.greenrobot.greendao.Property(10, long.class, "addTime", false, "ADD_TIME");
        public final static org.greenrobot.greendao.Property uid = new org.greenrobot.greendao.Property(11, long.class, "uid", false, "UID");
        public final static org.greenrobot.greendao.Property deviceId = new org.greenrobot.greendao.Property(12, long.class, "deviceId", false, "DEVICE_ID");
        public final static org.greenrobot.greendao.Property dirty = new org.greenrobot.greendao.Property(13, boolean.class, "dirty", false, "DIRTY");
    }

    /**
     * The session is passed only to the base DAO.
     */
    public DBHostCartItemPriceDao(org.greenrobot.greendao.internal.DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(org.greenrobot.greendao.database.Database db, boolean ifNotExists) {
        // The prefix applies to the table and both indexes. With ifNotExists true, repeated calls
        // skip all three; with false, an existing object makes the call throw.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // This column order fixes the positions in bindValues and readEntity. Every INTEGER column
        // is NOT NULL and is filled from a primitive getter, so only TEXT columns can end up NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"DBHOST_CART_ITEM_PRICE\" (" +
                "\"CLIENT_ID\" TEXT PRIMARY KEY NOT NULL ," + // 0: clientId
                "\"HOST_ID\" INTEGER NOT NULL ," + // 1: hostId
                "\"SERVER_ID\" INTEGER NOT NULL ," + // 2: serverId
                "\"CART_ITEM_ID\" TEXT," + // 3: cartItemId
                "\"ITEM_PRICE_ID\" TEXT," + // 4: itemPriceId
                "\"NAME\" TEXT," + // 5: name
                "\"PRICE\" TEXT," + // 6: price
                "\"CLIENT_DATA\" TEXT," + // 7: clientData
                "\"ENABLED\" INTEGER NOT NULL ," + // 8: enabled
                "\"UPDATE_TIME\" INTEGER NOT NULL ," + // 9: updateTime
                "\"ADD_TIME\" INTEGER NOT NULL ," + // 10: addTime
                "\"UID\" INTEGER NOT NULL ," + // 11: uid
                "\"DEVICE_ID\" INTEGER NOT NULL ," + // 12: deviceId
                "\"DIRTY\" INTEGER NOT NULL );"); // 13: dirty
        // Indexes on CART_ITEM_ID and ITEM_PRICE_ID let equality filters on either column, built
        // with the Properties constants, avoid a full table scan.
        db.execSQL("CREATE INDEX " + constraint + "IDX_DBHOST_CART_ITEM_PRICE_CART_ITEM_ID ON \"DBHOST_CART_ITEM_PRICE\"" +
                " (\"CART_ITEM_ID\" ASC);");
        db.execSQL("CREATE INDEX " + constraint + "IDX_DBHOST_CART_ITEM_PRICE_ITEM_PRICE_ID ON \"DBHOST_CART_ITEM_PRICE\"" +
                " (\"ITEM_PRICE_ID\" ASC);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(org.greenrobot.greendao.database.Database db, boolean ifExists) {
        // With ifExists false, dropping an absent table throws; SQLite removes the two indexes
        // along with the table.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DBHOST_CART_ITEM_PRICE\"";
        db.execSQL(sql);
    }

    /**
     * clearBindings resets all 14 slots to NULL, so a String left unbound below is stored as NULL
     * rather than a value left over from the previous entity.
     */
    protected final void bindValues(org.greenrobot.greendao.database.DatabaseStatement stmt, DBHostCartItemPrice entity) {
        stmt.clearBindings();

        // A null client id leaves slot 1 NULL, which the NOT NULL primary key column rejects.
        String clientId = entity.getClientId();
        if (clientId != null) {
            stmt.bindString(1, clientId);
        }
        stmt.bindLong(2, entity.getHostId());
        stmt.bindLong(3, entity.getServerId());
 
        String cartItemId = entity.getCartItemId();
        if (cartItemId != null) {
            stmt.bindString(4, cartItemId);
        }
 
        String itemPriceId = entity.getItemPriceId();
        if (itemPriceId != null) {
            stmt.bindString(5, itemPriceId);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(6, name);
        }
 
        String price = entity.getPrice();
        if (price != null) {
            stmt.bindString(7, price);
        }
 
        String clientData = entity.getClientData();
        if (clientData != null) {
            stmt.bindString(8, clientData);
        }
        // Booleans are stored as 1 or 0. Slot 14, the last column, gets getDirty().
        stmt.bindLong(9, entity.getEnabled() ? 1L: 0L);
        stmt.bindLong(10, entity.getUpdateTime());
        stmt.bindLong(11, entity.getAddTime());
        // UID (slot 12) and DEVICE_ID (slot 13) come before DIRTY in this table.
        stmt.bindLong(12, entity.getUserId());
        stmt.bindLong(13, entity.getDeviceId());
        stmt.bindLong(14, entity.getDirty() ? 1L: 0L);
    }

    /**
     * Same slot layout as the DatabaseStatement overload above; both must change together when a
     * column is added or moved.
     */
    protected final void bindValues(SQLiteStatement stmt, DBHostCartItemPrice entity) {
        stmt.clearBindings();
 
        String clientId = entity.getClientId();
        if (clientId != null) {
            stmt.bindString(1, clientId);
        }
        stmt.bindLong(2, entity.getHostId());
        stmt.bindLong(3, entity.getServerId());
 
        String cartItemId = entity.getCartItemId();
        if (cartItemId != null) {
            stmt.bindString(4, cartItemId);
        }
 
        String itemPriceId = entity.getItemPriceId();
        if (itemPriceId != null) {
            stmt.bindString(5, itemPriceId);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(6, name);
        }
 
        String price = entity.getPrice();
        if (price != null) {
            stmt.bindString(7, price);
        }
 
        String clientData = entity.getClientData();
        if (clientData != null) {
            stmt.bindString(8, clientData);
        }
        stmt.bindLong(9, entity.getEnabled() ? 1L: 0L);
        stmt.bindLong(10, entity.getUpdateTime());
        stmt.bindLong(11, entity.getAddTime());
        stmt.bindLong(12, entity.getUserId());
        stmt.bindLong(13, entity.getDeviceId());
        stmt.bindLong(14, entity.getDirty() ? 1L: 0L);
    }

    /**
     * Reads the CLIENT_ID key from the row's first selected column, giving null when it is NULL.
     */
    public String readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    /**
     * Builds a new entity from the 14 columns in table order. TEXT columns go through isNull so
     * NULL maps to null, and enabled and dirty become true for any nonzero stored value.
     */
    public DBHostCartItemPrice readEntity(Cursor cursor, int offset) {
        DBHostCartItemPrice entity = new DBHostCartItemPrice(
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // clientId
            cursor.getLong(offset + 1), // hostId
            cursor.getLong(offset + 2), // serverId
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // cartItemId
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // itemPriceId
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // name
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // price
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // clientData
            cursor.getShort(offset + 8) != 0, // enabled
            cursor.getLong(offset + 9), // updateTime
            cursor.getLong(offset + 10), // addTime
            cursor.getLong(offset + 11), // uid
            cursor.getLong(offset + 12), // deviceId
            cursor.getShort(offset + 13) != 0 // dirty
        );
        return entity;
    }
     
    /**
     * Keeps the entity's own client id as its key and ignores the SQLite rowId returned by the
     * insert.
     */
    protected final String updateKeyAfterInsert(DBHostCartItemPrice entity, long rowId) {
        return entity.getClientId();
    } 
    
    /**
     * Returns null for a null entity; otherwise it returns the client id, which may be null.
     */
    public String getKey(DBHostCartItemPrice entity) {
        if(entity != null) {
            return entity.getClientId();
        } else {
            return null;
        }
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true marks these entities as mutable, so the base DAO can refill existing
        // instances through the three-argument readEntity.
        return true;
    }

    @Override
    protected void readEntity(Cursor cursor, DBHostCartItemPrice entity, int offset) {
        // Refreshes an existing entity in place using the same offsets and conversions as the
        // constructor form; offset 11 (UID) goes to setUserId and offset 13 to setDirty.
        entity.setClientId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setHostId(cursor.getLong(offset + 1));
        entity.setServerId(cursor.getLong(offset + 2));
        entity.setCartItemId(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setItemPriceId(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setName(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setPrice(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setClientData(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setEnabled(cursor.getShort(offset + 8) != 0);
        entity.setUpdateTime(cursor.getLong(offset + 9));
        entity.setAddTime(cursor.getLong(offset + 10));
        entity.setUserId(cursor.getLong(offset + 11));
        entity.setDeviceId(cursor.getLong(offset + 12));
        entity.setDirty(cursor.getShort(offset + 13) != 0);
    }

    @Override
    protected boolean hasKey(DBHostCartItemPrice entity) {
        // A null client id means no key, so greenDAO's save inserts the entity instead of updating
        // a row.
        return entity.getClientId() != null;
    }

}
