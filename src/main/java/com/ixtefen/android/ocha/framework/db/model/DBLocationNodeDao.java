/*
 * Stores DBLocationNode objects in the DBLOCATION_NODE SQLite table through greenDAO, keyed by a
 * caller-supplied text ID, with a nullable PARENT_ID text column beside it. createTable and
 * dropTable build and remove the table. bindValues copies an entity's eight fields into statement
 * slots 1 to 8, and the readEntity overloads rebuild or refresh an entity from a cursor row. Every
 * one of these relies on a single column order, in which Property ordinal n is cursor column
 * offset+n and statement slot n+1. The SQLite row id returned by an insert is never used as the
 * key.
 */
package com.ixtefen.android.ocha.framework.db.model;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;

/**
 * DAO for table "DBLOCATION_NODE".
 */
public class DBLocationNodeDao extends AbstractDao<DBLocationNode, String> {

    public static final String TABLENAME = "DBLOCATION_NODE";

    /**
     * Properties of entity DBLocationNode.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Only id passes true as the primary-key flag, which matches the String key type given to
         * AbstractDao.
         */
        public final static Property id = new Property(0, String.class, "id", true, "ID");
        /**
         * PARENT_ID has no REFERENCES clause in createTable, so the database does not check its
         * value against any ID.
         */
        public final static Property parentId = new Property(1, String.class, "parentId", false,
                "PARENT_ID");
        public final static Property addTime = new Property(2, long.class, "addTime", false,
                "ADD_TIME");
        public final static Property updTime = new Property(3, long.class, "updTime", false,
                "UPD_TIME");
        public final static Property enabled = new Property(4, boolean.class, "enabled", false,
                "ENABLED");
        public final static Property internalName = new Property(5, String.class, "internalName", false,
                "INTERNAL_NAME");
        public final static Property localName = new Property(6, String.class, "localName", false,
                "LOCAL_NAME");
        public final static Property level = new Property(7, int.class, "level", false,
                "LEVEL");
    }


    public DBLocationNodeDao(org.greenrobot.greendao.internal.DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(org.greenrobot.greendao.database.Database db, boolean ifNotExists) {
        // IF NOT EXISTS lets this run against a database that already has the table without
        // raising an error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // PARENT_ID, INTERNAL_NAME and LOCAL_NAME are the only nullable columns. Every other
        // column is NOT NULL and is always bound by bindValues.
        db.execSQL("CREATE TABLE " + constraint + "\"DBLOCATION_NODE\" (" + //
                "\"ID\" TEXT PRIMARY KEY NOT NULL ," + // 0: id
                "\"PARENT_ID\" TEXT," + // 1: parentId
                "\"ADD_TIME\" INTEGER NOT NULL ," + // 2: addTime
                "\"UPD_TIME\" INTEGER NOT NULL ," + // 3: updTime
                "\"ENABLED\" INTEGER NOT NULL ," + // 4: enabled
                "\"INTERNAL_NAME\" TEXT," + // 5: internalName
                "\"LOCAL_NAME\" TEXT," + // 6: localName
                "\"LEVEL\" INTEGER NOT NULL );"); // 7: level
    }

    /** Drops the underlying database table. */
    public static void dropTable(org.greenrobot.greendao.database.Database db, boolean ifExists) {
        // Without IF EXISTS, this fails when the table is absent.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DBLOCATION_NODE\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(org.greenrobot.greendao.database.DatabaseStatement stmt, DBLocationNode entity) {
        // Nullable fields are skipped when null, so clearing first keeps a reused statement from
        // carrying the last entity's value in those slots.
        stmt.clearBindings();

        // Index 1 is the NOT NULL ID, so a null id makes the insert fail.
        String id = entity.getId();
        if (id != null) {
            stmt.bindString(1, id);
        }
        // A null parentId leaves slot 2 unbound, so PARENT_ID is stored as NULL.
        String parentId = entity.getParentId();
        if (parentId != null) {
            stmt.bindString(2, parentId);
        }
        stmt.bindLong(3, entity.getAddTime());
        stmt.bindLong(4, entity.getUpdTime());
        // Slot 5 gets 1 for true and 0 for false, and the readers map any nonzero value back to
        // true.
        stmt.bindLong(5, entity.getEnabled() ? 1L: 0L);

        String internalName = entity.getInternalName();
        if (internalName != null) {
            stmt.bindString(6, internalName);
        }

        String localName = entity.getLocalName();
        if (localName != null) {
            stmt.bindString(7, localName);
        }
        // level is ordinal 7 and binds at slot 8, one above its ordinal because statement slots
        // are 1-based.
        stmt.bindLong(8, entity.getLevel());
    }

    /**
     * Mirrors the DatabaseStatement overload slot for slot, so a schema change has to be applied
     * to both.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, DBLocationNode entity) {
        stmt.clearBindings();
 
        String id = entity.getId();
        if (id != null) {
            stmt.bindString(1, id);
        }
        String parentId = entity.getParentId();
        if (parentId != null) {
            stmt.bindString(2, parentId);
        }
        stmt.bindLong(3, entity.getAddTime());
        stmt.bindLong(4, entity.getUpdTime());
        stmt.bindLong(5, entity.getEnabled() ? 1L: 0L);

        String internalName = entity.getInternalName();
        if (internalName != null) {
            stmt.bindString(6, internalName);
        }

        String localName = entity.getLocalName();
        if (localName != null) {
            stmt.bindString(7, localName);
        }
        stmt.bindLong(8, entity.getLevel());
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // Reads ID from offset+0, and SQL NULL becomes a null key.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public DBLocationNode readEntity(Cursor cursor, int offset) {
        // Each argument is read from the column with the same index as in createTable, from ID at
        // offset+0 through LEVEL at offset+7. Text columns are null-checked, and ENABLED is read
        // as getShort != 0.
        DBLocationNode entity = new DBLocationNode( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // username
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // displayName
            cursor.getLong(offset + 2), // createdAt
            cursor.getLong(offset + 3), // updatedAt
            cursor.getShort(offset + 4) != 0, // isLocked
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // email
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // phone
            cursor.getInt(offset + 7) // role
        );
        return entity;
    }
    
    /** @inheritdoc */
    @Override
    protected final String updateKeyAfterInsert(DBLocationNode entity, long rowId) {
        // Returns the id unchanged and ignores the insert's rowId, because the key is text.
        return entity.getId();
    }
    
    /** @inheritdoc */
    @Override
    public String getKey(DBLocationNode entity) {
        // A null entity gives a null key instead of an exception.
        if(entity != null) {
            return entity.getId(); 
        } else {
            return null;
        }
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

    @Override
    protected void readEntity(Cursor cursor, DBLocationNode entity, int offset) {
        // Refreshes an existing object field by field, using the same column indexes as the
        // constructor form.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setParentId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setAddTime(cursor.getLong(offset + 2));
        entity.setUpdTime(cursor.getLong(offset + 3));
        entity.setEnabled(cursor.getShort(offset + 4) != 0);
        entity.setInternalName(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setLocalName(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setLevel(cursor.getInt(offset + 7));
    }

    @Override
    protected boolean hasKey(DBLocationNode entity) {
        // Reports a key only when id is non-null, which is also what the NOT NULL ID column needs
        // for an insert to succeed.
        return entity.getId() != null;
    }

}
