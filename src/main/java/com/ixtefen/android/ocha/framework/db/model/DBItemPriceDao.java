/*
 * Maps DBItemPrice objects to rows of the DBITEM_PRICE table for greenDAO, which calls these
 * methods itself. createTable builds the fifteen-column table and two lookup indexes. The two
 * bindValues overloads write an entity into an insert or update statement. readKey and the two
 * readEntity methods turn a cursor row back into a key or an entity. The text CLIENT_ID value is
 * the key throughout, so an insert never assigns it, and the stored DaoSession is handed to each
 * entity that this DAO attaches.
 */
package com.ixtefen.android.ocha.framework.db.model;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;
import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for DBItemPrice rows in DBITEM_PRICE, keyed by a text primary key rather than the SQLite row
 * id. Column order here, in createTable, in bindValues and in readEntity must stay identical,
 * because each is addressed only by position.
 */
public class DBItemPriceDao extends AbstractDao<DBItemPrice, String> {

    /**
     * The same table name is also hard-coded in the createTable and dropTable SQL. If one is
     * renamed without the others, the DAO reads from one table and creates or drops another.
     */
    public static final String TABLENAME = "DBITEM_PRICE";

    /**
     * Properties of entity DBItemPrice.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Property ordinals 0 to 14 are the cursor offsets used below, and each ordinal plus one
         * is the bind index. The field named label describes property clientId on column
         * CLIENT_ID, which is the primary key because the fourth argument is true. The later
         * fields also carry Java names that differ from their property and column strings, and
         * queries built from them target the column string.
         */
        public final static org.greenrobot.greendao.Property label = new org.greenrobot.greendao.Property(0, String.class, "clientId", true, "CLIENT_ID");
        public final static org.greenrobot.greendao.Property amount = new org.greenrobot.greendao.Property(1, long.class, "serverId", false, "SERVER_ID");
        public final static org.greenrobot.greendao.Property currency = new org.greenrobot.greendao.Property(2, String.class, "itemId", false,
                "ITEM_ID");
        public final static org.greenrobot.greendao.Property taxName = new org.greenrobot.greendao.Property(3, String.class, "name", false,
                "NAME");
        public final static org.greenrobot.greendao.Property quantity = new org.greenrobot.greendao.Property(4, int.class, "sequence", false,
                "SEQUENCE");
        public final static org.greenrobot.greendao.Property position = new org.greenrobot.greendao.Property(5, int.class, "priceType", false,
                "PRICE_TYPE");
        public final static org.greenrobot.greendao.Property menuId = new org.greenrobot.greendao.Property(6, String.class, "price", false,
                "PRICE");
        public final static org.greenrobot.greendao.Property branchId = new org.greenrobot.greendao.Property(7, String.class, "clientData", false,
                "CLIENT_DATA");
        public final static org.greenrobot.greendao.Property isActive = new org.greenrobot.greendao.Property(8, boolean.class, "enabled", false,
                "ENABLED");
        public final static org.greenrobot.greendao.Property validFrom = new org.greenrobot.greendao.Property(9, long.class, "updateTime", false,
                "UPDATE_TIME");
        public final static org.greenrobot.greendao.Property validTo = new org.greenrobot.greendao.Property(10, long.class, "addTime", false,
                "ADD_TIME");
        public final static org.greenrobot.greendao.Property updatedAt = new org.greenrobot.greendao.Property(11, long.class, "nextAcceptChange", false,
                "NEXT_ACCEPT_CHANGE");
        public final static org.greenrobot.greendao.Property isTaxIncluded = new org.greenrobot.greendao.Property(12, boolean.class, "isActive",
                false, "IS_ACTIVE");
        public final static org.greenrobot.greendao.Property isDeleted = new org.greenrobot.greendao.Property(13, boolean.class, "dirty", false,
                "DIRTY");
        public final static org.greenrobot.greendao.Property note = new org.greenrobot.greendao.Property(14, String.class, "objectCid", false, "OBJECT_CID");
    }

    ;


    /**
     * This session is kept only so attachEntity can hand it to each entity attached through this
     * DAO.
     */
    private DaoSession daoSession;


    /**
     * The session goes to the base class and is also kept in this DAO's own field, because
     * attachEntity reads it from there.
     */
    public DBItemPriceDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        // The same prefix is used for the table and for both indexes. With ifNotExists true,
        // running this again skips whatever already exists. With false, an existing table or index
        // makes execSQL throw.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Only the text columns here accept NULL; CLIENT_ID and every numeric or boolean column is
        // NOT NULL. This matches the null checks in bindValues, which are made only for String
        // getters.
        db.execSQL("CREATE TABLE " + constraint + "\"DBITEM_PRICE\" (" +
                "\"CLIENT_ID\" TEXT PRIMARY KEY NOT NULL ," + // 0: label
                "\"SERVER_ID\" INTEGER NOT NULL ," + // 1: amount
                "\"ITEM_ID\" TEXT," + // 2: currency
                "\"NAME\" TEXT," + // 3: taxName
                "\"SEQUENCE\" INTEGER NOT NULL ," + // 4: quantity
                "\"PRICE_TYPE\" INTEGER NOT NULL ," + // 5: position
                "\"PRICE\" TEXT," + // 6: menuId
                "\"CLIENT_DATA\" TEXT," + // 7: branchId
                "\"ENABLED\" INTEGER NOT NULL ," + // 8: isActive
                "\"UPDATE_TIME\" INTEGER NOT NULL ," + // 9: validFrom
                "\"ADD_TIME\" INTEGER NOT NULL ," + // 10: validTo
                "\"NEXT_ACCEPT_CHANGE\" INTEGER NOT NULL ," + // 11: updatedAt
                "\"IS_ACTIVE\" INTEGER NOT NULL ," + // 12: isTaxIncluded
                "\"DIRTY\" INTEGER NOT NULL ," + // 13: isDeleted
                "\"OBJECT_CID\" TEXT);"); // 14: note
        // This index serves queries that filter or sort on ITEM_ID, so they avoid a full table
        // scan.
        db.execSQL("CREATE INDEX " + constraint + "IDX_DBITEM_PRICE_ITEM_ID ON \"DBITEM_PRICE\"" +
                " (\"ITEM_ID\" ASC);");
        // This second index does the same for queries on OBJECT_CID.
        db.execSQL("CREATE INDEX " + constraint + "IDX_DBITEM_PRICE_OBJECT_CID ON \"DBITEM_PRICE\"" +
                " (\"OBJECT_CID\" ASC);");
    }

    ;

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that is not there throws; with true, the drop is a
        // no-op.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DBITEM_PRICE\"";
        db.execSQL(sql);
    }

    ;

    /**
     * @inheritdoc
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, DBItemPrice entity) {
        // The statement is reused across entities. Clearing it first stops a string bound for the
        // previous entity from staying in a slot that this entity leaves unbound, such as a null
        // name. An unbound slot is written as NULL.
        stmt.clearBindings();

        String clientId = entity.getClientId();
        // A null clientId leaves CLIENT_ID as NULL, which the NOT NULL primary key rejects, so the
        // insert fails.
        if (clientId != null) {
            stmt.bindString(1, clientId);
        }
        // The bind index is the ordinal plus one. SERVER_ID has ordinal 1, so it is bound at index
        // 2.
        stmt.bindLong(2, entity.getServerId());

        String itemId = entity.getItemId();
        // A null itemId skips the bind, so ITEM_ID stores NULL, which that column allows.
        if (itemId != null) {
            stmt.bindString(3, itemId);
        }

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(4, name);
        }
        // The int getters are widened to long, because bindLong is the only integer binder used
        // here.
        stmt.bindLong(5, entity.getSequence());
        stmt.bindLong(6, entity.getPriceType());

        String price = entity.getPrice();
        if (price != null) {
            stmt.bindString(7, price);
        }

        String clientData = entity.getClientData();
        if (clientData != null) {
            stmt.bindString(8, clientData);
        }
        // Booleans are stored as 1 or 0. An enabled value of true writes ENABLED = 1, and
        // readEntity turns that back into true through getShort != 0.
        stmt.bindLong(9, entity.getEnabled() ? 1L : 0L);
        stmt.bindLong(10, entity.getUpdateTime());
        stmt.bindLong(11, entity.getAddTime());
        stmt.bindLong(12, entity.getNextAcceptChange());
        stmt.bindLong(13, entity.getIsActive() ? 1L : 0L);
        stmt.bindLong(14, entity.getDirty() ? 1L : 0L);
        // OBJECT_CID is the last column, ordinal 14, so it is bound at index 15.
        String objectCid = entity.getObjectCid();
        if (objectCid != null) {
            stmt.bindString(15, objectCid);
        }

    }

    /**
     * @inheritdoc
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, DBItemPrice entity) {
        // This overload binds the same values for the platform SQLiteStatement. Both overloads
        // must stay identical so that either path writes the same row.
        stmt.clearBindings();

        String clientId = entity.getClientId();
        if (clientId != null) {
            stmt.bindString(1, clientId);
        }
        stmt.bindLong(2, entity.getServerId());

        String itemId = entity.getItemId();
        if (itemId != null) {
            stmt.bindString(3, itemId);
        }

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(4, name);
        }
        stmt.bindLong(5, entity.getSequence());
        stmt.bindLong(6, entity.getPriceType());

        String price = entity.getPrice();
        if (price != null) {
            stmt.bindString(7, price);
        }

        String clientData = entity.getClientData();
        if (clientData != null) {
            stmt.bindString(8, clientData);
        }
        stmt.bindLong(9, entity.getEnabled() ? 1L : 0L);
        stmt.bindLong(10, entity.getUpdateTime());
        stmt.bindLong(11, entity.getAddTime());
        stmt.bindLong(12, entity.getNextAcceptChange());
        stmt.bindLong(13, entity.getIsActive() ? 1L : 0L);
        stmt.bindLong(14, entity.getDirty() ? 1L : 0L);

        String objectCid = entity.getObjectCid();
        if (objectCid != null) {
            stmt.bindString(15, objectCid);
        }

    }

    /**
     * After the base class records the entity, the entity is given this DAO's session so that it
     * holds a reference to it.
     */
    @Override
    protected final void attachEntity(DBItemPrice entity) {
        super.attachEntity(entity);
        entity.attachDaoSession(daoSession);
    }

    /**
     * @inheritdoc
     */
    @Override
    public String readKey(Cursor cursor, int offset) {
        // The offset is the cursor index of this table's first column. CLIENT_ID is read from
        // offset + 0, and a NULL there yields a null key.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }

    /**
     * @inheritdoc
     */
    @Override
    public DBItemPrice readEntity(Cursor cursor, int offset) {
        // The constructor arguments follow column order, so with offset 0 the price comes from
        // cursor column 6 and objectCid from column 14. The NOT NULL columns are read without
        // isNull checks.
        DBItemPrice entity = new DBItemPrice( //
                cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // clientId
                cursor.getLong(offset + 1), // serverId
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // itemId
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // name
                cursor.getInt(offset + 4), // sequence
                cursor.getInt(offset + 5), // priceType
                cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // price
                cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // clientData
                cursor.getShort(offset + 8) != 0, // enabled
                cursor.getLong(offset + 9), // updateTime
                cursor.getLong(offset + 10), // addTime
                cursor.getLong(offset + 11), // nextAcceptChange
                cursor.getShort(offset + 12) != 0, // isActive
                cursor.getShort(offset + 13) != 0, // dirty
                cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14) // objectCid
        );
        return entity;
    }

    /**
     * The key is the entity's own CLIENT_ID, so the SQLite rowId from the insert is ignored. An
     * entity inserted with clientId "a1" keeps the key "a1".
     */
    @Override
    protected final String updateKeyAfterInsert(DBItemPrice entity, long rowId) {
        return entity.getClientId();
    }

    /**
     * Returns null for a null entity instead of throwing.
     */
    @Override
    public String getKey(DBItemPrice entity) {
        if (entity != null) {
            return entity.getClientId();
        } else {
            return null;
        }
    }

    /**
     * @inheritdoc
     */
    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets greenDAO refresh an existing entity in place through the
        // three-argument readEntity.
        return true;
    }

    /**
     * This fills an existing entity instead of building a new one. Its offsets and null handling
     * must match the constructor-based readEntity above.
     */
    @Override
    protected void readEntity(Cursor cursor, DBItemPrice entity, int offset) {
        entity.setClientId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setServerId(cursor.getLong(offset + 1));
        entity.setItemId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setSequence(cursor.getInt(offset + 4));
        entity.setPriceType(cursor.getInt(offset + 5));
        entity.setPrice(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setClientData(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setEnabled(cursor.getShort(offset + 8) != 0);
        entity.setUpdateTime(cursor.getLong(offset + 9));
        entity.setAddTime(cursor.getLong(offset + 10));
        entity.setNextAcceptChange(cursor.getLong(offset + 11));
        entity.setIsActive(cursor.getShort(offset + 12) != 0);
        entity.setDirty(cursor.getShort(offset + 13) != 0);
        entity.setObjectCid(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
    }

    /**
     * An entity with a null clientId counts as having no key, so greenDAO's save inserts it
     * instead of updating.
     */
    @Override
    protected boolean hasKey(DBItemPrice entity) {
        return entity.getClientId() != null;
    }

}
