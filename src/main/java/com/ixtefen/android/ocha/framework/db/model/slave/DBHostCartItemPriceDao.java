package com.ixtefen.android.ocha.framework.db.model.slave;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.ixtefen.android.ocha.framework.db.model.DaoSession;

/**
 * DAO for the DBHOST_CART_ITEM_PRICE table, which maps rows to OrderItemPrice. Like the cart item
 * table, it uses the text CLIENT_ID as its primary key.
 */
public class DBHostCartItemPriceDao extends org.greenrobot.greendao.a_2 {

    public static final String TABLENAME = "DBHOST_CART_ITEM_PRICE";

    /**
     * Ordinals 0 to 13 follow the CREATE TABLE column order. Bind positions are the ordinal plus
     * one, 1 to 14.
     */
    public static class Properties {
        public final static org.greenrobot.greendao.f clientId = new org.greenrobot.greendao.f(0, String.class, "clientId", true, "CLIENT_ID");
        public final static org.greenrobot.greendao.f hostId = new org.greenrobot.greendao.f(1, long.class, "hostId", false, "HOST_ID");
        public final static org.greenrobot.greendao.f serverId = new org.greenrobot.greendao.f(2, long.class, "serverId", false, "SERVER_ID");
        public final static org.greenrobot.greendao.f cartItemId = new org.greenrobot.greendao.f(3, String.class, "cartItemId", false, "CART_ITEM_ID");
        public final static org.greenrobot.greendao.f itemPriceId = new org.greenrobot.greendao.f(4, String.class, "itemPriceId", false, "ITEM_PRICE_ID");
        public final static org.greenrobot.greendao.f name = new org.greenrobot.greendao.f(5, String.class, "name", false, "NAME");
        public final static org.greenrobot.greendao.f price = new org.greenrobot.greendao.f(6, String.class, "price", false, "PRICE");
        public final static org.greenrobot.greendao.f clientData = new org.greenrobot.greendao.f(7, String.class, "clientData", false, "CLIENT_DATA");
        public final static org.greenrobot.greendao.f enabled = new org.greenrobot.greendao.f(8, boolean.class, "enabled", false, "ENABLED");
        public final static org.greenrobot.greendao.f updateTime = new org.greenrobot.greendao.f(9, long.class, "updateTime", false, "UPDATE_TIME");
        public final static org.greenrobot.greendao.f addTime = new org.greenrobot.greendao.f(10, long.class, "addTime", false, "ADD_TIME");
        public final static org.greenrobot.greendao.f uid = new org.greenrobot.greendao.f(11, long.class, "uid", false, "UID");
        public final static org.greenrobot.greendao.f deviceId = new org.greenrobot.greendao.f(12, long.class, "deviceId", false, "DEVICE_ID");
        public final static org.greenrobot.greendao.f dirty = new org.greenrobot.greendao.f(13, boolean.class, "dirty", false, "DIRTY");
    }


    // Untyped entry points of the base DAO, delegating to the typed methods below.
    @Override
    public Object a(Object o) {
        return getKey((OrderItemPrice) o);
    }

    @Override
    protected Object a(Object o, long rowId) {
        return updateKeyAfterInsert((OrderItemPrice) o, rowId);
    }

    @Override
    protected void a(SQLiteStatement stmt, Object o) {
        bindValues(stmt, (OrderItemPrice) o);
    }

    @Override
    protected void a(org.greenrobot.greendao.a.c_2 stmt, Object o) {
        bindValues(stmt, (OrderItemPrice) o);
    }

    @Override
    public Object c(Cursor cursor, int offset) {
        return readKey(cursor, offset);
    }

    @Override
    public Object d(Cursor cursor, int offset) {
        return readEntity(cursor, offset);
    }

    /**
     * This DAO keeps no session of its own and has no attachEntity override, so entities get only
     * the base attach step.
     */
    public DBHostCartItemPriceDao(org.greenrobot.greendao.b.a_2 config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(org.greenrobot.greendao.a.a_2 db, boolean ifNotExists) {
        // The IF NOT EXISTS prefix applies to the table and to both indexes, so calling this twice
        // is harmless when ifNotExists is set.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.a("CREATE TABLE " + constraint + "\"DBHOST_CART_ITEM_PRICE\" (" +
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
        // Indexes CART_ITEM_ID and ITEM_PRICE_ID so lookups by either column do not scan the whole
        // table.
        db.a("CREATE INDEX " + constraint + "IDX_DBHOST_CART_ITEM_PRICE_CART_ITEM_ID ON \"DBHOST_CART_ITEM_PRICE\"" +
                " (\"CART_ITEM_ID\" ASC);");
        db.a("CREATE INDEX " + constraint + "IDX_DBHOST_CART_ITEM_PRICE_ITEM_PRICE_ID ON \"DBHOST_CART_ITEM_PRICE\"" +
                " (\"ITEM_PRICE_ID\" ASC);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(org.greenrobot.greendao.a.a_2 db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DBHOST_CART_ITEM_PRICE\"";
        db.a(sql);
    }

    /**
     * Binds 14 slots in column order after clearing the old values. A null String leaves its slot
     * as SQL NULL, and the long and boolean slots are always set.
     */
    protected final void bindValues(org.greenrobot.greendao.a.c_2 stmt, OrderItemPrice entity) {
        stmt.c();

        // A null key leaves slot 1 NULL, and the NOT NULL primary key rejects the row.
        String clientId = entity.getUid();
        if (clientId != null) {
            stmt.a(1, clientId);
        }
        stmt.a(2, entity.getLocalTime());
        stmt.a(3, entity.getServerTime());
 
        String cartItemId = entity.getProductKey();
        if (cartItemId != null) {
            stmt.a(4, cartItemId);
        }
 
        String name = entity.getLabel();
        if (name != null) {
            stmt.a(5, name);
        }
 
        String price = entity.getCurrency();
        if (price != null) {
            stmt.a(6, price);
        }
 
        String clientData = entity.getTaxCode();
        if (clientData != null) {
            stmt.a(7, clientData);
        }
 
        String enabled = entity.getNote();
        if (enabled != null) {
            stmt.a(8, enabled);
        }
        // Booleans are stored as 1 or 0. Slot 14, the last column, gets isLocked().
        stmt.a(9, entity.isModified() ? 1L: 0L);
        stmt.a(10, entity.getVersion());
        stmt.a(11, entity.getRevision());
        stmt.a(12, entity.getStartTime());
        stmt.a(13, entity.getEndTime());
        stmt.a(14, entity.isLocked() ? 1L: 0L);
    }

    /**
     * Binds the same as the overload above, for a raw SQLiteStatement. Both must use the same slot
     * order.
     */
    protected final void bindValues(SQLiteStatement stmt, OrderItemPrice entity) {
        stmt.clearBindings();
 
        String clientId = entity.getUid();
        if (clientId != null) {
            stmt.bindString(1, clientId);
        }
        stmt.bindLong(2, entity.getLocalTime());
        stmt.bindLong(3, entity.getServerTime());
 
        String cartItemId = entity.getProductKey();
        if (cartItemId != null) {
            stmt.bindString(4, cartItemId);
        }
 
        String name = entity.getLabel();
        if (name != null) {
            stmt.bindString(5, name);
        }
 
        String price = entity.getCurrency();
        if (price != null) {
            stmt.bindString(6, price);
        }
 
        String clientData = entity.getTaxCode();
        if (clientData != null) {
            stmt.bindString(7, clientData);
        }
 
        String enabled = entity.getNote();
        if (enabled != null) {
            stmt.bindString(8, enabled);
        }
        stmt.bindLong(9, entity.isModified() ? 1L: 0L);
        stmt.bindLong(10, entity.getVersion());
        stmt.bindLong(11, entity.getRevision());
        stmt.bindLong(12, entity.getStartTime());
        stmt.bindLong(13, entity.getEndTime());
        stmt.bindLong(14, entity.isLocked() ? 1L: 0L);
    }

    /**
     * The key is the String in column 0 from offset, or null when that column is NULL.
     */
    public String readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    /**
     * Reads 14 columns starting at offset. The TEXT columns give null for NULL, the NOT NULL
     * integers are read as they are, and booleans are any non-zero value.
     */
    public OrderItemPrice readEntity(Cursor cursor, int offset) {
        OrderItemPrice entity = new OrderItemPrice(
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
     * The row id is not used because the key is the text CLIENT_ID already on the entity.
     */
    protected final String updateKeyAfterInsert(OrderItemPrice entity, long rowId) {
        return entity.getUid();
    } 
    
    /**
     * A null entity gives a null key and does not throw.
     */
    public String getKey(OrderItemPrice entity) {
        if(entity != null) {
            return entity.getUid();
        } else {
            return null;
        }
    }

    @Override
    protected final boolean a() {
        return true;
    }

}
