/*
 * Maps DBPrintLog objects to rows of the DBPRINT_LOG table through greenDAO, keyed by the text
 * clientId. bindValues copies fields into a statement. Both readEntity methods copy cursor columns
 * back into a new or an existing entity, and readKey reads only the key column. The Properties
 * ordinals, the column order in createTable, the 1-based bind positions in both bindValues
 * overloads and the 0-based cursor offsets in both readEntity methods all describe the same nine
 * columns in one order. A column added or moved must change in every one of those places together.
 */
package com.ixtefen.android.ocha.framework.db.model;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * The key type is String, so SQLite never generates the key; the entity must carry its own
 * clientId before it is written.
 */
public class DBPrintLogDao extends AbstractDao<DBPrintLog, String> {

    public static final String TABLENAME = "DBPRINT_LOG";

    /**
     * Each Property gives its ordinal, Java type, field name, key flag and column name. The
     * ordinal equals the cursor offset and is one less than the bind position. Only clientId is
     * flagged as the primary key.
     */
    public static class Properties {
        public final static Property clientId = new Property(0, String.class, "clientId", true, "CLIENT_ID");
        public final static Property serverId = new Property(1, long.class, "serverId", false, "SERVER_ID");
        public final static Property objectCid = new Property(2, String.class, "objectCid", false, "OBJECT_CID");
        public final static Property objectRefCid = new Property(3, String.class, "objectRefCid", false, "OBJECT_REF_CID");
        public final static Property objectType = new Property(4, int.class, "objectType", false, "OBJECT_TYPE");
        public final static Property printerId = new Property(5, String.class, "printerId", false, "PRINTER_ID");
        public final static Property printTime = new Property(6, long.class, "printTime", false, "PRINT_TIME");
        public final static Property printingCount = new Property(7, int.class, "printingCount", false, "PRINTING_COUNT");
        public final static Property dirty = new Property(8, boolean.class, "dirty", false, "DIRTY");
    }


    public DBPrintLogDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        // The same prefix is also applied to the index statement below. With ifNotExists true,
        // neither the table nor the index fails when it already exists.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"DBPRINT_LOG\" (" +
                "\"CLIENT_ID\" TEXT PRIMARY KEY NOT NULL ," + // 0: clientId
                "\"SERVER_ID\" INTEGER NOT NULL ," + // 1: serverId
                "\"OBJECT_CID\" TEXT," + // 2: objectCid
                "\"OBJECT_REF_CID\" TEXT," + // 3: objectRefCid
                "\"OBJECT_TYPE\" INTEGER NOT NULL ," + // 4: objectType
                "\"PRINTER_ID\" TEXT," + // 5: printerId
                "\"PRINT_TIME\" INTEGER NOT NULL ," + // 6: printTime
                "\"PRINTING_COUNT\" INTEGER NOT NULL ," + // 7: printingCount
                "\"DIRTY\" INTEGER NOT NULL );"); // 8: dirty
        // Ascending index on OBJECT_CID only, which serves queries that filter or sort by
        // objectCid.
        db.execSQL("CREATE INDEX " + constraint + "IDX_DBPRINT_LOG_OBJECT_CID" +
                " ON \"DBPRINT_LOG\"" +
                " (\"OBJECT_CID\" ASC);");
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping an absent table makes execSQL throw an SQL error. In
        // SQLite, the OBJECT_CID index is dropped together with its table.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DBPRINT_LOG\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, DBPrintLog entity) {
        // Clearing first resets every parameter to NULL, so a null string field simply stays
        // unbound and is stored as SQL NULL. Without this, a reused statement would keep the
        // previous entity's value in that slot.
        stmt.clearBindings();

        // A null clientId leaves parameter 1 NULL, which the NOT NULL primary key column rejects
        // on insert.
        String clientId = entity.getClientId();
        if (clientId != null) {
            stmt.bindString(1, clientId);
        }
        stmt.bindLong(2, entity.getServerId());

        String objectCid = entity.getObjectCid();
        if (objectCid != null) {
            stmt.bindString(3, objectCid);
        }

        String objectRefCid = entity.getObjectRefCid();
        if (objectRefCid != null) {
            stmt.bindString(4, objectRefCid);
        }
        stmt.bindLong(5, entity.getObjectType());

        String printerId = entity.getPrinterId();
        if (printerId != null) {
            stmt.bindString(6, printerId);
        }
        stmt.bindLong(7, entity.getPrintTime());
        stmt.bindLong(8, entity.getPrintingCount());
        // Booleans are stored as 1 or 0 in an INTEGER column; readEntity turns any nonzero value
        // back into true.
        stmt.bindLong(9, entity.getDirty() ? 1L : 0L);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, DBPrintLog entity) {
        // Binds exactly as the DatabaseStatement overload does, but for Android's SQLiteStatement.
        // The two must bind identical positions, or a write would depend on which statement type
        // the base class passes in.
        stmt.clearBindings();

        String clientId = entity.getClientId();
        if (clientId != null) {
            stmt.bindString(1, clientId);
        }
        stmt.bindLong(2, entity.getServerId());

        String objectCid = entity.getObjectCid();
        if (objectCid != null) {
            stmt.bindString(3, objectCid);
        }

        String objectRefCid = entity.getObjectRefCid();
        if (objectRefCid != null) {
            stmt.bindString(4, objectRefCid);
        }
        stmt.bindLong(5, entity.getObjectType());

        String printerId = entity.getPrinterId();
        if (printerId != null) {
            stmt.bindString(6, printerId);
        }
        stmt.bindLong(7, entity.getPrintTime());
        stmt.bindLong(8, entity.getPrintingCount());
        stmt.bindLong(9, entity.getDirty() ? 1L : 0L);
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // Reads only column 0 relative to the offset, the clientId, and turns SQL NULL into null.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }

    /**
     * @inheritdoc
     */
    @Override
    public DBPrintLog readEntity(Cursor cursor, int offset) {
        // The offset lets the row start partway through a wider cursor: with offset 3, clientId
        // comes from column 3 and dirty from column 11. Primitive fields are read without null
        // checks because the schema declares those columns NOT NULL.
        DBPrintLog entity = new DBPrintLog(
                cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // clientId
                cursor.getLong(offset + 1), // serverId
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // objectCid
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // objectRefCid
                cursor.getInt(offset + 4), // objectType
                cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // printerId
                cursor.getLong(offset + 6), // printTime
                cursor.getInt(offset + 7), // printingCount
                cursor.getShort(offset + 8) != 0 // dirty
        );
        return entity;
    }

    /**
     * @inheritdoc
     */
    @Override
    protected final String updateKeyAfterInsert(DBPrintLog entity, long rowId) {
        // The key is a text value supplied by the entity, so the SQLite rowId is ignored and the
        // existing clientId is returned unchanged.
        return entity.getClientId();
    }

    /**
     * @inheritdoc
     */
    @Override
    public String getKey(DBPrintLog entity) {
        // A null entity yields a null key instead of an exception.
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
        return true;
    }

    @Override
    protected void readEntity(Cursor cursor, DBPrintLog entity, int offset) {
        // Fills an existing instance in place, using the same offsets and null handling as the
        // constructing readEntity above; the two must stay in step.
        entity.setClientId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setServerId(cursor.getLong(offset + 1));
        entity.setObjectCid(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setObjectRefCid(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setObjectType(cursor.getInt(offset + 4));
        entity.setPrinterId(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setPrintTime(cursor.getLong(offset + 6));
        entity.setPrintingCount(cursor.getInt(offset + 7));
        entity.setDirty(cursor.getShort(offset + 8) != 0);
    }

    @Override
    protected boolean hasKey(DBPrintLog entity) {
        // An entity counts as keyed once clientId is set.
        return entity.getClientId() != null;
    }

}
