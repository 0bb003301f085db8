/*
 * Stores printer setting rows in the SQLite table DBSETTING_PRINTER through greenDAO's
 * AbstractDao, keyed by a text CLIENT_ID supplied by the entity rather than by a rowid. Each row
 * pairs a PRINTER_ID with an integer FIELD and a text VALUE, and a unique index allows one row per
 * printer and field. The bindValues overloads write an entity into a reused statement, and readKey
 * and the two readEntity methods rebuild it from a cursor at a given offset. findByPrinterId lists
 * a printer's rows through one cached query. Column positions 0 to 7 must match across the CREATE
 * statement, the Properties ordinals, the bind indices (one higher) and the cursor offsets.
 */
package com.ixtefen.android.ocha.framework.db.model;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.query.Query;
import org.greenrobot.greendao.query.QueryBuilder;

/** 
 * DAO for table "DBSETTING_PRINTER".
*/
public class DBSettingPrinterDao extends AbstractDao<DBSettingPrinter, String> {

    public static final String TABLENAME = "DBSETTING_PRINTER";

    /**
     * Properties of entity DBSettingPrinter.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The key is text, so the database generates no id and the entity must carry its own key.
         * A null clientId is left unbound, and the NOT NULL primary key then rejects the row.
         */
        public final static Property clientId = new Property(0, String.class, "clientId", true, "CLIENT_ID");
        public final static Property printerId = new Property(1, String.class, "printerId", false, "PRINTER_ID");
        public final static Property field = new Property(2, int.class, "field", false, "FIELD");
        public final static Property value = new Property(3, String.class, "value", false, "VALUE");
        public final static Property enabled = new Property(4, boolean.class, "enabled", false, "ENABLED");
        public final static Property dirty = new Property(5, boolean.class, "dirty", false, "DIRTY");
        public final static Property updateTime = new Property(6, long.class, "updateTime", false, "UPDATE_TIME");
        public final static Property addTime = new Property(7, long.class, "addTime", false, "ADD_TIME");
    }

    /**
     * Built on the first call to findByPrinterId and reused afterwards; each call sets its
     * parameter on a per-thread copy.
     */
    private Query<DBSettingPrinter> printerQuery;

    public DBSettingPrinterDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"DBSETTING_PRINTER\" (" +
                "\"CLIENT_ID\" TEXT PRIMARY KEY NOT NULL ," + // 0: clientId
                "\"PRINTER_ID\" TEXT," + // 1: printerId
                "\"FIELD\" INTEGER NOT NULL ," + // 2: field
                "\"VALUE\" TEXT," + // 3: value
                "\"ENABLED\" INTEGER NOT NULL ," + // 4: enabled
                "\"DIRTY\" INTEGER NOT NULL ," + // 5: dirty
                "\"UPDATE_TIME\" INTEGER NOT NULL ," + // 6: updateTime
                "\"ADD_TIME\" INTEGER NOT NULL );"); // 7: addTime
        // Add Indexes
        db.execSQL("CREATE INDEX " + constraint + "IDX_DBSETTING_PRINTER_PRINTER_ID ON \"DBSETTING_PRINTER\"" +
                " (\"PRINTER_ID\" ASC);");
        // Each pair of PRINTER_ID and FIELD must be unique, so a second plain insert for the same
        // printer and field 3 fails. SQLite treats NULLs as distinct in unique indexes, so rows
        // without a printerId never clash with one another.
        db.execSQL("CREATE UNIQUE INDEX " + constraint + "IDX_DBSETTING_PRINTER_PRINTER_ID_FIELD ON \"DBSETTING_PRINTER\"" +
                " (\"PRINTER_ID\" ASC,\"FIELD\" ASC);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DBSETTING_PRINTER\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(DatabaseStatement stmt, DBSettingPrinter entity) {
        // Parameters are reset to NULL because the statement is reused. Skipping a null string
        // below then stores NULL instead of a stale value.
        stmt.clearBindings();
 
        String clientId = entity.getClientId();
        if (clientId != null) {
            stmt.bindString(1, clientId);
        }
 
        String printerId = entity.getPrinterId();
        if (printerId != null) {
            stmt.bindString(2, printerId);
        }
        stmt.bindLong(3, entity.getField());
 
        String field = entity.getValue();
        if (field != null) {
            stmt.bindString(4, field);
        }
        // Booleans are stored as 1 or 0 in INTEGER columns, and readEntity turns any non-zero
        // value back into true.
        stmt.bindLong(5, entity.getEnabled() ? 1L: 0L);
        stmt.bindLong(6, entity.getDirty() ? 1L: 0L);
        stmt.bindLong(7, entity.getUpdateTime());
        stmt.bindLong(8, entity.getAddTime());
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(SQLiteStatement stmt, DBSettingPrinter entity) {
        stmt.clearBindings();
 
        String clientId = entity.getClientId();
        if (clientId != null) {
            stmt.bindString(1, clientId);
        }
 
        String printerId = entity.getPrinterId();
        if (printerId != null) {
            stmt.bindString(2, printerId);
        }
        stmt.bindLong(3, entity.getField());
 
        String value = entity.getValue();
        if (value != null) {
            stmt.bindString(4, value);
        }
        stmt.bindLong(5, entity.getEnabled() ? 1L: 0L);
        stmt.bindLong(6, entity.getDirty() ? 1L: 0L);
        stmt.bindLong(7, entity.getUpdateTime());
        stmt.bindLong(8, entity.getAddTime());
    }

    /** @inheritdoc */
    @Override
    public String readKey(Cursor cursor, int offset) {
        // CLIENT_ID is text, so the key is read as a String, and SQL NULL becomes null.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    /** @inheritdoc */
    public DBSettingPrinter readEntity(Cursor cursor, int offset) {
        DBSettingPrinter entity = new DBSettingPrinter(
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // clientId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // printerId
            cursor.getInt(offset + 2), // field
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // value
            cursor.getShort(offset + 4) != 0, // enabled
            cursor.getShort(offset + 5) != 0, // dirty
            cursor.getLong(offset + 6), // updateTime
            cursor.getLong(offset + 7) // addTime
        );
        return entity;
    }
     

    /** @inheritdoc */
    @Override
    protected final String updateKeyAfterInsert(DBSettingPrinter entity, long rowId) {
        // The key is the text clientId that was already bound at insert time, so the SQLite rowId
        // is ignored and the entity is left unchanged.
        return entity.getClientId();
    }
    
    /** @inheritdoc */
    @Override
    public String getKey(DBSettingPrinter entity) {
        if(entity != null) {
            return entity.getClientId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
    /** Returns the entities with the given printer id, using a lazily built cached query. */
    public List<DBSettingPrinter> findByPrinterId(String printerId) {
        // The lock only guards the lazy build, so that two threads cannot both create
        // printerQuery; the query itself runs outside the lock.
        synchronized (this) {
            if (printerQuery == null) {
                QueryBuilder<DBSettingPrinter> queryBuilder = queryBuilder();
                // eq(null) only reserves parameter 0 in the built query; the actual printer id is
                // filled in on every call below.
                queryBuilder.where(Properties.printerId.eq(null));
                printerQuery = queryBuilder.build();
            }
        }
        // forCurrentThread gives each thread its own copy of the cached query, so setting
        // parameter 0 here cannot change a query that another thread is running.
        Query<DBSettingPrinter> query = printerQuery.forCurrentThread();
        query.setParameter(0, printerId);
        return query.list();
    }

    @Override
    protected void readEntity(Cursor cursor, DBSettingPrinter entity, int offset) {
        entity.setClientId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setPrinterId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setField(cursor.getInt(offset + 2));
        entity.setValue(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setEnabled(cursor.getShort(offset + 4) != 0);
        entity.setDirty(cursor.getShort(offset + 5) != 0);
        entity.setUpdateTime(cursor.getLong(offset + 6));
        entity.setAddTime(cursor.getLong(offset + 7));
    }

    /**
     * An entity counts as keyed as soon as its clientId is set, whether or not a row for it exists
     * yet.
     */
    @Override
    protected boolean hasKey(DBSettingPrinter entity) {
        return entity.getClientId() != null;
    }

}
