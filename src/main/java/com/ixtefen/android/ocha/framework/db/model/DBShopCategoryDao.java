/*
 * Stores DBShopCategory objects in the SQLite table DBSHOP_CATEGORY through greenDAO's
 * AbstractDao, keyed by the long in column _id. Each row also holds an integer ORDERING, two
 * optional text columns and a DIRTY flag. The bindValues overloads copy an entity into a reused
 * statement, and readKey and the two readEntity methods rebuild one from a cursor row at a given
 * offset. Positions 0 to 4 must agree across the CREATE statement, the Properties ordinals, the
 * bind indices (one higher) and the cursor offsets.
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
 * DAO for table "DBSHOP_CATEGORY".
*/
public class DBShopCategoryDao extends AbstractDao<DBShopCategory, Long> {

    public static final String TABLENAME = "DBSHOP_CATEGORY";

    /**
     * Properties of entity DBShopCategory.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinals here are the cursor offsets that readEntity uses, and the last argument is the
         * column name that QueryBuilder conditions refer to.
         */
        public final static Property id = new Property(0, long.class, "id", true, "_id");
        public final static Property ordering = new Property(1, int.class, "ordering", false, "ORDERING");
        public final static Property text = new Property(2, String.class, "text", false, "TEXT");
        public final static Property textData = new Property(3, String.class, "textData", false, "TEXT_DATA");
        public final static Property dirty = new Property(4, boolean.class, "dirty", false, "DIRTY");
    }


    public DBShopCategoryDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"DBSHOP_CATEGORY\" (" +
                "\"_id\" INTEGER PRIMARY KEY NOT NULL ," + // 0: id
                "\"ORDERING\" INTEGER NOT NULL ," + // 1: ordering
                "\"TEXT\" TEXT," + // 2: text
                "\"TEXT_DATA\" TEXT," + // 3: textData
                "\"DIRTY\" INTEGER NOT NULL );"); // 4: dirty
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DBSHOP_CATEGORY\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(DatabaseStatement stmt, DBShopCategory entity) {
        // Parameters are cleared first because the statement is reused. A null text or textData is
        // then left unbound and stored as NULL.
        stmt.clearBindings();
 
        // The id is bound on every insert, so the row takes the entity's own id rather than one
        // chosen by SQLite.
        stmt.bindLong(1, entity.getId());
        stmt.bindLong(2, entity.getOrdering());
 
        String text = entity.getText();
        if (text != null) {
            stmt.bindString(3, text);
        }
 
        String textData = entity.getTextData();
        if (textData != null) {
            stmt.bindString(4, textData);
        }
        // DIRTY is stored as 1 or 0, and readEntity maps any non-zero value back to true.
        stmt.bindLong(5, entity.getDirty() ? 1L: 0L);
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(SQLiteStatement stmt, DBShopCategory entity) {
        stmt.clearBindings();
 
        stmt.bindLong(1, entity.getId());
        stmt.bindLong(2, entity.getOrdering());
 
        String text = entity.getText();
        if (text != null) {
            stmt.bindString(3, text);
        }
 
        String textData = entity.getTextData();
        if (textData != null) {
            stmt.bindString(4, textData);
        }
        stmt.bindLong(5, entity.getDirty() ? 1L: 0L);
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    public DBShopCategory readEntity(Cursor cursor, int offset) {
        // Offsets are relative so the mapping works inside a joined cursor: with offset 5,
        // ordering is read from cursor column 6 and dirty from column 9.
        DBShopCategory entity = new DBShopCategory(
            cursor.getLong(offset + 0), // id
            cursor.getInt(offset + 1), // ordering
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // text
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // textData
            cursor.getShort(offset + 4) != 0 // dirty
        );
        return entity;
    }
     

    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(DBShopCategory entity, long rowId) {
        // Because _id is an INTEGER PRIMARY KEY, SQLite uses it as the rowid, so rowId equals the
        // bound id and writing it back leaves the entity's id unchanged.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(DBShopCategory entity) {
        if(entity != null) {
            return entity.getId();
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
    protected void readEntity(Cursor cursor, DBShopCategory entity, int offset) {
        entity.setId(cursor.getLong(offset + 0));
        entity.setOrdering(cursor.getInt(offset + 1));
        entity.setText(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setTextData(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setDirty(cursor.getShort(offset + 4) != 0);
    }

    /**
     * Every call throws, so this method cannot be used to test whether a DBShopCategory has a key.
     */
    @Override
    protected boolean hasKey(DBShopCategory entity) {
        throw new UnsupportedOperationException("Unsupported for entities with a non-null key");
    }

}
