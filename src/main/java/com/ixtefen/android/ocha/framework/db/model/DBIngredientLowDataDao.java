/*
 * Maps DBIngredientLowData objects to rows of a keyless SQLite table through greenDAO's
 * AbstractDao. createTable and dropTable manage the schema. The two bindValues overloads copy an
 * entity's seven fields into statement parameters, and the two readEntity overloads copy a cursor
 * row back into an entity. The Properties ordinals, the CREATE TABLE column list, the bind indexes
 * and the cursor offsets all follow one order, so a column that is added or moved must be changed
 * in each of them together. The key type is Void and every key method returns null or false, so
 * the DAO tracks no identity for these rows.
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
 * DAO for table "DBINGREDIENT_LOW_DATA".
 */
public class DBIngredientLowDataDao extends AbstractDao<DBIngredientLowData, Void> {

    public static final String TABLENAME = "DBINGREDIENT_LOW_DATA";

    /**
     * Properties of entity DBIngredientLowData.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each Property's first argument is its column ordinal. That ordinal is the cursor offset
         * used by readEntity and one less than the 1-based bind index, so thresholdLow at ordinal
         * 4 is read at offset + 4 and bound at index 5.
         */
        public final static Property name = new Property(0, String.class, "name", false, "NAME");
        public final static Property description = new Property(1, String.class, "description", false, "DESCRIPTION");
        public final static Property unitName = new Property(2, String.class, "unitName", false, "UNIT_NAME");
        public final static Property stockRemain = new Property(3, String.class, "stockRemain", false, "STOCK_REMAIN");
        public final static Property thresholdLow = new Property(4, String.class, "thresholdLow", false, "THRESHOLD_LOW");
        public final static Property ingredientCid = new Property(5, String.class, "ingredientCid", false, "INGREDIENT_CID");
        /**
         * A primitive boolean, so its column is NOT NULL and always holds 1 or 0.
         */
        public final static Property dirty = new Property(6, boolean.class, "dirty", false, "DIRTY");
    }


    public DBIngredientLowDataDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With an empty prefix, CREATE TABLE fails if the table already exists; passing true skips
        // it instead.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"DBINGREDIENT_LOW_DATA\" (" + //
                "\"NAME\" TEXT," + // 0: name
                "\"DESCRIPTION\" TEXT," + // 1: description
                "\"UNIT_NAME\" TEXT," + // 2: unitName
                "\"STOCK_REMAIN\" TEXT," + // 3: stockRemain
                "\"THRESHOLD_LOW\" TEXT," + // 4: thresholdLow
                "\"INGREDIENT_CID\" TEXT," + // 5: ingredientCid
                "\"DIRTY\" INTEGER NOT NULL );"); // 6: dirty
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that is not there raises an SQL error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DBINGREDIENT_LOW_DATA\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, DBIngredientLowData entity) {
        // Compiled statements can be reused across entities, so old bindings are cleared first. A
        // null field then leaves its parameter unbound, which SQLite writes as NULL, rather than
        // keeping the previous entity's value.
        stmt.clearBindings();
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(1, name);
        }
 
        String description = entity.getDescription();
        if (description != null) {
            stmt.bindString(2, description);
        }
 
        String unitName = entity.getUnitName();
        if (unitName != null) {
            stmt.bindString(3, unitName);
        }
 
        String stockRemain = entity.getStockRemain();
        if (stockRemain != null) {
            stmt.bindString(4, stockRemain);
        }
 
        String thresholdLow = entity.getThresholdLow();
        if (thresholdLow != null) {
            stmt.bindString(5, thresholdLow);
        }
 
        String ingredientCid = entity.getIngredientCid();
        if (ingredientCid != null) {
            stmt.bindString(6, ingredientCid);
        }
        // Encoded as 1 for true and 0 for false to fit the INTEGER column; readEntity turns any
        // nonzero value back into true.
        stmt.bindLong(7, entity.getDirty() ? 1L: 0L);
    }

    /**
     * Same binding as the DatabaseStatement overload, but on Android's SQLiteStatement; both must
     * list the same fields at the same indexes.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, DBIngredientLowData entity) {
        stmt.clearBindings();
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(1, name);
        }
 
        String description = entity.getDescription();
        if (description != null) {
            stmt.bindString(2, description);
        }
 
        String unitName = entity.getUnitName();
        if (unitName != null) {
            stmt.bindString(3, unitName);
        }
 
        String stockRemain = entity.getStockRemain();
        if (stockRemain != null) {
            stmt.bindString(4, stockRemain);
        }
 
        String thresholdLow = entity.getThresholdLow();
        if (thresholdLow != null) {
            stmt.bindString(5, thresholdLow);
        }
 
        String ingredientCid = entity.getIngredientCid();
        if (ingredientCid != null) {
            stmt.bindString(6, ingredientCid);
        }
        stmt.bindLong(7, entity.getDirty() ? 1L: 0L);
    }

    /**
     * There is no key column, so null is returned for every row.
     */
    @Override
    public Void readKey(Cursor cursor, int offset) {
        return null;
    }    

    @Override
    public DBIngredientLowData readEntity(Cursor cursor, int offset) {
        // Columns are read at offset plus their ordinal, so the entity can start at any position
        // in a wider cursor. A NULL text column becomes a null field, and dirty is read as a short
        // and compared with zero.
        DBIngredientLowData entity = new DBIngredientLowData( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // name
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // description
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // unitName
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // stockRemain
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // thresholdLow
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // ingredientCid
            cursor.getShort(offset + 6) != 0 // dirty
        );
        return entity;
    }
    
    @Override
    protected final Void updateKeyAfterInsert(DBIngredientLowData entity, long rowId) {
        return null;
    }
    
    @Override
    public Void getKey(DBIngredientLowData entity) {
        return null;
    }

    /**
     * Returning true tells AbstractDao the entity can be refilled in place through its setters,
     * which the three-argument readEntity does.
     */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

    /**
     * Refills an existing object instead of constructing a new one, using the same offsets and
     * null handling as the constructing overload.
     */
    @Override
    protected void readEntity(Cursor cursor, DBIngredientLowData entity, int offset) {
        entity.setName(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setDescription(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setUnitName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setStockRemain(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setThresholdLow(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setIngredientCid(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setDirty(cursor.getShort(offset + 6) != 0);
    }

    @Override
    protected boolean hasKey(DBIngredientLowData entity) {
        return false;
    }

}
