/*
 * Converts DBIngredientUsageData objects to and from rows of a nine-column table that has no
 * primary key. The names, the ingredientCid and all the stock figures are nullable text, and only
 * the dirty flag is a NOT NULL integer. Because the key type is Void, readKey, getKey and
 * updateKeyAfterInsert return null and hasKey returns false, so greenDAO has no key to identify a
 * row by. Rows are written through bindValues and rebuilt from cursors through the readEntity
 * overloads.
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
 * Maps DBIngredientUsageData rows to the DBINGREDIENT_USAGE_DATA table, which has no primary key, so the key
 * type is Void.
 */
public class DBIngredientUsageDataDao extends AbstractDao<DBIngredientUsageData, Void> {

    /**
     * The same name is written as a literal inside createTable and dropTable, so a rename has to
     * change all three.
     */
    public static final String TABLENAME = "DBINGREDIENT_USAGE_DATA";

    /**
     * No property is flagged as the primary key; the stock values are Strings, not numbers, and
     * dirty is the only primitive.
     */
    public static class Properties {
        public final static Property name = new Property(0, String.class, "name", false, "NAME");
        public final static Property description = new Property(1, String.class, "description", false, "DESCRIPTION");
        public final static Property unitName = new Property(2, String.class, "unitName", false, "UNIT_NAME");
        public final static Property stockBefore = new Property(3, String.class, "stockBefore", false, "STOCK_BEFORE");
        public final static Property stockAfter = new Property(4, String.class, "stockAfter", false, "STOCK_AFTER");
        public final static Property ingredientCid = new Property(5, String.class, "ingredientCid", false, "INGREDIENT_CID");
        public final static Property stockIncrease = new Property(6, String.class, "stockIncrease", false, "STOCK_INCREASE");
        public final static Property stockDecrease = new Property(7, String.class, "stockDecrease", false, "STOCK_DECREASE");
        public final static Property dirty = new Property(8, boolean.class, "dirty", false, "DIRTY");
    }


    public DBIngredientUsageDataDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        // A true flag adds IF NOT EXISTS, so running this against an existing table does nothing
        // instead of failing.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // The schema declares no primary key and no unique constraint, so identical rows can be
        // stored more than once.
        db.execSQL("CREATE TABLE " + constraint + "\"DBINGREDIENT_USAGE_DATA\" (" + //
                "\"NAME\" TEXT," + // 0: name
                "\"DESCRIPTION\" TEXT," + // 1: description
                "\"UNIT_NAME\" TEXT," + // 2: unitName
                "\"STOCK_BEFORE\" TEXT," + // 3: stockBefore
                "\"STOCK_AFTER\" TEXT," + // 4: stockAfter
                "\"INGREDIENT_CID\" TEXT," + // 5: ingredientCid
                "\"STOCK_INCREASE\" TEXT," + // 6: stockIncrease
                "\"STOCK_DECREASE\" TEXT," + // 7: stockDecrease
                "\"DIRTY\" INTEGER NOT NULL );"); // 8: dirty
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        // Without IF EXISTS, dropping a table that is absent makes the statement fail.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DBINGREDIENT_USAGE_DATA\"";
        db.execSQL(sql);
    }

    /**
     * @inheritdoc
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, DBIngredientUsageData entity) {
        // Clearing first makes each null String skipped below store NULL rather than a value left
        // on the reused statement.
        stmt.clearBindings();
 
        // Every TEXT column here is nullable, so a null field is simply left unbound and stored as
        // NULL without any constraint error.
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
 
        String stockBefore = entity.getStockBefore();
        if (stockBefore != null) {
            stmt.bindString(4, stockBefore);
        }
 
        String stockAfter = entity.getStockAfter();
        if (stockAfter != null) {
            stmt.bindString(5, stockAfter);
        }
 
        String ingredientCid = entity.getIngredientCid();
        if (ingredientCid != null) {
            stmt.bindString(6, ingredientCid);
        }
 
        String stockIncrease = entity.getStockIncrease();
        if (stockIncrease != null) {
            stmt.bindString(7, stockIncrease);
        }
 
        String stockDecrease = entity.getStockDecrease();
        if (stockDecrease != null) {
            stmt.bindString(8, stockDecrease);
        }
        // dirty is the only NOT NULL column; true binds as 1 and false as 0.
        stmt.bindLong(9, entity.getDirty() ? 1L: 0L);
    }

    /**
     * Binds the same nine values at the same indices as the DatabaseStatement overload, for the
     * plain Android statement type.
     */
    protected final void bindValues(SQLiteStatement stmt, DBIngredientUsageData entity) {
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
 
        String stockBefore = entity.getStockBefore();
        if (stockBefore != null) {
            stmt.bindString(4, stockBefore);
        }
 
        String stockAfter = entity.getStockAfter();
        if (stockAfter != null) {
            stmt.bindString(5, stockAfter);
        }
 
        String ingredientCid = entity.getIngredientCid();
        if (ingredientCid != null) {
            stmt.bindString(6, ingredientCid);
        }
 
        String stockIncrease = entity.getStockIncrease();
        if (stockIncrease != null) {
            stmt.bindString(7, stockIncrease);
        }
 
        String stockDecrease = entity.getStockDecrease();
        if (stockDecrease != null) {
            stmt.bindString(8, stockDecrease);
        }
        stmt.bindLong(9, entity.getDirty() ? 1L: 0L);
    }

    @Override
    public Void readKey(Cursor cursor, int offset) {
        // There is no key column, so no cursor value is read and the key is always null.
        return null;
    }    

    /**
     * @inheritdoc
     */
    public DBIngredientUsageData readEntity(Cursor cursor, int offset) {
        // Arguments follow ordinals 0 to 8, so the DBIngredientUsageData constructor's parameter
        // order has to match. Each text column maps SQL NULL to a null field, and dirty becomes
        // true for any nonzero value.
        DBIngredientUsageData entity = new DBIngredientUsageData( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // name
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // description
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // unitName
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // stockBefore
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // stockAfter
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // ingredientCid
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // stockIncrease
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // stockDecrease
            cursor.getShort(offset + 8) != 0 // dirty
        );
        return entity;
    }


    @Override
    protected final Void updateKeyAfterInsert(DBIngredientUsageData entity, long rowId) {
        // With no key column there is nothing to take from the insert's rowId, so null is
        // returned.
        return null;
    }

    @Override
    public Void getKey(DBIngredientUsageData entity) {
        // Returns null for every entity, including a null one.
        return null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Allows the setter-based readEntity below to overwrite an existing instance.
        return true;
    }

    @Override
    protected void readEntity(Cursor cursor, DBIngredientUsageData entity, int offset) {
        // Overwrites all nine fields from column offset plus ordinal, with the same null handling
        // as the constructor-based readEntity.
        entity.setName(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setDescription(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setUnitName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setStockBefore(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setStockAfter(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setIngredientCid(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setStockIncrease(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setStockDecrease(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setDirty(cursor.getShort(offset + 8) != 0);
    }

    @Override
    protected boolean hasKey(DBIngredientUsageData entity) {
        // Always false, because the table has no key column.
        return false;
    }

}
