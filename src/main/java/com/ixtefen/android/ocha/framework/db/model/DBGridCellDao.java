/*
 * Maps GridPageItem objects onto the DBGRID_CELL SQLite table for greenDAO. createTable and
 * dropTable manage the schema, the two bindValues methods copy an entity's ten fields into
 * statement parameters, and readKey and both readEntity methods turn a cursor row back into an
 * entity. All of these share one column order, so the Properties ordinals, the CREATE TABLE list,
 * the bind indices (ordinal plus one) and the cursor offsets must change together. The key is the
 * text client id, not the SQLite row id. findByPageCid builds one shared query on first use and
 * reuses it for every later call.
 */
package com.ixtefen.android.ocha.framework.db.model;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.query.Query;
import org.greenrobot.greendao.query.QueryBuilder;

import java.util.List;

/** 
 * DAO for table "DBGRID_CELL".
*/
public class DBGridCellDao extends AbstractDao<GridPageItem, String> {

    /**
     * The same name is also written out literally in createTable and dropTable, so a rename must
     * touch all three.
     */
    public static final String TABLENAME = "DBGRID_CELL";

    /**
     * Properties of entity GridPageItem.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each Property gives the ordinal, Java type, field name, primary-key flag and column
         * name. The ordinal is the cursor offset, and the bind index is the ordinal plus one:
         * ClientId (0) is bound at 1 and read at offset+0, while Dirty (9) is bound at 10 and read
         * at offset+9.
         */
        public final static Property ClientId = new Property(0, String.class, "clientId", true, "CLIENT_ID");
        public final static Property ServerId = new Property(1, long.class, "serverId", false, "SERVER_ID");
        public final static Property ObjectCid = new Property(2, String.class, "objectCid", false, "OBJECT_CID");
        public final static Property ObjectType = new Property(3, int.class, "objectType", false, "OBJECT_TYPE");
        public final static Property PageCid = new Property(4, String.class, "pageCid", false, "PAGE_CID");
        public final static Property Sequence = new Property(5, int.class, "sequence", false, "SEQUENCE");
        public final static Property AddTime = new Property(6, long.class, "addTime", false, "ADD_TIME");
        public final static Property UpdateTime = new Property(7, long.class, "updateTime", false, "UPDATE_TIME");
        public final static Property Enabled = new Property(8, boolean.class, "enabled", false, "ENABLED");
        public final static Property Dirty = new Property(9, boolean.class, "dirty", false, "DIRTY");
    }


    /**
     * This DAO keeps no session reference of its own and does not override attachEntity, unlike
     * the page and ingredient DAOs below.
     */
    public DBGridCellDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // When true, running createTable on a database that already has the table does nothing;
        // when false, the CREATE fails if the table exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"DBGRID_CELL\" (" +
                "\"CLIENT_ID\" TEXT PRIMARY KEY NOT NULL ," + // 0: clientId
                "\"SERVER_ID\" INTEGER NOT NULL ," + // 1: serverId
                "\"OBJECT_CID\" TEXT," + // 2: objectCid
                "\"OBJECT_TYPE\" INTEGER NOT NULL ," + // 3: objectType
                "\"PAGE_CID\" TEXT," + // 4: pageCid
                "\"SEQUENCE\" INTEGER NOT NULL ," + // 5: sequence
                "\"ADD_TIME\" INTEGER NOT NULL ," + // 6: addTime
                "\"UPDATE_TIME\" INTEGER NOT NULL ," + // 7: updateTime
                "\"ENABLED\" INTEGER NOT NULL ," + // 8: enabled
                "\"DIRTY\" INTEGER NOT NULL );"); // 9: dirty
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // When ifExists is false, dropping a table that is not there raises an SQL error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DBGRID_CELL\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(DatabaseStatement stmt, GridPageItem entity) {
        // greenDAO reuses its statements, so clearing first is what makes a skipped null string
        // bind as NULL instead of keeping the previous entity's value.
        stmt.clearBindings();
 
        String clientId = entity.getClientId();
        // A null client id leaves parameter 1 NULL, and the NOT NULL primary key then makes an
        // insert fail.
        if (clientId != null) {
            stmt.bindString(1, clientId);
        }
        stmt.bindLong(2, entity.getServerId());
 
        String objectCid = entity.getObjectCid();
        if (objectCid != null) {
            stmt.bindString(3, objectCid);
        }
        stmt.bindLong(4, entity.getObjectType());
 
        String pageCid = entity.getPageCid();
        if (pageCid != null) {
            stmt.bindString(5, pageCid);
        }
        stmt.bindLong(6, entity.getSequence());
        stmt.bindLong(7, entity.getAddTime());
        stmt.bindLong(8, entity.getUpdateTime());
        // Booleans are stored as 1 or 0 in INTEGER columns; readEntity turns them back with
        // getShort != 0.
        stmt.bindLong(9, entity.getEnabled() ? 1L: 0L);
        stmt.bindLong(10, entity.getDirty() ? 1L: 0L);
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(SQLiteStatement stmt, GridPageItem entity) {
        // Same binding as the DatabaseStatement overload, for Android's own statement type; keep
        // the two in step.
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
        stmt.bindLong(4, entity.getObjectType());
 
        String pageCid = entity.getPageCid();
        if (pageCid != null) {
            stmt.bindString(5, pageCid);
        }
        stmt.bindLong(6, entity.getSequence());
        stmt.bindLong(7, entity.getAddTime());
        stmt.bindLong(8, entity.getUpdateTime());
        stmt.bindLong(9, entity.getEnabled() ? 1L: 0L);
        stmt.bindLong(10, entity.getDirty() ? 1L: 0L);
    }

    /** Reads the client id key column. */
    @Override
    public String readKey(Cursor cursor, int offset) {
        // offset is where this entity's first column sits in the cursor, which is non-zero when
        // the row carries other columns before it; the key is that first column.
        return cursor.isNull(offset+0) ? null: cursor.getString(offset+0);
    }    

    /** Builds an entity from the cursor row. */
    @Override
    public GridPageItem readEntity(Cursor cursor, int offset) {
        // Arguments follow the column order. Nullable text columns are checked with isNull, while
        // the primitive columns are read directly because the schema declares them NOT NULL.
        GridPageItem entity = new GridPageItem( //
            cursor.isNull(offset+0) ? null: cursor.getString(offset+0), // clientId
            cursor.getLong(offset+1), // serverId
            cursor.isNull(offset+2) ? null: cursor.getString(offset+2), // objectCid
            cursor.getInt(offset+3), // objectType
            cursor.isNull(offset+4) ? null: cursor.getString(offset+4), // pageCid
            cursor.getInt(offset+5), // sequence
            cursor.getLong(offset+6), // addTime
            cursor.getLong(offset+7), // updateTime
            cursor.getShort(offset+8) != 0, // enabled
            cursor.getShort(offset+9) != 0 // dirty
        );
        return entity;
    }

    /** @inheritdoc */
    @Override
    protected final String updateKeyAfterInsert(GridPageItem entity, long rowId) {
        // The rowId is ignored because the key is the client id the entity already carries, so it
        // is returned unchanged.
        return entity.getClientId();
    }
    
    /** Returns the client id key of the entity, or null for a null entity. */
    @Override
    public String getKey(GridPageItem entity) {
        return entity != null? entity.getClientId(): null;
    }
    

    /** Entities of this table can be updated. */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
    /** Lists the grid cells whose page client id equals the given one. */
    public List<GridPageItem> findByPageCid(String pageCid) {
        // Only the lazy build is locked, so two threads calling at the same time cannot both build
        // and overwrite the cached query.
        synchronized (this) {
            if (pageCidQuery == null) {
                QueryBuilder<GridPageItem> queryBuilder = queryBuilder();
                // The null is a placeholder for parameter 0, which each call replaces with the
                // requested page client id.
                queryBuilder.where(Properties.PageCid.eq(null));
                pageCidQuery = queryBuilder.build();
            }
        }
        // forCurrentThread yields a per-thread instance, so setting the parameter here cannot
        // change a query running on another thread.
        Query<GridPageItem> query = pageCidQuery.forCurrentThread();
        query.setParameter(0, pageCid);
        // No ORDER BY is set, so the rows come back in whatever order SQLite returns them; when
        // nothing matches, the result is an empty list.
        return query.list();
    }

    /**
     * Null until the first findByPageCid call, then shared by all callers.
     */
    private Query<GridPageItem> pageCidQuery;

    /**
     * Refills an existing entity in place instead of constructing one, using the same offsets as
     * the constructing readEntity.
     */
    @Override
    protected void readEntity(Cursor cursor, GridPageItem entity, int offset) {
        entity.setClientId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setServerId(cursor.getLong(offset + 1));
        entity.setObjectCid(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setObjectType(cursor.getInt(offset + 3));
        entity.setPageCid(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setSequence(cursor.getInt(offset + 5));
        entity.setAddTime(cursor.getLong(offset + 6));
        entity.setUpdateTime(cursor.getLong(offset + 7));
        // Any nonzero stored value reads as true, so 2 gives true just as 1 does.
        entity.setEnabled(cursor.getShort(offset + 8) != 0);
        entity.setDirty(cursor.getShort(offset + 9) != 0);
    }

    /**
     * An entity counts as keyed only once its client id is set; greenDAO's save uses this to
     * choose between update and insert.
     */
    @Override
    protected boolean hasKey(GridPageItem entity) {
        return entity.getClientId() != null;
    }

}
