/*
 * Stores and loads DBExtraFee records in SQLite under greenDAO's AbstractDao. bindValues copies
 * the ten fields into parameters 1 to 10, and both readEntity methods take them back from cursor
 * positions offset + 0 to offset + 9. The Properties ordinals and the CREATE TABLE list use that
 * same order, so a column change has to be made in every one of them. Because the key is text held
 * on the entity, the row id SQLite reports on insert is not used, and an entity with a null client
 * id is treated as having no key.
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
 * Maps DBExtraFee to DBEXTRA_FEE, keyed by the String client id kept on the entity.
 */
public class DBExtraFeeDao extends AbstractDao<DBExtraFee, String> {

  public static final String TABLENAME = "DBEXTRA_FEE";

  /**
   * Properties of entity DBExtraFee.<br/>
   * Can be used for QueryBuilder and for referencing column names.
   */
  public static class Properties {
    /**
     * Ordinal 0 with the true flag marks the key; as for every column here, ordinal n is bound at
     * n + 1 and read at offset + n.
     */
    public final static Property clientId = new Property(0, String.class, "clientId", true, "CLIENT_ID");
    public final static Property serverId = new Property(1, long.class, "serverId", false, "SERVER_ID");
    public final static Property name = new Property(2, String.class, "name", false, "NAME");
    public final static Property value = new Property(3, String.class, "value", false, "VALUE");
    public final static Property extraType = new Property(4, int.class, "extraType", false, "EXTRA_TYPE");
    public final static Property clientData = new Property(5, String.class, "clientData", false, "CLIENT_DATA");
    public final static Property enabled = new Property(6, boolean.class, "enabled", false, "ENABLED");
    public final static Property updateTime = new Property(7, long.class, "updateTime", false, "UPDATE_TIME");
    public final static Property addTime = new Property(8, long.class, "addTime", false, "ADD_TIME");
    /**
     * dirty is last at ordinal 9, after the two time columns; the constructor arguments in
     * readEntity use this same order.
     */
    public final static Property dirty = new Property(9, boolean.class, "dirty", false, "DIRTY");
  }

  public DBExtraFeeDao(DaoConfig config, DaoSession daoSession) {
    super(config, daoSession);
  }

  /**
   * Creates the underlying database table.
   */
  public static void createTable(Database db, boolean ifNotExists) {
    // With ifNotExists true, running this on an existing schema does nothing instead of failing.
    String constraint = ifNotExists ? "IF NOT EXISTS " : "";
    db.execSQL("CREATE TABLE " + constraint + "\"DBEXTRA_FEE\" (" +
        "\"CLIENT_ID\" TEXT PRIMARY KEY NOT NULL ," + // 0: clientId
        "\"SERVER_ID\" INTEGER NOT NULL ," + // 1: serverId
        "\"NAME\" TEXT," + // 2: name
        "\"VALUE\" TEXT," + // 3: value
        "\"EXTRA_TYPE\" INTEGER NOT NULL ," + // 4: extraType
        "\"CLIENT_DATA\" TEXT," + // 5: clientData
        "\"ENABLED\" INTEGER NOT NULL ," + // 6: enabled
        "\"UPDATE_TIME\" INTEGER NOT NULL ," + // 7: updateTime
        "\"ADD_TIME\" INTEGER NOT NULL ," + // 8: addTime
        "\"DIRTY\" INTEGER NOT NULL );"); // 9: dirty
  }

  /**
   * Drops the underlying database table.
   */
  public static void dropTable(Database db, boolean ifExists) {
    String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DBEXTRA_FEE\"";
    db.execSQL(sql);
  }

  /**
   * @inheritdoc
   */
  @Override
  protected final void bindValues(DatabaseStatement stmt, DBExtraFee entity) {
    // Clearing first means a null clientId, name, value or clientData is bound as NULL rather than
    // as a string left over from an earlier entity on a reused statement; a null clientId then
    // breaks the NOT NULL key.
    stmt.clearBindings();

    String clientId = entity.getClientId();
    if (clientId != null) {
      stmt.bindString(1, clientId);
    }
    // serverId and extraType are primitives, so they are always bound and their NOT NULL columns
    // always get a number.
    stmt.bindLong(2, entity.getServerId());

    String name = entity.getName();
    if (name != null) {
      stmt.bindString(3, name);
    }

    String value = entity.getValue();
    if (value != null) {
      stmt.bindString(4, value);
    }
    stmt.bindLong(5, entity.getExtraType());

    String clientData = entity.getClientData();
    if (clientData != null) {
      stmt.bindString(6, clientData);
    }
    // Booleans are written as 1 or 0; readEntity turns any non-zero stored value back into true.
    stmt.bindLong(7, entity.getEnabled() ? 1L: 0L);
    stmt.bindLong(8, entity.getUpdateTime());
    stmt.bindLong(9, entity.getAddTime());
    stmt.bindLong(10, entity.getDirty() ? 1L: 0L);
  }

  /**
   * @inheritdoc
   */
  @Override
  protected final void bindValues(SQLiteStatement stmt, DBExtraFee entity) {
    // Mirrors the DatabaseStatement overload parameter for parameter; both must change together.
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

    String value = entity.getValue();
    if (value != null) {
      stmt.bindString(4, value);
    }
    stmt.bindLong(5, entity.getExtraType());

    String clientData = entity.getClientData();
    if (clientData != null) {
      stmt.bindString(6, clientData);
    }
    stmt.bindLong(7, entity.getEnabled() ? 1L: 0L);
    stmt.bindLong(8, entity.getUpdateTime());
    stmt.bindLong(9, entity.getAddTime());
    stmt.bindLong(10, entity.getDirty() ? 1L: 0L);
  }

  @Override
  protected final boolean isEntityUpdateable() {
    return true;
  }

  @Override
  public String readKey(Cursor cursor, int offset) {
    // Reads the client id as the key, or null when the column is NULL.
    return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
  }

  @Override
  public DBExtraFee readEntity(Cursor cursor, int offset) {
    // offset is where this entity's columns begin; with offset 4, clientId comes from column 4 and
    // dirty from column 13.
    DBExtraFee entity = new DBExtraFee(
        cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // clientId
        cursor.getLong(offset + 1), // serverId
        cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // name
        cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // value
        cursor.getInt(offset + 4), // extraType
        cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // clientData
        cursor.getShort(offset + 6) != 0, // enabled
        cursor.getLong(offset + 7), // updateTime
        cursor.getLong(offset + 8), // addTime
        cursor.getShort(offset + 9) != 0 // dirty
    );
    return entity;
  }

  @Override
  protected final String updateKeyAfterInsert(DBExtraFee entity, long rowId) {
    // The client id already on the entity is the key; the rowId argument is ignored.
    return entity.getClientId();
  }

  @Override
  public String getKey(DBExtraFee entity) {
    if(entity != null) {
      return entity.getClientId();
    } else {
      return null;
    }
  }

    @Override
    protected void readEntity(Cursor cursor, DBExtraFee entity, int offset) {
        // Refills an existing entity in place from the same ten positions the constructor-based
        // readEntity uses.
        entity.setClientId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setServerId(cursor.getLong(offset + 1));
        entity.setName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setValue(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setExtraType(cursor.getInt(offset + 4));
        entity.setClientData(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setEnabled(cursor.getShort(offset + 6) != 0);
        entity.setUpdateTime(cursor.getLong(offset + 7));
        entity.setAddTime(cursor.getLong(offset + 8));
        entity.setDirty(cursor.getShort(offset + 9) != 0);
    }

    @Override
    protected boolean hasKey(DBExtraFee entity) {
        // A null client id means the entity has no key yet.
        return entity.getClientId() != null;
    }

}
