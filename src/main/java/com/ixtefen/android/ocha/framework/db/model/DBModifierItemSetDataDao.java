/*
 * Maps rows of a modifier-item-set table to DBModifierItemSetData objects and back for greenDAO.
 * createTable builds the table with three indexes on ITEM_CID and MOD_SET_CID, one of them unique
 * on the pair. Writes go through the two bindValues overloads, and reads go through readKey and
 * the two readEntity methods, all by fixed column position. queryByItemCid builds one
 * parameterised query on first use and shares it across threads, giving each thread its own copy.
 */
package com.ixtefen.android.ocha.framework.db.model;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import java.util.List;

/**
 * greenDAO access object for the DBMODIFIER_ITEM_SET_DATA table, keyed by the TEXT column
 * CLIENT_ID. Rows map to DBModifierItemSetData objects, and every read and write goes by column position, so
 * the Properties ordinals, the CREATE TABLE column order and the bind indexes must all change
 * together.
 */
public class DBModifierItemSetDataDao extends org.greenrobot.greendao.AbstractDao<DBModifierItemSetData, String> {

    /**
     * createTable and dropTable write the table name out literally instead of using this constant,
     * so renaming the table means changing all three places.
     */
    public static final String TABLENAME = "DBMODIFIER_ITEM_SET_DATA";

    /**
     * Properties of entity DBModifierItemSetData.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The first Property argument is the column's position, read by the cursor offsets and the
         * bind indexes (bind index = ordinal + 1). Only clientId is flagged as the primary key.
         */
        public final static org.greenrobot.greendao.Property clientId = new org.greenrobot.greendao.Property(0, String.class, "clientId", true, "CLIENT_ID");
        public final static org.greenrobot.greendao.Property serverId = new org.greenrobot.greendao.Property(1, long.class, "serverId", false, "SERVER_ID");
        public final static org.greenrobot.greendao.Property itemCid = new org.greenrobot.greendao.Property(2, String.class, "itemCid", false, "ITEM_CID");
        public final static org.greenrobot.greendao.Property modSetCid = new org.greenrobot.greendao.Property(3, String.class, "modSetCid", false, "MOD_SET_CID");
        public final static org.greenrobot.greendao.Property sequence = new org.greenrobot.greendao.Property(4, int.class, "sequence", false, "SEQUENCE");
        /**
         * Boolean properties are stored as INTEGER 1 or 0.
         */
        public final static org.greenrobot.greendao.Property isActive = new org.greenrobot.greendao.Property(5, boolean.class, "isActive", false, "IS_ACTIVE");
        public final static org.greenrobot.greendao.Property addTime = new org.greenrobot.greendao.Property(6, long.class, "addTime", false, "ADD_TIME");
        public final static org.greenrobot.greendao.Property updTime = new org.greenrobot.greendao.Property(7, long.class, "updTime", false, "UPD_TIME");
        public final static org.greenrobot.greendao.Property enabled = new org.greenrobot.greendao.Property(8, boolean.class, "enabled", false, "ENABLED");
        public final static org.greenrobot.greendao.Property clientData = new org.greenrobot.greendao.Property(9, String.class, "clientData", false, "CLIENT_DATA");
        public final static org.greenrobot.greendao.Property dirty = new org.greenrobot.greendao.Property(10, boolean.class, "dirty", false, "DIRTY");
    }

    /**
     * Built on the first call to queryByItemCid and reused after that. Access is guarded by
     * synchronizing on this DAO.
     */
    private org.greenrobot.greendao.query.Query<DBModifierItemSetData> itemCidQuery;

    public DBModifierItemSetDataDao(org.greenrobot.greendao.internal.DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(org.greenrobot.greendao.database.Database db, boolean ifNotExists) {
        // The same prefix goes on the table and on every index, so a repeated call with
        // ifNotExists true does nothing, while with false it throws once the table exists.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"DBMODIFIER_ITEM_SET_DATA\" (" +
                "\"CLIENT_ID\" TEXT PRIMARY KEY NOT NULL ," + // 0: clientId
                "\"SERVER_ID\" INTEGER NOT NULL ," + // 1: serverId
                "\"ITEM_CID\" TEXT," + // 2: itemCid
                "\"MOD_SET_CID\" TEXT," + // 3: modSetCid
                "\"SEQUENCE\" INTEGER NOT NULL ," + // 4: sequence
                "\"IS_ACTIVE\" INTEGER NOT NULL ," + // 5: isActive
                "\"ADD_TIME\" INTEGER NOT NULL ," + // 6: addTime
                "\"UPD_TIME\" INTEGER NOT NULL ," + // 7: updTime
                "\"ENABLED\" INTEGER NOT NULL ," + // 8: enabled
                "\"CLIENT_DATA\" TEXT," + // 9: clientData
                "\"DIRTY\" INTEGER NOT NULL );"); // 10: dirty
        db.execSQL("CREATE INDEX " + constraint + "IDX_DBMODIFIER_ITEM_SET_DATA_ITEM_CID ON \"DBMODIFIER_ITEM_SET_DATA\"" +
                " (\"ITEM_CID\" ASC);");
        db.execSQL("CREATE INDEX " + constraint + "IDX_DBMODIFIER_ITEM_SET_DATA_MOD_SET_CID ON \"DBMODIFIER_ITEM_SET_DATA\"" +
                " (\"MOD_SET_CID\" ASC);");
        // Inserting a second row with the same item cid and mod set cid fails. SQLite treats NULLs
        // as distinct in a unique index, so rows with a null in either column never collide here.
        db.execSQL("CREATE UNIQUE INDEX " + constraint + "IDX_DBMODIFIER_ITEM_SET_DATA_ITEM_CID_MOD_SET_CID ON \"DBMODIFIER_ITEM_SET_DATA\"" +
                " (\"ITEM_CID\" ASC,\"MOD_SET_CID\" ASC);");
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(org.greenrobot.greendao.database.Database db,
                         boolean ifExists) {
        // SQLite drops the table's indexes along with it.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DBMODIFIER_ITEM_SET_DATA\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(org.greenrobot.greendao.database.DatabaseStatement stmt, DBModifierItemSetData entity) {
        // Clearing first resets any parameter left from an earlier entity on a reused statement,
        // so each skipped null string below is written as SQL NULL.
        stmt.clearBindings();

        // Bind index n is column n-1 of the table, so index 1 here is CLIENT_ID. The primary key
        // is NOT NULL, so a null clientId leaves the parameter unbound and the insert fails.
        String clientId = entity.getClientId();
        if (clientId != null) {
            stmt.bindString(1, clientId);
        }
        stmt.bindLong(2, entity.getServerId());

        String itemCid = entity.getItemCid();
        // ITEM_CID allows NULL, so a null itemCid stays unbound and is stored as NULL.
        if (itemCid != null) {
            stmt.bindString(3, itemCid);
        }

        String modSetCid = entity.getModSetCid();
        if (modSetCid != null) {
            stmt.bindString(4, modSetCid);
        }
        stmt.bindLong(5, entity.getSequence());
        // true is written as 1 and false as 0, which matches the != 0 check on read.
        stmt.bindLong(6, entity.getIsActive() ? 1L : 0L);
        stmt.bindLong(7, entity.getAddTime());
        stmt.bindLong(8, entity.getUpdTime());
        stmt.bindLong(9, entity.getEnabled() ? 1L : 0L);

        String clientData = entity.getClientData();
        if (clientData != null) {
            stmt.bindString(10, clientData);
        }
        stmt.bindLong(11, entity.getDirty() ? 1L : 0L);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, DBModifierItemSetData entity) {
        // Same mapping for the Android statement type. Both overloads must change together or the
        // two write paths will store different columns.
        stmt.clearBindings();

        String clientId = entity.getClientId();
        if (clientId != null) {
            stmt.bindString(1, clientId);
        }
        stmt.bindLong(2, entity.getServerId());

        String itemCid = entity.getItemCid();
        if (itemCid != null) {
            stmt.bindString(3, itemCid);
        }

        String modSetCid = entity.getModSetCid();
        if (modSetCid != null) {
            stmt.bindString(4, modSetCid);
        }
        stmt.bindLong(5, entity.getSequence());
        stmt.bindLong(6, entity.getIsActive() ? 1L : 0L);
        stmt.bindLong(7, entity.getAddTime());
        stmt.bindLong(8, entity.getUpdTime());
        stmt.bindLong(9, entity.getEnabled() ? 1L : 0L);

        String clientData = entity.getClientData();
        if (clientData != null) {
            stmt.bindString(10, clientData);
        }
        stmt.bindLong(11, entity.getDirty() ? 1L : 0L);
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the cursor row, so the key is at offset +
        // 0.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }

    @Override
    public DBModifierItemSetData readEntity(Cursor cursor, int offset) {
        // Arguments follow column order. Nullable TEXT columns check isNull, and the NOT NULL
        // numeric columns are read directly.
        DBModifierItemSetData entity = new DBModifierItemSetData(
                cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0),
                cursor.getLong(offset + 1),
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2),
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3),
                cursor.getInt(offset + 4),
                cursor.getShort(offset + 5) != 0,
                cursor.getLong(offset + 6),
                cursor.getLong(offset + 7),
                cursor.getShort(offset + 8) != 0,
                cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9),
                cursor.getShort(offset + 10) != 0
        );
        return entity;
    }

    /** @inheritdoc */
    @Override
    protected final String updateKeyAfterInsert(DBModifierItemSetData entity, long rowId) {
        // The key is the client-side TEXT id, so the SQLite rowId is ignored and the entity's own
        // clientId is returned.
        return entity.getClientId();
    }

    /** @inheritdoc */
    @Override
    public String getKey(DBModifierItemSetData entity) {
        if (entity != null) {
            return entity.getClientId();
        } else {
            return null;
        }
    }

    /** Returns the entities whose item cid equals the given value. */
    public List<DBModifierItemSetData> queryByItemCid(String itemCid) {
        // The lock only covers building the shared query once. The query itself runs outside the
        // lock.
        synchronized (this) {
            if (itemCidQuery == null) {
                org.greenrobot.greendao.query.QueryBuilder<DBModifierItemSetData> queryBuilder = queryBuilder();
                // null is only a placeholder. The real value is set at index 0 on each call.
                queryBuilder.where(Properties.itemCid.eq(null));
                itemCidQuery = queryBuilder.build();
            }
        }
        // forCurrentThread returns this thread's copy, so setParameter cannot overwrite another
        // thread's value.
        org.greenrobot.greendao.query.Query<DBModifierItemSetData> query = itemCidQuery.forCurrentThread();
        query.setParameter(0, itemCid);
        return query.list();
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // true lets greenDAO refresh an existing instance in place through the three-argument
        // readEntity.
        return true;
    }

    @Override
    protected void readEntity(Cursor cursor, DBModifierItemSetData entity, int offset) {
        // Fills an existing object in the same column order as the constructor path. Both must
        // stay in step with createTable.
        entity.setClientId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setServerId(cursor.getLong(offset + 1));
        entity.setItemCid(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setModSetCid(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setSequence(cursor.getInt(offset + 4));
        entity.setIsActive(cursor.getShort(offset + 5) != 0);
        entity.setAddTime(cursor.getLong(offset + 6));
        entity.setUpdTime(cursor.getLong(offset + 7));
        entity.setEnabled(cursor.getShort(offset + 8) != 0);
        entity.setClientData(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setDirty(cursor.getShort(offset + 10) != 0);
    }

    @Override
    protected boolean hasKey(DBModifierItemSetData entity) {
        // A null clientId means the entity has no key.
        return entity.getClientId() != null;
    }

}
