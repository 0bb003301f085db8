/*
 * Maps the 18-column DBDELIVERY_CART table to DBDeliveryCart objects for greenDAO's AbstractDao,
 * which issues the SQL and calls back into this class for each row. The column order is set in
 * Properties and repeated in createTable, in both bindValues overloads and in both readEntity
 * methods, so adding or moving a column means changing all six together. Booleans are stored as
 * 0/1 integers, ints and longs as INTEGER, and the nullable strings as TEXT. The static
 * createTable and dropTable work on a raw Database and need no DAO instance.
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
 * DAO for the DBDELIVERY_CART table. Its rows are read and written as DBDeliveryCart entities, keyed by
 * the text UNIQUE_ID.
 */
public class DBDeliveryCartDao extends AbstractDao<DBDeliveryCart, String> {

    public static final String TABLENAME = "DBDELIVERY_CART";

    /**
     * Ordinals 0 to 17 give each column's position in the CREATE statement and in cursor reads,
     * and statement slots are ordinal + 1, so OrderCode (ordinal 17) binds at slot 18. Only
     * UniqueId has the primary-key flag set.
     */
    public static class Properties {
        public final static Property UniqueId = new Property(0, String.class, "uniqueId", true, "UNIQUE_ID");
        public final static Property ClientId = new Property(1, String.class, "clientId", false, "CLIENT_ID");
        public final static Property ServerId = new Property(2, long.class, "serverId", false, "SERVER_ID");
        public final static Property ClientData = new Property(3, String.class, "clientData", false, "CLIENT_DATA");
        public final static Property Enabled = new Property(4, boolean.class, "enabled", false, "ENABLED");
        public final static Property UpdateTime = new Property(5, long.class, "updateTime", false, "UPDATE_TIME");
        public final static Property AddTime = new Property(6, long.class, "addTime", false, "ADD_TIME");
        public final static Property TableNumber = new Property(7, int.class, "tableNumber", false, "TABLE_NUMBER");
        public final static Property TotalPrice = new Property(8, String.class, "totalPrice", false, "TOTAL_PRICE");
        public final static Property ClientTime = new Property(9, long.class, "clientTime", false, "CLIENT_TIME");
        public final static Property Uid = new Property(10, long.class, "uid", false, "UID");
        public final static Property DeviceId = new Property(11, long.class, "deviceId", false, "DEVICE_ID");
        public final static Property IsSeen = new Property(12, boolean.class, "isSeen", false, "IS_SEEN");
        public final static Property CartPack = new Property(13, String.class, "cartPack", false, "CART_PACK");
        public final static Property DeliveryStatus = new Property(14, int.class, "deliveryStatus", false, "DELIVERY_STATUS");
        public final static Property OrderTime = new Property(15, long.class, "orderTime", false, "ORDER_TIME");
        public final static Property IsCashDrawerOpened = new Property(16, boolean.class, "isCashDrawerOpened", false, "IS_CASH_DRAWER_OPENED");
        public final static Property OrderCode = new Property(17, String.class, "orderCode", false, "ORDER_CODE");
    }


    /**
     * Hands the DaoConfig and owning session to AbstractDao, which uses them to build and run this
     * table's statements.
     */
    public DBDeliveryCartDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }
    
    public static void createTable(Database db, boolean ifNotExists) {
        // The same prefix is reused for the index statement, so createTable(db, true) runs both
        // CREATE TABLE IF NOT EXISTS and CREATE INDEX IF NOT EXISTS and can be repeated. With
        // false, a second call fails on the existing table.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // After the table, an ascending index on TABLE_NUMBER is created, so lookups and sorting
        // by table number need not scan every row.
        db.execSQL("CREATE TABLE " + constraint + "\"DBDELIVERY_CART\" (" +
                "\"UNIQUE_ID\" TEXT PRIMARY KEY NOT NULL ," + // 0: uniqueId
                "\"CLIENT_ID\" TEXT," + // 1: clientId
                "\"SERVER_ID\" INTEGER NOT NULL ," + // 2: serverId
                "\"CLIENT_DATA\" TEXT," + // 3: clientData
                "\"ENABLED\" INTEGER NOT NULL ," + // 4: enabled
                "\"UPDATE_TIME\" INTEGER NOT NULL ," + // 5: updateTime
                "\"ADD_TIME\" INTEGER NOT NULL ," + // 6: addTime
                "\"TABLE_NUMBER\" INTEGER NOT NULL ," + // 7: tableNumber
                "\"TOTAL_PRICE\" TEXT," + // 8: totalPrice
                "\"CLIENT_TIME\" INTEGER NOT NULL ," + // 9: clientTime
                "\"UID\" INTEGER NOT NULL ," + // 10: uid
                "\"DEVICE_ID\" INTEGER NOT NULL ," + // 11: deviceId
                "\"IS_SEEN\" INTEGER NOT NULL ," + // 12: isSeen
                "\"CART_PACK\" TEXT," + // 13: cartPack
                "\"DELIVERY_STATUS\" INTEGER NOT NULL ," + // 14: deliveryStatus
                "\"ORDER_TIME\" INTEGER NOT NULL ," + // 15: orderTime
                "\"IS_CASH_DRAWER_OPENED\" INTEGER NOT NULL ," + // 16: isCashDrawerOpened
                "\"ORDER_CODE\" TEXT);"); // 17: orderCode
        // Add Indexes
        db.execSQL("CREATE INDEX " + constraint + "IDX_DBDELIVERY_CART_TABLE_NUMBER ON \"DBDELIVERY_CART\"" +
                " (\"TABLE_NUMBER\" ASC);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // SQLite drops the TABLE_NUMBER index together with the table, so no separate DROP INDEX
        // is needed.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DBDELIVERY_CART\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(DatabaseStatement stmt, DBDeliveryCart entity) {
        // Clearing comes first because null strings are skipped rather than bound. On a reused
        // statement the previous cart's text would otherwise stay in that slot instead of becoming
        // NULL.
        stmt.clearBindings();
 
        String uniqueId = entity.getUniqueId();
        if (uniqueId != null) {
            // A null uniqueId leaves slot 1 NULL, which the UNIQUE_ID NOT NULL primary key
            // rejects, so every stored cart needs a key.
            stmt.bindString(1, uniqueId);
        }
 
        String clientId = entity.getClientId();
        if (clientId != null) {
            stmt.bindString(2, clientId);
        }
        // Primitive fields are bound unconditionally, which matches their NOT NULL columns; only
        // the String fields can end up NULL.
        stmt.bindLong(3, entity.getServerId());
 
        String clientData = entity.getClientData();
        if (clientData != null) {
            stmt.bindString(4, clientData);
        }
        // Booleans are written as 1 or 0, and readEntity turns any nonzero value back into true.
        stmt.bindLong(5, entity.getEnabled() ? 1L: 0L);
        stmt.bindLong(6, entity.getUpdateTime());
        stmt.bindLong(7, entity.getAddTime());
        // tableNumber is an int widened to long for binding and read back with getInt.
        stmt.bindLong(8, entity.getTableNumber());
 
        String totalPrice = entity.getTotalPrice();
        if (totalPrice != null) {
            stmt.bindString(9, totalPrice);
        }
        stmt.bindLong(10, entity.getClientTime());
        stmt.bindLong(11, entity.getUid());
        stmt.bindLong(12, entity.getDeviceId());
        stmt.bindLong(13, entity.getIsSeen() ? 1L: 0L);
 
        String cartPack = entity.getCartPack();
        if (cartPack != null) {
            stmt.bindString(14, cartPack);
        }
        stmt.bindLong(15, entity.getDeliveryStatus());
        stmt.bindLong(16, entity.getOrderTime());
        stmt.bindLong(17, entity.getIsCashDrawerOpened() ? 1L: 0L);
 
        String orderCode = entity.getOrderCode();
        if (orderCode != null) {
            // orderCode is the last column, so its slot, 18, equals the column count; a null
            // leaves ORDER_CODE NULL.
            stmt.bindString(18, orderCode);
        }
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(SQLiteStatement stmt, DBDeliveryCart entity) {
        // This overload makes the same bindings for a plain Android SQLiteStatement and must keep
        // the same slot numbers as the DatabaseStatement overload above, so both write paths fill
        // the same columns.
        stmt.clearBindings();
 
        String uniqueId = entity.getUniqueId();
        if (uniqueId != null) {
            stmt.bindString(1, uniqueId);
        }
 
        String clientId = entity.getClientId();
        if (clientId != null) {
            stmt.bindString(2, clientId);
        }
        stmt.bindLong(3, entity.getServerId());
 
        String clientData = entity.getClientData();
        if (clientData != null) {
            stmt.bindString(4, clientData);
        }
        stmt.bindLong(5, entity.getEnabled() ? 1L: 0L);
        stmt.bindLong(6, entity.getUpdateTime());
        stmt.bindLong(7, entity.getAddTime());
        stmt.bindLong(8, entity.getTableNumber());
 
        String totalPrice = entity.getTotalPrice();
        if (totalPrice != null) {
            stmt.bindString(9, totalPrice);
        }
        stmt.bindLong(10, entity.getClientTime());
        stmt.bindLong(11, entity.getUid());
        stmt.bindLong(12, entity.getDeviceId());
        stmt.bindLong(13, entity.getIsSeen() ? 1L: 0L);
 
        String cartPack = entity.getCartPack();
        if (cartPack != null) {
            stmt.bindString(14, cartPack);
        }
        stmt.bindLong(15, entity.getDeliveryStatus());
        stmt.bindLong(16, entity.getOrderTime());
        stmt.bindLong(17, entity.getIsCashDrawerOpened() ? 1L: 0L);
 
        String orderCode = entity.getOrderCode();
        if (orderCode != null) {
            stmt.bindString(18, orderCode);
        }
    }

    /** @inheritdoc */
    public String readKey(Cursor cursor, int offset) {
        // Reads only the UNIQUE_ID column at offset and returns null when it is NULL.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    /** @inheritdoc */
    public DBDeliveryCart readEntity(Cursor cursor, int offset) {
        // Constructor arguments are positional, so their order must match DBDeliveryCart's constructor
        // and the column offsets exactly. A swapped pair of longs, such as updateTime and addTime,
        // would compile without error.
        DBDeliveryCart entity = new DBDeliveryCart(
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // uniqueId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // clientId
            cursor.getLong(offset + 2), // serverId
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // clientData
            cursor.getShort(offset + 4) != 0, // enabled
            cursor.getLong(offset + 5), // updateTime
            cursor.getLong(offset + 6), // addTime
            cursor.getInt(offset + 7), // tableNumber
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // totalPrice
            cursor.getLong(offset + 9), // clientTime
            cursor.getLong(offset + 10), // uid
            cursor.getLong(offset + 11), // deviceId
            cursor.getShort(offset + 12) != 0, // isSeen
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // cartPack
            cursor.getInt(offset + 14), // deliveryStatus
            cursor.getLong(offset + 15), // orderTime
            cursor.getShort(offset + 16) != 0, // isCashDrawerOpened
            cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17) // orderCode
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    protected final String updateKeyAfterInsert(DBDeliveryCart entity, long rowId) {
        // UNIQUE_ID is text, so the SQLite rowId from the insert is not the key; the entity's own
        // uniqueId is returned unchanged.
        return entity.getUniqueId();
    }
   
    public String getKey(DBDeliveryCart entity) {
        // Returns null for a null entity instead of throwing.
        if(entity != null) {
            return entity.getUniqueId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected final boolean isEntityUpdateable() {
        return true;
    }

    @Override
    protected void readEntity(Cursor cursor, DBDeliveryCart entity, int offset) {
        // Refills an existing cart in place from offset with the same column order and null
        // handling as the constructor path, overwriting every field.
        entity.setUniqueId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setClientId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setServerId(cursor.getLong(offset + 2));
        entity.setClientData(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        // Boolean columns are read as short and compared with 0, matching the 1/0 written by
        // bindValues.
        entity.setEnabled(cursor.getShort(offset + 4) != 0);
        entity.setUpdateTime(cursor.getLong(offset + 5));
        entity.setAddTime(cursor.getLong(offset + 6));
        entity.setTableNumber(cursor.getInt(offset + 7));
        entity.setTotalPrice(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setClientTime(cursor.getLong(offset + 9));
        entity.setUid(cursor.getLong(offset + 10));
        entity.setDeviceId(cursor.getLong(offset + 11));
        entity.setIsSeen(cursor.getShort(offset + 12) != 0);
        entity.setCartPack(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setDeliveryStatus(cursor.getInt(offset + 14));
        entity.setOrderTime(cursor.getLong(offset + 15));
        entity.setIsCashDrawerOpened(cursor.getShort(offset + 16) != 0);
        entity.setOrderCode(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
    }

    @Override
    protected boolean hasKey(DBDeliveryCart entity) {
        // greenDAO's save() inserts a cart whose uniqueId is null and updates one whose uniqueId
        // is set.
        return entity.getUniqueId() != null;
    }

}
