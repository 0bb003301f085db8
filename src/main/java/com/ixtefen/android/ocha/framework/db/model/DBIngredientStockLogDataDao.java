/*
 * Converts DBIngredientStockLogData objects to and from rows of a sixteen-column SQLite table
 * through greenDAO. A column's position must agree in four places: the Properties ordinals, the
 * column order in createTable, the bind indices (always the ordinal plus one), and the cursor
 * reads (the row offset plus the ordinal). greenDAO calls bindValues to write an entity, and the
 * two readEntity overloads to build a new instance or refresh an existing one from a cursor.
 * readKey, getKey, updateKeyAfterInsert and hasKey all treat the clientId text as the row's
 * identity.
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
 * Maps DBIngredientStockLogData rows to the DBINGREDIENT_STOCK_LOG_DATA table, keyed by the CLIENT_ID text column,
 * so every row needs a non-null key.
 */
public class DBIngredientStockLogDataDao extends AbstractDao<DBIngredientStockLogData, String> {

    /**
     * The same table name is written as a literal inside createTable and dropTable, so a rename
     * has to change all three.
     */
    public static final String TABLENAME = "DBINGREDIENT_STOCK_LOG_DATA";

    /**
     * The first constructor argument is the column ordinal and the fourth marks the primary key,
     * which is true only for clientId; the two boolean fields are stored in INTEGER columns.
     */
    public static class Properties {
        public final static Property serverId = new Property(0, long.class, "serverId", false, "SERVER_ID");
        public final static Property clientId = new Property(1, String.class, "clientId", true, "CLIENT_ID");
        public final static Property ingredientName = new Property(2, String.class, "ingredientName", false, "INGREDIENT_NAME");
        public final static Property type = new Property(3, int.class, "type", false, "TYPE");
        public final static Property note = new Property(4, String.class, "note", false, "NOTE");
        public final static Property orderItemName = new Property(5, String.class, "orderItemName", false, "ORDER_ITEM_NAME");
        public final static Property ingredientUnitName = new Property(6, String.class, "ingredientUnitName", false, "INGREDIENT_UNIT_NAME");
        public final static Property amountChangeInUnit = new Property(7, String.class, "amountChangeInUnit", false, "AMOUNT_CHANGE_IN_UNIT");
        public final static Property addTime = new Property(8, long.class, "addTime", false, "ADD_TIME");
        public final static Property updTime = new Property(9, long.class, "updTime", false, "UPD_TIME");
        public final static Property clientTime = new Property(10, long.class, "clientTime", false, "CLIENT_TIME");
        public final static Property enabled = new Property(11, boolean.class, "enabled", false, "ENABLED");
        public final static Property clientData = new Property(12, String.class, "clientData", false, "CLIENT_DATA");
        public final static Property uid = new Property(13, long.class, "uid", false, "UID");
        public final static Property status = new Property(14, long.class, "status", false, "STATUS");
        public final static Property dirty = new Property(15, boolean.class, "dirty", false, "DIRTY");
    }


    public DBIngredientStockLogDataDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        // A true flag produces CREATE TABLE IF NOT EXISTS, so calling this on a database that
        // already has the table does nothing instead of failing; the trailing space keeps the
        // keyword apart from the quoted name.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Primitive fields become NOT NULL INTEGER columns and String fields become nullable TEXT,
        // which is why only the String fields get null checks when binding and reading.
        db.execSQL("CREATE TABLE " + constraint + "\"DBINGREDIENT_STOCK_LOG_DATA\" (" + //
                "\"SERVER_ID\" INTEGER NOT NULL ," + // 0: serverId
                "\"CLIENT_ID\" TEXT PRIMARY KEY NOT NULL ," + // 1: clientId
                "\"INGREDIENT_NAME\" TEXT," + // 2: ingredientName
                "\"TYPE\" INTEGER NOT NULL ," + // 3: type
                "\"NOTE\" TEXT," + // 4: note
                "\"ORDER_ITEM_NAME\" TEXT," + // 5: orderItemName
                "\"INGREDIENT_UNIT_NAME\" TEXT," + // 6: ingredientUnitName
                "\"AMOUNT_CHANGE_IN_UNIT\" TEXT," + // 7: amountChangeInUnit
                "\"ADD_TIME\" INTEGER NOT NULL ," + // 8: addTime
                "\"UPD_TIME\" INTEGER NOT NULL ," + // 9: updTime
                "\"CLIENT_TIME\" INTEGER NOT NULL ," + // 10: clientTime
                "\"ENABLED\" INTEGER NOT NULL ," + // 11: enabled
                "\"CLIENT_DATA\" TEXT," + // 12: clientData
                "\"UID\" INTEGER NOT NULL ," + // 13: uid
                "\"STATUS\" INTEGER NOT NULL ," + // 14: status
                "\"DIRTY\" INTEGER NOT NULL );"); // 15: dirty
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that is absent, for example on a fresh database,
        // makes the statement fail.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DBINGREDIENT_STOCK_LOG_DATA\"";
        db.execSQL(sql);
    }

    /**
     * @inheritdoc
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, DBIngredientStockLogData entity) {
        // Bindings stay on a statement between executions, so clearing them first makes every null
        // String skipped below store SQL NULL rather than the previous entity's value.
        stmt.clearBindings();
 
        // SQL parameters are one-based, so ordinal 0 binds at index 1; every later bind follows
        // the same ordinal-plus-one rule.
        stmt.bindLong(1, entity.getServerId());
 
        // A null clientId leaves parameter 2 unbound, and the NOT NULL primary key then rejects
        // the insert, so the clientId must be set before writing.
        String clientId = entity.getClientId();
        if (clientId != null) {
            stmt.bindString(2, clientId);
        }
 
        String ingredientName = entity.getIngredientName();
        if (ingredientName != null) {
            stmt.bindString(3, ingredientName);
        }
        // type is an int that bindLong widens to a long; readEntity narrows it back with getInt.
        stmt.bindLong(4, entity.getType());
 
        String note = entity.getNote();
        if (note != null) {
            stmt.bindString(5, note);
        }
 
        String orderItemName = entity.getOrderItemName();
        if (orderItemName != null) {
            stmt.bindString(6, orderItemName);
        }
 
        String ingredientUnitName = entity.getIngredientUnitName();
        if (ingredientUnitName != null) {
            stmt.bindString(7, ingredientUnitName);
        }
 
        String amountChangeInUnit = entity.getAmountChangeInUnit();
        if (amountChangeInUnit != null) {
            stmt.bindString(8, amountChangeInUnit);
        }
        // The three time fields are stored as plain longs, with no unit conversion in either
        // direction.
        stmt.bindLong(9, entity.getAddTime());
        stmt.bindLong(10, entity.getUpdTime());
        stmt.bindLong(11, entity.getClientTime());
        // Booleans are stored as 1 or 0; on reading, any nonzero value becomes true.
        stmt.bindLong(12, entity.getEnabled() ? 1L: 0L);
 
        String clientData = entity.getClientData();
        if (clientData != null) {
            stmt.bindString(13, clientData);
        }
        stmt.bindLong(14, entity.getUid());
        stmt.bindLong(15, entity.getStatus());
        stmt.bindLong(16, entity.getDirty() ? 1L: 0L);
    }

    /**
     * Writes the same values for the plain Android statement type, so its indices must stay
     * identical to the DatabaseStatement overload or rows written through one path read back
     * shifted.
     */
    protected final void bindValues(SQLiteStatement stmt, DBIngredientStockLogData entity) {
        stmt.clearBindings();
 
        stmt.bindLong(1, entity.getServerId());
 
        String clientId = entity.getClientId();
        if (clientId != null) {
            stmt.bindString(2, clientId);
        }
 
        String ingredientName = entity.getIngredientName();
        if (ingredientName != null) {
            stmt.bindString(3, ingredientName);
        }
        stmt.bindLong(4, entity.getType());
 
        String note = entity.getNote();
        if (note != null) {
            stmt.bindString(5, note);
        }
 
        String orderItemName = entity.getOrderItemName();
        if (orderItemName != null) {
            stmt.bindString(6, orderItemName);
        }
 
        String ingredientUnitName = entity.getIngredientUnitName();
        if (ingredientUnitName != null) {
            stmt.bindString(7, ingredientUnitName);
        }
 
        String amountChangeInUnit = entity.getAmountChangeInUnit();
        if (amountChangeInUnit != null) {
            stmt.bindString(8, amountChangeInUnit);
        }
        stmt.bindLong(9, entity.getAddTime());
        stmt.bindLong(10, entity.getUpdTime());
        stmt.bindLong(11, entity.getClientTime());
        stmt.bindLong(12, entity.getEnabled() ? 1L: 0L);
 
        String clientData = entity.getClientData();
        if (clientData != null) {
            stmt.bindString(13, clientData);
        }
        stmt.bindLong(14, entity.getUid());
        stmt.bindLong(15, entity.getStatus());
        stmt.bindLong(16, entity.getDirty() ? 1L: 0L);
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // The key is at ordinal 1: with offset 0 it is read from column 1, and with offset 16
        // (this entity's columns starting after another's) from column 17.
        return cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1);
    }    

    /**
     * @inheritdoc
     */
    public DBIngredientStockLogData readEntity(Cursor cursor, int offset) {
        // Arguments follow column order, so the DBIngredientStockLogData constructor's parameter order must stay
        // matched to ordinals 0 to 15.
        DBIngredientStockLogData entity = new DBIngredientStockLogData( //
            cursor.getLong(offset + 0), // serverId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // clientId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // ingredientName
            cursor.getInt(offset + 3), // type
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // note
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // orderItemName
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // ingredientUnitName
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // amountChangeInUnit
            cursor.getLong(offset + 8), // addTime
            cursor.getLong(offset + 9), // updTime
            cursor.getLong(offset + 10), // clientTime
            cursor.getShort(offset + 11) != 0, // enabled
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // clientData
            cursor.getLong(offset + 13), // uid
            cursor.getLong(offset + 14), // status
            cursor.getShort(offset + 15) != 0 // dirty
        );
        // Each primitive column is read without a null check because the schema declares it NOT
        // NULL; the String columns map SQL NULL back to a null field.
        return entity;
    }


    /**
     * The key is the entity's own clientId text rather than SQLite's row id, so the rowId from the
     * insert is ignored and the key stays as it was.
     */
    @Override
    protected final String updateKeyAfterInsert(DBIngredientStockLogData entity, long rowId) {
        return entity.getClientId();
    }

    @Override
    public String getKey(DBIngredientStockLogData entity) {
        // A null entity yields a null key instead of throwing.
        if(entity != null) {
            return entity.getClientId();
        } else {
            return null;
        }
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Lets greenDAO overwrite an existing instance in place through the three-argument
        // readEntity below.
        return true;
    }

    @Override
    protected void readEntity(Cursor cursor, DBIngredientStockLogData entity, int offset) {
        // Overwrites every field of the given instance, clientId included, reading in the same
        // order and with the same null handling as the constructor-based readEntity.
        entity.setServerId(cursor.getLong(offset + 0));
        entity.setClientId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setIngredientName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setType(cursor.getInt(offset + 3));
        entity.setNote(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setOrderItemName(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setIngredientUnitName(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setAmountChangeInUnit(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setAddTime(cursor.getLong(offset + 8));
        entity.setUpdTime(cursor.getLong(offset + 9));
        entity.setClientTime(cursor.getLong(offset + 10));
        entity.setEnabled(cursor.getShort(offset + 11) != 0);
        entity.setClientData(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setUid(cursor.getLong(offset + 13));
        entity.setStatus(cursor.getLong(offset + 14));
        entity.setDirty(cursor.getShort(offset + 15) != 0);
    }

    @Override
    protected boolean hasKey(DBIngredientStockLogData entity) {
        // A null clientId counts as having no key, the same case in which bindValues leaves the
        // primary key column unbound.
        return entity.getClientId() != null;
    }

}
