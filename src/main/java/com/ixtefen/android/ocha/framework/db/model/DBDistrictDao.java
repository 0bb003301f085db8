/*
 * Maps DBDistrict rows, keyed by a numeric id, to SQLite through greenDAO's AbstractDao, and adds
 * one lookup of districts by region. The id column is SQLite's INTEGER PRIMARY KEY, so after an
 * insert the row id SQLite reports is copied onto the entity. findByRegionId builds its query on
 * the first call and reuses it afterwards, backed by the region index createTable adds. Properties
 * ordinals, table columns, bind indices and cursor offsets all follow one order.
 */
package com.ixtefen.android.ocha.framework.db.model;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.query.Query;
import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;

public class DBDistrictDao extends AbstractDao<DBDistrict, Long> {

  public static final String TABLENAME = "DBDISTRICT";

  /**
   * Properties of entity DBDistrict.<br/>
   * Can be used for QueryBuilder and for referencing column names.
   */
  public static class Properties {
    public final static Property id = new Property(0, long.class, "id", true, "_id");
    public final static Property regionId = new Property(1, long.class, "regionId", false, "REGION_ID");
    public final static Property countryId = new Property(2, long.class, "countryId", false, "COUNTRY_ID");
    public final static Property name = new Property(3, String.class, "name", false, "NAME");
    public final static Property localText = new Property(4, String.class, "localText", false, "LOCAL_TEXT");
  }

  /**
   * Built on the first findByRegionId call and shared by all threads; each call works on a
   * per-thread copy before setting its parameter.
   */
  private Query<DBDistrict> regionQuery;

  public DBDistrictDao(DaoConfig config, DaoSession daoSession) {
    super(config, daoSession);
  }

  /**
   * Creates the underlying database table.
   */
  public static void createTable(Database db, boolean ifNotExists) {
    String constraint = ifNotExists ? "IF NOT EXISTS " : "";
    db.execSQL("CREATE TABLE " + constraint + "\"DBDISTRICT\" (" +
        "\"_id\" INTEGER PRIMARY KEY NOT NULL ," + // 0: id
        "\"REGION_ID\" INTEGER NOT NULL ," + // 1: regionId
        "\"COUNTRY_ID\" INTEGER NOT NULL ," + // 2: countryId
        "\"NAME\" TEXT," + // 3: name
        "\"LOCAL_TEXT\" TEXT);"); // 4: localText
    // Created in the same call as the table, with the same IF NOT EXISTS choice; the ascending
    // REGION_ID index serves lookups such as findByRegionId.
    db.execSQL("CREATE INDEX " + constraint + "IDX_DBDISTRICT_REGION_ID ON \"DBDISTRICT\"" +
      " (\"REGION_ID\" ASC);");
  }

  /**
   * Drops the underlying database table.
   */
  public static void dropTable(Database db, boolean ifExists) {
    String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DBDISTRICT\"";
    db.execSQL(sql);
  }

  /**
   * @inheritdoc
   */
  @Override
  protected final void bindValues(DatabaseStatement stmt, DBDistrict entity) {
    stmt.clearBindings();
    // The id is a primitive long, so it is always bound and becomes the row's key on insert.
    stmt.bindLong(1, entity.getId());
    stmt.bindLong(2, entity.getRegionId());
    stmt.bindLong(3, entity.getCountryId());

    String name = entity.getName();
    if (name != null) {
      stmt.bindString(4, name);
    }

    String localText = entity.getLocalText();
    if (localText != null) {
      stmt.bindString(5, localText);
    }
  }

  /**
   * @inheritdoc
   */
  @Override
  protected final void bindValues(SQLiteStatement stmt, DBDistrict entity) {
    stmt.clearBindings();
    stmt.bindLong(1, entity.getId());
    stmt.bindLong(2, entity.getRegionId());
    stmt.bindLong(3, entity.getCountryId());

    String name = entity.getName();
    if (name != null) {
      stmt.bindString(4, name);
    }

    String localText = entity.getLocalText();
    if (localText != null) {
      stmt.bindString(5, localText);
    }
  }

  @Override
  public Long readKey(Cursor cursor, int offset) {
    // There is no null check because the _id column is NOT NULL.
    return cursor.getLong(offset + 0);
  }

  @Override
  public DBDistrict readEntity(Cursor cursor, int offset) {
    DBDistrict entity = new DBDistrict(
        cursor.getLong(offset + 0), // id
        cursor.getLong(offset + 1), // regionId
        cursor.getLong(offset + 2), // countryId
        cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // name
        cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4) // localText
    );
    return entity;
  }

  @Override
  protected final Long updateKeyAfterInsert(DBDistrict entity, long rowId) {
    // Because _id is the INTEGER PRIMARY KEY, it is the SQLite row id: an entity bound with id 7
    // makes the insert report row id 7, and the entity keeps 7.
    entity.setId(rowId);
    return rowId;
  }

  @Override
  protected final boolean isEntityUpdateable() {
    return true;
  }

  @Override
  public Long getKey(DBDistrict entity) {
    if(entity != null) {
      return entity.getId();
    } else {
      return null;
    }
  }

  /** Lists the districts of the given region ordered by name; the query is built once and reused. */
  public List<DBDistrict> findByRegionId(long regionId) {
    // The lock guards only the building of regionQuery, so two first callers cannot each build
    // one; running the query needs no lock.
    synchronized (this) {
      if(regionQuery == null) {
        QueryBuilder<DBDistrict> queryBuilder = queryBuilder();
        // eq(null) reserves parameter 0 as a placeholder; each call sets the real region id.
        queryBuilder.where(Properties.regionId.eq(null));
        // T is the alias the query builder gives this table, so results come back sorted by name.
        queryBuilder.orderRaw("T.\'NAME\' ASC");
        regionQuery = queryBuilder.build();
      }
    }

    // forCurrentThread returns this thread's own instance of the shared query, so setting
    // parameter 0 here cannot change another thread's lookup; a region with no districts yields an
    // empty list.
    Query<DBDistrict> query = regionQuery.forCurrentThread();
    query.setParameter(0, Long.valueOf(regionId));
    return query.list();
  }

    @Override
    protected void readEntity(Cursor cursor, DBDistrict entity, int offset) {
        entity.setId(cursor.getLong(offset + 0));
        entity.setRegionId(cursor.getLong(offset + 1));
        entity.setCountryId(cursor.getLong(offset + 2));
        entity.setName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setLocalText(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
    }

    @Override
    protected boolean hasKey(DBDistrict entity) {
        // The key is a primitive long that is never null, so there is no absent-key case and every
        // call throws.
        throw new UnsupportedOperationException("Unsupported for entities with a non-null key");
    }

}
