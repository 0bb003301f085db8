/*
 * Maps rows of a modifier-option table to DBModifierOptionData objects and back for greenDAO.
 * createTable builds the table and a non-unique index on MOD_SET_CID. Writes pass through the two
 * bindValues overloads and reads pass through readKey and the two readEntity methods, with
 * positions shared by Properties, the CREATE TABLE columns and the cursor offsets.
 */
package com.ixtefen.android.ocha.framework.db.model;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

/**
 * greenDAO access object for the DBMODIFIER_OPTION_DATA table, keyed by the TEXT column CLIENT_ID,
 * with rows mapped to DBModifierOptionData objects. The Properties ordinals, the column order in createTable
 * and the bind indexes are positional and must stay aligned.
 */
public class DBModifierOptionDataDao extends org.greenrobot.greendao.AbstractDao<DBModifierOptionData, String> {

    /**
     * createTable and dropTable build the table name and the index name from this constant, so
     * renaming it renames both. Existing databases keep their old table.
     */
    public static final String TABLENAME = "DBMODIFIER_OPTION_DATA";

    /**
     * Properties of entity DBModifierOptionData.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The ordinal is the column position: bind index = ordinal + 1, cursor column = offset +
         * ordinal.
         */
        public final static org.greenrobot.greendao.Property clientId = new org.greenrobot.greendao.Property(0, String.class, "clientId", true, "CLIENT_ID");
        public final static org.greenrobot.greendao.Property serverId = new org.greenrobot.greendao.Property(1, long.class, "serverId", false, "SERVER_ID");
        public final static org.greenrobot.greendao.Property modSetCid = new org.greenrobot.greendao.Property(2, String.class, "modSetCid", false, "MOD_SET_CID");
        public final static org.greenrobot.greendao.Property name = new org.greenrobot.greendao.Property(3, String.class, "name", false, "NAME");
        /**
         * price is held as TEXT, not a number, so it is stored and read back unchanged as a
         * string.
         */
        public final static org.greenrobot.greendao.Property price = new org.greenrobot.greendao.Property(4, String.class, "price", false, "PRICE");
        public final static org.greenrobot.greendao.Property sequence = new org.greenrobot.greendao.Property(5, int.class, "sequence", false, "SEQUENCE");
        public final static org.greenrobot.greendao.Property addTime = new org.greenrobot.greendao.Property(6, long.class, "addTime", false, "ADD_TIME");
        public final static org.greenrobot.greendao.Property updTime = new org.greenrobot.greendao.Property(7, long.class, "updTime", false, "UPD_TIME");
        /**
         * Stored as INTEGER 1 or 0.
         */
        public final static org.greenrobot.greendao.Property enabled = new org.greenrobot.greendao.Property(8, boolean.class, "enabled", false, "ENABLED");
        public final static org.greenrobot.greendao.Property clientData = new org.greenrobot.greendao.Property(9, String.class, "clientData", false, "CLIENT_DATA");
        public final static org.greenrobot.greendao.Property dirty = new org.greenrobot.greendao.Property(10, boolean.class, "dirty", false, "DIRTY");
    }


    public DBModifierOptionDataDao(org.greenrobot.greendao.internal.DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(org.greenrobot.greendao.database.Database db, boolean ifNotExists) {
        // The prefix is reused for the index, so calling again with ifNotExists true is harmless.
        // With false, a second call throws.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"" + TABLENAME + "\" (" +
                "\"CLIENT_ID\" TEXT PRIMARY KEY NOT NULL ," + // 0: clientId
                "\"SERVER_ID\" INTEGER NOT NULL ," + // 1: serverId
                "\"MOD_SET_CID\" TEXT," + // 2: modSetCid
                "\"NAME\" TEXT," + // 3: name
                "\"PRICE\" TEXT," + // 4: price
                "\"SEQUENCE\" INTEGER NOT NULL ," + // 5: sequence
                "\"ADD_TIME\" INTEGER NOT NULL ," + // 6: addTime
                "\"UPD_TIME\" INTEGER NOT NULL ," + // 7: updTime
                "\"ENABLED\" INTEGER NOT NULL ," + // 8: enabled
                "\"CLIENT_DATA\" TEXT," + // 9: clientData
                "\"DIRTY\" INTEGER NOT NULL );"); // 10: dirty
        // The index name comes from the table name, e.g. IDX_DBMODIFIER_OPTION_DATA_MOD_SET_CID.
        // It is not unique, so many options can share one mod set cid.
        db.execSQL("CREATE INDEX " + constraint + "IDX_" + TABLENAME + "_MOD_SET_CID ON \"" + TABLENAME + "\""
                + " (\"MOD_SET_CID\" ASC);");
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(org.greenrobot.greendao.database.Database db, boolean ifExists) {
        // SQLite removes the MOD_SET_CID index together with the table.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"" + TABLENAME + "\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(org.greenrobot.greendao.database.DatabaseStatement stmt, DBModifierOptionData entity) {
        // Clearing resets leftover parameters on a reused statement, so each null string skipped
        // below is stored as SQL NULL.
        stmt.clearBindings();

        // Bind index 1 is the CLIENT_ID primary key. It is NOT NULL, so a null clientId makes the
        // write fail.
        String clientId = entity.getClientId();
        if (clientId != null) {
            stmt.bindString(1, clientId);
        }
        stmt.bindLong(2, entity.getServerId());

        String modSetCid = entity.getModSetCid();
        if (modSetCid != null) {
            // MOD_SET_CID, NAME and PRICE allow NULL, so a null value is simply left unbound.
            stmt.bindString(3, modSetCid);
        }

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(4, name);
        }

        String price = entity.getPrice();
        if (price != null) {
            stmt.bindString(5, price);
        }
        // sequence is an int widened to long for binding.
        stmt.bindLong(6, entity.getSequence());
        stmt.bindLong(7, entity.getAddTime());
        stmt.bindLong(8, entity.getUpdTime());
        // true → 1, false → 0.
        stmt.bindLong(9, entity.getEnabled() ? 1L : 0L);

        String clientData = entity.getClientData();
        if (clientData != null) {
            stmt.bindString(10, clientData);
        }
        stmt.bindLong(11, entity.getDirty() ? 1L : 0L);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, DBModifierOptionData entity) {
        // Same column mapping for the Android statement type. Keep both overloads identical.
        stmt.clearBindings();

        String clientId = entity.getClientId();
        if (clientId != null) {
            stmt.bindString(1, clientId);
        }
        stmt.bindLong(2, entity.getServerId());

        String modSetCid = entity.getModSetCid();
        if (modSetCid != null) {
            stmt.bindString(3, modSetCid);
        }

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(4, name);
        }

        String price = entity.getPrice();
        if (price != null) {
            stmt.bindString(5, price);
        }
        stmt.bindLong(6, entity.getSequence());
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
        // offset is the first column of this entity in the row, which lets the entity's columns
        // start partway along a wider row.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }

    @Override
    public DBModifierOptionData readEntity(Cursor cursor, int offset) {
        // Arguments follow the constructor's order, which must match the column order. Only the
        // TEXT columns are checked for NULL.
        DBModifierOptionData entity = new DBModifierOptionData(
                cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0),
                cursor.getLong(offset + 1),
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2),
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3),
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4),
                cursor.getInt(offset + 5),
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
    protected final String updateKeyAfterInsert(DBModifierOptionData entity, long rowId) {
        // The primary key is the TEXT clientId, so the SQLite rowId returned by the insert is
        // ignored.
        return entity.getClientId();
    }

    /** @inheritdoc */
    @Override
    public String getKey(DBModifierOptionData entity) {
        // A null entity yields a null key instead of throwing.
        if (entity != null) {
            return entity.getClientId();
        } else {
            return null;
        }
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // true allows an already loaded instance to be refreshed through the three-argument
        // readEntity.
        return true;
    }

    @Override
    protected void readEntity(Cursor cursor, DBModifierOptionData entity, int offset) {
        // Overwrites every field of the given instance from the row, using the same positions as
        // the constructor path.
        entity.setClientId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setServerId(cursor.getLong(offset + 1));
        entity.setModSetCid(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setPrice(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setSequence(cursor.getInt(offset + 5));
        entity.setAddTime(cursor.getLong(offset + 6));
        entity.setUpdTime(cursor.getLong(offset + 7));
        entity.setEnabled(cursor.getShort(offset + 8) != 0);
        entity.setClientData(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setDirty(cursor.getShort(offset + 10) != 0);
    }

    @Override
    protected boolean hasKey(DBModifierOptionData entity) {
        // An entity with a null clientId counts as having no key.
        return entity.getClientId() != null;
    }

}
