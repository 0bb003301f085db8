/*
 * Upgrades the greenDAO schema, with migration callbacks for the host cart, cart item, item price,
 * discount, extra fee and host order entities. For versions below 32, onUpgrade rebuilds every
 * table outright. Otherwise it builds a MigrationPlan, and registerMigrations fills it with column
 * lists and callbacks chosen by oldVersion. onUpgrade then runs plan.migrate, drops and recreates
 * all tables, and finally runs plan.cleanup. The callbacks capture oldVersion and two values read
 * from LoginSession. Each callback is registered right after the plan calls naming its columns, so
 * that pairing and order must be kept.
 */
package com.ixtefen.android.ocha.framework.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import com.ixtefen.android.ocha.domain.util.AppLog;
import com.ixtefen.android.ocha.domain.util.LoginSession;
import com.ixtefen.android.ocha.framework.db.model.OchaDaoMaster;
import com.ixtefen.android.ocha.framework.db.model.slave.DBHostOrder;
import com.ixtefen.android.ocha.framework.db.model.slave.DBHostCart;
import com.ixtefen.android.ocha.framework.db.model.slave.DBHostCartDiscount;
import com.ixtefen.android.ocha.framework.db.model.slave.DBHostCartItem;
import com.ixtefen.android.ocha.framework.db.model.slave.DBHostCartItemPrice;
import com.ixtefen.android.ocha.framework.db.model.slave.DBHostCartExtraFee;
import org.greenrobot.greendao.database.Database;

/**
 * Extends OchaOpenHelper so onCreate keeps the inherited table creation and only onUpgrade adds
 * behaviour.
 */
public class DbUpgradeHelper extends OchaDaoMaster.OchaOpenHelper {


    public DbUpgradeHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
        super(context, name, factory);
    }

    @Override
    public void onCreate(Database daoDatabase) {
        super.onCreate(daoDatabase);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // The parent upgrade runs first; everything below happens after it, on the same db.
        super.onUpgrade(db, oldVersion, newVersion);

        AppLog.logVerbose("onUpgrade: %d -> %d", oldVersion, newVersion);

        // Versions below 32 are recreated without migrating any data.
        if (oldVersion < 32) {
            Database daoDb = wrap(db);
            // Example: oldVersion 31 ends here with empty tables in the current schema and no
            // MigrationPlan. dropAllTables is called with ifExists true, so tables missing from
            // the old schema don't fail the drop.
            OchaDaoMaster.dropAllTables(daoDb, true);
            OchaDaoMaster.createAllTables(daoDb, false);
        }
        else {
            // From 32 upward the plan is filled according to oldVersion before anything is read,
            // because the registered callbacks decide which columns each old row supplies.
            MigrationPlan plan = new MigrationPlan();
            registerMigrations(oldVersion, plan);

            boolean isError = false;
            try {
                // migrate must see the untouched old tables, so it has to run before the drop
                // below. Any exception is logged and only recorded, never rethrown.
                plan.migrate(db, oldVersion);
            }
            catch (Exception e) {
                isError = true;
                AppLog.logException(e);
            }

            // Recreate all tables.
            Database daoDb = wrap(db);
            // The drop and recreate run whether or not migrate failed, so even a failed migration
            // ends with every current table recreated.
            OchaDaoMaster.dropAllTables(daoDb, true);
            OchaDaoMaster.createAllTables(daoDb, false);

            // The second step only runs if the first one succeeded.
            if(!isError) {
                try {
                    // cleanup is skipped after a failed migrate, and its own exceptions are logged
                    // and swallowed, so neither step can abort the upgrade.
                    plan.cleanup(db);
                }
                catch (Exception e) {
                    AppLog.logException(e);
                }
            }
        }
    }

    /**
     * Registers migrations in the order the plan will apply them. onUpgrade already handles
     * versions below 32, so the first branch covers 32 and 33 and the else branch every version
     * from 34 up.
     */
    private void registerMigrations(int oldVersion, MigrationPlan plan) {

        // Both values are read once, when the plan is built, and captured by the anonymous
        // callbacks. The 32–33 branch and the DBHostCartExtraFee step of the later branch put them
        // into keyValues instead of row data.
        long uid = LoginSession.getExpiresAt();
        long deviceId = LoginSession.getValidUntil();

        // In this branch every populate returns null. Every keyValues array has one entry per
        // column in the array registered just before it, filled only from uid and deviceId: one
        // value for DEVICE_ID, two for UID and DEVICE_ID.
        if (oldVersion <= 33) {
            plan.addColumns(new String[]{ "DEVICE_ID" });
            plan.addColumnMigration(new ColumnMigration() {

                @Override
                public DBHostCart populate(DBHostCart order, Cursor cursor) {
                    return null;
                }

                @Override
                public String[] keyValues(DBHostCart order) {
                    return new String[]{
                            String.valueOf(deviceId)
                    };
                }
            });

            plan.updateColumns(new String[]{ "UID", "DEVICE_ID" });
            plan.addUidMigration(new UidMigration() {

                @Override
                public DBHostCartItem populate(DBHostCartItem orderItem, Cursor cursor) {
                    return null;
                }

                @Override
                public String[] keyValues(DBHostCartItem orderItem) {
                    return new String[]{
                            String.valueOf(uid),
                            String.valueOf(deviceId)
                    };
                }
            });

            plan.clearColumns(new String[]{ "UID", "DEVICE_ID" });
            plan.addOrderItemPriceMigration(new GenericMigration<DBHostCartItemPrice>() {

                @Override
                public DBHostCartItemPrice populate(DBHostCartItemPrice orderItemPrice, Cursor cursor) {
                    return null;
                }

                @Override
                public String[] keyValues(DBHostCartItemPrice orderItemPrice) {
                    return new String[]{
                            String.valueOf(uid),
                            String.valueOf(deviceId)
                    };
                }
            });

            plan.addKeyColumns(new String[]{ "DEVICE_ID" });
            plan.addOrderDiscountMigration(new GenericMigration<DBHostCartDiscount>() {

                @Override
                public DBHostCartDiscount populate(DBHostCartDiscount orderDiscount, Cursor cursor) {
                    return null;
                }

                @Override
                public String[] keyValues(DBHostCartDiscount orderDiscount) {
                    return new String[]{
                            String.valueOf(deviceId)
                    };
                }
            });

            plan.pruneColumns(new String[]{ "DEVICE_ID" });
            plan.addOrderPaymentMigration(new GenericMigration<DBHostCartExtraFee>() {

                @Override
                public DBHostCartExtraFee populate(DBHostCartExtraFee orderPayment, Cursor cursor) {
                    return null;
                }

                @Override
                public String[] keyValues(DBHostCartExtraFee orderPayment) {
                    return new String[]{
                            String.valueOf(deviceId)
                    };
                }
            });

            plan.finalizeColumns(new String[]{ "DEVICE_ID" });
            plan.addHostOrderMigration(new GenericMigration<DBHostOrder>() {

                @Override
                public DBHostOrder populate(DBHostOrder hostOrder, Cursor cursor) {
                    return null;
                }

                @Override
                public String[] keyValues(DBHostOrder hostOrder) {
                    return new String[]{
                            String.valueOf(deviceId)
                    };
                }
            });
        }
        else if (oldVersion >= 34) {

            // Column sets for the schema versions handled below.
            String[] PROVIDER = new String[] { "DEVICE_ID" };
            String[] EXTRA_DATA = new String[] { "DEVICE_ID", "PRINTING_COUNT" };
            String[] QUEUE_NUMBER = new String[] { "DEVICE_ID", "PRINTING_COUNT", "APP_TYPE" };
            String[] CART_MEMBER_CID = new String[] { "DEVICE_ID", "PRINTING_COUNT", "APP_TYPE", "CART_MEMBER_CID" };
            String[] PRINTING_COUNT = new String[] { "DEVICE_ID", "PRINTING_COUNT", "APP_TYPE", "CART_MEMBER_CID", "QUEUE_NUMBER" };
            String[] DEVICE_ID = new String[] { "DEVICE_ID", "PRINTING_COUNT", "APP_TYPE", "CART_MEMBER_CID", "QUEUE_NUMBER", "EXTRA_DATA" };
            String[] APP_TYPE = new String[] { "DEVICE_ID", "PRINTING_COUNT", "APP_TYPE", "CART_MEMBER_CID", "QUEUE_NUMBER", "EXTRA_DATA", "PROVIDER" };

            // The chain picks the column set that exists in the old schema, each array one column
            // longer than the previous. Version 42 and below gives 1 column, 43–44 gives 2, 45–48
            // gives 3, 49–51 gives 4, 52–54 gives 5, 55 gives 6, and 56 and up give all 7. These
            // bounds must match the version checks in populate below.
            if (oldVersion <= 42) {
                plan.removeColumns(PROVIDER);
            }
            else if (oldVersion < 45) {
                plan.removeColumns(EXTRA_DATA);
            }
            else if (oldVersion < 49) {
                plan.removeColumns(QUEUE_NUMBER);
            }
            else if (oldVersion < 52) {
                plan.removeColumns(CART_MEMBER_CID);
            }
            else if (oldVersion < 55) {
                plan.removeColumns(PRINTING_COUNT);
            }
            else if (oldVersion < 56) {
                plan.removeColumns(DEVICE_ID);
            }
            else {
                plan.removeColumns(APP_TYPE);
            }

            plan.addColumns(APP_TYPE);
            plan.addColumnMigration(new ColumnMigration() {

                // Reads only columns that the old version has, using the same bounds as the
                // removeColumns chain. Example: oldVersion 50 reads DEVICE_ID, PRINTING_COUNT,
                // APP_TYPE and CART_MEMBER_CID, while QUEUE_NUMBER, EXTRA_DATA and PROVIDER are
                // left as the entity holds them.
                @Override
                public DBHostCart populate(DBHostCart order, Cursor cursor) {

                    order.setDeviceId(readString(cursor, "DEVICE_ID"));

                    if (oldVersion > 42) {
                        order.setPrintingCount(readValue(cursor, "PRINTING_COUNT"));
                    }

                    if (oldVersion >= 45) {
                        order.setAppType(readValue(cursor, "APP_TYPE"));
                    }

                    if (oldVersion >= 49) {
                        order.setCartMemberCid(readOptionalString(cursor, "CART_MEMBER_CID"));
                    }
                    else {
                        // Absent string columns are set to an empty string rather than left as the
                        // entity holds them, because keyValues puts getCartMemberCid and
                        // getExtraData into the array as they are, without String.valueOf.
                        order.setCartMemberCid("");
                    }

                    if (oldVersion >= 52) {
                        order.setQueueNumber(readValue(cursor, "QUEUE_NUMBER"));
                    }

                    if (oldVersion >= 55) {
                        order.setExtraData(readOptionalString(cursor, "EXTRA_DATA"));
                    }
                    else {
                        order.setExtraData("");
                    }

                    if (oldVersion >= 56) {
                        order.setProvider(readValue(cursor, "PROVIDER"));
                    }

                    return order;
                }

                @Override
                public String[] keyValues(DBHostCart order) {
                    // DBHostCart matches the seven-column APP_TYPE set passed to addColumns; changing
                    // one without the other shifts the values.
                    return new String[]{
                            String.valueOf(order.getDeviceId()),
                            String.valueOf(order.getPrintingCount()),
                            String.valueOf(order.getAppType()),
                            order.getCartMemberCid(),
                            String.valueOf(order.getQueueNumber()),
                            order.getExtraData(),
                            String.valueOf(order.getProvider()),
                    };
                }
            });

            // The cart item step names UID and DEVICE_ID through copyColumns and updateColumns
            // before its UidMigration, and restoreColumns follows it. keyValues returns the row's
            // own user and device ids in that order.
            plan.copyColumns(new String[] { "UID", "DEVICE_ID" });
            plan.updateColumns(new String[] { "UID", "DEVICE_ID" });
            plan.addUidMigration(new UidMigration() {

                @Override
                public DBHostCartItem populate(DBHostCartItem orderItem, Cursor cursor) {

                    orderItem.setUserId(readString(cursor, "UID"));
                    orderItem.setDeviceId(readString(cursor, "DEVICE_ID"));

                    return orderItem;
                }

                @Override
                public String[] keyValues(DBHostCartItem orderItem) {
                    return new String[]{
                            String.valueOf(orderItem.getUserId()),
                            String.valueOf(orderItem.getDeviceId())
                    };
                }
            });
            String[] uidDeviceColumns = new String[] { "UID", "DEVICE_ID" };
            plan.restoreColumns(uidDeviceColumns);

            // clearColumns reuses the same array as restoreColumns, so both follow any change to
            // uidDeviceColumns.
            plan.clearColumns(uidDeviceColumns);
            plan.addOrderItemPriceMigration(new GenericMigration<DBHostCartItemPrice>() {

                @Override
                public DBHostCartItemPrice populate(DBHostCartItemPrice orderItemPrice, Cursor cursor) {

                    orderItemPrice.setUserId(readString(cursor, "UID"));
                    orderItemPrice.setDeviceId(readString(cursor, "DEVICE_ID"));

                    return orderItemPrice;
                }

                @Override
                public String[] keyValues(DBHostCartItemPrice orderItemPrice) {
                    return new String[]{
                            String.valueOf(orderItemPrice.getUserId()),
                            String.valueOf(orderItemPrice.getDeviceId())
                    };
                }
            });

            // dropIndex with DEVICE_ID is registered before addKeyColumns with UID and DEVICE_ID.
            // The two discount keyValues entries follow the column order of the latter.
            plan.dropIndex(new String[] { "DEVICE_ID" });
            plan.addKeyColumns(new String[] { "UID", "DEVICE_ID" });
            plan.addOrderDiscountMigration(new GenericMigration<DBHostCartDiscount>() {

                @Override
                public DBHostCartDiscount populate(DBHostCartDiscount orderDiscount, Cursor cursor) {

                    orderDiscount.setUserId(readString(cursor, "UID"));
                    orderDiscount.setDeviceId(readString(cursor, "DEVICE_ID"));

                    return orderDiscount;
                }

                @Override
                public String[] keyValues(DBHostCartDiscount orderDiscount) {
                    return new String[]{
                            String.valueOf(orderDiscount.getUserId()),
                            String.valueOf(orderDiscount.getDeviceId())
                    };
                }
            });

            // Unlike the steps around it, the extra fee step reads nothing from the row: populate
            // returns null and keyValues gives the LoginSession-derived deviceId.
            plan.pruneColumns(new String[] { "DEVICE_ID" });
            plan.addOrderPaymentMigration(new GenericMigration<DBHostCartExtraFee>() {

                @Override
                public DBHostCartExtraFee populate(DBHostCartExtraFee orderPayment, Cursor cursor) {
                    return null;
                }

                @Override
                public String[] keyValues(DBHostCartExtraFee orderPayment) {
                    return new String[]{
                            String.valueOf(deviceId)
                    };
                }
            });

            // setColumns lists the host order columns the old schema has: DEVICE_ID alone below
            // 45, plus APP_TYPE from 45 to 55, and also PROVIDER from 56. finalizeColumns always
            // gets all three. Example: oldVersion 50 sets DEVICE_ID and APP_TYPE and populate
            // reads those two, yet keyValues still emits three values, the provider through
            // String.valueOf.
            String[] hostOrderColumns = new String[] { "DEVICE_ID", "APP_TYPE", "PROVIDER" };
            if (oldVersion < 45) {
                plan.setColumns(new String[] { "DEVICE_ID" });
            }
            else if (oldVersion < 56) {
                plan.setColumns(new String[] { "DEVICE_ID", "APP_TYPE" });
            }
            else {
                plan.setColumns(hostOrderColumns);
            }

            plan.finalizeColumns(hostOrderColumns);
            plan.addHostOrderMigration(new GenericMigration<DBHostOrder>() {

                @Override
                public DBHostOrder populate(DBHostOrder hostOrder, Cursor cursor) {

                    hostOrder.setDeviceId(readString(cursor, "DEVICE_ID"));

                    if (oldVersion >= 45) {
                        hostOrder.setAppType(readValue(cursor, "APP_TYPE"));
                    }

                    if (oldVersion >= 56) {
                        hostOrder.setProvider (readValue(cursor, "PROVIDER"));
                    }

                    return hostOrder;
                }

                @Override
                public String[] keyValues(DBHostOrder hostOrder) {
                    return new String[]{
                            String.valueOf(hostOrder.getDeviceId()),
                            String.valueOf(hostOrder.getAppType()),
                            String.valueOf(hostOrder.getProvider()),
                    };
                }
            });
        }
    }
}
