/*
 * Maps DBItemTile objects to rows of DBITEM_TILE, keyed by a text CLIENT_ID. Each row holds a
 * numeric SERVER_ID, an ITEM_ID, text fields for the name, image data and client data, an int
 * color, a long version, two long time values, and enabled and dirty flags. createTable builds the
 * twelve columns and an ITEM_ID index. bindValues writes an entity by position, and readEntity
 * reads it back from the same positions. The key methods all return clientId, so greenDAO never
 * takes the key from the SQLite row id.
 */
package com.ixtefen.android.ocha.framework.db.model;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;
import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO storing DBItemTile entities in DBITEM_TILE, keyed by the text CLIENT_ID. Bind index
 * equals column ordinal plus one, and readEntity offsets equal the ordinals.
 */
public class DBItemTileDao extends AbstractDao<DBItemTile, String> {

    /**
     * This table name is repeated as a literal in the createTable and dropTable SQL.
     */
    public static final String TABLENAME = "DBITEM_TILE";

    /**
     * Properties of entity DBItemTile.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinals run from 0 to 11 and serve as cursor offsets, and each one plus one is the bind
         * index. clientId is the primary key because the fourth argument is true.
         */
        public final static org.greenrobot.greendao.Property clientId = new org.greenrobot.greendao.Property(0, String.class, "clientId", true,
                "CLIENT_ID");
        public final static org.greenrobot.greendao.Property serverId = new org.greenrobot.greendao.Property(1, long.class, "serverId", false,
                "SERVER_ID");
        public final static org.greenrobot.greendao.Property itemId = new org.greenrobot.greendao.Property(2, String.class, "itemId", false,
                "ITEM_ID");
        public final static org.greenrobot.greendao.Property name = new org.greenrobot.greendao.Property(3, String.class, "name", false, "NAME");
        public final static org.greenrobot.greendao.Property imageData = new org.greenrobot.greendao.Property(4, String.class, "imageData", false,
                "IMAGE_DATA");
        /**
         * The color is an int held in an INTEGER column and read back with getInt, so any 32-bit
         * value round-trips. For example, -1 is stored as -1 and read back as -1.
         */
        public final static org.greenrobot.greendao.Property color = new org.greenrobot.greendao.Property(5, int.class, "color", false, "COLOR");
        public final static org.greenrobot.greendao.Property enabled = new org.greenrobot.greendao.Property(6, boolean.class, "enabled", false,
                "ENABLED");
        /**
         * The version is a long, bound with bindLong and read with getLong, so the full 64-bit
         * range is kept.
         */
        public final static org.greenrobot.greendao.Property version = new org.greenrobot.greendao.Property(7, long.class, "version", false,
                "VERSION");
        public final static org.greenrobot.greendao.Property clientData = new org.greenrobot.greendao.Property(8, String.class, "clientData", false,
                "CLIENT_DATA");
        public final static org.greenrobot.greendao.Property updateTime = new org.greenrobot.greendao.Property(9, long.class, "updateTime", false,
                "UPDATE_TIME");
        public final static org.greenrobot.greendao.Property addTime = new org.greenrobot.greendao.Property(10, long.class, "addTime", false,
                "ADD_TIME");
        public final static org.greenrobot.greendao.Property dirty = new org.greenrobot.greendao.Property(11, boolean.class, "dirty", false,
                "DIRTY");
    }

    ;


    /**
     * The session goes only to the base class, and no copy is kept here.
     */
    public DBItemTileDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        // The prefix is shared by the table and the index, so with ifNotExists true a repeat call
        // skips both. With false, an existing table or index makes execSQL throw.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Only ITEM_ID, NAME, IMAGE_DATA and CLIENT_DATA accept NULL, matching the four String
        // null checks in bindValues.
        db.execSQL("CREATE TABLE " + constraint + "\"DBITEM_TILE\" (" +
                "\"CLIENT_ID\" TEXT PRIMARY KEY NOT NULL ," + // 0: clientId
                "\"SERVER_ID\" INTEGER NOT NULL ," + // 1: serverId
                "\"ITEM_ID\" TEXT," + // 2: itemId
                "\"NAME\" TEXT," + // 3: name
                "\"IMAGE_DATA\" TEXT," + // 4: imageData
                "\"COLOR\" INTEGER NOT NULL ," + // 5: color
                "\"ENABLED\" INTEGER NOT NULL ," + // 6: enabled
                "\"VERSION\" INTEGER NOT NULL ," + // 7: version
                "\"CLIENT_DATA\" TEXT," + // 8: clientData
                "\"UPDATE_TIME\" INTEGER NOT NULL ," + // 9: updateTime
                "\"ADD_TIME\" INTEGER NOT NULL ," + // 10: addTime
                "\"DIRTY\" INTEGER NOT NULL );"); // 11: dirty
        // This index serves queries that filter or sort on ITEM_ID.
        db.execSQL("CREATE INDEX " + constraint + "IDX_DBITEM_TILE_ITEM_ID ON \"DBITEM_TILE\"" +
                " (\"ITEM_ID\" ASC);");
    }

    ;

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a missing table throws; with true, the drop is a no-op.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DBITEM_TILE\"";
        db.execSQL(sql);
    }

    ;

    /**
     * @inheritdoc
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, DBItemTile entity) {
        // The statement is reused. Clearing it stops a name, imageData or clientData value from
        // the previous entity from surviving in a slot that this entity leaves unbound.
        stmt.clearBindings();

        String clientId = entity.getClientId();
        if (clientId != null) {
            stmt.bindString(1, clientId);
        }
        // The serverId is bound at index 2, one more than its ordinal 1.
        stmt.bindLong(2, entity.getServerId());

        String itemId = entity.getItemId();
        if (itemId != null) {
            stmt.bindString(3, itemId);
        }

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(4, name);
        }

        // A null imageData leaves slot 5 unbound, so IMAGE_DATA stores NULL.
        String imageData = entity.getImageData();
        if (imageData != null) {
            stmt.bindString(5, imageData);
        }
        // The int color is widened to long with its sign kept.
        stmt.bindLong(6, entity.getColor());
        // The enabled flag is written as 1 or 0 at index 7 and read back at offset 6 through
        // getShort != 0.
        stmt.bindLong(7, entity.getEnabled() ? 1L : 0L);
        stmt.bindLong(8, entity.getVersion());

        String clientData = entity.getClientData();
        if (clientData != null) {
            stmt.bindString(9, clientData);
        }
        // The two time values take slots 10 and 11, and the dirty flag takes the last slot, 12.
        stmt.bindLong(10, entity.getUpdateTime());
        stmt.bindLong(11, entity.getAddTime());
        stmt.bindLong(12, entity.getDirty() ? 1L : 0L);
    }

    /**
     * @inheritdoc
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, DBItemTile entity) {
        // This mirrors the DatabaseStatement overload for SQLiteStatement. Any change to slot
        // order must be made in both.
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

        String imageData = entity.getImageData();
        if (imageData != null) {
            stmt.bindString(5, imageData);
        }
        stmt.bindLong(6, entity.getColor());
        stmt.bindLong(7, entity.getEnabled() ? 1L : 0L);
        stmt.bindLong(8, entity.getVersion());

        String clientData = entity.getClientData();
        if (clientData != null) {
            stmt.bindString(9, clientData);
        }
        stmt.bindLong(10, entity.getUpdateTime());
        stmt.bindLong(11, entity.getAddTime());
        stmt.bindLong(12, entity.getDirty() ? 1L : 0L);
    }

    /**
     * @inheritdoc
     */
    @Override
    public String readKey(Cursor cursor, int offset) {
        // Reads the CLIENT_ID key at the table's first cursor column, giving null if that column
        // holds NULL.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }

    /**
     * @inheritdoc
     */
    @Override
    public DBItemTile readEntity(Cursor cursor, int offset) {
        // The arguments follow column order. With offset 0, the version comes from cursor column 7
        // and clientData from column 8. A change to the column order must also be made in
        // createTable and bindValues.
        return new DBItemTile( //
                cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // clientId
                cursor.getLong(offset + 1), // serverId
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // itemId
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // name
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // imageData
                cursor.getInt(offset + 5), // color
                cursor.getShort(offset + 6) != 0, // enabled
                cursor.getLong(offset + 7), // version
                cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // clientData
                cursor.getLong(offset + 9), // updateTime
                cursor.getLong(offset + 10), // addTime
                cursor.getShort(offset + 11) != 0 // dirty
        );
    }

    /**
     * The key is the entity's own clientId, so the SQLite rowId from the insert is ignored.
     */
    @Override
    protected final String updateKeyAfterInsert(DBItemTile entity, long rowId) {
        return entity.getClientId();
    }

    @Override
    public String getKey(DBItemTile entity) {
        // Returns null for a null entity instead of throwing.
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

    @Override
    protected void readEntity(Cursor cursor, DBItemTile entity, int offset) {
        // This uses the same offsets as the constructor-based readEntity and overwrites all twelve
        // fields of the given entity.
        entity.setClientId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setServerId(cursor.getLong(offset + 1));
        entity.setItemId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setImageData(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setColor(cursor.getInt(offset + 5));
        entity.setEnabled(cursor.getShort(offset + 6) != 0);
        entity.setVersion(cursor.getLong(offset + 7));
        entity.setClientData(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setUpdateTime(cursor.getLong(offset + 9));
        entity.setAddTime(cursor.getLong(offset + 10));
        entity.setDirty(cursor.getShort(offset + 11) != 0);
    }

    @Override
    protected boolean hasKey(DBItemTile entity) {
        // A null clientId means no key, so greenDAO's save inserts the entity instead of updating
        // it.
        return entity.getClientId() != null;
    }

}
