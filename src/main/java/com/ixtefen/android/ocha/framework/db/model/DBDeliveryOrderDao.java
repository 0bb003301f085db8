/*
 * Maps the 20-column DBDELIVERY_ORDER table to DBDeliveryOrder objects for greenDAO's AbstractDao,
 * which runs the SQL and calls into this class to move each row between statement, cursor and
 * entity. The column order is set once in Properties and must match createTable, both bindValues
 * overloads and both readEntity methods, where statement slots run 1 to 20 and cursor columns
 * offset to offset + 19. Four booleans, including dirty, are stored as 0/1 integers. Amounts,
 * names and packed data are stored as nullable TEXT exactly as the entity holds them. The static
 * createTable and dropTable act on a raw Database and need no DAO instance.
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
 * DAO for the DBDELIVERY_ORDER table. Its rows are read and written as DBDeliveryOrder entities, keyed
 * by the text CLIENT_ID.
 */
public class DBDeliveryOrderDao extends AbstractDao<DBDeliveryOrder, String> {

    public static final String TABLENAME = "DBDELIVERY_ORDER";

    /**
     * Ordinals 0 to 19 fix each column's position, and statement slots are ordinal + 1, so
     * DeliveryCode (ordinal 19) binds at slot 20. Only ClientId has the primary-key flag set.
     */
    public static class Properties {
        public final static Property ClientId = new Property(0, String.class, "clientId", true, "CLIENT_ID");
        public final static Property ServerId = new Property(1, long.class, "serverId", false, "SERVER_ID");
        public final static Property ClientData = new Property(2, String.class, "clientData", false, "CLIENT_DATA");
        public final static Property Enabled = new Property(3, boolean.class, "enabled", false, "ENABLED");
        public final static Property UpdateTime = new Property(4, long.class, "updateTime", false, "UPDATE_TIME");
        public final static Property AddTime = new Property(5, long.class, "addTime", false, "ADD_TIME");
        public final static Property Dirty = new Property(6, boolean.class, "dirty", false, "DIRTY");
        public final static Property Status = new Property(7, int.class, "status", false, "STATUS");
        public final static Property DeliveryStatus = new Property(8, int.class, "deliveryStatus", false, "DELIVERY_STATUS");
        public final static Property Uid = new Property(9, long.class, "uid", false, "UID");
        public final static Property DeviceId = new Property(10, long.class, "deviceId", false, "DEVICE_ID");
        public final static Property CashierName = new Property(11, String.class, "cashierName", false, "CASHIER_NAME");
        public final static Property MoneyRounding = new Property(12, String.class, "moneyRounding", false, "MONEY_ROUNDING");
        public final static Property MoneyPayable = new Property(13, String.class, "moneyPayable", false, "MONEY_PAYABLE");
        public final static Property ClientTime = new Property(14, long.class, "clientTime", false, "CLIENT_TIME");
        public final static Property CartCid = new Property(15, String.class, "cartCid", false, "CART_CID");
        public final static Property OrderPack = new Property(16, String.class, "orderPack", false, "ORDER_PACK");
        public final static Property TaxInvoice = new Property(17, String.class, "taxInvoice", false, "TAX_INVOICE");
        public final static Property OrderTime = new Property(18, long.class, "orderTime", false, "ORDER_TIME");
        public final static Property DeliveryCode = new Property(19, String.class, "deliveryCode", false, "DELIVERY_CODE");
    }


    /**
     * Hands the DaoConfig and owning session to AbstractDao, which uses them to build and run this
     * table's statements.
     */
    public DBDeliveryOrderDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }
    
    public static void createTable(Database db, boolean ifNotExists) {
        // With true, this runs CREATE TABLE IF NOT EXISTS and can be repeated; with false, a
        // second call fails because the table exists. Only the table is created here, with no
        // index.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // CART_CID is declared as plain TEXT without a foreign-key constraint, so SQLite does not
        // check its value against any other table.
        db.execSQL("CREATE TABLE " + constraint + "\"DBDELIVERY_ORDER\" (" +
                "\"CLIENT_ID\" TEXT PRIMARY KEY NOT NULL ," + // 0: clientId
                "\"SERVER_ID\" INTEGER NOT NULL ," + // 1: serverId
                "\"CLIENT_DATA\" TEXT," + // 2: clientData
                "\"ENABLED\" INTEGER NOT NULL ," + // 3: enabled
                "\"UPDATE_TIME\" INTEGER NOT NULL ," + // 4: updateTime
                "\"ADD_TIME\" INTEGER NOT NULL ," + // 5: addTime
                "\"DIRTY\" INTEGER NOT NULL ," + // 6: dirty
                "\"STATUS\" INTEGER NOT NULL ," + // 7: status
                "\"DELIVERY_STATUS\" INTEGER NOT NULL ," + // 8: deliveryStatus
                "\"UID\" INTEGER NOT NULL ," + // 9: uid
                "\"DEVICE_ID\" INTEGER NOT NULL ," + // 10: deviceId
                "\"CASHIER_NAME\" TEXT," + // 11: cashierName
                "\"MONEY_ROUNDING\" TEXT," + // 12: moneyRounding
                "\"MONEY_PAYABLE\" TEXT," + // 13: moneyPayable
                "\"CLIENT_TIME\" INTEGER NOT NULL ," + // 14: clientTime
                "\"CART_CID\" TEXT," + // 15: cartCid
                "\"ORDER_PACK\" TEXT," + // 16: orderPack
                "\"TAX_INVOICE\" TEXT," + // 17: taxInvoice
                "\"ORDER_TIME\" INTEGER NOT NULL ," + // 18: orderTime
                "\"DELIVERY_CODE\" TEXT);"); // 19: deliveryCode
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // For example, dropTable(db, true) runs DROP TABLE IF EXISTS "DBDELIVERY_ORDER" and
        // succeeds when the table is absent, while false makes that case fail.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DBDELIVERY_ORDER\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(DatabaseStatement stmt, DBDeliveryOrder entity) {
        // Clearing comes first because null strings are skipped rather than bound. On a reused
        // statement the previous order's text would otherwise stay in that slot instead of
        // becoming NULL.
        stmt.clearBindings();
 
        String clientId = entity.getClientId();
        if (clientId != null) {
            // A null clientId leaves slot 1 NULL, which the CLIENT_ID NOT NULL primary key
            // rejects, so every stored order needs a key.
            stmt.bindString(1, clientId);
        }
        // Primitive fields are bound unconditionally, matching their NOT NULL columns; only the
        // String fields can end up NULL.
        stmt.bindLong(2, entity.getServerId());
 
        String clientData = entity.getClientData();
        if (clientData != null) {
            stmt.bindString(3, clientData);
        }
        stmt.bindLong(4, entity.getEnabled() ? 1L: 0L);
        stmt.bindLong(5, entity.getUpdateTime());
        stmt.bindLong(6, entity.getAddTime());
        // dirty is stored like the other booleans, as 1 or 0, and any nonzero value reads back as
        // true.
        stmt.bindLong(7, entity.getDirty() ? 1L: 0L);
        // status and deliveryStatus are separate int columns bound at slots 8 and 9 as the entity
        // holds them, with no range check here.
        stmt.bindLong(8, entity.getStatus());
        stmt.bindLong(9, entity.getDeliveryStatus());
        stmt.bindLong(10, entity.getUid());
        stmt.bindLong(11, entity.getDeviceId());
 
        String cashierName = entity.getCashierName();
        if (cashierName != null) {
            stmt.bindString(12, cashierName);
        }
 
        String moneyRounding = entity.getMoneyRounding();
        if (moneyRounding != null) {
            stmt.bindString(13, moneyRounding);
        }
 
        // The money amounts are bound as the entity's strings without parsing, so the stored text
        // keeps whatever format the entity used.
        String moneyPayable = entity.getMoneyPayable();
        if (moneyPayable != null) {
            stmt.bindString(14, moneyPayable);
        }
        stmt.bindLong(15, entity.getClientTime());
 
        String cartCid = entity.getCartCid();
        if (cartCid != null) {
            stmt.bindString(16, cartCid);
        }
 
        String orderPack = entity.getOrderPack();
        if (orderPack != null) {
            stmt.bindString(17, orderPack);
        }
 
        String taxInvoice = entity.getTaxInvoice();
        if (taxInvoice != null) {
            stmt.bindString(18, taxInvoice);
        }
        stmt.bindLong(19, entity.getOrderTime());
 
        String deliveryCode = entity.getDeliveryCode();
        if (deliveryCode != null) {
            // deliveryCode is the last column, so its slot, 20, equals the column count; a null
            // leaves DELIVERY_CODE NULL.
            stmt.bindString(20, deliveryCode);
        }
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(SQLiteStatement stmt, DBDeliveryOrder entity) {
        // This overload makes the same bindings for a plain Android SQLiteStatement and must keep
        // the same slot numbers as the DatabaseStatement overload above, so both write paths fill
        // the same columns.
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
        stmt.bindLong(9, entity.getDeliveryStatus());
        stmt.bindLong(10, entity.getUid());
        stmt.bindLong(11, entity.getDeviceId());
 
        String cashierName = entity.getCashierName();
        if (cashierName != null) {
            stmt.bindString(12, cashierName);
        }
 
        String moneyRounding = entity.getMoneyRounding();
        if (moneyRounding != null) {
            stmt.bindString(13, moneyRounding);
        }
 
        String moneyPayable = entity.getMoneyPayable();
        if (moneyPayable != null) {
            stmt.bindString(14, moneyPayable);
        }
        stmt.bindLong(15, entity.getClientTime());
 
        String cartCid = entity.getCartCid();
        if (cartCid != null) {
            stmt.bindString(16, cartCid);
        }
 
        String orderPack = entity.getOrderPack();
        if (orderPack != null) {
            stmt.bindString(17, orderPack);
        }
 
        String taxInvoice = entity.getTaxInvoice();
        if (taxInvoice != null) {
            stmt.bindString(18, taxInvoice);
        }
        stmt.bindLong(19, entity.getOrderTime());
 
        String deliveryCode = entity.getDeliveryCode();
        if (deliveryCode != null) {
            stmt.bindString(20, deliveryCode);
        }
    }

    /** @inheritdoc */
    public String readKey(Cursor cursor, int offset) {
        // Reads only the CLIENT_ID column at offset and returns null when it is NULL.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    /** @inheritdoc */
    public DBDeliveryOrder readEntity(Cursor cursor, int offset) {
        // Arguments are positional and must follow DBDeliveryOrder's constructor order. Adjacent
        // arguments of the same type, such as status/deliveryStatus or the three money and name
        // strings, can be swapped without any compile error.
        DBDeliveryOrder entity = new DBDeliveryOrder(
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // clientId
            cursor.getLong(offset + 1), // serverId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // clientData
            cursor.getShort(offset + 3) != 0, // enabled
            cursor.getLong(offset + 4), // updateTime
            cursor.getLong(offset + 5), // addTime
            cursor.getShort(offset + 6) != 0, // dirty
            cursor.getInt(offset + 7), // status
            cursor.getInt(offset + 8), // deliveryStatus
            cursor.getLong(offset + 9), // uid
            cursor.getLong(offset + 10), // deviceId
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // cashierName
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // moneyRounding
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // moneyPayable
            cursor.getLong(offset + 14), // clientTime
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // cartCid
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // orderPack
            cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17), // taxInvoice
            cursor.getLong(offset + 18), // orderTime
            cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19) // deliveryCode
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    protected final String updateKeyAfterInsert(DBDeliveryOrder entity, long rowId) {
        // CLIENT_ID is text, so the SQLite rowId from the insert is ignored and the entity's own
        // clientId is returned unchanged.
        return entity.getClientId();
    }
   
    public String getKey(DBDeliveryOrder entity) {
        // Returns null for a null entity instead of throwing.
        if(entity != null) {
            return entity.getClientId();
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
    protected void readEntity(Cursor cursor, DBDeliveryOrder entity, int offset) {
        // Refills an existing order in place from offset with the same column order and null
        // handling as the constructor path, overwriting every field.
        entity.setClientId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setServerId(cursor.getLong(offset + 1));
        entity.setClientData(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setEnabled(cursor.getShort(offset + 3) != 0);
        entity.setUpdateTime(cursor.getLong(offset + 4));
        entity.setAddTime(cursor.getLong(offset + 5));
        // Booleans are read as short and compared with 0, so a stored 1 gives true and 0 gives
        // false.
        entity.setDirty(cursor.getShort(offset + 6) != 0);
        entity.setStatus(cursor.getInt(offset + 7));
        entity.setDeliveryStatus(cursor.getInt(offset + 8));
        entity.setUid(cursor.getLong(offset + 9));
        entity.setDeviceId(cursor.getLong(offset + 10));
        entity.setCashierName(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setMoneyRounding(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setMoneyPayable(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setClientTime(cursor.getLong(offset + 14));
        entity.setCartCid(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setOrderPack(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setTaxInvoice(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        entity.setOrderTime(cursor.getLong(offset + 18));
        entity.setDeliveryCode(cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19));
    }

    @Override
    protected boolean hasKey(DBDeliveryOrder entity) {
        // greenDAO's save() inserts an order whose clientId is null and updates one whose clientId
        // is set.
        return entity.getClientId() != null;
    }

}
