/*
 * Stores DBRegion objects in the SQLite table DBREGION through greenDAO's AbstractDao, keyed by
 * the long in column _id. The two bindValues overloads copy an entity into a reused statement.
 * readKey and the two readEntity methods rebuild an entity from a cursor row, starting at a given
 * column offset. Positions 0 to 3 must agree across the CREATE statement, the Properties ordinals,
 * the bind indices and the cursor offsets, with bind indices one higher because binding counts
 * from 1.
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
 * DAO for table "DBREGION".
*/
public class DBRegionDao extends AbstractDao<DBRegion, Long> {

    public static final String TABLENAME = "DBREGION";

    /**
     * Properties of entity DBRegion.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property id = new Property(0, long.class, "id", true, "_id");
        public final static Property countryId = new Property(1, long.class, "countryId", false, "COUNTRY_ID");
        public final static Property name = new Property(2, String.class, "name", false, "NAME");
        public final static Property localText = new Property(3, String.class, "localText", false, "LOCAL_TEXT");
    }

    /**
     * Kept so that attachEntity can pass it to each entity it attaches, after the base-class
     * attachment has run.
     */
    private DaoSession session;


    public DBRegionDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.session = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With IF NOT EXISTS, an existing table is left alone; without it, creating the table when
        // it already exists fails.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"DBREGION\" (" +
                "\"_id\" INTEGER PRIMARY KEY NOT NULL ," + // 0: id
                "\"COUNTRY_ID\" INTEGER NOT NULL ," + // 1: countryId
                "\"NAME\" TEXT," + // 2: name
                "\"LOCAL_TEXT\" TEXT);"); // 3: localText
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DBREGION\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(DatabaseStatement stmt, DBRegion entity) {
        // The statement is reused between entities, so every parameter is first reset to NULL. A
        // null name or localText below is then left unbound and stored as NULL rather than keeping
        // the previous entity's value.
        stmt.clearBindings();
 
        stmt.bindLong(1, entity.getId());
        stmt.bindLong(2, entity.getCountryId());
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(3, name);
        }
 
        String localText = entity.getLocalText();
        if (localText != null) {
            stmt.bindString(4, localText);
        }
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(SQLiteStatement stmt, DBRegion entity) {
        stmt.clearBindings();
 
        stmt.bindLong(1, entity.getId());
        stmt.bindLong(2, entity.getCountryId());
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(3, name);
        }
 
        String localText = entity.getLocalText();
        if (localText != null) {
            stmt.bindString(4, localText);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    public DBRegion readEntity(Cursor cursor, int offset) {
        // Columns are read relative to offset so the same mapping works when the entity's columns
        // start later in a joined cursor: with offset 4, name comes from cursor column 6. Text
        // columns are checked with isNull first so that a NULL stays null.
        DBRegion entity = new DBRegion(
            cursor.getLong(offset + 0), // regionId
            cursor.getLong(offset + 1), // createdAt
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // name
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3) // code
        );
        return entity;
    }
     

    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(DBRegion entity, long rowId) {
        // _id is an INTEGER PRIMARY KEY, which SQLite treats as the rowid, so rowId is the id that
        // was just bound: inserting an entity with id 42 gives rowId 42, and the entity keeps 42.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(DBRegion entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
    /** @inheritdoc */
    @Override    
    protected void attachEntity(DBRegion entity) {
        super.attachEntity(entity);
        entity.attachDaoSession(session);
    }

    @Override
    protected void readEntity(Cursor cursor, DBRegion entity, int offset) {
        entity.setId(cursor.getLong(offset + 0));
        entity.setCountryId(cursor.getLong(offset + 1));
        entity.setName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setLocalText(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
    }

    /**
     * Every call throws, whatever the entity holds, so this method cannot be used to test whether
     * a DBRegion has a key.
     */
    @Override
    protected boolean hasKey(DBRegion entity) {
        throw new UnsupportedOperationException("Unsupported for entities with a non-null key");
    }

}
