/*
 * Maps DBProductCategory objects to DBPRODUCT_CATEGORY rows with a numeric key in the _id column.
 * Fields go out through bindValues and come back through the two readEntity methods in the order
 * id, ordering, text, textData, dirty. The Properties ordinals, the schema, the bind positions and
 * the cursor offsets must all keep that order. After an insert, the rowid reported by SQLite is
 * written back into the entity as its id.
 */
package com.ixtefen.android.ocha.framework.db.model;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class DBProductCategoryDao extends AbstractDao<DBProductCategory, Long> {

    public static final String TABLENAME = "DBPRODUCT_CATEGORY";

    /**
     * Properties of entity DBProductCategory.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The constant is named categoryId, but its field name is id and its column is _id. It is
         * the key, with ordinal 0.
         */
        public final static Property categoryId = new Property(0, long.class, "id", true, "_id");
        public final static Property ordering = new Property(1, int.class, "ordering", false, "ORDERING");
        public final static Property text = new Property(2, String.class, "text", false, "TEXT");
        public final static Property textData = new Property(3, String.class, "textData", false, "TEXT_DATA");
        public final static Property dirty = new Property(4, boolean.class, "dirty", false, "DIRTY");
    }


    public DBProductCategoryDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // As an INTEGER PRIMARY KEY, _id is an alias of SQLite's rowid, so the id bound on insert
        // becomes the row's rowid.
        db.execSQL("CREATE TABLE " + constraint + "\"DBPRODUCT_CATEGORY\" (" +
                "\"_id\" INTEGER PRIMARY KEY NOT NULL ," + // 0: id
                "\"ORDERING\" INTEGER NOT NULL ," + // 1: ordering
                "\"TEXT\" TEXT," + // 2: text
                "\"TEXT_DATA\" TEXT," + // 3: textData
                "\"DIRTY\" INTEGER NOT NULL );"); // 4: dirty
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DBPRODUCT_CATEGORY\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, DBProductCategory entity) {
        stmt.clearBindings();
        // The id is always bound and never left NULL, so SQLite stores the entity's own id as the
        // rowid instead of assigning one.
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
        // The boolean is stored as 1 or 0, and readEntity maps any nonzero value back to true.
        stmt.bindLong(5, entity.getDirty() ? 1L : 0L);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, DBProductCategory entity) {
        // Mirrors the DatabaseStatement overload for Android's SQLiteStatement. Both must bind the
        // same five positions.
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
        stmt.bindLong(5, entity.getDirty() ? 1L : 0L);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads the key without a null check because _id is declared NOT NULL.
        return cursor.getLong(offset + 0);
    }

    /** @inheritdoc*/
    @Override
    public DBProductCategory readEntity(Cursor cursor, int offset) {
        // Columns are read relative to the offset: with offset 2, id comes from column 2 and dirty
        // from column 6. Text columns turn SQL NULL into null.
        DBProductCategory entity = new DBProductCategory(
                cursor.getLong(offset + 0), // id
                cursor.getInt(offset + 1), // ordering
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // text
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // textData
                cursor.getShort(offset + 4) != 0 // dirty
        );
        return entity;
    }

    /** @inheritdoc*/
    @Override
    protected final Long updateKeyAfterInsert(DBProductCategory entity, long rowId) {
        // Because _id aliases the rowid, rowId equals the bound id: inserting id 42 reports rowId
        // 42, the entity keeps 42, and 42 is returned as the key.
        entity.setId(rowId);
        return rowId;
    }

    /** @inheritdoc*/
    @Override
    public Long getKey(DBProductCategory entity) {
        if (entity != null) {
            // A null entity yields a null key instead of an exception.
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc*/
    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true tells the base DAO that entities of this type may be updated and
        // refreshed in place.
        return true;
    }

    @Override
    protected void readEntity(Cursor cursor, DBProductCategory entity, int offset) {
        // Fills an existing instance in place, using the same offsets and null handling as the
        // constructing readEntity; the two must stay in step.
        entity.setId(cursor.getLong(offset + 0));
        entity.setOrdering(cursor.getInt(offset + 1));
        entity.setText(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setTextData(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setDirty(cursor.getShort(offset + 4) != 0);
    }

    @Override
    protected boolean hasKey(DBProductCategory entity) {
        throw new UnsupportedOperationException("Unsupported for entities with a non-null key");
    }

}
