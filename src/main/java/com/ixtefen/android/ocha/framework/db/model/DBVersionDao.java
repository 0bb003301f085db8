package com.ixtefen.android.ocha.framework.db.model;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "DBVERSION": one {@link SequenceCounter} per counter name.
 */
public class DBVersionDao extends AbstractDao<SequenceCounter, String> {

    public static final String TABLENAME = "DBVERSION";

    /**
     * Properties of entity SequenceCounter.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property SequenceName = new Property(0, String.class, "sequenceName", true, "SEQUENCE_NAME");
        public final static Property LastValue = new Property(1, long.class, "lastValue", false, "LAST_VALUE");
        public final static Property UpdatedAt = new Property(2, long.class, "updatedAt", false, "UPDATED_AT");
    }

    public DBVersionDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"DBVERSION\" (" +
                "\"SEQUENCE_NAME\" TEXT PRIMARY KEY NOT NULL ," + // 0: sequenceName
                "\"LAST_VALUE\" INTEGER NOT NULL ," + // 1: lastValue
                "\"UPDATED_AT\" INTEGER NOT NULL );"); // 2: updatedAt
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DBVERSION\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, SequenceCounter entity) {
        stmt.clearBindings();

        String sequenceName = entity.getSequenceName();
        if (sequenceName != null) {
            stmt.bindString(1, sequenceName);
        }
        stmt.bindLong(2, entity.getLastValue());
        stmt.bindLong(3, entity.getUpdatedAt());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, SequenceCounter entity) {
        stmt.clearBindings();

        String sequenceName = entity.getSequenceName();
        if (sequenceName != null) {
            stmt.bindString(1, sequenceName);
        }
        stmt.bindLong(2, entity.getLastValue());
        stmt.bindLong(3, entity.getUpdatedAt());
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }

    @Override
    public SequenceCounter readEntity(Cursor cursor, int offset) {
        return new SequenceCounter(
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // sequenceName
            cursor.getLong(offset + 1), // lastValue
            cursor.getLong(offset + 2) // updatedAt
        );
    }

    @Override
    protected void readEntity(Cursor cursor, SequenceCounter entity, int offset) {
        entity.setSequenceName(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setLastValue(cursor.getLong(offset + 1));
        entity.setUpdatedAt(cursor.getLong(offset + 2));
    }

    @Override
    protected final String updateKeyAfterInsert(SequenceCounter entity, long rowId) {
        return entity.getSequenceName();
    }

    @Override
    public String getKey(SequenceCounter entity) {
        if (entity != null) {
            return entity.getSequenceName();
        } else {
            return null;
        }
    }

    @Override
    protected boolean hasKey(SequenceCounter entity) {
        return entity.getSequenceName() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
