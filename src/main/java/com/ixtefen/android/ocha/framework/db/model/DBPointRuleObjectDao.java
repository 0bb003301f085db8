/*
 * Maps rows of DBPOINT_RULE_OBJECT to and from DBPointRuleObject for greenDAO's AbstractDao. Each
 * row holds two integer type codes, an OBJECT_CID text value and two boolean flags, keyed by the
 * text CLIENT_ID that the caller supplies. The two bindValues overloads write parameters 1 to 10,
 * and readPointRuleObject and the three-argument readEntity read the same ten columns from a
 * cursor offset, so all four must keep one column order. Inserts rely on clientId being set
 * beforehand, since SQLite assigns no value to a TEXT key and updateKeyAfterInsert returns the
 * entity's own clientId.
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
 * DAO mapping DBPointRuleObject entities onto the DBPOINT_RULE_OBJECT table, keyed by the text CLIENT_ID
 * column. The 10 columns keep the same order in Properties, createTable, the bind indexes and the
 * cursor offsets.
 */
public class DBPointRuleObjectDao extends AbstractDao<DBPointRuleObject, String> {

    /**
     * Also spelled out in createTable and dropTable, so a rename must change all three.
     */
    public static final String TABLENAME = "DBPOINT_RULE_OBJECT";

    /**
     * Properties of the entity stored by this DAO.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property clientId = new Property(0, String.class, "clientId", true, "CLIENT_ID");
        public final static Property serverId = new Property(1, long.class, "serverId", false, "SERVER_ID");
        /**
         * ruleType and objectType are plain ints with no constraint in the schema, and this DAO
         * passes their values through unchanged.
         */
        public final static Property ruleType = new Property(2, int.class, "ruleType", false, "RULE_TYPE");
        public final static Property objectType = new Property(3, int.class, "objectType", false, "OBJECT_TYPE");
        public final static Property objectCid = new Property(4, String.class, "objectCid", false, "OBJECT_CID");
        /**
         * isActive and enabled are separate flags, each stored in its own INTEGER column as 1 or
         * 0.
         */
        public final static Property isActive = new Property(5, boolean.class, "isActive", false, "IS_ACTIVE");
        public final static Property enabled = new Property(6, boolean.class, "enabled", false, "ENABLED");
        public final static Property updateTime = new Property(7, long.class, "updateTime", false, "UPDATE_TIME");
        public final static Property addTime = new Property(8, long.class, "addTime", false, "ADD_TIME");
        public final static Property clientData = new Property(9, String.class, "clientData", false, "CLIENT_DATA");
    }


    public DBPointRuleObjectDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // True gives CREATE TABLE IF NOT EXISTS "DBPOINT_RULE_OBJECT" (...; false gives a plain
        // CREATE TABLE, which fails if the table exists.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // CLIENT_DATA comes last in this table and is nullable. CLIENT_ID is NOT NULL, so an
        // entity with a null clientId cannot be inserted.
        db.execSQL("CREATE TABLE " + constraint + "\"DBPOINT_RULE_OBJECT\" (" + //
                "\"CLIENT_ID\" TEXT PRIMARY KEY NOT NULL ," + // 0: clientId
                "\"SERVER_ID\" INTEGER NOT NULL ," + // 1: serverId
                "\"RULE_TYPE\" INTEGER NOT NULL ," + // 2: ruleType
                "\"OBJECT_TYPE\" INTEGER NOT NULL ," + // 3: objectType
                "\"OBJECT_CID\" TEXT," + // 4: objectCid
                "\"IS_ACTIVE\" INTEGER NOT NULL ," + // 5: isActive
                "\"ENABLED\" INTEGER NOT NULL ," + // 6: enabled
                "\"UPDATE_TIME\" INTEGER NOT NULL ," + // 7: updateTime
                "\"ADD_TIME\" INTEGER NOT NULL ," + // 8: addTime
                "\"CLIENT_DATA\" TEXT);"); // 9: clientData
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DBPOINT_RULE_OBJECT\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, DBPointRuleObject entity) {
        // Clears values left over from a reused statement, so that skipped null strings become
        // NULL.
        stmt.clearBindings();

        String clientId = entity.getClientId();
        if (clientId != null) {
            stmt.bindString(1, clientId);
        }
        stmt.bindLong(2, entity.getServerId());
        // The two type codes widen from int to long for binding.
        stmt.bindLong(3, entity.getRuleType());
        stmt.bindLong(4, entity.getObjectType());

        String objectCid = entity.getObjectCid();
        if (objectCid != null) {
            stmt.bindString(5, objectCid);
        }
        // True binds 1 and false binds 0; the readers turn any non-zero value back into true.
        stmt.bindLong(6, entity.getIsActive() ? 1L: 0L);
        stmt.bindLong(7, entity.getEnabled() ? 1L: 0L);
        stmt.bindLong(8, entity.getUpdateTime());
        stmt.bindLong(9, entity.getAddTime());

        // clientData is the last parameter, 10; a null leaves CLIENT_DATA NULL.
        String clientData = entity.getClientData();
        if (clientData != null) {
            stmt.bindString(10, clientData);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, DBPointRuleObject entity) {
        // Must bind the same values at the same indexes as the DatabaseStatement overload, or rows
        // would differ by write path.
        stmt.clearBindings();

        String clientId = entity.getClientId();
        if (clientId != null) {
            stmt.bindString(1, clientId);
        }
        stmt.bindLong(2, entity.getServerId());
        stmt.bindLong(3, entity.getRuleType());
        stmt.bindLong(4, entity.getObjectType());

        String objectCid = entity.getObjectCid();
        if (objectCid != null) {
            stmt.bindString(5, objectCid);
        }
        stmt.bindLong(6, entity.getIsActive() ? 1L: 0L);
        stmt.bindLong(7, entity.getEnabled() ? 1L: 0L);
        stmt.bindLong(8, entity.getUpdateTime());
        stmt.bindLong(9, entity.getAddTime());

        String clientData = entity.getClientData();
        if (clientData != null) {
            stmt.bindString(10, clientData);
        }
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        return readId(cursor, offset);
    }    

    @Override
    public DBPointRuleObject readEntity(Cursor cursor, int offset) {
        return readPointRuleObject(cursor, offset);
    }

    public String readId(Cursor cursor, int offset) {
        // The key is read from column offset + 0 and is null if that column is NULL.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }
     
    public DBPointRuleObject readPointRuleObject(Cursor cursor, int offset) {
        // The arguments follow column order; getInt for the two type codes matches their int
        // fields.
        DBPointRuleObject entity = new DBPointRuleObject( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // clientId
            cursor.getLong(offset + 1), // serverId
            cursor.getInt(offset + 2), // ruleType
            cursor.getInt(offset + 3), // objectType
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // objectCid
            cursor.getShort(offset + 5) != 0, // isActive
            cursor.getShort(offset + 6) != 0, // enabled
            cursor.getLong(offset + 7), // updateTime
            cursor.getLong(offset + 8), // addTime
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9) // clientData
        );
        return entity;
    }

    @Override
    protected final String updateKeyAfterInsert(DBPointRuleObject entity, long rowId) {
        // rowId is ignored because the key is the TEXT clientId, not SQLite's row number.
        return entity.getClientId();
    }

    @Override
    public String getKey(DBPointRuleObject entity) {
        if (entity != null) {
            return entity.getClientId();
        } else {
            return null;
        }
    }

    @Override    
    protected final boolean isEntityUpdateable() {
        return true;
    }

    @Override
    protected void readEntity(Cursor cursor, DBPointRuleObject entity, int offset) {
        // Uses the same offsets as readPointRuleObject, but applies them to an existing instance.
        entity.setClientId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setServerId(cursor.getLong(offset + 1));
        entity.setRuleType(cursor.getInt(offset + 2));
        entity.setObjectType(cursor.getInt(offset + 3));
        entity.setObjectCid(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setIsActive(cursor.getShort(offset + 5) != 0);
        entity.setEnabled(cursor.getShort(offset + 6) != 0);
        entity.setUpdateTime(cursor.getLong(offset + 7));
        entity.setAddTime(cursor.getLong(offset + 8));
        entity.setClientData(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
    }

    @Override
    protected boolean hasKey(DBPointRuleObject entity) {
        // A null clientId marks an entity as not yet keyed, which AbstractDao's save then handles
        // as an insert.
        return entity.getClientId() != null;
    }

}
