/*
 * Maps DBTableAreaData objects to rows of the DBTABLE_AREA_DATA table for greenDAO, keyed by a
 * text clientId. Every method uses the same column order, clientId at 0 through img_content at 10:
 * bind parameters use that position plus one, and cursor reads use that position plus the caller's
 * offset. This DAO also keeps the DaoSession it was built with and hands it to each entity the
 * base class attaches. createTable and dropTable build their SQL from TABLENAME rather than a
 * repeated literal.
 */
package com.ixtefen.android.ocha.framework.db.model;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

/**
 * DAO for table {@link DBTableAreaData}.
 */
public class DBTableAreaDataDao extends org.greenrobot.greendao.AbstractDao<DBTableAreaData, String> {

    public static final String TABLENAME = "DBTABLE_AREA_DATA";

    /**
     * Properties of entity {@link DBTableAreaData}.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The position arguments 0 to 10 must line up with createTable, both bindValues overloads
         * and both readEntity methods; clientId is the only property flagged as primary key.
         */
        public final static org.greenrobot.greendao.Property ClientId = new org.greenrobot.greendao.Property(0, String.class, "clientId", true, "CLIENT_ID");
        public final static org.greenrobot.greendao.Property ServerId = new org.greenrobot.greendao.Property(1, long.class, "serverId", false, "SERVER_ID");
        public final static org.greenrobot.greendao.Property Name = new org.greenrobot.greendao.Property(2, String.class, "name", false, "NAME");
        public final static org.greenrobot.greendao.Property AddTime = new org.greenrobot.greendao.Property(3, long.class, "addTime", false, "ADD_TIME");
        public final static org.greenrobot.greendao.Property UpdTime = new org.greenrobot.greendao.Property(4, long.class, "updTime", false, "UPD_TIME");
        public final static org.greenrobot.greendao.Property Enabled = new org.greenrobot.greendao.Property(5, boolean.class, "enabled", false, "ENABLED");
        public final static org.greenrobot.greendao.Property ClientData = new org.greenrobot.greendao.Property(6, String.class, "clientData", false, "CLIENT_DATA");
        public final static org.greenrobot.greendao.Property Dirty = new org.greenrobot.greendao.Property(7, boolean.class, "dirty", false, "DIRTY");
        /**
         * IMG_ACTION is an int column declared NOT NULL, while IMG_PATH and IMG_CONTENT may hold
         * NULL.
         */
        public final static org.greenrobot.greendao.Property ImgAction = new org.greenrobot.greendao.Property(8, int.class, "img_action", false, "IMG_ACTION");
        public final static org.greenrobot.greendao.Property ImgPath = new org.greenrobot.greendao.Property(9, String.class, "img_path", false, "IMG_PATH");
        public final static org.greenrobot.greendao.Property ImgContent = new org.greenrobot.greendao.Property(10, String.class, "img_content", false, "IMG_CONTENT");
    }

    /**
     * Set once at construction and read only by attachEntity.
     */
    private DaoSession daoSession;


    public DBTableAreaDataDao(org.greenrobot.greendao.internal.DaoConfig config, DaoSession daoSession) {
        // The base class receives the session as well; the field keeps a reference so attachEntity
        // can pass it on.
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(org.greenrobot.greendao.database.Database db, boolean ifNotExists) {
        // With ifNotExists true the prefix becomes IF NOT EXISTS, so repeating the call on an
        // existing schema does nothing.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // The quoted name comes from TABLENAME, giving CREATE TABLE "DBTABLE_AREA_DATA" (...);
        // NAME, CLIENT_DATA, IMG_PATH and IMG_CONTENT are the only nullable columns.
        db.execSQL("CREATE TABLE " + constraint + "\"" + TABLENAME + "\" (" +
                "\"CLIENT_ID\" TEXT PRIMARY KEY NOT NULL ," + // 0: clientId
                "\"SERVER_ID\" INTEGER NOT NULL ," + // 1: serverId
                "\"NAME\" TEXT," + // 2: name
                "\"ADD_TIME\" INTEGER NOT NULL ," + // 3: addTime
                "\"UPD_TIME\" INTEGER NOT NULL ," + // 4: updTime
                "\"ENABLED\" INTEGER NOT NULL ," + // 5: enabled
                "\"CLIENT_DATA\" TEXT," + // 6: clientData
                "\"DIRTY\" INTEGER NOT NULL ," + // 7: dirty
                "\"IMG_ACTION\" INTEGER NOT NULL ," + // 8: img_action
                "\"IMG_PATH\" TEXT," + // 9: img_path
                "\"IMG_CONTENT\" TEXT);"); // 10: img_content
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(org.greenrobot.greendao.database.Database db, boolean ifExists) {
        // The name is also taken from TABLENAME; with ifExists false, dropping a table that is not
        // there is an SQL error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"" + TABLENAME + "\"";
        db.execSQL(sql);
    }

    /**
     * @inheritdoc
     */
    @Override
    protected final void bindValues(org.greenrobot.greendao.database.DatabaseStatement stmt, DBTableAreaData entity) {
        // The statement is reused, so clearing it first makes any nullable value skipped below
        // bind as NULL rather than keep the previous entity's value.
        stmt.clearBindings();

        String clientId = entity.getClientId();
        // A null clientId leaves parameter 1 NULL, which the NOT NULL primary key rejects on
        // insert.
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
        // enabled and dirty are stored as 1 or 0, and read back as true for any nonzero value.
        stmt.bindLong(6, entity.getEnabled() ? 1L : 0L);

        String clientData = entity.getClientData();
        if (clientData != null) {
            stmt.bindString(7, clientData);
        }
        stmt.bindLong(8, entity.getDirty() ? 1L : 0L);
        // The int img_action is widened to long for binding; readEntity reads it back with getInt.
        stmt.bindLong(9, entity.getImg_action());

        String img_path = entity.getImg_path();
        if (img_path != null) {
            stmt.bindString(10, img_path);
        }

        String img_content = entity.getImg_content();
        if (img_content != null) {
            stmt.bindString(11, img_content);
        }
    }

    /**
     * @inheritdoc
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, DBTableAreaData entity) {
        // Mirrors the DatabaseStatement overload for the platform statement type; both must keep
        // the same positions and null checks.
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
        stmt.bindLong(6, entity.getEnabled() ? 1L : 0L);

        String clientData = entity.getClientData();
        if (clientData != null) {
            stmt.bindString(7, clientData);
        }
        stmt.bindLong(8, entity.getDirty() ? 1L : 0L);
        stmt.bindLong(9, entity.getImg_action());

        String img_path = entity.getImg_path();
        if (img_path != null) {
            stmt.bindString(10, img_path);
        }

        String img_content = entity.getImg_content();
        if (img_content != null) {
            stmt.bindString(11, img_content);
        }
    }

    @Override
    protected final void attachEntity(DBTableAreaData entity) {
        // The base class's attach step runs first, and only then is the stored session handed to
        // the entity.
        super.attachEntity(entity);
        entity.attachDaoSession(daoSession);
    }

    /**
     * @inheritdoc
     */
    @Override
    public String readKey(Cursor cursor, int offset) {
        // Reads column 0 shifted by offset, so the key is found even when this entity's columns
        // start partway through a wider row.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }

    /**
     * @inheritdoc
     */
    @Override
    public DBTableAreaData readEntity(Cursor cursor, int offset) {
        // For offset 0, a row whose ENABLED is 1 and DIRTY is 0 yields enabled true and dirty
        // false, because getShort(...) != 0 treats any nonzero value as true; nullable text
        // columns are checked with isNull first.
        DBTableAreaData entity = new DBTableAreaData( //
                cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // clientId
                cursor.getLong(offset + 1), // serverId
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // name
                cursor.getLong(offset + 3), // addTime
                cursor.getLong(offset + 4), // updTime
                cursor.getShort(offset + 5) != 0, // enabled
                cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // clientData
                cursor.getShort(offset + 7) != 0, // dirty
                cursor.getInt(offset + 8), //img_action
        cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), //img_path
        cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10) //img_content
        );
        return entity;
    }

    /**
     * @inheritdoc
     */
    @Override
    protected final String updateKeyAfterInsert(DBTableAreaData entity, long rowId) {
        // The insert rowId is not used; the text clientId already on the entity stays its key.
        return entity.getClientId();
    }

    /**
     * @inheritdoc
     */
    @Override
    public String getKey(DBTableAreaData entity) {
        // A null entity gives a null key rather than an exception.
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
        // Returning true lets the base class refresh an existing instance in place with the
        // three-argument readEntity.
        return true;
    }

    @Override
    protected void readEntity(Cursor cursor, DBTableAreaData entity, int offset) {
        // Overwrites each field of an existing entity from the row, in the same order as the
        // constructor call above.
        entity.setClientId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setServerId(cursor.getLong(offset + 1));
        entity.setName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setAddTime(cursor.getLong(offset + 3));
        entity.setUpdTime(cursor.getLong(offset + 4));
        entity.setEnabled(cursor.getShort(offset + 5) != 0);
        entity.setClientData(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setDirty(cursor.getShort(offset + 7) != 0);
        entity.setImg_action(cursor.getInt(offset + 8));
        entity.setImg_path(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setImg_content(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
    }

    @Override
    protected boolean hasKey(DBTableAreaData entity) {
        // An entity counts as keyed only when clientId is non-null; nothing here generates one.
        return entity.getClientId() != null;
    }

}
