/*
 * Maps DBLocationMetaNode objects to rows of the DBLOCATION_META_NODE SQLite table through
 * greenDAO, keyed by a text ID that the caller supplies. createTable and dropTable manage the
 * table itself. The two bindValues overloads copy an entity's eight fields into statement slots 1
 * to 8, and the two readEntity overloads either build a new entity from a cursor row or overwrite
 * an existing one. Properties, the CREATE TABLE text, both binders and both readers all depend on
 * one column order, so they must change together. Property ordinal n is cursor column offset+n and
 * statement slot n+1.
 */
package com.ixtefen.android.ocha.framework.db.model;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;

/**
 * DAO for table "DBLOCATION_META_NODE".
 */
public class DBLocationMetaNodeDao extends AbstractDao<DBLocationMetaNode, String> {

    /**
     * Must match the quoted table name used in createTable and dropTable.
     */
    public static final String TABLENAME = "DBLOCATION_META_NODE";

    /**
     * Properties of entity DBLocationMetaNode.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The fourth argument is the primary-key flag, and only id sets it. This matches ID being
         * the PRIMARY KEY column and String being this DAO's key type.
         */
        public final static Property id = new Property(0, String.class, "id", true, "ID");
        public final static Property addTime = new Property(1, long.class, "addTime", false,
                "ADD_TIME");
        public final static Property updTime = new Property(2, long.class, "updTime", false,
                "UPD_TIME");
        /**
         * enabled and isVisible are booleans that bindValues stores in INTEGER columns as 0 or 1.
         */
        public final static Property enabled = new Property(3, boolean.class, "enabled", false,
                "ENABLED");
        public final static Property internalName = new Property(4, String.class, "internalName", false,
                "INTERNAL_NAME");
        public final static Property localName = new Property(5, String.class, "localName", false,
                "LOCAL_NAME");
        public final static Property level = new Property(6, int.class, "level", false,
                "LEVEL");
        public final static Property isVisible = new Property(7, boolean.class, "isVisible", false, "IS_VISIBLE");
    }


    public DBLocationMetaNodeDao(org.greenrobot.greendao.internal.DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(org.greenrobot.greendao.database.Database db, boolean ifNotExists) {
        // With ifNotExists true the prefix is "IF NOT EXISTS ", so running this against a database
        // that already has the table does nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Every primitive field gets a NOT NULL column, while the two name strings allow NULL. The
        // trailing number on each line is the Property ordinal for that column.
        db.execSQL("CREATE TABLE " + constraint + "\"DBLOCATION_META_NODE\" (" + //
                "\"ID\" TEXT PRIMARY KEY NOT NULL ," + // 0: id
                "\"ADD_TIME\" INTEGER NOT NULL ," + // 1: addTime
                "\"UPD_TIME\" INTEGER NOT NULL ," + // 2: updTime
                "\"ENABLED\" INTEGER NOT NULL ," + // 3: enabled
                "\"INTERNAL_NAME\" TEXT," + // 4: internalName
                "\"LOCAL_NAME\" TEXT," + // 5: localName
                "\"LEVEL\" INTEGER NOT NULL ," + // 6: level
                "\"IS_VISIBLE\" INTEGER NOT NULL );"); // 7: isVisible
    }

    /** Drops the underlying database table. */
    public static void dropTable(org.greenrobot.greendao.database.Database db, boolean ifExists) {
        // With ifExists false, dropping a table that is not there fails. With true it does
        // nothing.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DBLOCATION_META_NODE\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(org.greenrobot.greendao.database.DatabaseStatement stmt, DBLocationMetaNode entity) {
        // A statement keeps its bindings until they are cleared. Null names are skipped below, so
        // without this a reused statement would keep the previous entity's name in that slot.
        stmt.clearBindings();

        // ID is declared NOT NULL, so a null id leaves index 1 unbound and the insert fails on
        // the constraint.
        String id = entity.getId();
        if (id != null) {
            stmt.bindString(1, id);
        }
        stmt.bindLong(2, entity.getAddTime());
        stmt.bindLong(3, entity.getUpdTime());
        // true binds 1 and false binds 0. The readers treat any nonzero value as true.
        stmt.bindLong(4, entity.getEnabled() ? 1L: 0L);

        // A null name is skipped, which leaves slot 5 NULL after clearBindings. The nullable
        // INTERNAL_NAME column accepts that.
        String internalName = entity.getInternalName();
        if (internalName != null) {
            stmt.bindString(5, internalName);
        }

        String localName = entity.getLocalName();
        if (localName != null) {
            stmt.bindString(6, localName);
        }
        // level is Property ordinal 6 and binds at slot 7, because statement slots start at 1
        // while ordinals start at 0.
        stmt.bindLong(7, entity.getLevel());
        stmt.bindLong(8, entity.getIsVisible() ? 1L: 0L);
    }

    /**
     * Binds the same slots as the DatabaseStatement overload, but for Android's SQLiteStatement.
     * Any column change must be made in both overloads.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, DBLocationMetaNode entity) {
        stmt.clearBindings();
 
        String id = entity.getId();
        if (id != null) {
            stmt.bindString(1, id);
        }
        stmt.bindLong(2, entity.getAddTime());
        stmt.bindLong(3, entity.getUpdTime());
        stmt.bindLong(4, entity.getEnabled() ? 1L: 0L);

        String internalName = entity.getInternalName();
        if (internalName != null) {
            stmt.bindString(5, internalName);
        }

        String localName = entity.getLocalName();
        if (localName != null) {
            stmt.bindString(6, localName);
        }
        stmt.bindLong(7, entity.getLevel());
        stmt.bindLong(8, entity.getIsVisible() ? 1L: 0L);
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public DBLocationMetaNode readEntity(Cursor cursor, int offset) {
        // Arguments are read in createTable's column order, from ID at offset+0 to IS_VISIBLE at
        // offset+7. offset shifts every read when the row's columns do not begin at index 0.
        DBLocationMetaNode entity = new DBLocationMetaNode( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // id
            cursor.getLong(offset + 1), // addTime
            cursor.getLong(offset + 2), // updTime
            cursor.getShort(offset + 3) != 0, // enabled
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // internalName
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // localName
            cursor.getInt(offset + 6), // level
            cursor.getShort(offset + 7) != 0 // isVisible
        );
        return entity;
    }
    
    /** @inheritdoc */
    @Override
    protected final String updateKeyAfterInsert(DBLocationMetaNode entity, long rowId) {
        // The key is the id set before the insert. rowId is not used because ID is a text key, not
        // SQLite's integer row id.
        return entity.getId();
    }
    
    /** @inheritdoc */
    @Override
    public String getKey(DBLocationMetaNode entity) {
        // A null entity yields a null key rather than an exception.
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
    protected void readEntity(Cursor cursor, DBLocationMetaNode entity, int offset) {
        // Overwrites every field of an existing object from the row, using the same offsets as the
        // constructor form above.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setAddTime(cursor.getLong(offset + 1));
        entity.setUpdTime(cursor.getLong(offset + 2));
        entity.setEnabled(cursor.getShort(offset + 3) != 0);
        entity.setInternalName(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setLocalName(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setLevel(cursor.getInt(offset + 6));
        entity.setIsVisible(cursor.getShort(offset + 7) != 0);
    }

    @Override
    protected boolean hasKey(DBLocationMetaNode entity) {
        // An entity counts as keyed whenever id is non-null, whatever its length.
        return entity.getId() != null;
    }

}
