/*
 * Stores DBCashFlow objects in the DBCASH_DRAWER_FLOW table through greenDAO and maps them back
 * from cursors. Writes go through bindValues, which fills the 1-based parameters of a reused
 * statement from the entity's getters. Reads go through readEntity, which takes columns in schema
 * order from a cursor offset. Every key operation uses the string clientId, so SQLite's rowid
 * plays no part in identity. The schema, bind indexes, cursor offsets and Properties ordinals are
 * one shared ordering that must change together.
 */
package com.ixtefen.android.ocha.framework.db.model;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;
import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class DBCashDrawerFlowDao extends AbstractDao<DBCashFlow, String> {

    /**
     * This name is repeated literally in the SQL of createTable and dropTable.
     */
    public static final String TABLENAME = "DBCASH_DRAWER_FLOW";

    public DBCashDrawerFlowDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * With ifNotExists true, an existing table is left untouched. With false, creating it again
     * makes SQLite throw. No index is created here, so lookups by drawerSessionId or
     * relatedOrderClientId scan the table. AMOUNT is a TEXT column, so the amount is kept as the
     * entity's string, not as a number.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"DBCASH_DRAWER_FLOW\" (" +
                "\"CLIENT_ID\" TEXT PRIMARY KEY NOT NULL ," + // 0: clientId
                "\"SERVER_ID\" INTEGER NOT NULL ," + // 1: serverId
                "\"DRAWER_SESSION_ID\" TEXT," + // 2: drawerSessionId
                "\"RELATED_ORDER_CLIENT_ID\" TEXT," + // 3: relatedOrderClientId
                "\"USER_ID\" INTEGER NOT NULL ," + // 4: userId
                "\"FLOW_TYPE\" INTEGER NOT NULL ," + // 5: flowType
                "\"AMOUNT\" TEXT," + // 6: amount
                "\"NOTE\" TEXT," + // 7: note
                "\"STARTIME\" INTEGER NOT NULL ," + // 8: startime
                "\"UPDATIME\" INTEGER NOT NULL ," + // 9: updatime
                "\"CLIENTIME\" INTEGER NOT NULL ," + // 10: clientime
                "\"EXTRAS\" TEXT," + // 11: extras
                "\"ENABLED\" INTEGER NOT NULL ," + // 12: enabled
                "\"IS_DIRTY\" INTEGER NOT NULL );"); // 13: isDirty
    }

    /**
     * With ifExists false, dropping a table that is absent raises an SQLite error.
     */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DBCASH_DRAWER_FLOW\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, DBCashFlow entity) {
        // Because statements are cached and reused, clearing the bindings first ensures an unbound
        // null field becomes NULL rather than a leftover value.
        stmt.clearBindings();

        // If clientId is null, parameter 1 stays NULL and the CLIENT_ID NOT NULL PRIMARY KEY
        // constraint rejects the row.
        String clientId = entity.getClientId();
        if (clientId != null) {
            stmt.bindString(1, clientId);
        }
        stmt.bindLong(2, entity.getServerId());

        // Both session and order links are optional. A null leaves the column NULL, which the
        // schema permits.
        String drawerSessionId = entity.getDrawerSessionId();
        if (drawerSessionId != null) {
            stmt.bindString(3, drawerSessionId);
        }

        String relatedOrderClientId = entity.getRelatedOrderClientId();
        if (relatedOrderClientId != null) {
            stmt.bindString(4, relatedOrderClientId);
        }
        stmt.bindLong(5, entity.getUserId());
        // The int flowType is widened to long for binding and read back with getInt.
        stmt.bindLong(6, entity.getFlowType());

        String amount = entity.getAmount();
        if (amount != null) {
            stmt.bindString(7, amount);
        }

        String note = entity.getNote();
        if (note != null) {
            stmt.bindString(8, note);
        }
        stmt.bindLong(9, entity.getStartime());
        stmt.bindLong(10, entity.getUpdatime());
        stmt.bindLong(11, entity.getClientime());

        String extras = entity.getExtras();
        if (extras != null) {
            stmt.bindString(12, extras);
        }
        // Both booleans are written as 1 or 0 into INTEGER NOT NULL columns.
        stmt.bindLong(13, entity.getEnabled() ? 1L: 0L);
        stmt.bindLong(14, entity.getIsDirty() ? 1L: 0L);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, DBCashFlow entity) {
        stmt.clearBindings();

        String clientId = entity.getClientId();
        if (clientId != null) {
            stmt.bindString(1, clientId);
        }
        stmt.bindLong(2, entity.getServerId());

        String drawerSessionId = entity.getDrawerSessionId();
        if (drawerSessionId != null) {
            stmt.bindString(3, drawerSessionId);
        }

        String relatedOrderClientId = entity.getRelatedOrderClientId();
        if (relatedOrderClientId != null) {
            stmt.bindString(4, relatedOrderClientId);
        }
        stmt.bindLong(5, entity.getUserId());
        stmt.bindLong(6, entity.getFlowType());

        String amount = entity.getAmount();
        if (amount != null) {
            stmt.bindString(7, amount);
        }

        String note = entity.getNote();
        if (note != null) {
            stmt.bindString(8, note);
        }
        stmt.bindLong(9, entity.getStartime());
        stmt.bindLong(10, entity.getUpdatime());
        stmt.bindLong(11, entity.getClientime());

        String extras = entity.getExtras();
        if (extras != null) {
            stmt.bindString(12, extras);
        }
        stmt.bindLong(13, entity.getEnabled() ? 1L: 0L);
        stmt.bindLong(14, entity.getIsDirty() ? 1L: 0L);
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // Only column 0 at the given offset is read. It returns null when the cell is NULL.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }

    @Override
    public DBCashFlow readEntity(Cursor cursor, int offset) {
        // Values are read in constructor parameter order, starting at offset, which is 0 for a
        // lone query and higher when other columns come first. For flags, getShort(offset + 12) of
        // 1 gives enabled true and 0 gives false, and any nonzero value counts as true.
        DBCashFlow entity = new DBCashFlow(
                cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // clientId
                cursor.getLong(offset + 1), // serverId
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // drawerSessionId
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // relatedOrderClientId
                cursor.getLong(offset + 4), // userId
                cursor.getInt(offset + 5), // flowType
                cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // amount
                cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // note
                cursor.getLong(offset + 8), // startime
                cursor.getLong(offset + 9), // updatime
                cursor.getLong(offset + 10), // clientime
                cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // extras
                cursor.getShort(offset + 12) != 0, // enabled
                cursor.getShort(offset + 13) != 0 // isDirty
        );
        return entity;
     }

    @Override
    protected final String updateKeyAfterInsert(DBCashFlow entity, long rowId) {
        // The key is already on the entity, so the generated rowId is not used.
        return entity.getClientId();
    }

    @Override
    public String getKey(DBCashFlow entity) {
        // A null entity gives a null key instead of throwing.
        if(entity != null) {
            return entity.getClientId();
        } else {
            return null;
        }
    }

    /**
     * The ordinals 0 to 13 equal the column indexes and cursor offsets. Query conditions refer to
     * columns through these objects.
     */
    public static class Properties {
        /**
         * Only clientId is marked as the primary key.
         */
        public final static Property clientId = new Property(0, String.class, "clientId", true, "CLIENT_ID");
        public final static Property serverId = new Property(1, long.class, "serverId", false, "SERVER_ID");
        public final static Property drawerSessionId = new Property(2, String.class, "drawerSessionId", false, "DRAWER_SESSION_ID");
        public final static Property relatedOrderClientId = new Property(3, String.class, "relatedOrderClientId", false, "RELATED_ORDER_CLIENT_ID");
        public final static Property userId = new Property(4, long.class, "userId", false, "USER_ID");
        public final static Property flowType = new Property(5, int.class, "flowType", false, "FLOW_TYPE");
        public final static Property amount = new Property(6, String.class, "amount", false, "AMOUNT");
        public final static Property note = new Property(7, String.class, "note", false, "NOTE");
        public final static Property startime = new Property(8, long.class, "startime", false, "STARTIME");
        public final static Property updatime = new Property(9, long.class, "updatime", false, "UPDATIME");
        public final static Property clientime = new Property(10, long.class, "clientime", false, "CLIENTIME");
        public final static Property extras = new Property(11, String.class, "extras", false, "EXTRAS");
        public final static Property enabled = new Property(12, boolean.class, "enabled", false, "ENABLED");
        public final static Property isDirty = new Property(13, boolean.class, "isDirty", false, "IS_DIRTY");
    };

    @Override
    protected final boolean isEntityUpdateable() {
        // True allows greenDAO to reload an already loaded DBCashFlow in place with the
        // setter-based readEntity below.
        return true;
    }

    @Override
    protected void readEntity(Cursor cursor, DBCashFlow entity, int offset) {
        // Every field is overwritten with the current row's values, using the same NULL-to-null
        // and nonzero-to-true conversions as the constructing readEntity.
        entity.setClientId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setServerId(cursor.getLong(offset + 1));
        entity.setDrawerSessionId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setRelatedOrderClientId(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setUserId(cursor.getLong(offset + 4));
        entity.setFlowType(cursor.getInt(offset + 5));
        entity.setAmount(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setNote(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setStartime(cursor.getLong(offset + 8));
        entity.setUpdatime(cursor.getLong(offset + 9));
        entity.setClientime(cursor.getLong(offset + 10));
        entity.setExtras(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setEnabled(cursor.getShort(offset + 12) != 0);
        entity.setIsDirty(cursor.getShort(offset + 13) != 0);
    }

    @Override
    protected boolean hasKey(DBCashFlow entity) {
        // A null clientId counts as having no key, so greenDAO's save inserts such an entity
        // instead of updating it.
        return entity.getClientId() != null;
    }

}
