/*
 * Maps DBCashSession objects to rows of the DBCASH_DRAWER_SESSION SQLite table through greenDAO,
 * keyed by a text client id instead of a numeric row id. createTable and dropTable manage the
 * schema. The two bindValues overloads copy an entity's fields into an insert or update statement,
 * and the two readEntity methods turn a cursor row into a new entity or refresh an existing one.
 * Every path relies on one column order: a property's ordinal in Properties, its position in
 * CREATE TABLE, its bind index (ordinal plus one) and its cursor column (offset plus ordinal) must
 * all agree. Entities passed to attachEntity also receive the session this DAO was built with.
 */
package com.ixtefen.android.ocha.framework.db.model;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

/**
 * DAO for table "DBCASH_DRAWER_SESSION".
 */
public class DBCashDrawerSessionDao extends org.greenrobot.greendao.AbstractDao<DBCashSession, String> {

    /**
     * The table name must match the name quoted in createTable and dropTable.
     */
    public static final String TABLENAME = "DBCASH_DRAWER_SESSION";

    /**
     * Properties of entity DBCashSession.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 is the primary key, as the true flag marks. Ordinals also fix the cursor
         * column each readEntity reads, so a new column must take the next ordinal and needs
         * matching edits to createTable, both bindValues overloads and both readEntity methods.
         */
        public final static org.greenrobot.greendao.Property clientId = new org.greenrobot.greendao.Property(0, String.class, "clientId", true, "CLIENT_ID");
        public final static org.greenrobot.greendao.Property serverId = new org.greenrobot.greendao.Property(1, long.class, "serverId", false, "SERVER_ID");
        public final static org.greenrobot.greendao.Property status = new org.greenrobot.greendao.Property(2, int.class, "status", false, "STATUS");
        /**
         * Times and user ids are primitive longs stored in INTEGER NOT NULL columns, so they are
         * never absent; a field left unset on the entity is stored as 0.
         */
        public final static org.greenrobot.greendao.Property startime = new org.greenrobot.greendao.Property(3, long.class, "startime", false, "STARTIME");
        public final static org.greenrobot.greendao.Property endtime = new org.greenrobot.greendao.Property(4, long.class, "endtime", false, "ENDTIME");
        public final static org.greenrobot.greendao.Property startUserId = new org.greenrobot.greendao.Property(5, long.class, "startUserId", false, "START_USER_ID");
        public final static org.greenrobot.greendao.Property endUserId = new org.greenrobot.greendao.Property(6, long.class, "endUserId", false, "END_USER_ID");
        /**
         * The cash and sales amounts are kept as text rather than numbers, and unlike the columns
         * above they are nullable.
         */
        public final static org.greenrobot.greendao.Property startCash = new org.greenrobot.greendao.Property(7, String.class, "startCash", false, "START_CASH");
        public final static org.greenrobot.greendao.Property actualCash = new org.greenrobot.greendao.Property(8, String.class, "actualCash", false, "ACTUAL_CASH");
        public final static org.greenrobot.greendao.Property refunds = new org.greenrobot.greendao.Property(9, String.class, "refunds", false, "REFUNDS");
        public final static org.greenrobot.greendao.Property tips = new org.greenrobot.greendao.Property(10, String.class, "tips", false, "TIPS");
        public final static org.greenrobot.greendao.Property sales = new org.greenrobot.greendao.Property(11, String.class, "sales", false, "SALES");
        public final static org.greenrobot.greendao.Property deliverySales = new org.greenrobot.greendao.Property(12, String.class, "deliverySales", false, "DELIVERY_SALES");
        public final static org.greenrobot.greendao.Property payInOut = new org.greenrobot.greendao.Property(13, String.class, "payInOut", false, "PAY_IN_OUT");
        public final static org.greenrobot.greendao.Property addtime = new org.greenrobot.greendao.Property(14, long.class, "addtime", false, "ADDTIME");
        public final static org.greenrobot.greendao.Property updatime = new org.greenrobot.greendao.Property(15, long.class, "updatime", false, "UPDATIME");
        public final static org.greenrobot.greendao.Property extras = new org.greenrobot.greendao.Property(16, String.class, "extras", false, "EXTRAS");
        /**
         * enabled and isDirty are booleans held in INTEGER columns as 1 or 0.
         */
        public final static org.greenrobot.greendao.Property enabled = new org.greenrobot.greendao.Property(17, boolean.class, "enabled", false, "ENABLED");
        public final static org.greenrobot.greendao.Property isDirty = new org.greenrobot.greendao.Property(18, boolean.class, "isDirty", false, "IS_DIRTY");

    }

    /**
     * Kept so attachEntity can hand this same session to the entities it attaches.
     */
    private DaoSession daoSession;

    public DBCashDrawerSessionDao(org.greenrobot.greendao.internal.DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(org.greenrobot.greendao.database.Database db, boolean ifNotExists) {
        // With ifNotExists the statement becomes CREATE TABLE IF NOT EXISTS, so running it against
        // an existing schema does nothing instead of failing.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Columns appear in Properties ordinal order. CLIENT_ID is a TEXT primary key, so a row
        // can only be inserted with a non-null client id that no other row uses.
        db.execSQL("CREATE TABLE " + constraint + "\"DBCASH_DRAWER_SESSION\" (" +
                "\"CLIENT_ID\" TEXT PRIMARY KEY NOT NULL ," +
                "\"SERVER_ID\" INTEGER NOT NULL ," +
                "\"STATUS\" INTEGER NOT NULL ," +
                "\"STARTIME\" INTEGER NOT NULL ," +
                "\"ENDTIME\" INTEGER NOT NULL ," +
                "\"START_USER_ID\" INTEGER NOT NULL ," +
                "\"END_USER_ID\" INTEGER NOT NULL ," +
                "\"START_CASH\" TEXT," +
                "\"ACTUAL_CASH\" TEXT," +
                "\"REFUNDS\" TEXT," +
                "\"TIPS\" TEXT," +
                "\"SALES\" TEXT," +
                "\"DELIVERY_SALES\" TEXT," +
                "\"PAY_IN_OUT\" TEXT," +
                "\"ADDTIME\" INTEGER NOT NULL ," +
                "\"UPDATIME\" INTEGER NOT NULL ," +
                "\"EXTRAS\" TEXT," +
                "\"ENABLED\" INTEGER NOT NULL ," +
                "\"IS_DIRTY\" INTEGER NOT NULL );");

    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(org.greenrobot.greendao.database.Database db, boolean ifExists) {
        // Without ifExists, dropping a table that is not there raises an SQL error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DBCASH_DRAWER_SESSION\"";
        db.execSQL(sql);
    }

    /**
     * Fills parameters 1 to 19 of a platform SQLiteStatement in column order, so parameter n
     * receives the property with ordinal n-1; for example, startCash (ordinal 7) goes to parameter
     * 8.
     */
    protected final void bindValues(SQLiteStatement stmt, DBCashSession entity) {
        // The statement is reused across entities. Clearing it first makes every parameter skipped
        // below bind as NULL instead of keeping the previous entity's value.
        stmt.clearBindings();

        String clientId = entity.getClientId();
        // A null clientId is left unbound and written as NULL, which the NOT NULL primary key
        // rejects, so the client id must be set before inserting.
        if (clientId != null) {
            stmt.bindString(1, clientId);
        }
        stmt.bindLong(2, entity.getServerId());
        stmt.bindLong(3, entity.getStatus());
        stmt.bindLong(4, entity.getStartime());
        stmt.bindLong(5, entity.getEndtime());
        stmt.bindLong(6, entity.getStartUserId());
        stmt.bindLong(7, entity.getEndUserId());

        // Null text fields are skipped so they reach their nullable columns as NULL, and
        // readEntity maps that back to null.
        String startCash = entity.getStartCash();
        if (startCash != null) {
            stmt.bindString(8, startCash);
        }

        String actualCash = entity.getActualCash();
        if (actualCash != null) {
            stmt.bindString(9, actualCash);
        }

        String refunds = entity.getRefunds();
        if (refunds != null) {
            stmt.bindString(10, refunds);
        }

        String tips = entity.getTips();
        if (tips != null) {
            stmt.bindString(11, tips);
        }

        String sales = entity.getSales();
        if (sales != null) {
            stmt.bindString(12, sales);
        }

        String deliverySales = entity.getDeliverySales();
        if (deliverySales != null) {
            stmt.bindString(13, deliverySales);
        }

        String payInOut = entity.getPayInOut();
        if (payInOut != null) {
            stmt.bindString(14, payInOut);
        }
        stmt.bindLong(15, entity.getAddtime());
        stmt.bindLong(16, entity.getUpdatime());

        String extras = entity.getExtras();
        if (extras != null) {
            stmt.bindString(17, extras);
        }

        // true is stored as 1 and false as 0.
        stmt.bindLong(18, entity.getEnabled() ? 1 : 0);
        stmt.bindLong(19, entity.getIsDirty() ? 1 : 0);
    }

    /**
     * Binds through greenDAO's database-neutral statement wrapper. It must stay identical to the
     * SQLiteStatement overload, or rows would differ depending on which path writes them.
     */
    protected final void bindValues(org.greenrobot.greendao.database.DatabaseStatement stmt, DBCashSession entity) {
        stmt.clearBindings();

        String clientId = entity.getClientId();
        if (clientId != null) {
            stmt.bindString(1, clientId);
        }
        stmt.bindLong(2, entity.getServerId());
        stmt.bindLong(3, entity.getStatus());
        stmt.bindLong(4, entity.getStartime());
        stmt.bindLong(5, entity.getEndtime());
        stmt.bindLong(6, entity.getStartUserId());
        stmt.bindLong(7, entity.getEndUserId());

        String startCash = entity.getStartCash();
        if (startCash != null) {
            stmt.bindString(8, startCash);
        }

        String actualCash = entity.getActualCash();
        if (actualCash != null) {
            stmt.bindString(9, actualCash);
        }

        String refunds = entity.getRefunds();
        if (refunds != null) {
            stmt.bindString(10, refunds);
        }

        String tips = entity.getTips();
        if (tips != null) {
            stmt.bindString(11, tips);
        }

        String sales = entity.getSales();
        if (sales != null) {
            stmt.bindString(12, sales);
        }

        String deliverySales = entity.getDeliverySales();
        if (deliverySales != null) {
            stmt.bindString(13, deliverySales);
        }

        String payInOut = entity.getPayInOut();
        if (payInOut != null) {
            stmt.bindString(14, payInOut);
        }
        stmt.bindLong(15, entity.getAddtime());
        stmt.bindLong(16, entity.getUpdatime());

        String extras = entity.getExtras();
        if (extras != null) {
            stmt.bindString(17, extras);
        }

        stmt.bindLong(18, entity.getEnabled() ? 1 : 0);
        stmt.bindLong(19, entity.getIsDirty() ? 1 : 0);
    }

    /**
     * After greenDAO's own bookkeeping in super, gives the entity this DAO's session through
     * attachDaoSession.
     */
    protected final void attachEntity(DBCashSession entity) {
        super.attachEntity(entity);
        entity.attachDaoSession(daoSession);
    }

    /**
     * Reads only the primary key column. offset is the index of this table's first column in the
     * cursor, so with offset 0 the key is column 0.
     */
    public String readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }

    /**
     * Builds a new entity from one row. With offset 3, for three columns of another table in
     * front, clientId comes from column 3 and isDirty from column 21 (3 + 18).
     */
    public DBCashSession readEntity(Cursor cursor, int offset) {
        // Arguments are positional and must follow the DBCashSession constructor's order. Nullable
        // TEXT columns are checked with isNull so NULL becomes null, and any non-zero boolean
        // column reads as true.
        DBCashSession entity = new DBCashSession(
                cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // 0: clientId
                cursor.getLong(offset + 1), // 1: serverId
                cursor.getInt(offset + 2), // 2: status
                cursor.getLong(offset + 3), // 3: startime
                cursor.getLong(offset + 4), // 4: endtime
                cursor.getLong(offset + 5), // 5: startUserId
                cursor.getLong(offset + 6), // 6: endUserId
                cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // 7: startCash
                cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // 8: actualCash
                cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // 9: refunds
                cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // 10: tips
                cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // 11: sales
                cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // 12: deliverySales
                cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // 13: payInOut
                cursor.getLong(offset + 14), // 14: addtime
                cursor.getLong(offset + 15), // 15: updatime
                cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // 16: extras
                cursor.getShort(offset + 17) != 0, // 17: enabled
                cursor.getShort(offset + 18) != 0 // 18: isDirty
        );
        return entity;
    }

    /**
     * The key is the client-chosen text id, so the SQLite row id from the insert is ignored and
     * the existing clientId is returned.
     */
    protected final String updateKeyAfterInsert(DBCashSession entity, long rowId) {
        return entity.getClientId();
    }

    /**
     * A null entity yields a null key instead of throwing.
     */
    public String getKey(DBCashSession entity) {
        if (entity != null) {
            return entity.getClientId();
        } else {
            return null;
        }
    }

    /**
     * Returning true lets greenDAO refresh an existing object through the in-place readEntity
     * below rather than only building new ones.
     */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

    /**
     * Overwrites every field of an existing entity from the row at offset, using the same column
     * positions as the constructor-based readEntity.
     */
    @Override
    protected void readEntity(Cursor cursor, DBCashSession entity, int offset) {
        entity.setClientId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setServerId(cursor.getLong(offset + 1));
        entity.setStatus(cursor.getInt(offset + 2));
        entity.setStartime(cursor.getLong(offset + 3));
        entity.setEndtime(cursor.getLong(offset + 4));
        entity.setStartUserId(cursor.getLong(offset + 5));
        entity.setEndUserId(cursor.getLong(offset + 6));
        entity.setStartCash(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setActualCash(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setRefunds(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setTips(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setSales(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setDeliverySales(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setPayInOut(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setAddtime(cursor.getLong(offset + 14));
        entity.setUpdatime(cursor.getLong(offset + 15));
        entity.setExtras(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setEnabled(cursor.getShort(offset + 17) != 0);
        entity.setIsDirty(cursor.getShort(offset + 18) != 0);
    }

    /**
     * greenDAO asks this whether an entity carries a key; only a null clientId counts as having
     * none.
     */
    @Override
    protected boolean hasKey(DBCashSession entity) {
        return entity.getClientId() != null;
    }

}
