/*
 * Sets up the greenDAO schema for this app's SQLite database at schema version 57. The two static
 * methods create or drop one table per DAO class, and the open helper calls the create method when
 * Android first makes the database file. The constructors register the same DAO classes, in the
 * same order, against a wrapped database connection. The newSession methods hand that shared
 * database and config map to a DaoSession that gives access to each DAO. A DAO added to the schema
 * has to go into all three lists, or its table, drop step or session access will be missing.
 */
package com.ixtefen.android.ocha.framework.db.model;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.ixtefen.android.ocha.framework.db.model.host.DBHostLoginTokenDao;
import com.ixtefen.android.ocha.framework.db.model.slave.DBHostCartDao;
import com.ixtefen.android.ocha.framework.db.model.slave.DBHostCartDiscountDao;
import com.ixtefen.android.ocha.framework.db.model.slave.DBHostCartExtraFeeDao;
import com.ixtefen.android.ocha.framework.db.model.slave.DBHostCartItemDao;
import com.ixtefen.android.ocha.framework.db.model.slave.DBHostCartItemPriceDao;
import com.ixtefen.android.ocha.framework.db.model.slave.DBHostCartMemberDao;
import com.ixtefen.android.ocha.framework.db.model.slave.DBHostOrderDao;

import org.greenrobot.greendao.identityscope.IdentityScopeType;

/**
 * The base greenDAO class holds the db handle, the schema version and daoConfigMap that the
 * newSession methods read. This subclass only fills that map and adds the table helpers.
 */
public class OchaDaoMaster extends org.greenrobot.greendao.AbstractDaoMaster {

  /**
   * Creates underlying database table using DAOs.
   */
  public static void createAllTables(org.greenrobot.greendao.database.Database db, boolean ifNotExists) {
    // Each DAO issues its own CREATE TABLE statement. With ifNotExists true an existing table is
    // skipped; with false an existing table makes SQLite throw, which stops the remaining calls.
    // Nothing wraps these calls in a transaction, so a failure partway leaves the earlier tables
    // in place.
    DBCartDao.createTable(db, ifNotExists);
    DBCartDiscountDao.createTable(db, ifNotExists);
    DBCartExtraFeeDao.createTable(db, ifNotExists);
    DBCartItemDao.createTable(db, ifNotExists);
    DBCartItemPriceDao.createTable(db, ifNotExists);
    DBCartMemberDataDao.createTable(db, ifNotExists);
    DBCashDrawerFlowDao.createTable(db, ifNotExists);
    DBCashDrawerSessionDao.createTable(db, ifNotExists);
    DBCategoryDao.createTable(db, ifNotExists);
    DBCategoryDiscountDao.createTable(db, ifNotExists);
    DBCommonDataDao.createTable(db, ifNotExists);
    DBDeliveryCartDao.createTable(db, ifNotExists);
    DBDeliveryOrderDao.createTable(db, ifNotExists);
    DBDevicePrinterDao.createTable(db, ifNotExists);
    DBDiscountDao.createTable(db, ifNotExists);
    DBDistrictDao.createTable(db, ifNotExists);
    DBExtraFeeDao.createTable(db, ifNotExists);
    DBGridCellDao.createTable(db, ifNotExists);
    DBGridPageDao.createTable(db, ifNotExists);
    DBIngredientDataDao.createTable(db, ifNotExists);
    DBIngredientLowDataDao.createTable(db, ifNotExists);
    DBIngredientRestockDataDao.createTable(db, ifNotExists);
    DBIngredientStockDataDao.createTable(db, ifNotExists);
    DBIngredientStockLogDataDao.createTable(db, ifNotExists);
    DBIngredientUnitDataDao.createTable(db, ifNotExists);
    DBIngredientUsageDataDao.createTable(db, ifNotExists);
    DBItemDao.createTable(db, ifNotExists);
    DBItemIngredientDataDao.createTable(db, ifNotExists);
    DBItemPriceDao.createTable(db, ifNotExists);
    DBItemPrinterDao.createTable(db, ifNotExists);
    DBItemTileDao.createTable(db, ifNotExists);
    DBLocationMetaNodeDao.createTable(db, ifNotExists);
    DBLocationNodeDao.createTable(db, ifNotExists);
    DBMemberAccountDao.createTable(db, ifNotExists);
    DBModifierItemSetDataDao.createTable(db, ifNotExists);
    DBModifierOptionDataDao.createTable(db, ifNotExists);
    DBModifierSetDataDao.createTable(db, ifNotExists);
    DBOcNotificationDao.createTable(db, ifNotExists);
    DBOrderDao.createTable(db, ifNotExists);
    DBPointRuleObjectDao.createTable(db, ifNotExists);
    DBPrintLogDao.createTable(db, ifNotExists);
    DBPrinterDao.createTable(db, ifNotExists);
    DBProductCategoryDao.createTable(db, ifNotExists);
    DBRegionDao.createTable(db, ifNotExists);
    DBSettingPrinterDao.createTable(db, ifNotExists);
    DBShopCategoryDao.createTable(db, ifNotExists);
    DBStaffDao.createTable(db, ifNotExists);
    DBStockUnitDao.createTable(db, ifNotExists);
    DBTableAreaDataDao.createTable(db, ifNotExists);
    DBTableDataDao.createTable(db, ifNotExists);
    DBTaxDao.createTable(db, ifNotExists);
    DBVersionDao.createTable(db, ifNotExists);
    // The DAOs from this line down come from the host and slave subpackages imported above. They
    // are handled like the rest, so their tables share the same database file.
    DBHostLoginTokenDao.createTable(db, ifNotExists);
    DBHostCartDao.createTable(db, ifNotExists);
    DBHostCartDiscountDao.createTable(db, ifNotExists);
    DBHostCartExtraFeeDao.createTable(db, ifNotExists);
    DBHostCartItemDao.createTable(db, ifNotExists);
    DBHostCartItemPriceDao.createTable(db, ifNotExists);
    DBHostCartMemberDao.createTable(db, ifNotExists);
    DBHostOrderDao.createTable(db, ifNotExists);
  }
  
  /**
   * Drops underlying database table using DAOs.
   */
  public static void dropAllTables(org.greenrobot.greendao.database.Database db, boolean ifExists) {
    // Mirrors the create list call for call. With ifExists false, a table that is absent makes
    // SQLite throw and the later drops do not run. That matters when an upgrade drops tables and
    // then calls createAllTables to rebuild them.
    DBCartDao.dropTable(db, ifExists);
    DBCartDiscountDao.dropTable(db, ifExists);
    DBCartExtraFeeDao.dropTable(db, ifExists);
    DBCartItemDao.dropTable(db, ifExists);
    DBCartItemPriceDao.dropTable(db, ifExists);
    DBCartMemberDataDao.dropTable(db, ifExists);
    DBCashDrawerFlowDao.dropTable(db, ifExists);
    DBCashDrawerSessionDao.dropTable(db, ifExists);
    DBCategoryDao.dropTable(db, ifExists);
    DBCategoryDiscountDao.dropTable(db, ifExists);
    DBCommonDataDao.dropTable(db, ifExists);
    DBDeliveryCartDao.dropTable(db, ifExists);
    DBDeliveryOrderDao.dropTable(db, ifExists);
    DBDevicePrinterDao.dropTable(db, ifExists);
    DBDiscountDao.dropTable(db, ifExists);
    DBDistrictDao.dropTable(db, ifExists);
    DBExtraFeeDao.dropTable(db, ifExists);
    DBGridCellDao.dropTable(db, ifExists);
    DBGridPageDao.dropTable(db, ifExists);
    DBIngredientDataDao.dropTable(db, ifExists);
    DBIngredientLowDataDao.dropTable(db, ifExists);
    DBIngredientRestockDataDao.dropTable(db, ifExists);
    DBIngredientStockDataDao.dropTable(db, ifExists);
    DBIngredientStockLogDataDao.dropTable(db, ifExists);
    DBIngredientUnitDataDao.dropTable(db, ifExists);
    DBIngredientUsageDataDao.dropTable(db, ifExists);
    DBItemDao.dropTable(db, ifExists);
    DBItemIngredientDataDao.dropTable(db, ifExists);
    DBItemPriceDao.dropTable(db, ifExists);
    DBItemPrinterDao.dropTable(db, ifExists);
    DBItemTileDao.dropTable(db, ifExists);
    DBLocationMetaNodeDao.dropTable(db, ifExists);
    DBLocationNodeDao.dropTable(db, ifExists);
    DBMemberAccountDao.dropTable(db, ifExists);
    DBModifierItemSetDataDao.dropTable(db, ifExists);
    DBModifierOptionDataDao.dropTable(db, ifExists);
    DBModifierSetDataDao.dropTable(db, ifExists);
    DBOcNotificationDao.dropTable(db, ifExists);
    DBOrderDao.dropTable(db, ifExists);
    DBPointRuleObjectDao.dropTable(db, ifExists);
    DBPrintLogDao.dropTable(db, ifExists);
    DBPrinterDao.dropTable(db, ifExists);
    DBProductCategoryDao.dropTable(db, ifExists);
    DBRegionDao.dropTable(db, ifExists);
    DBSettingPrinterDao.dropTable(db, ifExists);
    DBShopCategoryDao.dropTable(db, ifExists);
    DBStaffDao.dropTable(db, ifExists);
    DBStockUnitDao.dropTable(db, ifExists);
    DBTableAreaDataDao.dropTable(db, ifExists);
    DBTableDataDao.dropTable(db, ifExists);
    DBTaxDao.dropTable(db, ifExists);
    DBVersionDao.dropTable(db, ifExists);
    // Dropping these deletes their rows along with the tables, so a drop-and-create pass clears
    // host cart and order data as well.
    DBHostLoginTokenDao.dropTable(db, ifExists);
    DBHostCartDao.dropTable(db, ifExists);
    DBHostCartDiscountDao.dropTable(db, ifExists);
    DBHostCartExtraFeeDao.dropTable(db, ifExists);
    DBHostCartItemDao.dropTable(db, ifExists);
    DBHostCartItemPriceDao.dropTable(db, ifExists);
    DBHostCartMemberDao.dropTable(db, ifExists);
    DBHostOrderDao.dropTable(db, ifExists);
  }
  
  /**
   * Declared abstract, so it cannot be instantiated directly. Code elsewhere must subclass it, and
   * the database it opens is created through the onCreate below.
   */
  public static abstract class OchaOpenHelper extends org.greenrobot.greendao.database.DatabaseOpenHelper {
    public OchaOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
      // The 57 is the version number Android's SQLiteOpenHelper stores in the database file. A new
      // file triggers onCreate, and a file saved with a lower number triggers the upgrade
      // callback. It must match the number passed to the DaoMaster constructor and the one in the
      // log message.
      super(context, name, factory, 57);
    }

    /**
     * Android calls this once, inside its own transaction, only when the database file has no
     * stored version yet.
     */
    @Override
    public void onCreate(org.greenrobot.greendao.database.Database db) {
      Log.i("greenDAO", "Creating tables for schema version 57");
      // Passing false is sound here because the database is new. A table that already exists would
      // make CREATE TABLE throw and roll back the helper's transaction.
      createAllTables(db, false);
    }
  }
  
  /**
   * Wraps a plain Android SQLiteDatabase in greenDAO's Database interface so both constructors end
   * in the same registration path.
   */
  public OchaDaoMaster(SQLiteDatabase db) {
    this(new org.greenrobot.greendao.database.StandardDatabase(db));
  }
  
  public OchaDaoMaster(org.greenrobot.greendao.database.Database db) {
    // The version stored by the base class does not open or upgrade the database; the caller must
    // pass a connection that is already open. The number should equal the helper's 57 so that
    // schema checks elsewhere see the same value.
    super(db, 57);
    // Each registration builds a DaoConfig from the DAO's property and table metadata and stores
    // it in daoConfigMap under the DAO class. A DaoSession can only build DAOs whose config is
    // present, so a DAO missing from this list cannot be reached through a session even if its
    // table exists.
    registerDaoClass(DBCartDao.class);
    registerDaoClass(DBCartDiscountDao.class);
    registerDaoClass(DBCartExtraFeeDao.class);
    registerDaoClass(DBCartItemDao.class);
    registerDaoClass(DBCartItemPriceDao.class);
    registerDaoClass(DBCartMemberDataDao.class);
    registerDaoClass(DBCashDrawerFlowDao.class);
    registerDaoClass(DBCashDrawerSessionDao.class);
    registerDaoClass(DBCategoryDao.class);
    registerDaoClass(DBCategoryDiscountDao.class);
    registerDaoClass(DBCommonDataDao.class);
    registerDaoClass(DBDeliveryCartDao.class);
    registerDaoClass(DBDeliveryOrderDao.class);
    registerDaoClass(DBDevicePrinterDao.class);
    registerDaoClass(DBDiscountDao.class);
    registerDaoClass(DBDistrictDao.class);
    registerDaoClass(DBExtraFeeDao.class);
    registerDaoClass(DBGridCellDao.class);
    registerDaoClass(DBGridPageDao.class);
    registerDaoClass(DBIngredientDataDao.class);
    registerDaoClass(DBIngredientLowDataDao.class);
    registerDaoClass(DBIngredientRestockDataDao.class);
    registerDaoClass(DBIngredientStockDataDao.class);
    registerDaoClass(DBIngredientStockLogDataDao.class);
    registerDaoClass(DBIngredientUnitDataDao.class);
    registerDaoClass(DBIngredientUsageDataDao.class);
    registerDaoClass(DBItemDao.class);
    registerDaoClass(DBItemIngredientDataDao.class);
    registerDaoClass(DBItemPriceDao.class);
    registerDaoClass(DBItemPrinterDao.class);
    registerDaoClass(DBItemTileDao.class);
    registerDaoClass(DBLocationMetaNodeDao.class);
    registerDaoClass(DBLocationNodeDao.class);
    registerDaoClass(DBMemberAccountDao.class);
    registerDaoClass(DBModifierItemSetDataDao.class);
    registerDaoClass(DBModifierOptionDataDao.class);
    registerDaoClass(DBModifierSetDataDao.class);
    registerDaoClass(DBOcNotificationDao.class);
    registerDaoClass(DBOrderDao.class);
    registerDaoClass(DBPointRuleObjectDao.class);
    registerDaoClass(DBPrintLogDao.class);
    registerDaoClass(DBPrinterDao.class);
    registerDaoClass(DBProductCategoryDao.class);
    registerDaoClass(DBRegionDao.class);
    registerDaoClass(DBSettingPrinterDao.class);
    registerDaoClass(DBShopCategoryDao.class);
    registerDaoClass(DBStaffDao.class);
    registerDaoClass(DBStockUnitDao.class);
    registerDaoClass(DBTableAreaDataDao.class);
    registerDaoClass(DBTableDataDao.class);
    registerDaoClass(DBTaxDao.class);
    registerDaoClass(DBVersionDao.class);
    registerDaoClass(DBHostLoginTokenDao.class);
    registerDaoClass(DBHostCartDao.class);
    registerDaoClass(DBHostCartDiscountDao.class);
    registerDaoClass(DBHostCartExtraFeeDao.class);
    registerDaoClass(DBHostCartItemDao.class);
    registerDaoClass(DBHostCartItemPriceDao.class);
    registerDaoClass(DBHostCartMemberDao.class);
    registerDaoClass(DBHostOrderDao.class);
  }
  
  /**
   * Uses the Session identity scope. Within one session, loading the same key twice returns the
   * same cached entity object rather than a fresh copy. The cache lives as long as the returned
   * session, so long-lived sessions can hold on to entities.
   */
  public DaoSession newSession() {
    return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
  }

  /**
   * Lets the caller choose the scope. For example, IdentityScopeType.None turns the cache off, so
   * each load builds a new entity object from the row.
   */
  public DaoSession newSession(IdentityScopeType type) {
    // Every session shares the same db and daoConfigMap, so sessions made from one master all
    // write to one database.
    return new DaoSession(db, type, daoConfigMap);
  }
  
}
