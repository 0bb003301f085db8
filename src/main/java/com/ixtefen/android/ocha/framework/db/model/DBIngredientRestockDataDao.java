/*
 * Persists DBIngredientRestockData objects in a keyless SQLite table through greenDAO's
 * AbstractDao. Static methods create and drop the table, and overrides bind an entity to statement
 * parameters and read it back from a cursor. Six columns are handled in one fixed order:
 * ingredientStockCid, changeAmount, note, clientData, uid, dirty. The Properties ordinals, the
 * CREATE TABLE list, the bind indexes and the cursor offsets must all share that order. Every key
 * method returns null or false, so uid is only a data column and not an identity the DAO uses.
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
 * DAO for table "DBINGREDIENT_RESTOCK_DATA".
 */
public class DBIngredientRestockDataDao extends AbstractDao<DBIngredientRestockData, Void> {

    public static final String TABLENAME = "DBINGREDIENT_RESTOCK_DATA";

    /**
     * Properties of entity DBIngredientRestockData.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinals give cursor offsets directly and bind indexes plus one, so uid at ordinal 4 is
         * read at offset + 4 and bound at index 5. Every Property here passes false, so none is
         * the primary key.
         */
        public final static Property ingredientStockCid = new Property(0, String.class, "ingredientStockCid", false, "INGREDIENT_STOCK_CID");
        public final static Property changeAmount = new Property(1, String.class, "changeAmount", false, "CHANGE_AMOUNT");
        public final static Property note = new Property(2, String.class, "note", false, "NOTE");
        public final static Property clientData = new Property(3, String.class, "clientData", false, "CLIENT_DATA");
        /**
         * uid is a primitive long, which is why its column is NOT NULL and it is bound without a
         * null check.
         */
        public final static Property uid = new Property(4, long.class, "uid", false, "UID");
        public final static Property dirty = new Property(5, boolean.class, "dirty", false, "DIRTY");
    }


    public DBIngredientRestockDataDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // ifNotExists decides whether an existing table is skipped or makes the statement fail.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"DBINGREDIENT_RESTOCK_DATA\" (" + //
                "\"INGREDIENT_STOCK_CID\" TEXT," + // 0: ingredientStockCid
                "\"CHANGE_AMOUNT\" TEXT," + // 1: changeAmount
                "\"NOTE\" TEXT," + // 2: note
                "\"CLIENT_DATA\" TEXT," + // 3: clientData
                "\"UID\" INTEGER NOT NULL ," + // 4: uid
                "\"DIRTY\" INTEGER NOT NULL );"); // 5: dirty
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DBINGREDIENT_RESTOCK_DATA\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, DBIngredientRestockData entity) {
        // Clearing first matters because a reused statement would otherwise keep the previous
        // entity's text for any field that is null now. Unbound parameters are written as NULL.
        stmt.clearBindings();
 
        String ingredientStockCid = entity.getIngredientStockCid();
        if (ingredientStockCid != null) {
            stmt.bindString(1, ingredientStockCid);
        }
 
        String changeAmount = entity.getChangeAmount();
        if (changeAmount != null) {
            stmt.bindString(2, changeAmount);
        }
 
        String note = entity.getNote();
        if (note != null) {
            stmt.bindString(3, note);
        }
 
        String clientData = entity.getClientData();
        if (clientData != null) {
            stmt.bindString(4, clientData);
        }
        // uid and dirty are bound without null checks because both are primitives; dirty is
        // encoded as 1 or 0.
        stmt.bindLong(5, entity.getUid());
        stmt.bindLong(6, entity.getDirty() ? 1L: 0L);
    }

    /**
     * Android SQLiteStatement twin of the overload above; any change to its indexes or fields must
     * be made in both.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, DBIngredientRestockData entity) {
        stmt.clearBindings();
 
        String ingredientStockCid = entity.getIngredientStockCid();
        if (ingredientStockCid != null) {
            stmt.bindString(1, ingredientStockCid);
        }
 
        String changeAmount = entity.getChangeAmount();
        if (changeAmount != null) {
            stmt.bindString(2, changeAmount);
        }
 
        String note = entity.getNote();
        if (note != null) {
            stmt.bindString(3, note);
        }
 
        String clientData = entity.getClientData();
        if (clientData != null) {
            stmt.bindString(4, clientData);
        }
        stmt.bindLong(5, entity.getUid());
        stmt.bindLong(6, entity.getDirty() ? 1L: 0L);
    }

    /**
     * Returns null for every row because the table has no key column.
     */
    @Override
    public Void readKey(Cursor cursor, int offset) {
        return null;
    }    

    @Override
    public DBIngredientRestockData readEntity(Cursor cursor, int offset) {
        // The constructor receives the six columns by position in ordinal order, so its parameter
        // order must match. Text columns map SQL NULL to null, uid is read as a long, and dirty is
        // read as a short where any nonzero value means true.
        DBIngredientRestockData entity = new DBIngredientRestockData( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // token
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // name
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // avatarUrl
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // email
            cursor.getLong(offset + 4), // lastLoginAt
            cursor.getShort(offset + 5) != 0 // verified
        );
        return entity;
    }
    
    /**
     * No key field exists to receive the SQLite rowId, so it is dropped.
     */
    @Override
    protected final Void updateKeyAfterInsert(DBIngredientRestockData entity, long rowId) {
        return null;
    }
    
    @Override
    public Void getKey(DBIngredientRestockData entity) {
        return null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

    /**
     * Refreshes an existing object with one setter per column, using the same offsets and
     * conversions as the constructing overload.
     */
    @Override
    protected void readEntity(Cursor cursor, DBIngredientRestockData entity, int offset) {
        entity.setIngredientStockCid(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setChangeAmount(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setNote(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setClientData(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setUid(cursor.getLong(offset + 4));
        entity.setDirty(cursor.getShort(offset + 5) != 0);
    }

    @Override
    protected boolean hasKey(DBIngredientRestockData entity) {
        return false;
    }

}
