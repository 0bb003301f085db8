/*
 * Maps DBCategory objects to the DBCATEGORY table through greenDAO, keyed by a text client id. It
 * creates and drops the table, binds entity fields into statements in column order, and reads rows
 * back into new or existing entities. Property ordinals, CREATE TABLE order, bind indices (ordinal
 * plus one) and cursor columns (offset plus ordinal) must stay aligned. This DAO keeps no session
 * field of its own and attaches nothing to entities.
 */
package com.ixtefen.android.ocha.framework.db.model;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

/**
 * DAO for table "DBCATEGORY".
 */
public class DBCategoryDao extends org.greenrobot.greendao.AbstractDao<DBCategory, String> {

    public static final String TABLENAME = "DBCATEGORY";

    /**
     * Properties of entity DBCategory.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 is the primary key. A new property needs the next ordinal plus matching edits
         * to createTable, both bindValues overloads and both readEntity methods.
         */
        public final static org.greenrobot.greendao.Property clientId = new org.greenrobot.greendao.Property(0, String.class, "clientId", true, "CLIENT_ID");
        public final static org.greenrobot.greendao.Property serverId = new org.greenrobot.greendao.Property(1, long.class, "serverId", false, "SERVER_ID");
        public final static org.greenrobot.greendao.Property name = new org.greenrobot.greendao.Property(2, String.class, "name", false, "NAME");
        public final static org.greenrobot.greendao.Property clientData = new org.greenrobot.greendao.Property(3, String.class, "clientData", false, "CLIENT_DATA");
        /**
         * Both booleans are stored as 1 or 0 in INTEGER NOT NULL columns.
         */
        public final static org.greenrobot.greendao.Property enabled = new org.greenrobot.greendao.Property(4, boolean.class, "enabled", false, "ENABLED");
        public final static org.greenrobot.greendao.Property updateTime = new org.greenrobot.greendao.Property(5, long.class, "updateTime", false, "UPDATE_TIME");
        public final static org.greenrobot.greendao.Property addTime = new org.greenrobot.greendao.Property(6, long.class, "addTime", false, "ADD_TIME");
        public final static org.greenrobot.greendao.Property dirty = new org.greenrobot.greendao.Property(7, boolean.class, "dirty", false, "DIRTY");
    }


    public DBCategoryDao(org.greenrobot.greendao.internal.DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(org.greenrobot.greendao.database.Database db, boolean ifNotExists) {
        // ifNotExists adds IF NOT EXISTS, so the call does nothing when the table already exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"DBCATEGORY\" (" +
                "\"CLIENT_ID\" TEXT PRIMARY KEY NOT NULL ," + // 0: clientId
                "\"SERVER_ID\" INTEGER NOT NULL ," + // 1: serverId
                "\"NAME\" TEXT," + // 2: name
                "\"CLIENT_DATA\" TEXT," + // 3: clientData
                "\"ENABLED\" INTEGER NOT NULL ," + // 4: enabled
                "\"UPDATE_TIME\" INTEGER NOT NULL ," + // 5: updateTime
                "\"ADD_TIME\" INTEGER NOT NULL ," + // 6: addTime
                "\"DIRTY\" INTEGER NOT NULL );"); // 7: dirty
    }

    /** Drops the underlying database table. */
    public static void dropTable(org.greenrobot.greendao.database.Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DBCATEGORY\"";
        db.execSQL(sql);
    }

    protected final void bindValues(SQLiteStatement stmt, DBCategory entity) {
        // Clearing first makes any parameter skipped below bind as NULL instead of keeping the
        // previous entity's value on this reused statement.
        stmt.clearBindings();
 
        String clientId = entity.getClientId();
        // A null clientId stays unbound and is written as NULL, which the NOT NULL primary key
        // rejects.
        if (clientId != null) {
            stmt.bindString(1, clientId);
        }
        stmt.bindLong(2, entity.getServerId());

        String name = entity.getName();
        // A null name or clientData reaches its nullable column as NULL.
        if (name != null) {
            stmt.bindString(3, name);
        }
        String clientData = entity.getClientData();
        if (clientData != null) {
            stmt.bindString(4, clientData);
        }
        // Each parameter index is the ordinal plus one, so enabled (ordinal 4) goes to parameter 5
        // as 1 or 0.
        stmt.bindLong(5, entity.getEnabled() ? 1L: 0L);
        stmt.bindLong(6, entity.getUpdateTime());
        stmt.bindLong(7, entity.getAddTime());
        stmt.bindLong(8, entity.getDirty() ? 1L: 0L);
    }

    /**
     * Must bind exactly as the SQLiteStatement overload above, so rows are the same whichever
     * statement type writes them.
     */
    protected final void bindValues(org.greenrobot.greendao.database.DatabaseStatement stmt, DBCategory entity) {
        stmt.clearBindings();
 
        String clientId = entity.getClientId();
        if (clientId != null) {
            stmt.bindString(1, clientId);
        }
        stmt.bindLong(2, entity.getServerId());
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(3, name);
        }
        String clientData = entity.getClientData();
        if (clientData != null) {
            stmt.bindString(4, clientData);
        }

        stmt.bindLong(5, entity.getEnabled() ? 1L: 0L);
        stmt.bindLong(6, entity.getUpdateTime());
        stmt.bindLong(7, entity.getAddTime());
        stmt.bindLong(8, entity.getDirty() ? 1L: 0L);
    }

    public String readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    /**
     * With offset 0, name is read from column 2 and dirty from column 7. Any non-zero stored flag
     * reads as true.
     */
    public DBCategory readEntity(Cursor cursor, int offset) {
        DBCategory entity = new DBCategory(
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // clientId
            cursor.getLong(offset + 1), // serverId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // name
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // clientData
            cursor.getShort(offset + 4) != 0, // enabled
            cursor.getLong(offset + 5), // updateTime
            cursor.getLong(offset + 6), // addTime
            cursor.getShort(offset + 7) != 0 // dirty
        );
        return entity;
    }
     
    /**
     * The key is supplied by the client, so the SQLite row id is ignored.
     */
    protected final String updateKeyAfterInsert(DBCategory entity, long rowId) {
        return entity.getClientId();
    }
     
    /**
     * A null entity yields a null key.
     */
    public String getKey(DBCategory entity) {
        if(entity != null) {
            return entity.getClientId();
        } else {
            return null;
        }
    }

    /**
     * true lets greenDAO refresh loaded objects through the in-place readEntity below.
     */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

    /**
     * Overwrites all eight fields of an existing entity, using the same column positions as the
     * constructor-based readEntity.
     */
    @Override
    protected void readEntity(Cursor cursor, DBCategory entity, int offset) {
        entity.setClientId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setServerId(cursor.getLong(offset + 1));
        entity.setName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setClientData(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setEnabled(cursor.getShort(offset + 4) != 0);
        entity.setUpdateTime(cursor.getLong(offset + 5));
        entity.setAddTime(cursor.getLong(offset + 6));
        entity.setDirty(cursor.getShort(offset + 7) != 0);
    }

    /**
     * Only a null clientId counts as having no key.
     */
    @Override
    protected boolean hasKey(DBCategory entity) {
        return entity.getClientId() != null;
    }

}
