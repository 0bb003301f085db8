/*
 * Maps DBGridPage objects onto the DBGRID_PAGE SQLite table for greenDAO, through the same schema,
 * bind and cursor-read methods as the grid cell DAO, but with eleven columns. The Properties
 * ordinals, the CREATE TABLE column list, the bind indices (ordinal plus one) and the cursor
 * offsets all follow one order and must be changed together. The DAO keeps the session it was
 * built with and hands it to each entity passed through attachEntity. Rows are keyed by the text
 * client id, not by the SQLite row id.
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
 * DAO for table "DBGRID_PAGE".
*/
public class DBGridPageDao extends AbstractDao<DBGridPage, String> {

    /**
     * The same name is written literally in createTable and dropTable as well.
     */
    public static final String TABLENAME = "DBGRID_PAGE";

    /**
     * Properties of entity DBGridPage.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinals run from 0 to 10. ClientId at ordinal 0 is the primary key, so it binds at
         * index 1 and is read at offset+0, while Dirty at ordinal 10 binds at index 11 and is read
         * at offset+10.
         */
        public final static Property ClientId = new Property(0, String.class, "clientId", true, "CLIENT_ID");
        public final static Property ServerId = new Property(1, long.class, "serverId", false, "SERVER_ID");
        public final static Property Name = new Property(2, String.class, "name", false, "NAME");
        public final static Property Sequence = new Property(3, int.class, "sequence", false, "SEQUENCE");
        public final static Property DisplayIndex = new Property(4, int.class, "displayIndex", false, "DISPLAY_INDEX");
        public final static Property IconType = new Property(5, int.class, "iconType", false, "ICON_TYPE");
        public final static Property AddTime = new Property(6, long.class, "addTime", false, "ADD_TIME");
        public final static Property UpdateTime = new Property(7, long.class, "updateTime", false, "UPDATE_TIME");
        public final static Property Enabled = new Property(8, boolean.class, "enabled", false, "ENABLED");
        /**
         * IsActive and Enabled are separate columns, each stored as a 0/1 integer.
         */
        public final static Property IsActive = new Property(9, boolean.class, "isActive", false, "IS_ACTIVE");
        public final static Property Dirty = new Property(10, boolean.class, "dirty", false, "DIRTY");
    }

    /**
     * Kept so each loaded or attached DBGridPage can be given the session.
     */
    private DaoSession daoSession;


    /**
     * The session goes to the base class and is also stored here, because attachEntity needs it.
     */
    public DBGridPageDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // When true, an existing table is left as it is; when false, creating the table a second
        // time fails.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"DBGRID_PAGE\" (" +
                "\"CLIENT_ID\" TEXT PRIMARY KEY NOT NULL ," + // 0: clientId
                "\"SERVER_ID\" INTEGER NOT NULL ," + // 1: serverId
                "\"NAME\" TEXT," + // 2: name
                "\"SEQUENCE\" INTEGER NOT NULL ," + // 3: sequence
                "\"DISPLAY_INDEX\" INTEGER NOT NULL ," + // 4: displayIndex
                "\"ICON_TYPE\" INTEGER NOT NULL ," + // 5: iconType
                "\"ADD_TIME\" INTEGER NOT NULL ," + // 6: addTime
                "\"UPDATE_TIME\" INTEGER NOT NULL ," + // 7: updateTime
                "\"ENABLED\" INTEGER NOT NULL ," + // 8: enabled
                "\"IS_ACTIVE\" INTEGER NOT NULL ," + // 9: isActive
                "\"DIRTY\" INTEGER NOT NULL );"); // 10: dirty
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // When ifExists is false, dropping a missing table raises an SQL error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DBGRID_PAGE\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(DatabaseStatement stmt, DBGridPage entity) {
        // Statements are reused, so clearing makes an unbound null client id or name come out as
        // NULL rather than a stale value.
        stmt.clearBindings();
 
        String clientId = entity.getClientId();
        // A null client id leaves the NOT NULL key column unbound, so an insert fails.
        if (clientId != null) {
            stmt.bindString(1, clientId);
        }
        stmt.bindLong(2, entity.getServerId());
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(3, name);
        }
        // sequence, displayIndex and iconType are ints widened to long for binding.
        stmt.bindLong(4, entity.getSequence());
        stmt.bindLong(5, entity.getDisplayIndex());
        stmt.bindLong(6, entity.getIconType());
        stmt.bindLong(7, entity.getAddTime());
        stmt.bindLong(8, entity.getUpdateTime());
        // Each of the three flags is written as 1 or 0.
        stmt.bindLong(9, entity.getEnabled() ? 1L: 0L);
        stmt.bindLong(10, entity.getIsActive() ? 1L: 0L);
        stmt.bindLong(11, entity.getDirty() ? 1L: 0L);
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(SQLiteStatement stmt, DBGridPage entity) {
        // Mirrors the DatabaseStatement overload for Android's SQLiteStatement; the two must bind
        // the same indices.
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
        stmt.bindLong(4, entity.getSequence());
        stmt.bindLong(5, entity.getDisplayIndex());
        stmt.bindLong(6, entity.getIconType());
        stmt.bindLong(7, entity.getAddTime());
        stmt.bindLong(8, entity.getUpdateTime());
        stmt.bindLong(9, entity.getEnabled() ? 1L: 0L);
        stmt.bindLong(10, entity.getIsActive() ? 1L: 0L);
        stmt.bindLong(11, entity.getDirty() ? 1L: 0L);
    }

    /** Attaches the entity and hands it the DAO session. */
    @Override
    protected final void attachEntity(DBGridPage entity) {
        // The base hook runs first, then the entity receives the session stored at construction.
        super.attachEntity(entity);
        entity.attachDaoSession(daoSession);
    }

    /** Reads the client id key column. */
    @Override
    public String readKey(Cursor cursor, int offset) {
        // The key is the first of this entity's columns, so it is read at offset+0; with offset 0
        // that is cursor column 0.
        return cursor.isNull(offset+0) ? null: cursor.getString(offset+0);
    }    

    /** Builds an entity from the cursor row. */
    @Override
    public DBGridPage readEntity(Cursor cursor, int offset) {
        // Arguments are in column order. Only clientId and name may be NULL and are checked with
        // isNull; the others rely on their NOT NULL declarations.
        DBGridPage entity = new DBGridPage( //
            cursor.isNull(offset+0) ? null: cursor.getString(offset+0), // clientId
            cursor.getLong(offset+1), // serverId
            cursor.isNull(offset+2) ? null: cursor.getString(offset+2), // name
            cursor.getInt(offset+3), // sequence
            cursor.getInt(offset+4), // displayIndex
            cursor.getInt(offset+5), // iconType
            cursor.getLong(offset+6), // addTime
            cursor.getLong(offset+7), // updateTime
            cursor.getShort(offset+8) != 0, // enabled
            cursor.getShort(offset+9) != 0, // isActive
            cursor.getShort(offset+10) != 0 // dirty
        );
        return entity;
    }

    /** @inheritdoc */
    @Override
    protected final String updateKeyAfterInsert(DBGridPage entity, long rowId) {
        // The rowId is ignored because the key is the client id the entity already had before the
        // insert.
        return entity.getClientId();
    }
    
    /** Returns the client id key of the entity, or null for a null entity. */
    @Override
    public String getKey(DBGridPage entity) {
        return entity != null? entity.getClientId(): null;
    }
    

    /** Entities of this table can be updated. */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

    /**
     * Refills an existing entity in place, reading the same offsets as the constructing
     * readEntity.
     */
    @Override
    protected void readEntity(Cursor cursor, DBGridPage entity, int offset) {
        entity.setClientId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setServerId(cursor.getLong(offset + 1));
        entity.setName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setSequence(cursor.getInt(offset + 3));
        entity.setDisplayIndex(cursor.getInt(offset + 4));
        entity.setIconType(cursor.getInt(offset + 5));
        entity.setAddTime(cursor.getLong(offset + 6));
        entity.setUpdateTime(cursor.getLong(offset + 7));
        // getShort != 0 maps any nonzero stored value to true.
        entity.setEnabled(cursor.getShort(offset + 8) != 0);
        entity.setIsActive(cursor.getShort(offset + 9) != 0);
        entity.setDirty(cursor.getShort(offset + 10) != 0);
    }

    /**
     * Only a non-null client id counts as a key; greenDAO's save uses this to decide between
     * update and insert.
     */
    @Override
    protected boolean hasKey(DBGridPage entity) {
        return entity.getClientId() != null;
    }

}
