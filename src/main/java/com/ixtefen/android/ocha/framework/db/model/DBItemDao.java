/*
 * Maps DBItem entities to rows of the DBITEM table through greenDAO, keyed by the text CLIENT_ID
 * column. The Properties ordinals, the column order in createTable, the 1-based parameter indices
 * in both bindValues overloads and the 0-based cursor offsets in readKey and both readEntity
 * methods all follow one order, so property n is statement parameter n+1 and cursor column
 * offset+n. Booleans are stored as INTEGER 1 or 0 and read back as true for any non-zero value.
 * Nullable strings are left unbound on write and read back as null. The DaoSession given at
 * construction is handed to each entity the DAO attaches.
 */
package com.ixtefen.android.ocha.framework.db.model;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;

/**
 * DAO for table "DBITEM".
 */
public class DBItemDao extends AbstractDao<DBItem, String> {

    /**
     * TABLENAME must match the quoted table name that createTable and dropTable repeat literally.
     */
    public static final String TABLENAME = "DBITEM";

    /**
     * Properties of entity DBItem.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 is the only property flagged as primary key; its text value is what getKey,
         * readKey and updateKeyAfterInsert return.
         */
        public final static Property ClientId = new Property(0, String.class, "clientId", true, "CLIENT_ID");
        public final static Property ServerId = new Property(1, long.class, "serverId", false, "SERVER_ID");
        public final static Property Name = new Property(2, String.class, "name", false, "NAME");
        public final static Property CategoryId = new Property(3, String.class, "categoryId", false, "CATEGORY_ID");
        public final static Property ClientData = new Property(4, String.class, "clientData", false, "CLIENT_DATA");
        /**
         * Boolean properties map to INTEGER NOT NULL columns that hold 1 or 0.
         */
        public final static Property Enabled = new Property(5, boolean.class, "enabled", false, "ENABLED");
        public final static Property Dirty = new Property(6, boolean.class, "dirty", false, "DIRTY");
        public final static Property UpdateTime = new Property(7, long.class, "updateTime", false, "UPDATE_TIME");
        public final static Property AddTime = new Property(8, long.class, "addTime", false, "ADD_TIME");
        public final static Property StockType = new Property(9, int.class, "stockType", false, "STOCK_TYPE");
        public final static Property Description = new Property(10, String.class, "description", false, "DESCRIPTION");
        public final static Property ItemType = new Property(11, int.class, "itemType", false, "ITEM_TYPE");
        public final static Property UnitCid = new Property(12, String.class, "unitCid", false, "UNIT_CID");
        public final static Property DeliveryType = new Property(13, int.class, "deliveryType", false, "DELIVERY_TYPE");
        public final static Property NameTile = new Property(14, String.class, "nameTile", false, "NAME_TILE");
        /**
         * Ordinal 15 is the last column, so a new property would take parameter 17 and cursor
         * column offset+16, and must be added to the CREATE TABLE text, both bindValues overloads
         * and both readEntity methods.
         */
        public final static Property DeliveryUnavailableRecordData = new Property(15, String.class, "deliveryUnavailableRecordData", false, "DELIVERY_UNAVAILABLE_RECORD_DATA");
    }

    /**
     * Set once in the constructor and used by attachEntity to give each entity this session.
     */
    private DaoSession daoSession;


    public DBItemDao(org.greenrobot.greendao.internal.DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(org.greenrobot.greendao.database.Database db, boolean ifNotExists) {
        // With ifNotExists true the statement reads CREATE TABLE IF NOT EXISTS "DBITEM" (...), so
        // an existing table is left as it is instead of raising an error.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"DBITEM\" (" +
                "\"CLIENT_ID\" TEXT PRIMARY KEY NOT NULL ," + // 0: clientId
                "\"SERVER_ID\" INTEGER NOT NULL ," + // 1: serverId
                "\"NAME\" TEXT," + // 2: name
                "\"CATEGORY_ID\" TEXT," + // 3: categoryId
                "\"CLIENT_DATA\" TEXT," + // 4: clientData
                "\"ENABLED\" INTEGER NOT NULL ," + // 5: enabled
                "\"DIRTY\" INTEGER NOT NULL ," + // 6: dirty
                "\"UPDATE_TIME\" INTEGER NOT NULL ," + // 7: updateTime
                "\"ADD_TIME\" INTEGER NOT NULL ," + // 8: addTime
                "\"STOCK_TYPE\" INTEGER NOT NULL ," + // 9: stockType
                "\"DESCRIPTION\" TEXT," + // 10: description
                "\"ITEM_TYPE\" INTEGER NOT NULL ," + // 11: itemType
                "\"UNIT_CID\" TEXT," + // 12: unitCid
                "\"DELIVERY_TYPE\" INTEGER NOT NULL ," + // 13: deliveryType
                "\"NAME_TILE\" TEXT," + // 14: nameTile
                "\"DELIVERY_UNAVAILABLE_RECORD_DATA\" TEXT);"); // 15: deliveryUnavailableRecordData
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(org.greenrobot.greendao.database.Database db, boolean ifExists) {
        // With ifExists false this gives DROP TABLE "DBITEM", which fails if the table is absent;
        // with true it is a no-op in that case.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DBITEM\"";
        db.execSQL(sql);
    }

    /**
     * Fills an insert or update statement from the entity; parameter i holds property i-1, so for
     * example getUpdateTime (ordinal 7) goes to parameter 8.
     */
    @Override
    protected final void bindValues(org.greenrobot.greendao.database.DatabaseStatement stmt, DBItem entity) {
        // Statements are reused and a null string is skipped rather than bound, so without this
        // reset the parameter would keep the previous entity's value instead of being NULL.
        stmt.clearBindings();

        String clientId = entity.getClientId();
        // A null clientId leaves parameter 1 NULL, which the NOT NULL primary key column rejects.
        if (clientId != null) {
            stmt.bindString(1, clientId);
        }
        stmt.bindLong(2, entity.getServerId());

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(3, name);
        }

        String categoryId = entity.getCategoryId();
        if (categoryId != null) {
            stmt.bindString(4, categoryId);
        }

        String clientData = entity.getClientData();
        if (clientData != null) {
            stmt.bindString(5, clientData);
        }
        // true is written as 1 and false as 0; readEntity turns any non-zero value back into true.
        stmt.bindLong(6, entity.getEnabled() ? 1L : 0L);
        stmt.bindLong(7, entity.getDirty() ? 1L : 0L);
        stmt.bindLong(8, entity.getUpdateTime());
        stmt.bindLong(9, entity.getAddTime());
        stmt.bindLong(10, entity.getStockType());

        String description = entity.getDescription();
        if (description != null) {
            stmt.bindString(11, description);
        }
        stmt.bindLong(12, entity.getItemType());

        String unitCid = entity.getUnitCid();
        if (unitCid != null) {
            stmt.bindString(13, unitCid);
        }
        stmt.bindLong(14, entity.getDeliveryType());

        String nameTile = entity.getNameTile();
        if (nameTile != null) {
            stmt.bindString(15, nameTile);
        }

        String deliveryUnavailableRecordData = entity.getDeliveryUnavailableRecordData();
        if (deliveryUnavailableRecordData != null) {
            stmt.bindString(16, deliveryUnavailableRecordData);
        }
    }

    /**
     * Binds the same values at the same indices for a raw Android SQLiteStatement; both overloads
     * must be changed together.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, DBItem entity) {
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

        String categoryId = entity.getCategoryId();
        if (categoryId != null) {
            stmt.bindString(4, categoryId);
        }

        String clientData = entity.getClientData();
        if (clientData != null) {
            stmt.bindString(5, clientData);
        }
        stmt.bindLong(6, entity.getEnabled() ? 1L : 0L);
        stmt.bindLong(7, entity.getDirty() ? 1L : 0L);
        stmt.bindLong(8, entity.getUpdateTime());
        stmt.bindLong(9, entity.getAddTime());
        stmt.bindLong(10, entity.getStockType());

        String description = entity.getDescription();
        if (description != null) {
            stmt.bindString(11, description);
        }
        stmt.bindLong(12, entity.getItemType());

        String unitCid = entity.getUnitCid();
        if (unitCid != null) {
            stmt.bindString(13, unitCid);
        }
        stmt.bindLong(14, entity.getDeliveryType());

        String nameTile = entity.getNameTile();
        if (nameTile != null) {
            stmt.bindString(15, nameTile);
        }

        String deliveryUnavailableRecordData = entity.getDeliveryUnavailableRecordData();
        if (deliveryUnavailableRecordData != null) {
            stmt.bindString(16, deliveryUnavailableRecordData);
        }
    }

    /**
     * Runs the base attach first, then gives the entity this DAO's session.
     */
    @Override
    protected final void attachEntity(DBItem entity) {
        super.attachEntity(entity);
        entity.attachDaoSession(daoSession);
    }

    /**
     * The key is cursor column offset+0, CLIENT_ID; a SQL NULL there yields a null key.
     */
    @Override
    public String readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }

    /**
     * Builds a new entity through its 16-argument constructor in ordinal order; offset is where
     * this entity's columns start in the cursor, so with offset 0 a value of 1 in column 5 gives
     * enabled = true. Primitive columns are read without a null check and rely on their NOT NULL
     * constraints.
     */
    @Override
    public DBItem readEntity(Cursor cursor, int offset) {
        DBItem entity = new DBItem(
                cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // clientId
                cursor.getLong(offset + 1), // serverId
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // name
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // categoryId
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // clientData
                cursor.getShort(offset + 5) != 0, // enabled
                cursor.getShort(offset + 6) != 0, // dirty
                cursor.getLong(offset + 7), // updateTime
                cursor.getLong(offset + 8), // addTime
                cursor.getInt(offset + 9), // stockType
                cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // description
                cursor.getInt(offset + 11), // itemType
                cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // unitCid
                cursor.getInt(offset + 13), // deliveryType
                cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // nameTile
                cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        return entity;
    }

    /**
     * The key is the client-assigned CLIENT_ID rather than the SQLite rowId, so rowId is ignored
     * and the entity's own id is returned.
     */
    @Override
    protected final String updateKeyAfterInsert(DBItem entity, long rowId) {
        return entity.getClientId();
    }

    /**
     * A null entity yields a null key instead of an exception.
     */
    @Override
    public String getKey(DBItem entity) {
        if (entity != null) {
            return entity.getClientId();
        } else {
            return null;
        }
    }

    /**
     * Returning true lets greenDAO fill an existing entity in place through the readEntity
     * overload below.
     */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

    /**
     * Overwrites every field of an existing entity from the row, using the same offsets as the
     * constructing readEntity; the two must stay in step.
     */
    @Override
    protected void readEntity(Cursor cursor, DBItem entity, int offset) {
        entity.setClientId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setServerId(cursor.getLong(offset + 1));
        entity.setName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setCategoryId(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setClientData(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setEnabled(cursor.getShort(offset + 5) != 0);
        entity.setDirty(cursor.getShort(offset + 6) != 0);
        entity.setUpdateTime(cursor.getLong(offset + 7));
        entity.setAddTime(cursor.getLong(offset + 8));
        entity.setStockType(cursor.getInt(offset + 9));
        entity.setDescription(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setItemType(cursor.getInt(offset + 11));
        entity.setUnitCid(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setDeliveryType(cursor.getInt(offset + 13));
        entity.setNameTile(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setDeliveryUnavailableRecordData(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
    }

    /**
     * Only a non-null clientId counts as a key; an empty string still counts as present.
     */
    @Override
    protected boolean hasKey(DBItem entity) {
        return entity.getClientId() != null;
    }

}
