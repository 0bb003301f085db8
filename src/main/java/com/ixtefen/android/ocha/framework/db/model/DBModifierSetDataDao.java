/*
 * Maps rows of a modifier-set table to ModifierSetData objects and back for greenDAO. The table
 * has no secondary indexes. Writes use the two bindValues overloads and reads use readKey and the
 * two readEntity methods, all by fixed column position. The DAO also keeps its DaoSession and
 * hands it to every entity that greenDAO attaches.
 */
package com.ixtefen.android.ocha.framework.db.model;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

public class DBModifierSetDataDao extends org.greenrobot.greendao.AbstractDao<ModifierSetData, String> {

    /**
     * createTable and dropTable build the table name from this constant.
     */
    public static final String TABLENAME = "DBMODIFIER_SET_DATA";

    /**
     * Properties of entity ModifierSetData.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The ordinal is the column position. Bind indexes are ordinal + 1 and cursor columns are
         * offset + ordinal, for thirteen columns.
         */
        public final static org.greenrobot.greendao.Property clientId = new org.greenrobot.greendao.Property(0, String.class, "clientId", true, "CLIENT_ID");
        public final static org.greenrobot.greendao.Property serverId = new org.greenrobot.greendao.Property(1, long.class, "serverId", false, "SERVER_ID");
        public final static org.greenrobot.greendao.Property name = new org.greenrobot.greendao.Property(2, String.class, "name", false, "NAME");
        /**
         * Stored as INTEGER 1 or 0.
         */
        public final static org.greenrobot.greendao.Property allowMultipleQuantity = new org.greenrobot.greendao.Property(3, boolean.class, "allowMultipleQuantity", false, "ALLOW_MULTIPLE_QUANTITY");
        /**
         * maxQuantity and minQuantity are stored as given. Nothing here checks that min is at most
         * max.
         */
        public final static org.greenrobot.greendao.Property maxQuantity = new org.greenrobot.greendao.Property(4, int.class, "maxQuantity", false, "MAX_QUANTITY");
        public final static org.greenrobot.greendao.Property minQuantity = new org.greenrobot.greendao.Property(5, int.class, "minQuantity", false, "MIN_QUANTITY");
        public final static org.greenrobot.greendao.Property sequence = new org.greenrobot.greendao.Property(6, int.class, "sequence", false, "SEQUENCE");
        public final static org.greenrobot.greendao.Property addTime = new org.greenrobot.greendao.Property(7, long.class, "addTime", false, "ADD_TIME");
        public final static org.greenrobot.greendao.Property updTime = new org.greenrobot.greendao.Property(8, long.class, "updTime", false, "UPD_TIME");
        public final static org.greenrobot.greendao.Property enabled = new org.greenrobot.greendao.Property(9, boolean.class, "enabled", false, "ENABLED");
        public final static org.greenrobot.greendao.Property clientData = new org.greenrobot.greendao.Property(10, String.class, "clientData", false, "CLIENT_DATA");
        /**
         * stockType is a plain int column. Its values are passed through unchanged.
         */
        public final static org.greenrobot.greendao.Property stockType = new org.greenrobot.greendao.Property(11, int.class, "stockType", false, "STOCK_TYPE");
        public final static org.greenrobot.greendao.Property dirty = new org.greenrobot.greendao.Property(12, boolean.class, "dirty", false, "DIRTY");
    }

    /**
     * Kept so attachEntity can pass it to each entity.
     */
    private DaoSession daoSession;

    public DBModifierSetDataDao(org.greenrobot.greendao.internal.DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        // Stored after super so attachEntity has it for every entity this DAO attaches.
        this.daoSession = daoSession;
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(org.greenrobot.greendao.database.Database db, boolean ifNotExists) {
        // With ifNotExists true, a repeated call leaves the existing table alone. With false, it
        // throws once the table exists.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"" + TABLENAME + "\" (" +
                "\"CLIENT_ID\" TEXT PRIMARY KEY NOT NULL ," + // 0: clientId
                "\"SERVER_ID\" INTEGER NOT NULL ," + // 1: serverId
                "\"NAME\" TEXT," + // 2: name
                "\"ALLOW_MULTIPLE_QUANTITY\" INTEGER NOT NULL ," + // 3: allowMultipleQuantity
                "\"MAX_QUANTITY\" INTEGER NOT NULL ," + // 4: maxQuantity
                "\"MIN_QUANTITY\" INTEGER NOT NULL ," + // 5: minQuantity
                "\"SEQUENCE\" INTEGER NOT NULL ," + // 6: sequence
                "\"ADD_TIME\" INTEGER NOT NULL ," + // 7: addTime
                "\"UPD_TIME\" INTEGER NOT NULL ," + // 8: updTime
                "\"ENABLED\" INTEGER NOT NULL ," + // 9: enabled
                "\"CLIENT_DATA\" TEXT," + // 10: clientData
                "\"STOCK_TYPE\" INTEGER NOT NULL ," + // 11: stockType
                "\"DIRTY\" INTEGER NOT NULL );"); // 12: dirty
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(org.greenrobot.greendao.database.Database db,
                         boolean ifExists) {
        // ifExists true makes dropping a missing table a no-op. With false, it throws.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"" + TABLENAME + "\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(org.greenrobot.greendao.database.DatabaseStatement stmt, ModifierSetData entity) {
        // Clearing resets leftover parameters on a reused statement, so a skipped null string
        // becomes SQL NULL.
        stmt.clearBindings();

        // Bind index 1 is the CLIENT_ID primary key, which is NOT NULL, so a null clientId makes the
        // write fail.
        String clientId = entity.getClientId();
        if (clientId != null) {
            stmt.bindString(1, clientId);
        }
        stmt.bindLong(2, entity.getServerId());

        String name = entity.getName();
        if (name != null) {
            // NAME and CLIENT_DATA allow NULL, so a null value is left unbound.
            stmt.bindString(3, name);
        }
        // true → 1, false → 0. The read side maps any nonzero value back to true.
        stmt.bindLong(4, entity.getAllowMultipleQuantity() ? 1L : 0L);
        stmt.bindLong(5, entity.getMaxQuantity());
        stmt.bindLong(6, entity.getMinQuantity());
        stmt.bindLong(7, entity.getSequence());
        stmt.bindLong(8, entity.getAddTime());
        stmt.bindLong(9, entity.getUpdTime());
        stmt.bindLong(10, entity.getEnabled() ? 1L : 0L);

        String clientData = entity.getClientData();
        if (clientData != null) {
            stmt.bindString(11, clientData);
        }
        // STOCK_TYPE sits between CLIENT_DATA and DIRTY, so it binds at 12 and dirty at 13.
        stmt.bindLong(12, entity.getStockType());
        stmt.bindLong(13, entity.getDirty() ? 1L : 0L);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, ModifierSetData entity) {
        // Same mapping for the Android statement type. Both overloads must change together.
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
        stmt.bindLong(4, entity.getAllowMultipleQuantity() ? 1L : 0L);
        stmt.bindLong(5, entity.getMaxQuantity());
        stmt.bindLong(6, entity.getMinQuantity());
        stmt.bindLong(7, entity.getSequence());
        stmt.bindLong(8, entity.getAddTime());
        stmt.bindLong(9, entity.getUpdTime());
        stmt.bindLong(10, entity.getEnabled() ? 1L : 0L);

        String clientData = entity.getClientData();
        if (clientData != null) {
            stmt.bindString(11, clientData);
        }
        stmt.bindLong(12, entity.getStockType());
        stmt.bindLong(13, entity.getDirty() ? 1L : 0L);
    }

    @Override
    protected final void attachEntity(ModifierSetData entity) {
        // The superclass attach runs first, then the entity receives this DAO's session.
        super.attachEntity(entity);
        entity.attachDaoSession(daoSession);
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // The key is the first of this entity's columns, at offset + 0.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }

    @Override
    public ModifierSetData readEntity(Cursor cursor, int offset) {
        // Constructor arguments follow column order 0 to 12. Only the TEXT columns are checked for
        // NULL.
        ModifierSetData entity = new ModifierSetData(
                cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0),
                cursor.getLong(offset + 1),
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2),
                cursor.getShort(offset + 3) != 0,
                cursor.getInt(offset + 4),
                cursor.getInt(offset + 5),
                cursor.getInt(offset + 6),
                cursor.getLong(offset + 7),
                cursor.getLong(offset + 8),
                cursor.getShort(offset + 9) != 0,
                cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10),
                cursor.getInt(offset + 11),
                cursor.getShort(offset + 12) != 0
        );
        return entity;
    }

    /** @inheritdoc */
    @Override
    protected final String updateKeyAfterInsert(ModifierSetData entity, long rowId) {
        // The key is the TEXT clientId, so the rowId from the insert is not used.
        return entity.getClientId();
    }

    /** @inheritdoc */
    @Override
    public String getKey(ModifierSetData entity) {
        // Returns null for a null entity.
        if (entity != null) {
            return entity.getClientId();
        } else {
            return null;
        }
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // true lets greenDAO refresh a loaded instance in place through the three-argument
        // readEntity.
        return true;
    }

    @Override
    protected void readEntity(Cursor cursor, ModifierSetData entity, int offset) {
        // Overwrites all thirteen fields of the given instance in column order.
        entity.setClientId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setServerId(cursor.getLong(offset + 1));
        entity.setName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setAllowMultipleQuantity(cursor.getShort(offset + 3) != 0);
        entity.setMaxQuantity(cursor.getInt(offset + 4));
        entity.setMinQuantity(cursor.getInt(offset + 5));
        entity.setSequence(cursor.getInt(offset + 6));
        entity.setAddTime(cursor.getLong(offset + 7));
        entity.setUpdTime(cursor.getLong(offset + 8));
        entity.setEnabled(cursor.getShort(offset + 9) != 0);
        entity.setClientData(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setStockType(cursor.getInt(offset + 11));
        entity.setDirty(cursor.getShort(offset + 12) != 0);
    }

    @Override
    protected boolean hasKey(ModifierSetData entity) {
        // A null clientId means the entity has no key.
        return entity.getClientId() != null;
    }

}
