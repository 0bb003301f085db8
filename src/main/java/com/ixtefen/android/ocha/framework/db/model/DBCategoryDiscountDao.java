/*
 * Maps DBCategoryDiscount objects, rows that hold categoryCid and discountCid text values plus
 * flags and times, to the DBCATEGORY_DISCOUNT table through greenDAO, keyed by a text client id.
 * Besides the usual schema, binding and reading methods, it offers a lookup by discountCid. That
 * lookup is backed by an index created with the table and by one compiled query that is built
 * lazily and shared by all callers. Property ordinals, CREATE TABLE order, bind indices (ordinal
 * plus one) and cursor columns (offset plus ordinal) must stay aligned.
 */
package com.ixtefen.android.ocha.framework.db.model;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import java.util.List;

/**
 * DAO for table "DBCATEGORY_DISCOUNT".
 */
public class DBCategoryDiscountDao extends org.greenrobot.greendao.AbstractDao<DBCategoryDiscount, String> {

    public static final String TABLENAME = "DBCATEGORY_DISCOUNT";

    /**
     * Properties of entity DBCategoryDiscount.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 is the primary key. A new property needs the next ordinal plus matching edits
         * to createTable, both bindValues overloads and both readEntity methods.
         */
        public final static org.greenrobot.greendao.Property clientId = new org.greenrobot.greendao.Property(0, String.class, "clientId", true, "CLIENT_ID");
        public final static org.greenrobot.greendao.Property serverId = new org.greenrobot.greendao.Property(1, long.class, "serverId", false, "SERVER_ID");
        /**
         * Both reference columns are nullable TEXT; DISCOUNT_CID is the one indexed for
         * findByDiscountCid.
         */
        public final static org.greenrobot.greendao.Property categoryCid = new org.greenrobot.greendao.Property(2, String.class, "categoryCid", false, "CATEGORY_CID");
        public final static org.greenrobot.greendao.Property discountCid = new org.greenrobot.greendao.Property(3, String.class, "discountCid", false, "DISCOUNT_CID");
        /**
         * isActive and enabled are separate booleans, each stored as 1 or 0.
         */
        public final static org.greenrobot.greendao.Property isActive = new org.greenrobot.greendao.Property(4, boolean.class, "isActive", false, "IS_ACTIVE");
        public final static org.greenrobot.greendao.Property clientData = new org.greenrobot.greendao.Property(5, String.class, "clientData", false, "CLIENT_DATA");
        public final static org.greenrobot.greendao.Property enabled = new org.greenrobot.greendao.Property(6, boolean.class, "enabled", false, "ENABLED");
        public final static org.greenrobot.greendao.Property updateTime = new org.greenrobot.greendao.Property(7, long.class, "updateTime", false, "UPDATE_TIME");
        public final static org.greenrobot.greendao.Property addTime = new org.greenrobot.greendao.Property(8, long.class, "addTime", false, "ADD_TIME");
    }

    /**
     * The compiled query for findByDiscountCid. It is null until the first call builds it, and
     * that build happens under synchronized(this).
     */
    private org.greenrobot.greendao.query.Query<DBCategoryDiscount> query;

    public DBCategoryDiscountDao(org.greenrobot.greendao.internal.DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(org.greenrobot.greendao.database.Database db, boolean ifNotExists) {
        // The same IF NOT EXISTS prefix is applied to the index below, so both statements are
        // skipped without error when run against an existing schema.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"DBCATEGORY_DISCOUNT\" (" +
                "\"CLIENT_ID\" TEXT PRIMARY KEY NOT NULL ," + // 0: clientId
                "\"SERVER_ID\" INTEGER NOT NULL ," + // 1: serverId
                "\"CATEGORY_CID\" TEXT," + // 2: categoryCid
                "\"DISCOUNT_CID\" TEXT," + // 3: discountCid
                "\"IS_ACTIVE\" INTEGER NOT NULL ," + // 4: isActive
                "\"CLIENT_DATA\" TEXT," + // 5: clientData
                "\"ENABLED\" INTEGER NOT NULL ," + // 6: enabled
                "\"UPDATE_TIME\" INTEGER NOT NULL ," + // 7: updateTime
                "\"ADD_TIME\" INTEGER NOT NULL );"); // 8: addTime
        // Index on the discount client id
        db.execSQL("CREATE INDEX " + constraint + "IDX_DBCATEGORY_DISCOUNT_DISCOUNT_CID " +
                "ON \"DBCATEGORY_DISCOUNT\"" +
                " (\"DISCOUNT_CID\" ASC);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(org.greenrobot.greendao.database.Database db, boolean ifExists) {
        // The DISCOUNT_CID index goes with the table, since SQLite drops a table's indexes along
        // with it.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DBCATEGORY_DISCOUNT\"";
        db.execSQL(sql);
    }

    /**
     * Fills parameters 1 to 9 in column order, so parameter n receives the property with ordinal
     * n-1.
     */
    protected final void bindValues(SQLiteStatement stmt, DBCategoryDiscount entity) {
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
 
        String categoryCid = entity.getCategoryCid();
        if (categoryCid != null) {
            stmt.bindString(3, categoryCid);
        }
 
        String discountCid = entity.getDiscountCid();
        if (discountCid != null) {
            stmt.bindString(4, discountCid);
        }
        // isActive (ordinal 4) binds to parameter 5 as 1 or 0.
        stmt.bindLong(5, entity.getIsActive() ? 1L: 0L);
 
        String clientData = entity.getClientData();
        if (clientData != null) {
            stmt.bindString(6, clientData);
        }
        stmt.bindLong(7, entity.getEnabled() ? 1L: 0L);
        stmt.bindLong(8, entity.getUpdateTime());
        stmt.bindLong(9, entity.getAddTime());
    }

    /**
     * Must bind exactly as the SQLiteStatement overload above.
     */
    protected final void bindValues(org.greenrobot.greendao.database.DatabaseStatement stmt, DBCategoryDiscount entity) {
        stmt.clearBindings();
 
        String clientId = entity.getClientId();
        if (clientId != null) {
            stmt.bindString(1, clientId);
        }
        stmt.bindLong(2, entity.getServerId());
 
        String categoryCid = entity.getCategoryCid();
        if (categoryCid != null) {
            stmt.bindString(3, categoryCid);
        }
 
        String discountCid = entity.getDiscountCid();
        if (discountCid != null) {
            stmt.bindString(4, discountCid);
        }
        stmt.bindLong(5, entity.getIsActive() ? 1L: 0L);
 
        String clientData = entity.getClientData();
        if (clientData != null) {
            stmt.bindString(6, clientData);
        }
        stmt.bindLong(7, entity.getEnabled() ? 1L: 0L);
        stmt.bindLong(8, entity.getUpdateTime());
        stmt.bindLong(9, entity.getAddTime());
    }

    /**
     * offset is the cursor index of this table's first column; the key sits at offset + 0.
     */
    public String readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    /**
     * With offset 0, discountCid comes from column 3 and addTime from column 8. Any non-zero
     * stored flag reads as true.
     */
    public DBCategoryDiscount readEntity(Cursor cursor, int offset) {
        DBCategoryDiscount entity = new DBCategoryDiscount(
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // clientId
            cursor.getLong(offset + 1), // serverId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // categoryCid
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // discountCid
            cursor.getShort(offset + 4) != 0, // isActive
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // clientData
            cursor.getShort(offset + 6) != 0, // enabled
            cursor.getLong(offset + 7), // updateTime
            cursor.getLong(offset + 8) // addTime
        );
        return entity;
    }
     
    /**
     * The key is supplied by the client, so the SQLite row id is ignored.
     */
    protected final String updateKeyAfterInsert(DBCategoryDiscount entity, long rowId) {
        return entity.getClientId();
    }
     
    /**
     * A null entity yields a null key.
     */
    public String getKey(DBCategoryDiscount entity) {
        if(entity != null) {
            return entity.getClientId();
        } else {
            return null;
        }
    }

    /**
     * Returns the entities whose discountCid equals the given value; the query is built once and reused.
     */
    public List<DBCategoryDiscount> findByDiscountCid(String discountCid) {
        // The lock lets only one of several concurrent first calls build the query; later calls
        // find it non-null and skip construction.
        synchronized (this) {
            if (query == null) {
                org.greenrobot.greendao.query.QueryBuilder<DBCategoryDiscount> queryBuilder = queryBuilder();
                // eq(null) only reserves parameter 0 in the WHERE clause; the real value is
                // supplied on each call by setParameter.
                queryBuilder.where(Properties.discountCid.eq(null));
                query = queryBuilder.build();
            }
        }
        // Each call sets the parameter on the query returned by forCurrentThread() rather than on the stored
        // field directly.
        org.greenrobot.greendao.query.Query<DBCategoryDiscount> query = this.query.forCurrentThread();
        // Parameter 0 is the single condition added when the query was built. The result lists
        // every matching row and is empty when none match.
        query.setParameter(0, discountCid);
        return query.list();
    }

    /**
     * true lets greenDAO refresh loaded objects through the in-place readEntity below.
     */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

    /**
     * Overwrites all nine fields of an existing entity, using the same column positions as the
     * constructor-based readEntity.
     */
    @Override
    protected void readEntity(Cursor cursor, DBCategoryDiscount entity, int offset) {
        entity.setClientId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setServerId(cursor.getLong(offset + 1));
        entity.setCategoryCid(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setDiscountCid(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setIsActive(cursor.getShort(offset + 4) != 0);
        entity.setClientData(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setEnabled(cursor.getShort(offset + 6) != 0);
        entity.setUpdateTime(cursor.getLong(offset + 7));
        entity.setAddTime(cursor.getLong(offset + 8));
    }

    /**
     * Only a null clientId counts as having no key.
     */
    @Override
    protected boolean hasKey(DBCategoryDiscount entity) {
        return entity.getClientId() != null;
    }

}
