/*
 * Maps DBTableData objects to rows of the DBTABLE_DATA table for greenDAO, keyed by a text
 * clientId. It also adds one finder that lists the rows belonging to an area through
 * AREA_CLIENT_ID. The schema, the Properties descriptors, both bindValues overloads and both
 * readEntity methods share one column order, clientId at 0 through areaClientId at 14. Bind
 * parameters use that position plus one, and cursor reads use that position plus the caller's
 * offset. createTable also indexes AREA_CLIENT_ID, the column the finder filters on; the finder
 * builds its query once under the DAO's own lock and then gives each calling thread its own copy
 * to bind and run.
 */
package com.ixtefen.android.ocha.framework.db.model;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import java.util.List;

/**
 * DAO for table {@link DBTableData}.
 */
public class DBTableDataDao extends org.greenrobot.greendao.AbstractDao<DBTableData, String> {

    public static final String TABLENAME = "DBTABLE_DATA";


    /**
     * No session is kept here, so entities are not given a session when attached.
     */
    public DBTableDataDao(org.greenrobot.greendao.internal.DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }


    /** Creates the underlying database table. */
    public static void createTable(org.greenrobot.greendao.database.Database db, boolean ifNotExists) {
        // The same prefix is applied to the index below, so with ifNotExists true both statements
        // can run again against an existing schema.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // RADIAN, CENTER_X and CENTER_Y are REAL, while SIZE_TYPE, SHAPE_TYPE and SEQUENCE are
        // INTEGER, all NOT NULL; only NAME, CLIENT_DATA and AREA_CLIENT_ID may be NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"DBTABLE_DATA\" (" +
                "\"CLIENT_ID\" TEXT PRIMARY KEY NOT NULL ," + // 0: clientId
                "\"SERVER_ID\" INTEGER NOT NULL ," + // 1: serverId
                "\"NAME\" TEXT," + // 2: name
                "\"ADD_TIME\" INTEGER NOT NULL ," + // 3: addTime
                "\"UPD_TIME\" INTEGER NOT NULL ," + // 4: updTime
                "\"ENABLED\" INTEGER NOT NULL ," + // 5: enabled
                "\"CLIENT_DATA\" TEXT," + // 6: clientData
                "\"DIRTY\" INTEGER NOT NULL ," + // 7: dirty
                "\"SIZE_TYPE\" INTEGER NOT NULL ," + // 8: sizeType
                "\"SHAPE_TYPE\" INTEGER NOT NULL ," + // 9: shapeType
                "\"RADIAN\" REAL NOT NULL ," + // 10: radian
                "\"CENTER_X\" REAL NOT NULL ," + // 11: centerX
                "\"CENTER_Y\" REAL NOT NULL ," + // 12: centerY
                "\"SEQUENCE\" INTEGER NOT NULL ," + // 13: sequence
                "\"AREA_CLIENT_ID\" TEXT);"); // 14: areaClientId
        // The ascending index on AREA_CLIENT_ID serves the equality filter in findByAreaClientId,
        // and it can only be created after the table statement above has run.
        db.execSQL("CREATE INDEX " + constraint + "IDX_DBTABLE_DATA_AREA_CLIENT_ID" +
                " ON \"DBTABLE_DATA\"" +
                " (\"AREA_CLIENT_ID\" ASC);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(org.greenrobot.greendao.database.Database db, boolean ifExists) {
        // Only the table is named; SQLite removes the table's index along with it.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DBTABLE_DATA\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(org.greenrobot.greendao.database.DatabaseStatement stmt, DBTableData entity) {
        // The statement is reused, so clearing it makes any nullable value skipped below bind as
        // NULL rather than keep the previous entity's value.
        stmt.clearBindings();
 
        String clientId = entity.getClientId();
        // A null clientId leaves parameter 1 NULL, which the NOT NULL primary key rejects.
        if (clientId != null) {
            stmt.bindString(1, clientId);
        }
        stmt.bindLong(2, entity.getServerId());
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(3, name);
        }
        stmt.bindLong(4, entity.getAddTime());
        stmt.bindLong(5, entity.getUpdTime());
        stmt.bindLong(6, entity.getEnabled() ? 1L: 0L);
 
        String clientData = entity.getClientData();
        if (clientData != null) {
            stmt.bindString(7, clientData);
        }
        stmt.bindLong(8, entity.getDirty() ? 1L: 0L);
        stmt.bindLong(9, entity.getSizeType());
        stmt.bindLong(10, entity.getShapeType());
        // Float fields are widened to double for binding and read back with getFloat, so a value
        // such as 1.5f comes back unchanged.
        stmt.bindDouble(11, entity.getRadian());
        stmt.bindDouble(12, entity.getCenterX());
        stmt.bindDouble(13, entity.getCenterY());
        stmt.bindLong(14, entity.getSequence());
 
        // A null areaClientId is stored as NULL, and such a row never matches the equality filter
        // in findByAreaClientId.
        String areaClientId = entity.getAreaClientId();
        if (areaClientId != null) {
            stmt.bindString(15, areaClientId);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, DBTableData entity) {
        // Mirrors the DatabaseStatement overload for the platform type; positions and null checks
        // must stay identical.
        stmt.clearBindings();
 
        String clientId = entity.getClientId();
        if (clientId != null) {
            stmt.bindString(1, clientId);
        }
        stmt.bindLong(2, entity.getServerId());
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(3, name);
        }
        stmt.bindLong(4, entity.getAddTime());
        stmt.bindLong(5, entity.getUpdTime());
        stmt.bindLong(6, entity.getEnabled() ? 1L: 0L);
 
        String clientData = entity.getClientData();
        if (clientData != null) {
            stmt.bindString(7, clientData);
        }
        stmt.bindLong(8, entity.getDirty() ? 1L: 0L);
        stmt.bindLong(9, entity.getSizeType());
        stmt.bindLong(10, entity.getShapeType());
        stmt.bindDouble(11, entity.getRadian());
        stmt.bindDouble(12, entity.getCenterX());
        stmt.bindDouble(13, entity.getCenterY());
        stmt.bindLong(14, entity.getSequence());
 
        String areaClientId = entity.getAreaClientId();
        if (areaClientId != null) {
            stmt.bindString(15, areaClientId);
        }
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // Reads column 0 shifted by offset, so the key is read correctly when this entity's
        // columns begin partway through a wider row.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public DBTableData readEntity(Cursor cursor, int offset) {
        // For offset 0, SEQUENCE at index 13 becomes sequence and AREA_CLIENT_ID at index 14
        // becomes areaClientId; the booleans come back true for any nonzero stored value.
        DBTableData entity = new DBTableData( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // clientId
            cursor.getLong(offset + 1), // serverId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // name
            cursor.getLong(offset + 3), // addTime
            cursor.getLong(offset + 4), // updTime
            cursor.getShort(offset + 5) != 0, // enabled
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // clientData
            cursor.getShort(offset + 7) != 0, // dirty
            cursor.getInt(offset + 8), // sizeType
            cursor.getInt(offset + 9), // shapeType
            cursor.getFloat(offset + 10), // radian
            cursor.getFloat(offset + 11), // centerX
            cursor.getFloat(offset + 12), // centerY
            cursor.getInt(offset + 13), // sequence
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14) // areaClientId
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    protected final String updateKeyAfterInsert(DBTableData entity, long rowId) {
        // The rowId from the insert is ignored, because the key is the text clientId the entity
        // already holds.
        return entity.getClientId();
    } 

    /** @inheritdoc */
    @Override
    public String getKey(DBTableData entity){
        // A null entity gives a null key instead of an exception.
        if(entity != null) {
            return entity.getClientId();
        } else {
            return null;
        }
    }

    /** Returns the tables of the given area, ordered by sequence. The query is built once and reused. */
    public List<DBTableData> findByAreaClientId(String areaClientId) {
        // The lock ensures that two threads calling at once build the shared query only once; it
        // is held only while checking and building, not while the query runs.
        synchronized (this) {
            if (areaQuery == null) {
                org.greenrobot.greendao.query.QueryBuilder<DBTableData> queryBuilder = queryBuilder();
                // eq(null) is a placeholder: the condition becomes AREA_CLIENT_ID = ?, and
                // setParameter(0, ...) fills in the real id on each call.
                queryBuilder.where(Properties.AreaClientId.eq(null));
                // Raw ordering on the main table alias T sorts results by SEQUENCE, smallest
                // first; stored sequences 3, 1 and 2 come back as 1, 2, 3.
                queryBuilder.orderRaw("T.'SEQUENCE' ASC");
                areaQuery = queryBuilder.build();
            }
        }
        // forCurrentThread returns a copy owned by the calling thread, so setting the parameter
        // here cannot overwrite another thread's value on the shared query.
        org.greenrobot.greendao.query.Query<DBTableData> query = areaQuery.forCurrentThread();
        // Parameter 0 is the single placeholder from the where clause built above.
        query.setParameter(0, areaClientId);
        return query.list();
    }


    /** @inheritdoc */
    @Override    
    protected final boolean isEntityUpdateable() {
        // Returning true lets the base class refresh an existing instance in place with the
        // three-argument readEntity.
        return true;
    }

    /**
     * Properties of entity {@link DBTableData}.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The position arguments must line up with the schema and with the bind and read methods;
         * AreaClientId is also used by findByAreaClientId, and clientId is the only primary-key
         * property.
         */
        public final static org.greenrobot.greendao.Property ClientId = new org.greenrobot.greendao.Property(0, String.class, "clientId", true, "CLIENT_ID");
        public final static org.greenrobot.greendao.Property ServerId = new org.greenrobot.greendao.Property(1, long.class, "serverId", false, "SERVER_ID");
        public final static org.greenrobot.greendao.Property Name = new org.greenrobot.greendao.Property(2, String.class, "name", false, "NAME");
        public final static org.greenrobot.greendao.Property AddTime = new org.greenrobot.greendao.Property(3, long.class, "addTime", false, "ADD_TIME");
        public final static org.greenrobot.greendao.Property UpdTime = new org.greenrobot.greendao.Property(4, long.class, "updTime", false, "UPD_TIME");
        public final static org.greenrobot.greendao.Property Enabled = new org.greenrobot.greendao.Property(5, boolean.class, "enabled", false, "ENABLED");
        public final static org.greenrobot.greendao.Property ClientData = new org.greenrobot.greendao.Property(6, String.class, "clientData", false, "CLIENT_DATA");
        public final static org.greenrobot.greendao.Property Dirty = new org.greenrobot.greendao.Property(7, boolean.class, "dirty", false, "DIRTY");
        public final static org.greenrobot.greendao.Property SizeType = new org.greenrobot.greendao.Property(8, int.class, "sizeType", false, "SIZE_TYPE");
        public final static org.greenrobot.greendao.Property ShapeType = new org.greenrobot.greendao.Property(9, int.class, "shapeType", false, "SHAPE_TYPE");
        public final static org.greenrobot.greendao.Property Radian = new org.greenrobot.greendao.Property(10, float.class, "radian", false, "RADIAN");
        public final static org.greenrobot.greendao.Property CenterX = new org.greenrobot.greendao.Property(11, float.class, "centerX", false, "CENTER_X");
        public final static org.greenrobot.greendao.Property CenterY = new org.greenrobot.greendao.Property(12, float.class, "centerY", false, "CENTER_Y");
        public final static org.greenrobot.greendao.Property Sequence = new org.greenrobot.greendao.Property(13, int.class, "sequence", false, "SEQUENCE");
        public final static org.greenrobot.greendao.Property AreaClientId = new org.greenrobot.greendao.Property(14, String.class, "areaClientId", false, "AREA_CLIENT_ID");
    }

    /**
     * Holds the query shared by all threads; it stays null until the first findByAreaClientId call
     * builds it under this DAO's lock.
     */
    private org.greenrobot.greendao.query.Query<DBTableData> areaQuery;

    @Override
    protected void readEntity(Cursor cursor, DBTableData entity, int offset) {
        // Overwrites every field of an existing entity from the row, in the same column order as
        // the constructor call.
        entity.setClientId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setServerId(cursor.getLong(offset + 1));
        entity.setName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setAddTime(cursor.getLong(offset + 3));
        entity.setUpdTime(cursor.getLong(offset + 4));
        entity.setEnabled(cursor.getShort(offset + 5) != 0);
        entity.setClientData(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setDirty(cursor.getShort(offset + 7) != 0);
        entity.setSizeType(cursor.getInt(offset + 8));
        entity.setShapeType(cursor.getInt(offset + 9));
        entity.setRadian(cursor.getFloat(offset + 10));
        entity.setCenterX(cursor.getFloat(offset + 11));
        entity.setCenterY(cursor.getFloat(offset + 12));
        entity.setSequence(cursor.getInt(offset + 13));
        entity.setAreaClientId(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
    }

    @Override
    protected boolean hasKey(DBTableData entity) {
        // An entity counts as keyed only when clientId is non-null; no generated key exists to
        // fall back on.
        return entity.getClientId() != null;
    }

}
