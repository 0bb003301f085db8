package com.ixtefen.android.ocha.framework.db.model;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;
import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO storing Discount entities in DBITEM_PRINTER. Discount getters fill columns whose names
 * differ: getName feeds ITEM_ID, getCode feeds PRINTER_ID, getStartTime feeds UPDATE_TIME,
 * getEndTime feeds ADD_TIME and isPercentage feeds DIRTY.
 */
public class DBItemPrinterDao extends AbstractDao<Discount, String> {

    public static final String TABLENAME = "DBITEM_PRINTER";

    /**
     * Properties of entity Discount.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * ITEM_ID is the primary key, so there is at most one row per item id.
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


    public DBItemPrinterDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists set, both the table and the PRINTER_ID index are skipped when they
        // already exist.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"DBITEM_PRINTER\" (" +
                "\"ITEM_ID\" TEXT PRIMARY KEY NOT NULL ," + // 0: itemId
                "\"PRINTER_ID\" TEXT," + // 1: printerId
                "\"ENABLED\" INTEGER NOT NULL ," + // 2: enabled
                "\"UPDATE_TIME\" INTEGER NOT NULL ," + // 3: updateTime
                "\"ADD_TIME\" INTEGER NOT NULL ," + // 4: addTime
                "\"DIRTY\" INTEGER NOT NULL );"); // 5: dirty
        // The index is not unique, so one printer id may appear on many rows.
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
    protected final void bindValues(DatabaseStatement stmt, Discount entity) {
        // Clearing first turns skipped null strings into SQL NULL, instead of leaving a value from
        // an earlier use of the statement.
        stmt.clearBindings();

        String itemId = entity.getName();
        // A null name leaves the NOT NULL primary key unbound, so the insert is rejected.
        if (itemId != null) {
            stmt.bindString(1, itemId);
        }

        String printerId = entity.getCode();
        if (printerId != null) {
            stmt.bindString(2, printerId);
        }
        stmt.bindLong(3, entity.isEnabled() ? 1L : 0L);
        stmt.bindLong(4, entity.getStartTime());
        stmt.bindLong(5, entity.getEndTime());
        // DIRTY receives the percentage flag as 1 or 0.
        stmt.bindLong(6, entity.isPercentage() ? 1L : 0L);
    }

    /**
     * @inheritdoc
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, Discount entity) {
        // Must stay in step with the DatabaseStatement overload above.
        stmt.clearBindings();

        String itemId = entity.getName();
        if (itemId != null) {
            stmt.bindString(1, itemId);
        }

        String printerId = entity.getCode();
        if (printerId != null) {
            stmt.bindString(2, printerId);
        }
        stmt.bindLong(3, entity.isEnabled() ? 1L : 0L);
        stmt.bindLong(4, entity.getStartTime());
        stmt.bindLong(5, entity.getEndTime());
        stmt.bindLong(6, entity.isPercentage() ? 1L : 0L);
    }

    /**
     * @inheritdoc
     */
    @Override
    public String readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }

    /**
     * @inheritdoc
     */
    @Override
    public Discount readEntity(Cursor cursor, int offset) {
        // Arguments follow column order, so a Discount is built with ITEM_ID first and DIRTY last,
        // mirroring the bind order.
        return new Discount( //
                cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // itemId
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // printerId
                cursor.getShort(offset + 2) != 0, // enabled
                cursor.getLong(offset + 3), // updateTime
                cursor.getLong(offset + 4), // addTime
                cursor.getShort(offset + 5) != 0 // dirty
        );
    }

    @Override
    protected final String updateKeyAfterInsert(Discount entity, long rowId) {
        // The key is the text name, so rowId is not used.
        return entity.getName();
    }

    @Override
    public String getKey(Discount entity) {
        // A null entity gives a null key instead of throwing.
        if (entity != null) {
            return entity.getName();
        } else {
            return null;
        }
    }

    /**
     * @inheritdoc
     */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
