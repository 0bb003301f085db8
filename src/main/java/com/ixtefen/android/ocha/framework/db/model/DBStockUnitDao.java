/*
 * Maps DBStockUnit objects to rows of the DBSTOCK_UNIT SQLite table for greenDAO. Rows are keyed
 * by a text clientId that the entity carries itself, not by the SQLite rowid. createTable and
 * dropTable manage the schema, and the two bindValues overloads write an entity into a prepared
 * insert or update statement. The readEntity pair, readKey and the Properties descriptors read
 * rows back. All of them share one column order, clientId at position 0 through dirty at position
 * 9: bind parameters use that position plus one, and cursor reads use that position plus the
 * caller's offset, so adding or moving a column means changing every method together.
 */
package com.ixtefen.android.ocha.framework.db.model;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

/**
 * DAO for table {@link DBStockUnit}.
 */
public class DBStockUnitDao extends org.greenrobot.greendao.AbstractDao<DBStockUnit, String> {

    public static final String TABLENAME = "DBSTOCK_UNIT";


    /**
     * The session goes only to the base class and none is stored here, so entities are not handed
     * a session when they are attached.
     */
    public DBStockUnitDao(org.greenrobot.greendao.internal.DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }


    /** Creates the underlying database table. */
    public static void createTable(org.greenrobot.greendao.database.Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS "DBSTOCK_UNIT"
        // (...), so repeating the call on an existing schema does nothing instead of failing.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Only NAME and CLIENT_DATA accept NULL; ENABLED and DIRTY hold 0 or 1, and the time and
        // usage columns are plain integers.
        db.execSQL("CREATE TABLE " + constraint + "\"DBSTOCK_UNIT\" (" +
                "\"CLIENT_ID\" TEXT PRIMARY KEY NOT NULL ," + // 0: clientId
                "\"SERVER_ID\" INTEGER NOT NULL ," + // 1: serverId
                "\"NAME\" TEXT," + // 2: name
                "\"INGREDIENT_USAGE\" INTEGER NOT NULL ," + // 3: ingredientUsage
                "\"ITEM_USAGE\" INTEGER NOT NULL ," + // 4: itemUsage
                "\"ADD_TIME\" INTEGER NOT NULL ," + // 5: addTime
                "\"UPD_TIME\" INTEGER NOT NULL ," + // 6: updTime
                "\"ENABLED\" INTEGER NOT NULL ," + // 7: enabled
                "\"CLIENT_DATA\" TEXT," + // 8: clientData
                "\"DIRTY\" INTEGER NOT NULL );"); // 9: dirty
    }

    /** Drops the underlying database table. */
    public static void dropTable(org.greenrobot.greendao.database.Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DBSTOCK_UNIT\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(org.greenrobot.greendao.database.DatabaseStatement stmt, DBStockUnit entity) {
        // The statement is reused, so clearing it first makes any nullable value skipped below
        // bind as NULL rather than keep the previous entity's value.
        stmt.clearBindings();
 
        String clientId = entity.getClientId();
        // A null clientId leaves parameter 1 NULL, which the NOT NULL primary key rejects, so
        // every entity needs its id before it is inserted.
        if (clientId != null) {
            stmt.bindString(1, clientId);
        }
        stmt.bindLong(2, entity.getServerId());
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(3, name);
        }
        stmt.bindLong(4, entity.getIngredientUsage());
        stmt.bindLong(5, entity.getItemUsage());
        stmt.bindLong(6, entity.getAddTime());
        stmt.bindLong(7, entity.getUpdTime());
        // Booleans are stored as 1 or 0; readEntity turns any nonzero stored value back into true.
        stmt.bindLong(8, entity.getEnabled() ? 1L: 0L);
 
        String clientData = entity.getClientData();
        if (clientData != null) {
            stmt.bindString(9, clientData);
        }
        stmt.bindLong(10, entity.getDirty() ? 1L: 0L);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, DBStockUnit entity) {
        // Does the same binding as the DatabaseStatement overload, for the platform
        // SQLiteStatement type; the two must keep identical positions and null checks.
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
        stmt.bindLong(4, entity.getIngredientUsage());
        stmt.bindLong(5, entity.getItemUsage());
        stmt.bindLong(6, entity.getAddTime());
        stmt.bindLong(7, entity.getUpdTime());
        stmt.bindLong(8, entity.getEnabled() ? 1L: 0L);
 
        String clientData = entity.getClientData();
        if (clientData != null) {
            stmt.bindString(9, clientData);
        }
        stmt.bindLong(10, entity.getDirty() ? 1L: 0L);
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // Reads column 0 shifted by offset, because the base class may pass a row in which this
        // entity's columns start partway through.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public DBStockUnit readEntity(Cursor cursor, int offset) {
        // Builds a fresh entity from the row. For example, with offset 0, CLIENT_ID at index 0
        // becomes clientId, and an ENABLED value of 1 gives true through getShort(7) != 0.
        DBStockUnit entity = new DBStockUnit( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // clientId
            cursor.getLong(offset + 1), // serverId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // name
            cursor.getLong(offset + 3), // ingredientUsage
            cursor.getLong(offset + 4), // itemUsage
            cursor.getLong(offset + 5), // addTime
            cursor.getLong(offset + 6), // updTime
            cursor.getShort(offset + 7) != 0, // enabled
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // clientData
            cursor.getShort(offset + 9) != 0 // dirty
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    protected final String updateKeyAfterInsert(DBStockUnit entity, long rowId) {
        // The rowId from the insert is ignored: the key is the text clientId already on the
        // entity, which is returned unchanged.
        return entity.getClientId();
    } 

    /** @inheritdoc */
    @Override
    public String getKey(DBStockUnit entity){
        // A null entity yields a null key instead of an exception.
        if(entity != null) {
            return entity.getClientId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected final boolean isEntityUpdateable() {
        // Returning true lets the base class refresh an existing instance in place through the
        // three-argument readEntity.
        return true;
    }    

    /** Properties of entity {@link DBStockUnit}.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Each property's first argument is its column position and must match createTable and the
         * bind and read methods; the true flag marks clientId as the primary key.
         */
        public final static org.greenrobot.greendao.Property ClientId = new org.greenrobot.greendao.Property(0, String.class, "clientId", true, "CLIENT_ID");
        public final static org.greenrobot.greendao.Property ServerId = new org.greenrobot.greendao.Property(1, long.class, "serverId", false, "SERVER_ID");
        public final static org.greenrobot.greendao.Property Name = new org.greenrobot.greendao.Property(2, String.class, "name", false, "NAME");
        public final static org.greenrobot.greendao.Property IngredientUsage = new org.greenrobot.greendao.Property(3, long.class, "ingredientUsage", false, "INGREDIENT_USAGE");
        public final static org.greenrobot.greendao.Property ItemUsage = new org.greenrobot.greendao.Property(4, long.class, "itemUsage", false, "ITEM_USAGE");
        public final static org.greenrobot.greendao.Property AddTime = new org.greenrobot.greendao.Property(5, long.class, "addTime", false, "ADD_TIME");
        public final static org.greenrobot.greendao.Property UpdTime = new org.greenrobot.greendao.Property(6, long.class, "updTime", false, "UPD_TIME");
        public final static org.greenrobot.greendao.Property Enabled = new org.greenrobot.greendao.Property(7, boolean.class, "enabled", false, "ENABLED");
        public final static org.greenrobot.greendao.Property ClientData = new org.greenrobot.greendao.Property(8, String.class, "clientData", false, "CLIENT_DATA");
        public final static org.greenrobot.greendao.Property Dirty = new org.greenrobot.greendao.Property(9, boolean.class, "dirty", false, "DIRTY");
    }

    @Override
    protected void readEntity(Cursor cursor, DBStockUnit entity, int offset) {
        // Overwrites every field of an existing entity from the row, in the same column order as
        // the constructor-based readEntity.
        entity.setClientId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setServerId(cursor.getLong(offset + 1));
        entity.setName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setIngredientUsage(cursor.getLong(offset + 3));
        entity.setItemUsage(cursor.getLong(offset + 4));
        entity.setAddTime(cursor.getLong(offset + 5));
        entity.setUpdTime(cursor.getLong(offset + 6));
        entity.setEnabled(cursor.getShort(offset + 7) != 0);
        entity.setClientData(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setDirty(cursor.getShort(offset + 9) != 0);
    }

    @Override
    protected boolean hasKey(DBStockUnit entity) {
        // An entity counts as keyed only when clientId is non-null; no generated key exists to
        // fall back on.
        return entity.getClientId() != null;
    }

}
