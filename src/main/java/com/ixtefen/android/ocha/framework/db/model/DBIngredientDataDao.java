/*
 * Maps DBIngredientData objects onto the DBINGREDIENT_DATA SQLite table for greenDAO. createTable
 * builds the fifteen-column table and three single-column indexes, bindValues copies fields into
 * statement parameters, and readKey and both readEntity methods rebuild entities from cursor rows.
 * Unlike the grid DAOs, the primary key is the second column, so the key lives at ordinal 1, bind
 * index 2 and cursor offset+1, and every one of those places must agree. The DAO keeps its session
 * and gives it to each entity passed through attachEntity. Keys are text client ids, not SQLite
 * row ids.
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
 * DAO for table "DBINGREDIENT_DATA".
*/
public class DBIngredientDataDao extends AbstractDao<DBIngredientData, String> {

    /**
     * Repeated literally in the SQL of createTable and dropTable.
     */
    public static final String TABLENAME = "DBINGREDIENT_DATA";

    /**
     * Properties of entity DBIngredientData.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * ServerId comes first and the key ClientId second, so every bind index and cursor offset
         * here is shifted by one compared with the grid DAOs.
         */
        public final static Property ServerId = new Property(0, long.class, "serverId", false, "SERVER_ID");
        public final static Property ClientId = new Property(1, String.class, "clientId", true, "CLIENT_ID");
        public final static Property Name = new Property(2, String.class, "name", false, "NAME");
        public final static Property Description = new Property(3, String.class, "description", false, "DESCRIPTION");
        public final static Property IsActive = new Property(4, boolean.class, "isActive", false, "IS_ACTIVE");
        public final static Property ItemCid = new Property(5, String.class, "itemCid", false, "ITEM_CID");
        public final static Property AddTime = new Property(6, long.class, "addTime", false, "ADD_TIME");
        /**
         * The constant is named UpdateTime, but the field is updTime and the column is UPD_TIME;
         * queries use the constant, while the entity uses getUpdTime and setUpdTime.
         */
        public final static Property UpdateTime = new Property(7, long.class, "updTime", false, "UPD_TIME");
        public final static Property Enabled = new Property(8, boolean.class, "enabled", false, "ENABLED");
        public final static Property ClientData = new Property(9, String.class, "clientData", false, "CLIENT_DATA");
        public final static Property ObjectCid = new Property(10, String.class, "objectCid", false, "OBJECT_CID");
        /**
         * The only int column; it is declared NOT NULL, so it is read with getInt and no null
         * check.
         */
        public final static Property ObjectType = new Property(11, int.class, "objectType", false, "OBJECT_TYPE");
        public final static Property UnitCid = new Property(12, String.class, "unitCid", false, "UNIT_CID");
        public final static Property StockCid = new Property(13, String.class, "stockCid", false, "STOCK_CID");
        /**
         * Dirty is the last ordinal, 14, so it binds at index 15 and is read at offset+14.
         */
        public final static Property Dirty = new Property(14, boolean.class, "dirty", false, "DIRTY");
    }

    /**
     * Kept so each attached DBIngredientData can be given the session.
     */
    private DaoSession daoSession;


    /**
     * The session is passed to the base class and also kept for attachEntity.
     */
    public DBIngredientDataDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // The same prefix is reused for the table and for all three indexes, so with ifNotExists
        // true, every object that already exists is skipped.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"DBINGREDIENT_DATA\" (" +
                "\"SERVER_ID\" INTEGER NOT NULL ," + // 0: serverId
                "\"CLIENT_ID\" TEXT PRIMARY KEY NOT NULL ," + // 1: clientId
                "\"NAME\" TEXT," + // 2: name
                "\"DESCRIPTION\" TEXT," + // 3: description
                "\"IS_ACTIVE\" INTEGER NOT NULL ," + // 4: isActive
                "\"ITEM_CID\" TEXT," + // 5: itemCid
                "\"ADD_TIME\" INTEGER NOT NULL ," + // 6: addTime
                "\"UPD_TIME\" INTEGER NOT NULL ," + // 7: updTime
                "\"ENABLED\" INTEGER NOT NULL ," + // 8: enabled
                "\"CLIENT_DATA\" TEXT," + // 9: clientData
                "\"OBJECT_CID\" TEXT," + // 10: objectCid
                "\"OBJECT_TYPE\" INTEGER NOT NULL ," + // 11: objectType
                "\"UNIT_CID\" TEXT," + // 12: unitCid
                "\"STOCK_CID\" TEXT," + // 13: stockCid
                "\"DIRTY\" INTEGER NOT NULL );"); // 14: dirty
        // Add Indexes
        db.execSQL("CREATE INDEX " + constraint + "IDX_DBINGREDIENT_DATA_OBJECT_CID ON \"DBINGREDIENT_DATA\"" +
                " (\"OBJECT_CID\" ASC);");
        // Index on UNIT_CID, so lookups filtered by unit client id need no full table scan.
        db.execSQL("CREATE INDEX " + constraint + "IDX_DBINGREDIENT_DATA_UNIT_CID ON \"DBINGREDIENT_DATA\"" +
                " (\"UNIT_CID\" ASC);");
        // Index on STOCK_CID; each index is created in its own execSQL call, after the table
        // exists.
        db.execSQL("CREATE INDEX " + constraint + "IDX_DBINGREDIENT_DATA_STOCK_CID ON \"DBINGREDIENT_DATA\"" +
                " (\"STOCK_CID\" ASC);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // SQLite drops a table's indexes along with it, so no separate DROP INDEX is needed.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DBINGREDIENT_DATA\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(DatabaseStatement stmt, DBIngredientData entity) {
        // Statements are reused, so clearing makes every skipped null string bind as NULL instead
        // of a value left from an earlier entity.
        stmt.clearBindings();
        // serverId is bound at index 1 because SERVER_ID is the first column.
        stmt.bindLong(1, entity.getServerId());
 
        String clientId = entity.getClientId();
        if (clientId != null) {
            // A null client id leaves index 2 NULL, and the NOT NULL primary key then rejects the
            // insert.
            stmt.bindString(2, clientId);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(3, name);
        }
 
        String description = entity.getDescription();
        if (description != null) {
            stmt.bindString(4, description);
        }
        // isActive and enabled are separate 0/1 columns.
        stmt.bindLong(5, entity.getIsActive() ? 1L: 0L);
 
        String itemCid = entity.getItemCid();
        if (itemCid != null) {
            stmt.bindString(6, itemCid);
        }
        stmt.bindLong(7, entity.getAddTime());
        // Written into the UPD_TIME column.
        stmt.bindLong(8, entity.getUpdTime());
        stmt.bindLong(9, entity.getEnabled() ? 1L: 0L);
 
        // clientData is optional text; a null value stays unbound and is stored as NULL.
        String clientData = entity.getClientData();
        if (clientData != null) {
            stmt.bindString(10, clientData);
        }
 
        String objectCid = entity.getObjectCid();
        if (objectCid != null) {
            stmt.bindString(11, objectCid);
        }
        // objectType is an int widened to long.
        stmt.bindLong(12, entity.getObjectType());
 
        String unitCid = entity.getUnitCid();
        if (unitCid != null) {
            stmt.bindString(13, unitCid);
        }
 
        String stockCid = entity.getStockCid();
        if (stockCid != null) {
            stmt.bindString(14, stockCid);
        }
        // The last parameter is 15, which matches ordinal 14 plus one.
        stmt.bindLong(15, entity.getDirty() ? 1L: 0L);
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(SQLiteStatement stmt, DBIngredientData entity) {
        // Same bindings as the DatabaseStatement overload, for Android's SQLiteStatement; keep
        // both in the same order.
        stmt.clearBindings();
        stmt.bindLong(1, entity.getServerId());
 
        String clientId = entity.getClientId();
        if (clientId != null) {
            stmt.bindString(2, clientId);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(3, name);
        }
 
        String description = entity.getDescription();
        if (description != null) {
            stmt.bindString(4, description);
        }
        stmt.bindLong(5, entity.getIsActive() ? 1L: 0L);
 
        String itemCid = entity.getItemCid();
        if (itemCid != null) {
            stmt.bindString(6, itemCid);
        }
        stmt.bindLong(7, entity.getAddTime());
        stmt.bindLong(8, entity.getUpdTime());
        stmt.bindLong(9, entity.getEnabled() ? 1L: 0L);
 
        String clientData = entity.getClientData();
        if (clientData != null) {
            stmt.bindString(10, clientData);
        }
 
        String objectCid = entity.getObjectCid();
        if (objectCid != null) {
            stmt.bindString(11, objectCid);
        }
        stmt.bindLong(12, entity.getObjectType());
 
        String unitCid = entity.getUnitCid();
        if (unitCid != null) {
            stmt.bindString(13, unitCid);
        }
 
        String stockCid = entity.getStockCid();
        if (stockCid != null) {
            stmt.bindString(14, stockCid);
        }
        stmt.bindLong(15, entity.getDirty() ? 1L: 0L);
    }

    /** Attaches the entity and hands it the DAO session. */
    @Override
    protected final void attachEntity(DBIngredientData entity) {
        // The base hook runs first, then the entity receives the stored session.
        super.attachEntity(entity);
        entity.attachDaoSession(daoSession);
    }

    /** Reads the client id key column. */
    @Override
    public String readKey(Cursor cursor, int offset) {
        // The key is read at offset+1, not offset+0, because CLIENT_ID is the second column; with
        // offset 0 it comes from cursor column 1.
        return cursor.isNull(offset+1) ? null: cursor.getString(offset+1);
    }    

    /** Builds an entity from the cursor row. */
    @Override
    public DBIngredientData readEntity(Cursor cursor, int offset) {
        // Arguments follow the column order, starting with serverId. Seven text columns are
        // checked with isNull, while the numeric and flag columns are read directly because they
        // are NOT NULL.
        DBIngredientData entity = new DBIngredientData( //
            cursor.getLong(offset+0), // serverId
            cursor.isNull(offset+1) ? null: cursor.getString(offset+1), // clientId
            cursor.isNull(offset+2) ? null: cursor.getString(offset+2), // name
            cursor.isNull(offset+3) ? null: cursor.getString(offset+3), // description
            cursor.getShort(offset+4) != 0, // isActive
            cursor.isNull(offset+5) ? null: cursor.getString(offset+5), // itemCid
            cursor.getLong(offset+6), // addTime
            cursor.getLong(offset+7), // updTime
            cursor.getShort(offset+8) != 0, // enabled
            cursor.isNull(offset+9) ? null: cursor.getString(offset+9), // clientData
            cursor.isNull(offset+10) ? null: cursor.getString(offset+10), // objectCid
            cursor.getInt(offset+11), // objectType
            cursor.isNull(offset+12) ? null: cursor.getString(offset+12), // unitCid
            cursor.isNull(offset+13) ? null: cursor.getString(offset+13), // stockCid
            cursor.getShort(offset+14) != 0 // dirty
        );
        return entity;
    }

    /** @inheritdoc */
    @Override
    protected final String updateKeyAfterInsert(DBIngredientData entity, long rowId) {
        // The rowId is ignored, and the client id the entity already carried is returned as its
        // key.
        return entity.getClientId();
    }
    
    /** Returns the client id key of the entity, or null for a null entity. */
    @Override
    public String getKey(DBIngredientData entity) {
        // A null entity gives a null key instead of an exception.
        return entity != null? entity.getClientId(): null;
    }
    

    /** Entities of this table can be updated. */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

    /**
     * Refills an existing entity with the same offsets as the constructing readEntity, including
     * the key at offset+1.
     */
    @Override
    protected void readEntity(Cursor cursor, DBIngredientData entity, int offset) {
        entity.setServerId(cursor.getLong(offset + 0));
        entity.setClientId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setDescription(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setIsActive(cursor.getShort(offset + 4) != 0);
        entity.setItemCid(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setAddTime(cursor.getLong(offset + 6));
        entity.setUpdTime(cursor.getLong(offset + 7));
        // Any nonzero stored flag value reads as true.
        entity.setEnabled(cursor.getShort(offset + 8) != 0);
        entity.setClientData(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setObjectCid(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setObjectType(cursor.getInt(offset + 11));
        entity.setUnitCid(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setStockCid(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        // offset+14 is the final column; a cursor with fewer columns past offset would fail here.
        entity.setDirty(cursor.getShort(offset + 14) != 0);
    }

    /**
     * Only a non-null client id counts as a key; greenDAO's save uses this to choose between
     * update and insert.
     */
    @Override
    protected boolean hasKey(DBIngredientData entity) {
        return entity.getClientId() != null;
    }

}
