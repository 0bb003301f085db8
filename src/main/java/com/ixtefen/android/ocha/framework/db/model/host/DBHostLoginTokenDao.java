/*
 * Maps DBHostLoginToken objects to the DBHOST_LOGIN_TOKEN table through greenDAO's AbstractDao,
 * using the nullable id as the key. createTable and dropTable manage the schema. The two
 * bindValues methods copy an entity into an insert or update statement, and readEntity and readKey
 * copy a cursor row back. Every method relies on the same column order (id, token, creation time,
 * expiry time), which the Properties ordinals give. When a token is inserted without an id,
 * updateKeyAfterInsert stores the row id SQLite assigned into the entity.
 */
package com.ixtefen.android.ocha.framework.db.model.host;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.ixtefen.android.ocha.framework.db.model.DaoSession;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class DBHostLoginTokenDao extends AbstractDao<DBHostLoginToken, Long> {

    public static final String TABLENAME = "DBHOST_LOGIN_TOKEN";

    /**
     * Properties of entity DBHostLoginToken.
     */
    public static class Properties {
        /**
         * The ordinal is the column's position in a row, and statement binding uses ordinal plus
         * one, so Token at ordinal 1 is read at offset + 1 and bound at index 2.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Token = new Property(1, String.class, "token", false, "TOKEN");
        public final static Property CreationTime = new Property(2, long.class, "creationTime", false, "CREATION_TIME");
        public final static Property ExpiryTime = new Property(3, long.class, "expiryTime", false, "EXPIRY_TIME");
    }

    public DBHostLoginTokenDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS, so calling it on
        // a database that already has the table does nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"DBHOST_LOGIN_TOKEN\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"TOKEN\" TEXT," + // 1: token
                "\"CREATION_TIME\" INTEGER NOT NULL ," + // 2: creationTime
                "\"EXPIRY_TIME\" INTEGER NOT NULL );"); // 3: expiryTime
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DBHOST_LOGIN_TOKEN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, DBHostLoginToken entity) {
        // Clearing first matters because a statement may be reused; a field skipped below for
        // being null then binds as NULL rather than keeping the previous entity's value.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // A null id leaves parameter 1 NULL, and SQLite then assigns a new row id to the INTEGER
        // PRIMARY KEY column on insert.
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String token = entity.getToken();
        if (token != null) {
            stmt.bindString(2, token);
        }
        stmt.bindLong(3, entity.getCreationTime());
        stmt.bindLong(4, entity.getExpiryTime());
    }

    /**
     * Makes the same bindings as the DatabaseStatement version, for the raw Android
     * SQLiteStatement, so any column change must be made in both.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, DBHostLoginToken entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String token = entity.getToken();
        if (token != null) {
            stmt.bindString(2, token);
        }
        stmt.bindLong(3, entity.getCreationTime());
        stmt.bindLong(4, entity.getExpiryTime());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the _id column and returns null when it is NULL, matching the nullable Long
        // key.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public DBHostLoginToken readEntity(Cursor cursor, int offset) {
        DBHostLoginToken entity = new DBHostLoginToken(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // token
            cursor.getLong(offset + 2), // creationTime
            cursor.getLong(offset + 3) // expiryTime
        );
        return entity;
    }
    
    @Override
    protected final Long updateKeyAfterInsert(DBHostLoginToken entity, long rowId) {
        // The generated id is written into the entity so that later updates and deletes of the
        // same object find its row.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(DBHostLoginToken entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

    @Override
    protected void readEntity(Cursor cursor, DBHostLoginToken entity, int offset) {
        // Refreshes an existing object in place, using the same offsets as the readEntity that
        // constructs a new one.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.token = cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1);
        entity.creationTime = cursor.getLong(offset + 2);
        entity.expiryTime = cursor.getLong(offset + 3);
    }

    @Override
    protected boolean hasKey(DBHostLoginToken entity) {
        // A token whose id is still null counts as not yet stored.
        return entity.getId() != null;
    }

}
