/*
 * Maps the three-column DBCOMMON_DATA table to DBKeyValue objects for greenDAO's AbstractDao,
 * which runs the SQL and calls back here for each row. Writes go through bindValues, which fills
 * statement slots 1 to 3 in Properties order. Reads go through readEntity, which takes columns
 * offset to offset + 2 in that same order. The static createTable and dropTable act on a raw
 * Database and need no DAO instance.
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
 * The key type is String because the primary key is the text KEY column, not a SQLite row id.
 */
public class DBCommonDataDao extends AbstractDao<DBKeyValue, String> {

    public static final String TABLENAME = "DBCOMMON_DATA";

    /**
     * Each ordinal is its column's position in createTable and in cursor reads, and the statement
     * slot is ordinal + 1, so Value (ordinal 1) binds at slot 2.
     */
    public static class Properties {
        public final static Property Key = new Property(0, String.class, "key", true, "KEY");
        public final static Property Value = new Property(1, String.class, "value", false, "VALUE");
        public final static Property UpdateTime = new Property(2, long.class, "updateTime", false, "UPDATE_TIME");
    }


    public DBCommonDataDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }
    
    public static void createTable(Database db, boolean ifNotExists) {
        // With true, the statement becomes CREATE TABLE IF NOT EXISTS "DBCOMMON_DATA" and can be
        // repeated; with false, a second call fails on the existing table.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"DBCOMMON_DATA\" (" +
                "\"KEY\" TEXT PRIMARY KEY NOT NULL ," + // 0: key
                "\"VALUE\" TEXT," + // 1: value
                "\"UPDATE_TIME\" INTEGER NOT NULL );"); // 2: updateTime
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DBCOMMON_DATA\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(DatabaseStatement stmt, DBKeyValue entity) {
        // Clearing comes first because a null key or value is skipped rather than bound. Without
        // it, a reused statement would keep the previous entity's string in that slot instead of
        // NULL.
        stmt.clearBindings();
 
        String key = entity.getKey();
        // A null key leaves slot 1 NULL, which the NOT NULL primary key rejects.
        if (key != null) {
            stmt.bindString(1, key);
        }
 
        String value = entity.getValue();
        if (value != null) {
            stmt.bindString(2, value);
        }
        stmt.bindLong(3, entity.getUpdateTime());
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(SQLiteStatement stmt, DBKeyValue entity) {
        stmt.clearBindings();
 
        String key = entity.getKey();
        if (key != null) {
            stmt.bindString(1, key);
        }
 
        String value = entity.getValue();
        if (value != null) {
            stmt.bindString(2, value);
        }
        stmt.bindLong(3, entity.getUpdateTime());
    }

    /** @inheritdoc */
    public String readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    /** @inheritdoc */
    public DBKeyValue readEntity(Cursor cursor, int offset) {
        // offset lets this entity's columns start after other columns in a joined row.
        DBKeyValue entity = new DBKeyValue(
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // key
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // value
            cursor.getLong(offset + 2) // updateTime
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    protected final String updateKeyAfterInsert(DBKeyValue entity, long rowId) {
        // The key is the entity's own text, so the insert's rowId is ignored and the existing key
        // is returned.
        return entity.getKey();
    }
   
    public String getKey(DBKeyValue entity) {
        if(entity != null) {
            return entity.getKey();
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
    protected void readEntity(Cursor cursor, DBKeyValue entity, int offset) {
        // Refills an existing entity in place, overwriting every field with the same order and
        // null handling as the constructor path.
        entity.setKey(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setValue(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setUpdateTime(cursor.getLong(offset + 2));
    }

    @Override
    protected boolean hasKey(DBKeyValue entity) {
        // greenDAO's save() uses this test: an entity with a null key is inserted, and any other
        // is updated.
        return entity.getKey() != null;
    }

}
