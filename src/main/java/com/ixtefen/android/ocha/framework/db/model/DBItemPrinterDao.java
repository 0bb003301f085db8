/*
 * Maps DBItemPrinter objects to rows of DBITEM_PRINTER, one row per ITEM_ID. Each row holds a
 * PRINTER_ID, an enabled flag, two long time values and a dirty flag. createTable builds the six
 * columns plus an index on PRINTER_ID. bindValues writes an entity in column order, and readEntity
 * rebuilds it from the same positions. ITEM_ID acts as the key for identity lookups, saves and
 * inserts, and no session reference is kept in this DAO.
 */
package com.ixtefen.android.ocha.framework.db.model;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;
import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO storing DBItemPrinter entities in DBITEM_PRINTER. DBItemPrinter getters fill columns whose names
 * differ: getName feeds ITEM_ID, getCode feeds PRINTER_ID, getStartTime feeds UPDATE_TIME,
 * getEndTime feeds ADD_TIME and isPercentage feeds DIRTY.
 */
public class DBItemPrinterDao extends AbstractDao<DBItemPrinter, String> {

    /**
     * This table name is repeated as a literal in the createTable and dropTable SQL.
     */
    public static final String TABLENAME = "DBITEM_PRINTER";

    /**
     * Properties of entity DBItemPrinter.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0, with the fourth argument true, marks ITEM_ID as the primary key. Each ordinal
         * is the cursor offset read by readEntity and one less than the bind index.
         */
        public final static org.greenrobot.greendao.Property itemId = new org.greenrobot.greendao.Property(0, String.class, "itemId", true, "ITEM_ID");
        public final static org.greenrobot.greendao.Property printerId = new org.greenrobot.greendao.Property(1, String.class, "printerId", false,
                "PRINTER_ID");
        public final static org.greenrobot.greendao.Property enabled = new org.greenrobot.greendao.Property(2, boolean.class, "enabled", false,
                "ENABLED");
        public final static org.greenrobot.greendao.Property updateTime = new org.greenrobot.greendao.Property(3, long.class, "updateTime", false,
                "UPDATE_TIME");
        public final static org.greenrobot.greendao.Property addTime = new org.greenrobot.greendao.Property(4, long.class, "addTime", false,
                "ADD_TIME");
        public final static org.greenrobot.greendao.Property dirty = new org.greenrobot.greendao.Property(5, boolean.class, "dirty", false,
                "DIRTY");
    }

    ;


    /**
     * The session goes only to the base class; nothing here attaches it to the entities.
     */
    public DBItemPrinterDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        // The prefix is shared by the table and the index, so with ifNotExists true a repeat call
        // skips both; with false, an existing table or index makes execSQL throw.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // PRINTER_ID is the only column that accepts NULL; every other column is NOT NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"DBITEM_PRINTER\" (" +
                "\"ITEM_ID\" TEXT PRIMARY KEY NOT NULL ," + // 0: itemId
                "\"PRINTER_ID\" TEXT," + // 1: printerId
                "\"ENABLED\" INTEGER NOT NULL ," + // 2: enabled
                "\"UPDATE_TIME\" INTEGER NOT NULL ," + // 3: updateTime
                "\"ADD_TIME\" INTEGER NOT NULL ," + // 4: addTime
                "\"DIRTY\" INTEGER NOT NULL );"); // 5: dirty
        // This index serves queries that filter or sort on PRINTER_ID.
        db.execSQL("CREATE INDEX " + constraint + "IDX_DBITEM_PRINTER_PRINTER_ID ON \"DBITEM_PRINTER\"" +
                " (\"PRINTER_ID\" ASC);");
    }

    ;

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DBITEM_PRINTER\"";
        db.execSQL(sql);
    }

    ;

    /**
     * @inheritdoc
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, DBItemPrinter entity) {
        // The statement is reused, so clearing it keeps a printerId from the previous entity out
        // of slot 2 when this entity's printerId is null.
        stmt.clearBindings();

        String itemId = entity.getItemId();
        if (itemId != null) {
            stmt.bindString(1, itemId);
        }

        String printerId = entity.getPrinterId();
        // A null printerId is left unbound and stored as NULL.
        if (printerId != null) {
            stmt.bindString(2, printerId);
        }
        stmt.bindLong(3, entity.getEnabled() ? 1L : 0L);
        stmt.bindLong(4, entity.getUpdateTime());
        stmt.bindLong(5, entity.getAddTime());
        // The dirty flag is written as 1 or 0 at index 6, the last column.
        stmt.bindLong(6, entity.getDirty() ? 1L : 0L);
    }

    /**
     * @inheritdoc
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, DBItemPrinter entity) {
        // This mirrors the DatabaseStatement overload for SQLiteStatement, and both must bind
        // identical slots.
        stmt.clearBindings();

        String itemId = entity.getItemId();
        if (itemId != null) {
            stmt.bindString(1, itemId);
        }

        String printerId = entity.getPrinterId();
        if (printerId != null) {
            stmt.bindString(2, printerId);
        }
        stmt.bindLong(3, entity.getEnabled() ? 1L : 0L);
        stmt.bindLong(4, entity.getUpdateTime());
        stmt.bindLong(5, entity.getAddTime());
        stmt.bindLong(6, entity.getDirty() ? 1L : 0L);
    }

    /**
     * @inheritdoc
     */
    @Override
    public String readKey(Cursor cursor, int offset) {
        // Reads the ITEM_ID key at the table's first cursor column, giving null if that column
        // holds NULL.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }

    /**
     * @inheritdoc
     */
    @Override
    public DBItemPrinter readEntity(Cursor cursor, int offset) {
        // Arguments follow column order, so a DBItemPrinter is built with ITEM_ID first and DIRTY last,
        // mirroring the bind order.
        return new DBItemPrinter( //
                cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // itemId
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // printerId
                cursor.getShort(offset + 2) != 0, // enabled
                cursor.getLong(offset + 3), // updateTime
                cursor.getLong(offset + 4), // addTime
                cursor.getShort(offset + 5) != 0 // dirty
        );
    }

    /**
     * The key is the entity's itemId, so the SQLite rowId from the insert is ignored.
     */
    @Override
    protected final String updateKeyAfterInsert(DBItemPrinter entity, long rowId) {
        return entity.getItemId();
    }

    @Override
    public String getKey(DBItemPrinter entity) {
        // Returns null for a null entity instead of throwing.
        if (entity != null) {
            return entity.getItemId();
        } else {
            return null;
        }
    }

    /**
     * @inheritdoc
     */
    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true allows greenDAO to refresh an entity in place through the three-argument
        // readEntity.
        return true;
    }

    @Override
    protected void readEntity(Cursor cursor, DBItemPrinter entity, int offset) {
        // This uses the same offsets as the constructor-based readEntity and overwrites every
        // field of the given entity.
        entity.setItemId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setPrinterId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setEnabled(cursor.getShort(offset + 2) != 0);
        entity.setUpdateTime(cursor.getLong(offset + 3));
        entity.setAddTime(cursor.getLong(offset + 4));
        entity.setDirty(cursor.getShort(offset + 5) != 0);
    }

    @Override
    protected boolean hasKey(DBItemPrinter entity) {
        // A null itemId means no key, so greenDAO's save inserts the entity instead of updating
        // it.
        return entity.getItemId() != null;
    }

}
