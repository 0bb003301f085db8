/*
 * Maps IngredientStockData objects to rows of a SQLite table keyed by the text clientId column,
 * through greenDAO's AbstractDao. createTable builds the ten-column table plus an index on
 * INGREDIENT_CID. The bindValues and readEntity overloads move fields between entities and rows in
 * one column order, which must match the Properties ordinals. The key is the string the entity
 * already carries, not a SQLite rowId: readKey, getKey, updateKeyAfterInsert and hasKey all go
 * through clientId, so an entity needs a non-null clientId before the DAO treats it as keyed.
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
 * DAO for table "DBINGREDIENT_STOCK_DATA".
 */
public class DBIngredientStockDataDao extends AbstractDao<IngredientStockData, String> {

    public static final String TABLENAME = "DBINGREDIENT_STOCK_DATA";

    /**
     * Properties of entity IngredientStockData.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * serverId is a plain NOT NULL column. Only clientId, at ordinal 1, passes true as the
         * primary key, so bind index 2 and cursor offset + 1 carry the key.
         */
        public final static Property serverId = new Property(0, long.class, "serverId", false, "SERVER_ID");
        public final static Property clientId = new Property(1, String.class, "clientId", true, "CLIENT_ID");
        public final static Property ingredientCid = new Property(2, String.class, "ingredientCid", false, "INGREDIENT_CID");
        public final static Property stockRemain = new Property(3, String.class, "stockRemain", false, "STOCK_REMAIN");
        public final static Property thresholdLow = new Property(4, String.class, "thresholdLow", false, "THRESHOLD_LOW");
        public final static Property addTime = new Property(5, long.class, "addTime", false, "ADD_TIME");
        public final static Property updTime = new Property(6, long.class, "updTime", false, "UPD_TIME");
        public final static Property enabled = new Property(7, boolean.class, "enabled", false, "ENABLED");
        public final static Property clientData = new Property(8, String.class, "clientData", false, "CLIENT_DATA");
        public final static Property dirty = new Property(9, boolean.class, "dirty", false, "DIRTY");
    }


    public DBIngredientStockDataDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Because CLIENT_ID is TEXT PRIMARY KEY NOT NULL, SQLite rejects a plain insert whose
        // clientId is null or repeats an existing one.
        db.execSQL("CREATE TABLE " + constraint + "\"DBINGREDIENT_STOCK_DATA\" (" + //
                "\"SERVER_ID\" INTEGER NOT NULL ," + // 0: serverId
                "\"CLIENT_ID\" TEXT PRIMARY KEY NOT NULL ," + // 1: clientId
                "\"INGREDIENT_CID\" TEXT," + // 2: ingredientCid
                "\"STOCK_REMAIN\" TEXT," + // 3: stockRemain
                "\"THRESHOLD_LOW\" TEXT," + // 4: thresholdLow
                "\"ADD_TIME\" INTEGER NOT NULL ," + // 5: addTime
                "\"UPD_TIME\" INTEGER NOT NULL ," + // 6: updTime
                "\"ENABLED\" INTEGER NOT NULL ," + // 7: enabled
                "\"CLIENT_DATA\" TEXT," + // 8: clientData
                "\"DIRTY\" INTEGER NOT NULL );"); // 9: dirty
        // The same constraint prefix is reused, so ifNotExists also skips an existing index.
        // Queries filtering on INGREDIENT_CID can use this index instead of scanning the table.
        db.execSQL("CREATE INDEX " + constraint + "IDX_DBINGREDIENT_STOCK_DATA_INGREDIENT_CID ON \"DBINGREDIENT_STOCK_DATA\"" +
                " (\"INGREDIENT_CID\" ASC);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // SQLite removes a table's indexes along with the table, so the INGREDIENT_CID index needs
        // no separate drop.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DBINGREDIENT_STOCK_DATA\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, IngredientStockData entity) {
        // Clearing first means a null clientId, ingredientCid, stockRemain, thresholdLow or
        // clientData leaves its parameter NULL rather than carrying over a value bound for an
        // earlier entity. A null clientId then fails the NOT NULL key constraint.
        stmt.clearBindings();
        stmt.bindLong(1, entity.getServerId());
 
        String clientId = entity.getClientId();
        if (clientId != null) {
            stmt.bindString(2, clientId);
        }
 
        String ingredientCid = entity.getIngredientCid();
        if (ingredientCid != null) {
            stmt.bindString(3, ingredientCid);
        }
 
        String stockRemain = entity.getStockRemain();
        if (stockRemain != null) {
            stmt.bindString(4, stockRemain);
        }
 
        String thresholdLow = entity.getThresholdLow();
        if (thresholdLow != null) {
            stmt.bindString(5, thresholdLow);
        }
        // The primitive fields addTime, updTime and enabled are bound unconditionally; enabled
        // becomes 1 for true and 0 for false.
        stmt.bindLong(6, entity.getAddTime());
        stmt.bindLong(7, entity.getUpdTime());
        stmt.bindLong(8, entity.getEnabled() ? 1L: 0L);
 
        String clientData = entity.getClientData();
        if (clientData != null) {
            stmt.bindString(9, clientData);
        }
        // The negation comes first, but the result matches enabled: 0 for false and 1 for true.
        stmt.bindLong(10, !entity.getDirty() ? 0L : 1L);
    }

    /**
     * Android SQLiteStatement form of the overload above; both must bind the same fields at the
     * same indexes.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, IngredientStockData entity) {
        stmt.clearBindings();
        stmt.bindLong(1, entity.getServerId());
 
        String clientId = entity.getClientId();
        if (clientId != null) {
            stmt.bindString(2, clientId);
        }
 
        String ingredientCid = entity.getIngredientCid();
        if (ingredientCid != null) {
            stmt.bindString(3, ingredientCid);
        }
 
        String stockRemain = entity.getStockRemain();
        if (stockRemain != null) {
            stmt.bindString(4, stockRemain);
        }
 
        String thresholdLow = entity.getThresholdLow();
        if (thresholdLow != null) {
            stmt.bindString(5, thresholdLow);
        }
        stmt.bindLong(6, entity.getAddTime());
        stmt.bindLong(7, entity.getUpdTime());
        stmt.bindLong(8, entity.getEnabled() ? 1L: 0L);
 
        String clientData = entity.getClientData();
        if (clientData != null) {
            stmt.bindString(9, clientData);
        }
        stmt.bindLong(10, !entity.getDirty() ? 0L : 1L);
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // The key is the CLIENT_ID column at ordinal 1, so it is read at offset + 1, not at
        // offset. SQL NULL gives a null key.
        return cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1);
    }    

    @Override
    public IngredientStockData readEntity(Cursor cursor, int offset) {
        // Arguments go to the constructor in ordinal order, offsets 0 through 9. The three longs
        // are read directly, and enabled and dirty are true for any nonzero short.
        IngredientStockData entity = new IngredientStockData( //
            cursor.getLong(offset + 0), // serverId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // clientId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // ingredientCid
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // stockRemain
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // thresholdLow
            cursor.getLong(offset + 5), // addTime
            cursor.getLong(offset + 6), // updTime
            cursor.getShort(offset + 7) != 0, // enabled
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // clientData
            cursor.getShort(offset + 9) != 0 // dirty
        );
        return entity;
    }
    
    @Override
    protected final String updateKeyAfterInsert(IngredientStockData entity, long rowId) {
        // The key is the client-assigned clientId rather than the SQLite rowId, so rowId is
        // ignored and the entity's existing clientId is returned.
        return entity.getClientId();
    }
    
    @Override
    public String getKey(IngredientStockData entity) {
        // A null entity yields a null key rather than an exception.
        if(entity != null) {
            return entity.getClientId();
        } else {
            return null;
        }
    }

    /**
     * Returning true lets AbstractDao refill an existing entity through its setters, as the
     * three-argument readEntity does.
     */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

    /**
     * Uses the same offsets and conversions as the constructing overload, applied through setters
     * to an existing object.
     */
    @Override
    protected void readEntity(Cursor cursor, IngredientStockData entity, int offset) {
        entity.setServerId(cursor.getLong(offset + 0));
        entity.setClientId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setIngredientCid(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setStockRemain(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setThresholdLow(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setAddTime(cursor.getLong(offset + 5));
        entity.setUpdTime(cursor.getLong(offset + 6));
        entity.setEnabled(cursor.getShort(offset + 7) != 0);
        entity.setClientData(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setDirty(cursor.getShort(offset + 9) != 0);
    }

    @Override
    protected boolean hasKey(IngredientStockData entity) {
        // An entity counts as keyed only when its clientId is non-null.
        return entity.getClientId() != null;
    }

}
