/*
 * Maps DBItemIngredientData entities to the DBITEM_INGREDIENT_DATA table through greenDAO, keyed
 * by the text CLIENT_ID column. That key is the second property, so readKey reads cursor column
 * offset+1 rather than offset+0. Property ordinals, the CREATE TABLE column order, 1-based
 * statement parameters and cursor offsets share one order: property n is parameter n+1 and column
 * offset+n. createTable also builds indexes on ITEM_CID, INGREDIENT_CID and INGREDIENT_UNIT_CID.
 * findByItemCid runs a query filtered on ITEM_CID that is built lazily and then cached. The
 * DaoSession given at construction is handed to each entity the DAO attaches.
 */
package com.ixtefen.android.ocha.framework.db.model;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;

import java.util.List;

/**
 * The String type argument is the key type, matching the text CLIENT_ID primary key.
 */
public class DBItemIngredientDataDao extends AbstractDao<DBItemIngredientData, String> {

    public static final String TABLENAME = "DBITEM_INGREDIENT_DATA";

    /**
     * Ordinals fix statement and cursor positions; ordinal 1, ClientId, is the only property
     * flagged as primary key, while ServerId sits at ordinal 0.
     */
    public static class Properties {
        public final static Property ServerId = new Property(0, long.class, "serverId", false, "SERVER_ID");
        public final static Property ClientId = new Property(1, String.class, "clientId", true, "CLIENT_ID");
        public final static Property ItemCid = new Property(2, String.class, "itemCid", false, "ITEM_CID");
        public final static Property IngredientCid = new Property(3, String.class, "ingredientCid", false, "INGREDIENT_CID");
        public final static Property StockType = new Property(4, int.class, "stockType", false, "STOCK_TYPE");
        public final static Property IngredientUnitCid = new Property(5, String.class, "ingredientUnitCid", false, "INGREDIENT_UNIT_CID");
        /**
         * AmountConsume is a String property stored in a TEXT column, so the amount is kept as
         * text and may be null.
         */
        public final static Property AmountConsume = new Property(6, String.class, "amountConsume", false, "AMOUNT_CONSUME");
        public final static Property AddTime = new Property(7, long.class, "addTime", false, "ADD_TIME");
        public final static Property UpdTime = new Property(8, long.class, "updTime", false, "UPD_TIME");
        public final static Property Enabled = new Property(9, boolean.class, "enabled", false, "ENABLED");
        public final static Property ClientData = new Property(10, String.class, "clientData", false, "CLIENT_DATA");
        public final static Property ObjectCid = new Property(11, String.class, "objectCid", false, "OBJECT_CID");
        public final static Property ObjectType = new Property(12, int.class, "objectType", false, "OBJECT_TYPE");
        /**
         * Ordinal 13 is the last column; a new property would take parameter 15 and cursor column
         * offset+14 and must be added to the DDL, both bindValues overloads and both readEntity
         * methods.
         */
        public final static Property Dirty = new Property(13, boolean.class, "dirty", false, "DIRTY");
    }

    /**
     * Set once in the constructor and used by attachEntity to give each entity this session.
     */
    private DaoSession daoSession;

    /**
     * Null until the first findByItemCid call builds it; after that the same query object is
     * reused for every call.
     */
    private org.greenrobot.greendao.query.Query<DBItemIngredientData> itemCidQuery;

    public DBItemIngredientDataDao(org.greenrobot.greendao.internal.DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(org.greenrobot.greendao.database.Database db, boolean ifNotExists) {
        // The same prefix goes into the table and each index statement, so with ifNotExists true a
        // rerun does not fail on objects that already exist.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"DBITEM_INGREDIENT_DATA\" (" +
                "\"SERVER_ID\" INTEGER NOT NULL ," + // 0: serverId
                "\"CLIENT_ID\" TEXT PRIMARY KEY NOT NULL ," + // 1: clientId
                "\"ITEM_CID\" TEXT," + // 2: itemCid
                "\"INGREDIENT_CID\" TEXT," + // 3: ingredientCid
                "\"STOCK_TYPE\" INTEGER NOT NULL ," + // 4: stockType
                "\"INGREDIENT_UNIT_CID\" TEXT," + // 5: ingredientUnitCid
                "\"AMOUNT_CONSUME\" TEXT," + // 6: amountConsume
                "\"ADD_TIME\" INTEGER NOT NULL ," + // 7: addTime
                "\"UPD_TIME\" INTEGER NOT NULL ," + // 8: updTime
                "\"ENABLED\" INTEGER NOT NULL ," + // 9: enabled
                "\"CLIENT_DATA\" TEXT," + // 10: clientData
                "\"OBJECT_CID\" TEXT," + // 11: objectCid
                "\"OBJECT_TYPE\" INTEGER NOT NULL ," + // 12: objectType
                "\"DIRTY\" INTEGER NOT NULL );"); // 13: dirty
        // CREATE INDEXES
        db.execSQL("CREATE INDEX " + constraint + "IDX_DBITEM_INGREDIENT_DATA_ITEM_CID ON \"DBITEM_INGREDIENT_DATA\" (" + "\"ITEM_CID\" ASC);");
        // These indexes, like the one on ITEM_CID that findByItemCid filters on, serve equality
        // lookups on the reference columns; SQLite drops them along with the table, so dropTable
        // needs no separate DROP INDEX.
        db.execSQL("CREATE INDEX " + constraint + "IDX_DBITEM_INGREDIENT_DATA_INGREDIENT_CID ON \"DBITEM_INGREDIENT_DATA\" (" + "\"INGREDIENT_CID\" ASC);");
        db.execSQL("CREATE INDEX " + constraint + "IDX_DBITEM_INGREDIENT_DATA_INGREDIENT_UNIT_CID ON \"DBITEM_INGREDIENT_DATA\" (" + "\"INGREDIENT_UNIT_CID\" ASC);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(org.greenrobot.greendao.database.Database db, boolean ifExists) {
        // With ifExists true this gives DROP TABLE IF EXISTS "DBITEM_INGREDIENT_DATA", which does
        // nothing when the table is absent.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DBITEM_INGREDIENT_DATA\"";
        db.execSQL(sql);
    }

    /**
     * Follows ordinal order, so serverId goes to parameter 1 and the clientId key to parameter 2,
     * not first.
     */
    @Override
    protected final void bindValues(org.greenrobot.greendao.database.DatabaseStatement stmt, DBItemIngredientData entity) {
        // Skipped null strings would otherwise keep the bindings left by the previous entity on
        // this reused statement.
        stmt.clearBindings();
        stmt.bindLong(1, entity.getServerId());

        String clientId = entity.getClientId();
        // A null clientId leaves parameter 2 NULL, which the NOT NULL primary key column rejects.
        if (clientId != null) {
            stmt.bindString(2, clientId);
        }

        String itemCid = entity.getItemCid();
        if (itemCid != null) {
            stmt.bindString(3, itemCid);
        }

        String ingredientCid = entity.getIngredientCid();
        if (ingredientCid != null) {
            stmt.bindString(4, ingredientCid);
        }
        stmt.bindLong(5, entity.getStockType());

        String ingredientUnitCid = entity.getIngredientUnitCid();
        if (ingredientUnitCid != null) {
            stmt.bindString(6, ingredientUnitCid);
        }

        String amountConsume = entity.getAmountConsume();
        if (amountConsume != null) {
            stmt.bindString(7, amountConsume);
        }
        stmt.bindLong(8, entity.getAddTime());
        stmt.bindLong(9, entity.getUpdTime());
        // Booleans are written as 1 or 0; readEntity treats any non-zero value as true.
        boolean enabled = entity.getEnabled();
        stmt.bindLong(10, enabled ? 1L : 0L);

        String clientData = entity.getClientData();
        if (clientData != null) {
            stmt.bindString(11, clientData);
        }

        String objectCid = entity.getObjectCid();
        if (objectCid != null) {
            stmt.bindString(12, objectCid);
        }
        stmt.bindLong(13, entity.getObjectType());
        boolean dirty = entity.getDirty();
        stmt.bindLong(14, dirty ? 1L : 0L);
    }

    /**
     * Binds the same values at the same indices for a raw Android SQLiteStatement; keep both
     * overloads in step.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, DBItemIngredientData entity) {
        stmt.clearBindings();
        stmt.bindLong(1, entity.getServerId());

        String clientId = entity.getClientId();
        if (clientId != null) {
            stmt.bindString(2, clientId);
        }
        String itemCid = entity.getItemCid();
        if (itemCid != null) {
            stmt.bindString(3, itemCid);
        }
        String ingredientCid = entity.getIngredientCid();
        if (ingredientCid != null) {
            stmt.bindString(4, ingredientCid);
        }
        stmt.bindLong(5, entity.getStockType());

        String ingredientUnitCid = entity.getIngredientUnitCid();
        if (ingredientUnitCid != null) {
            stmt.bindString(6, ingredientUnitCid);
        }

        String amountConsume = entity.getAmountConsume();
        if (amountConsume != null) {
            stmt.bindString(7, amountConsume);
        }
        stmt.bindLong(8, entity.getAddTime());
        stmt.bindLong(9, entity.getUpdTime());
        boolean enabled = entity.getEnabled();
        stmt.bindLong(10, enabled ? 1L : 0L);

        String clientData = entity.getClientData();
        if (clientData != null) {
            stmt.bindString(11, clientData);
        }

        String objectCid = entity.getObjectCid();
        if (objectCid != null) {
            stmt.bindString(12, objectCid);
        }
        stmt.bindLong(13, entity.getObjectType());

        boolean dirty = entity.getDirty();
        stmt.bindLong(14, dirty ? 1L : 0L);
    }

    /**
     * Runs the base attach first, then gives the entity this DAO's session.
     */
    @Override
    protected final void attachEntity(DBItemIngredientData entity) {
        super.attachEntity(entity);
        entity.attachDaoSession(daoSession);
    }

    /**
     * ClientId is ordinal 1, so with offset 0 the key comes from cursor column 1; a SQL NULL
     * yields a null key.
     */
    @Override
    public String readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1);
    }

    /**
     * Builds a new entity through its 14-argument constructor in ordinal order; primitive columns
     * are read without null checks and rely on their NOT NULL constraints.
     */
    @Override
    public DBItemIngredientData readEntity(Cursor cursor, int offset) {
        DBItemIngredientData entity = new DBItemIngredientData(
                cursor.getLong(offset + 0), // serverId
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // clientId
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // itemCid
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // ingredientCid
                cursor.getInt(offset + 4), // stockType
                cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // ingredientUnitCid
                cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // amountConsume
                cursor.getLong(offset + 7), // addTime
                cursor.getLong(offset + 8), // updTime
                cursor.getShort(offset + 9) != 0, // enabled
                cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // clientData
                cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // objectCid
                cursor.getInt(offset + 12), // objectType
                cursor.getShort(offset + 13) != 0 // dirty
        );
        return entity;
    }

    /**
     * The key is the client-assigned CLIENT_ID, so the SQLite rowId is ignored and the entity's
     * own id is returned.
     */
    @Override
    protected final String updateKeyAfterInsert(DBItemIngredientData entity, long rowId) {
        return entity.getClientId();
    }

    /**
     * A null entity yields a null key instead of an exception.
     */
    @Override
    public String getKey(DBItemIngredientData entity) {
        if (entity != null) {
            return entity.getClientId();
        } else {
            return null;
        }
    }

    /**
     * Returns the rows whose ITEM_CID equals itemCid, using the cached query so the SQL is built
     * only once.
     */
    public List<DBItemIngredientData> findByItemCid(String itemCid) {
        synchronized (this) {
            // The null check runs under the lock, so only one thread builds and stores the query;
            // later calls only read the field.
            if (itemCidQuery == null) {
                org.greenrobot.greendao.query.QueryBuilder<DBItemIngredientData> queryBuilder = queryBuilder();
                // eq(null) only creates the placeholder condition; each call supplies the real
                // value as parameter 0.
                queryBuilder.where(Properties.ItemCid.eq(null));
                itemCidQuery = queryBuilder.build();
            }
        }
        // forCurrentThread gives the query instance owned by the calling thread, so concurrent
        // callers setting the parameter do not overwrite each other.
        org.greenrobot.greendao.query.Query<DBItemIngredientData> query = itemCidQuery.forCurrentThread();
        query.setParameter(0, itemCid);
        return query.list();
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
     * Overwrites every field of an existing entity using the same offsets as the constructing
     * readEntity; the two must stay in step.
     */
    @Override
    protected void readEntity(Cursor cursor, DBItemIngredientData entity, int offset) {
        entity.setServerId(cursor.getLong(offset + 0));
        entity.setClientId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setItemCid(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setIngredientCid(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setStockType(cursor.getInt(offset + 4));
        entity.setIngredientUnitCid(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setAmountConsume(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setAddTime(cursor.getLong(offset + 7));
        entity.setUpdTime(cursor.getLong(offset + 8));
        entity.setEnabled(cursor.getShort(offset + 9) != 0);
        entity.setClientData(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setObjectCid(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setObjectType(cursor.getInt(offset + 12));
        entity.setDirty(cursor.getShort(offset + 13) != 0);
    }

    /**
     * Only a non-null clientId counts as a key; an empty string still counts as present.
     */
    @Override
    protected boolean hasKey(DBItemIngredientData entity) {
        return entity.getClientId() != null;
    }

}
