/*
 * Stores and loads DBDevicePrinter records in SQLite through greenDAO's AbstractDao, which calls
 * the methods here. Writes go from the entity through bindValues into a prepared statement whose
 * parameters follow the column order set in createTable. Reads go from a cursor through
 * readEntity, which builds or refills an entity from the same column positions. The Properties
 * ordinals, the CREATE TABLE column list, the bind indices and the cursor offsets all describe one
 * order, so adding or moving a column means changing all four.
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
 * Maps DBDevicePrinter to the DBDEVICE_PRINTER table, keyed by the String printer id; the entity's
 * code is stored as the key and is never replaced by the SQLite row id.
 */
public class DBDevicePrinterDao extends AbstractDao<DBDevicePrinter, String> {

  public static final String TABLENAME = "DBDEVICE_PRINTER";

  /**
   * Properties of entity DBDevicePrinter.<br/>
   * Can be used for QueryBuilder and for referencing column names.
   */
  public static class Properties {
    /**
     * Each ordinal is the column's zero-based position, and its bind index is one higher:
     * printerId is ordinal 0, bound at 1 and read at offset + 0.
     */
    public final static Property printerId = new Property(0, String.class, "printerId", true, "PRINTER_ID");
    public final static Property deviceKey = new Property(1, String.class, "deviceKey", false, "DEVICE_KEY");
    public final static Property status = new Property(2, int.class, "status", false, "STATUS");
    public final static Property enabled = new Property(3, boolean.class, "enabled", false, "ENABLED");
    public final static Property dirty = new Property(4, boolean.class, "dirty", false, "DIRTY");
    public final static Property updateTime = new Property(5, long.class, "updateTime", false, "UPDATE_TIME");
    public final static Property addTime = new Property(6, long.class, "addTime", false, "ADD_TIME");
  }

  public DBDevicePrinterDao(DaoConfig config, DaoSession daoSession) {
    super(config, daoSession);
  }

  /**
   * Creates the underlying database table.
   */
  public static void createTable(Database db, boolean ifNotExists) {
    // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS, so running it on an
    // existing schema does nothing instead of failing.
    String constraint = ifNotExists ? "IF NOT EXISTS " : "";
    db.execSQL("CREATE TABLE " + constraint + "\"DBDEVICE_PRINTER\" (" +
        "\"PRINTER_ID\" TEXT PRIMARY KEY NOT NULL ," + // 0: printerId
        "\"DEVICE_KEY\" TEXT," + // 1: deviceKey
        "\"STATUS\" INTEGER NOT NULL ," + // 2: status
        "\"ENABLED\" INTEGER NOT NULL ," + // 3: enabled
        "\"DIRTY\" INTEGER NOT NULL ," + // 4: dirty
        "\"UPDATE_TIME\" INTEGER NOT NULL ," + // 5: updateTime
        "\"ADD_TIME\" INTEGER NOT NULL );"); // 6: addTime
  }

  /**
   * Drops the underlying database table.
   */
  public static void dropTable(Database db, boolean ifExists) {
    String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DBDEVICE_PRINTER\"";
    db.execSQL(sql);
  }

  /**
   * @inheritdoc
   */
  @Override
  protected final void bindValues(DatabaseStatement stmt, DBDevicePrinter entity) {
    // The statement can be reused for several entities, so clearing first leaves a skipped null
    // string bound as NULL rather than as the previous entity's value; a null printerId then
    // breaks the NOT NULL key and the write fails.
    stmt.clearBindings();

    String printerId = entity.getPrinterId();
    if (printerId != null) {
      stmt.bindString(1, printerId);
    }

    String deviceKey = entity.getDeviceKey();
    if (deviceKey != null) {
      stmt.bindString(2, deviceKey);
    }
    stmt.bindLong(3, entity.getStatus());
    // Booleans are stored as 1 or 0 in INTEGER columns; readEntity turns any non-zero value back
    // into true.
    stmt.bindLong(4, entity.getEnabled() ? 1L: 0L);
    stmt.bindLong(5, entity.getDirty() ? 1L: 0L);
    stmt.bindLong(6, entity.getUpdateTime());
    stmt.bindLong(7, entity.getAddTime());
  }

  /**
   * @inheritdoc
   */
  @Override
  protected final void bindValues(SQLiteStatement stmt, DBDevicePrinter entity) {
    // Binds exactly as the DatabaseStatement overload does, for the platform statement type, so
    // the two must be changed together.
    stmt.clearBindings();

    String printerId = entity.getPrinterId();
    if (printerId != null) {
      stmt.bindString(1, printerId);
    }

    String deviceKey = entity.getDeviceKey();
    if (deviceKey != null) {
      stmt.bindString(2, deviceKey);
    }
    stmt.bindLong(3, entity.getStatus());
    stmt.bindLong(4, entity.getEnabled() ? 1L: 0L);
    stmt.bindLong(5, entity.getDirty() ? 1L: 0L);
    stmt.bindLong(6, entity.getUpdateTime());
    stmt.bindLong(7, entity.getAddTime());
  }

  @Override
  protected final boolean isEntityUpdateable() {
    return true;
  }

  @Override
  public String readKey(Cursor cursor, int offset) {
    return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
  }

  @Override
  public DBDevicePrinter readEntity(Cursor cursor, int offset) {
    // offset is where this entity's first column sits in the cursor, so with offset 3 printerId
    // comes from column 3 and addTime from column 9.
    DBDevicePrinter entity = new DBDevicePrinter(
        cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // printerId
        cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // deviceKey
        cursor.getInt(offset + 2), // status
        cursor.getShort(offset + 3) != 0, // enabled
        cursor.getShort(offset + 4) != 0, // dirty
        cursor.getLong(offset + 5), // updateTime
        cursor.getLong(offset + 6) // addTime
    );
    return entity;
  }

  @Override
  protected final String updateKeyAfterInsert(DBDevicePrinter entity, long rowId) {
    // The text key is already on the entity, so the row id SQLite reports is ignored and the
    // printer id stays the key for the new row.
    return entity.getPrinterId();
  }

  @Override
  public String getKey(DBDevicePrinter entity) {
    if(entity != null) {
      return entity.getPrinterId();
    } else {
      return null;
    }
  }

    @Override
    protected void readEntity(Cursor cursor, DBDevicePrinter entity, int offset) {
        // Refills an existing entity in place from the same positions the constructor-based
        // readEntity uses.
        entity.setPrinterId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setDeviceKey(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setStatus(cursor.getInt(offset + 2));
        entity.setEnabled(cursor.getShort(offset + 3) != 0);
        entity.setDirty(cursor.getShort(offset + 4) != 0);
        entity.setUpdateTime(cursor.getLong(offset + 5));
        entity.setAddTime(cursor.getLong(offset + 6));
    }

    @Override
    protected boolean hasKey(DBDevicePrinter entity) {
        // A null printer id counts as having no key.
        return entity.getPrinterId() != null;
    }

}
