/*
 * Stores and loads DBDiscount records in SQLite under greenDAO's AbstractDao. bindValues copies
 * the eleven fields into parameters 1 to 11, and both readEntity methods read them back from
 * cursor positions offset + 0 to offset + 10. The Properties ordinals and the CREATE TABLE list
 * use that same order, so a column change has to be made in all of them. The text client id is the
 * primary key, while serverId is stored as an ordinary NOT NULL column.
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
 * Maps DBDiscount to DBDISCOUNT, keyed by the String client id; it also attaches the session to
 * each loaded entity.
 */
public class DBDiscountDao extends AbstractDao<DBDiscount, String> {

  public static final String TABLENAME = "DBDISCOUNT";

  /**
   * Properties of entity DBDiscount.<br/>
   * Can be used for QueryBuilder and for referencing column names.
   */
  public static class Properties {
    /**
     * Ordinal 0 with the true flag makes the client id the primary key; as for every column here,
     * ordinal n is bound at n + 1 and read at offset + n.
     */
    public final static Property clientId = new Property(0, String.class, "clientId", true, "CLIENT_ID");
    public final static Property serverId = new Property(1, long.class, "serverId", false, "SERVER_ID");
    public final static Property name = new Property(2, String.class, "name", false, "NAME");
    public final static Property value = new Property(3, String.class, "value", false, "VALUE");
    public final static Property discountType = new Property(4, int.class, "discountType", false, "DISCOUNT_TYPE");
    public final static Property clientData = new Property(5, String.class, "clientData", false, "CLIENT_DATA");
    public final static Property enabled = new Property(6, boolean.class, "enabled", false, "ENABLED");
    public final static Property updateTime = new Property(7, long.class, "updateTime", false, "UPDATE_TIME");
    /**
     * dirty sits at 9 after the two time columns, and group is last at 10; the DBDiscount
     * constructor arguments in readEntity follow this same order.
     */
    public final static Property addTime = new Property(8, long.class, "addTime", false, "ADD_TIME");
    public final static Property dirty = new Property(9, boolean.class, "dirty", false, "DIRTY");
    /**
     * GROUP is an SQL keyword; it works as a column name here because createTable quotes every
     * column name.
     */
    public final static Property group = new Property(10, int.class, "group", false, "GROUP");
  }

  /**
   * Set once in the constructor so attachEntity can pass the same session to each loaded entity;
   * the superclass receives it as well.
   */
  private DaoSession daoSession;


  public DBDiscountDao(DaoConfig config, DaoSession daoSession) {
    super(config, daoSession);
    this.daoSession = daoSession;
  }

  /**
   * Creates the underlying database table.
   */
  public static void createTable(Database db, boolean ifNotExists) {
    String constraint = ifNotExists ? "IF NOT EXISTS " : "";
    db.execSQL("CREATE TABLE " + constraint + "\"DBDISCOUNT\" (" +
        "\"CLIENT_ID\" TEXT PRIMARY KEY NOT NULL ," + // 0: clientId
        "\"SERVER_ID\" INTEGER NOT NULL ," + // 1: serverId
        "\"NAME\" TEXT," + // 2: name
        "\"VALUE\" TEXT," + // 3: value
        "\"DISCOUNT_TYPE\" INTEGER NOT NULL ," + // 4: discountType
        "\"CLIENT_DATA\" TEXT," + // 5: clientData
        "\"ENABLED\" INTEGER NOT NULL ," + // 6: enabled
        "\"UPDATE_TIME\" INTEGER NOT NULL ," + // 7: updateTime
        "\"ADD_TIME\" INTEGER NOT NULL ," + // 8: addTime
        "\"DIRTY\" INTEGER NOT NULL ," + // 9: dirty
        "\"GROUP\" INTEGER NOT NULL );"); // 10: group
  }

  /**
   * Drops the underlying database table.
   */
  public static void dropTable(Database db, boolean ifExists) {
    String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DBDISCOUNT\"";
    db.execSQL(sql);
  }

  /**
   * @inheritdoc
   */
  @Override
  protected final void bindValues(DatabaseStatement stmt, DBDiscount entity) {
    // Clearing first means a null name, value or clientData stays NULL instead of keeping a string
    // bound for an earlier entity on a reused statement.
    stmt.clearBindings();

    String clientId = entity.getClientId();
    if (clientId != null) {
      stmt.bindString(1, clientId);
    }
    // serverId is a primitive long and is always bound, so its NOT NULL column gets whatever
    // number getServerId returns.
    stmt.bindLong(2, entity.getServerId());

    String name = entity.getName();
    if (name != null) {
      stmt.bindString(3, name);
    }

    String value = entity.getValue();
    if (value != null) {
      stmt.bindString(4, value);
    }
    stmt.bindLong(5, entity.getDiscountType());

    String clientData = entity.getClientData();
    if (clientData != null) {
      stmt.bindString(6, clientData);
    }
    // enabled and dirty are written as 1 or 0; readEntity treats any non-zero stored value as
    // true.
    stmt.bindLong(7, entity.getEnabled() ? 1L: 0L);
    stmt.bindLong(8, entity.getUpdateTime());
    stmt.bindLong(9, entity.getAddTime());
    stmt.bindLong(10, entity.getDirty() ? 1L: 0L);
    stmt.bindLong(11, entity.getGroup());
  }

  /**
   * @inheritdoc
   */
  @Override
  protected final void bindValues(SQLiteStatement stmt, DBDiscount entity) {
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
    stmt.bindLong(5, entity.getDiscountType());

    String clientData = entity.getClientData();
    if (clientData != null) {
      stmt.bindString(6, clientData);
    }
    stmt.bindLong(7, entity.getEnabled() ? 1L: 0L);
    stmt.bindLong(8, entity.getUpdateTime());
    stmt.bindLong(9, entity.getAddTime());
    stmt.bindLong(10, entity.getDirty() ? 1L: 0L);
    stmt.bindLong(11, entity.getGroup());
  }

  /**
   * Runs for entities the DAO loads; the override keeps the base attach step and adds the session.
   */
  @Override
  protected final void attachEntity(DBDiscount entity) {
    // The superclass step runs before the session is set, and the session is what lets a loaded
    // DBDiscount use this session.
    super.attachEntity(entity);
    entity.attachDaoSession(daoSession);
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
  public DBDiscount readEntity(Cursor cursor, int offset) {
    // The argument order is the column order; with offset 2, for example, clientId comes from
    // column 2 and group from column 12.
    DBDiscount entity = new DBDiscount(
        cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // clientId
        cursor.getLong(offset + 1), // serverId
        cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // name
        cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // value
        cursor.getInt(offset + 4), // discountType
        cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // clientData
        cursor.getShort(offset + 6) != 0, // enabled
        cursor.getLong(offset + 7), // updateTime
        cursor.getLong(offset + 8), // addTime
        cursor.getShort(offset + 9) != 0, // dirty
        cursor.getInt(offset + 10) //group
    );
    return entity;
  }

  @Override
  protected final String updateKeyAfterInsert(DBDiscount entity, long rowId) {
    // The key is the client id already on the entity; the SQLite row id is not written back.
    return entity.getClientId();
  }

  @Override
  public String getKey(DBDiscount entity) {
    if(entity != null) {
      return entity.getClientId();
    } else {
      return null;
    }
  }

    @Override
    protected void readEntity(Cursor cursor, DBDiscount entity, int offset) {
        // Refills an existing entity in place from the same eleven positions.
        entity.setClientId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setServerId(cursor.getLong(offset + 1));
        entity.setName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setValue(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setDiscountType(cursor.getInt(offset + 4));
        entity.setClientData(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setEnabled(cursor.getShort(offset + 6) != 0);
        entity.setUpdateTime(cursor.getLong(offset + 7));
        entity.setAddTime(cursor.getLong(offset + 8));
        entity.setDirty(cursor.getShort(offset + 9) != 0);
        entity.setGroup(cursor.getInt(offset + 10));
    }

    @Override
    protected boolean hasKey(DBDiscount entity) {
        // A null client id means the entity has no key yet.
        return entity.getClientId() != null;
    }

}
