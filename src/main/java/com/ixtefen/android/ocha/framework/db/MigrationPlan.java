package com.ixtefen.android.ocha.framework.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.ixtefen.android.ocha.framework.db.model.slave.DBHostCart;
import com.ixtefen.android.ocha.framework.db.model.slave.DBHostCartDao;
import com.ixtefen.android.ocha.framework.db.model.slave.DBHostCartDiscount;
import com.ixtefen.android.ocha.framework.db.model.slave.DBHostCartDiscountDao;
import com.ixtefen.android.ocha.framework.db.model.slave.DBHostCartExtraFee;
import com.ixtefen.android.ocha.framework.db.model.slave.DBHostCartExtraFeeDao;
import com.ixtefen.android.ocha.framework.db.model.slave.DBHostCartItem;
import com.ixtefen.android.ocha.framework.db.model.slave.DBHostCartItemDao;
import com.ixtefen.android.ocha.framework.db.model.slave.DBHostCartItemPrice;
import com.ixtefen.android.ocha.framework.db.model.slave.DBHostCartItemPriceDao;
import com.ixtefen.android.ocha.framework.db.model.slave.DBHostOrder;
import com.ixtefen.android.ocha.framework.db.model.slave.DBHostOrderDao;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Keeps the rows of the host cart and order tables across a schema upgrade that drops and creates
 * the tables again (see {@link DbUpgradeHelper}). Each table gets a step: the columns of the old
 * table its migration reads (removeColumns, copyColumns, restoreColumns, dropIndex, setColumns),
 * the columns the plan writes from the migration's keyValues (addColumns, updateColumns,
 * clearColumns, addKeyColumns, pruneColumns, finalizeColumns), both given right before the
 * add...Migration call they belong to. migrate reads every old row into memory, before the tables
 * are dropped; cleanup writes them into the new tables and lets them go.
 */
public class MigrationPlan {

    private interface Factory<T> {
        T create();
    }

    private static final class Step<T> {
        final String table;
        final Factory<T> factory;
        final GenericMigration<T> migration;
        final String[] readColumns;
        final String[] writeColumns;
        final List<ContentValues> rows = new ArrayList<>();

        Step(String table, Factory<T> factory, GenericMigration<T> migration, String[] readColumns, String[] writeColumns) {
            this.table = table;
            this.factory = factory;
            this.migration = migration;
            this.readColumns = readColumns;
            this.writeColumns = writeColumns;
        }
    }

    private final List<Step<?>> steps = new ArrayList<>();
    private String[] readColumns = new String[0];
    private String[] writeColumns = new String[0];

    // ---- the columns of the old table the next migration reads

    public void removeColumns(String[] columns) {
        readColumns = columns;
    }

    public void copyColumns(String[] columns) {
        readColumns = columns;
    }

    public void restoreColumns(String[] columns) {
        readColumns = columns;
    }

    public void dropIndex(String[] columns) {
        readColumns = columns;
    }

    public void setColumns(String[] columns) {
        readColumns = columns;
    }

    // ---- the columns the next migration's keyValues fill

    public void addColumns(String[] columns) {
        writeColumns = columns;
    }

    public void updateColumns(String[] columns) {
        writeColumns = columns;
    }

    public void clearColumns(String[] columns) {
        writeColumns = columns;
    }

    public void addKeyColumns(String[] columns) {
        writeColumns = columns;
    }

    public void pruneColumns(String[] columns) {
        writeColumns = columns;
    }

    public void finalizeColumns(String[] columns) {
        writeColumns = columns;
    }

    // ---- the migrations, one a table

    public void addColumnMigration(ColumnMigration migration) {
        add(DBHostCartDao.TABLENAME, new Factory<DBHostCart>() {
            @Override
            public DBHostCart create() {
                return new DBHostCart();
            }
        }, migration);
    }

    public void addUidMigration(UidMigration migration) {
        add(DBHostCartItemDao.TABLENAME, new Factory<DBHostCartItem>() {
            @Override
            public DBHostCartItem create() {
                return new DBHostCartItem();
            }
        }, migration);
    }

    public void addOrderItemPriceMigration(GenericMigration<DBHostCartItemPrice> migration) {
        add(DBHostCartItemPriceDao.TABLENAME, new Factory<DBHostCartItemPrice>() {
            @Override
            public DBHostCartItemPrice create() {
                return new DBHostCartItemPrice();
            }
        }, migration);
    }

    public void addOrderDiscountMigration(GenericMigration<DBHostCartDiscount> migration) {
        add(DBHostCartDiscountDao.TABLENAME, new Factory<DBHostCartDiscount>() {
            @Override
            public DBHostCartDiscount create() {
                return new DBHostCartDiscount();
            }
        }, migration);
    }

    public void addOrderPaymentMigration(GenericMigration<DBHostCartExtraFee> migration) {
        add(DBHostCartExtraFeeDao.TABLENAME, new Factory<DBHostCartExtraFee>() {
            @Override
            public DBHostCartExtraFee create() {
                return new DBHostCartExtraFee();
            }
        }, migration);
    }

    public void addHostOrderMigration(GenericMigration<DBHostOrder> migration) {
        add(DBHostOrderDao.TABLENAME, new Factory<DBHostOrder>() {
            @Override
            public DBHostOrder create() {
                return new DBHostOrder();
            }
        }, migration);
    }

    private <T> void add(String table, Factory<T> factory, GenericMigration<T> migration) {
        steps.add(new Step<>(table, factory, migration, readColumns, writeColumns));
        readColumns = new String[0];
        writeColumns = new String[0];
    }

    /**
     * Reads the rows of every planned table (a table the old file lacks has none): each row's
     * columns, with the written columns set from the migration. Throws when an old table lacks a
     * column its migration reads, or a migration gives another number of values than its columns.
     */
    public void migrate(SQLiteDatabase db, int oldVersion) {
        for (Step<?> step : steps) {
            read(db, step);
        }
    }

    private <T> void read(SQLiteDatabase db, Step<T> step) {
        step.rows.clear();
        Set<String> oldColumns = columnsOf(db, step.table).keySet();
        if (oldColumns.isEmpty()) {
            return;
        }
        for (String column : step.readColumns) {
            if (!oldColumns.contains(column)) {
                throw new IllegalStateException(step.table + " has no column " + column);
            }
        }
        Cursor cursor = db.rawQuery("SELECT * FROM \"" + step.table + "\"", null);
        try {
            while (cursor.moveToNext()) {
                ContentValues row = new ContentValues();
                for (int i = 0; i < cursor.getColumnCount(); i++) {
                    put(row, cursor.getColumnName(i), cursor, i);
                }
                String[] values = step.migration.keyValues(step.migration.populate(step.factory.create(), cursor));
                if (values.length != step.writeColumns.length) {
                    throw new IllegalStateException(step.table + ": " + values.length + " values for "
                            + step.writeColumns.length + " columns");
                }
                for (int i = 0; i < values.length; i++) {
                    row.put(step.writeColumns[i], values[i]);
                }
                step.rows.add(row);
            }
        } finally {
            cursor.close();
        }
    }

    /**
     * Writes the rows read by migrate into the tables created since: the columns the new table
     * has; a NOT NULL column the old row lacks gets 0 (or an empty text).
     */
    public void cleanup(SQLiteDatabase db) {
        for (Step<?> step : steps) {
            if (step.rows.isEmpty()) {
                continue;
            }
            Map<String, String[]> newColumns = columnsOf(db, step.table);
            db.beginTransaction();
            try {
                for (ContentValues row : step.rows) {
                    ContentValues values = new ContentValues();
                    for (Map.Entry<String, String[]> column : newColumns.entrySet()) {
                        String name = column.getKey();
                        if (row.containsKey(name)) {
                            copy(row, values, name);
                        } else if ("1".equals(column.getValue()[1])) {
                            if (column.getValue()[0].toUpperCase().contains("INT")) {
                                values.put(name, 0);
                            } else {
                                values.put(name, "");
                            }
                        }
                    }
                    db.insertOrThrow("\"" + step.table + "\"", null, values);
                }
                db.setTransactionSuccessful();
            } finally {
                db.endTransaction();
            }
            step.rows.clear();
        }
    }

    /** The table's columns with their type and NOT NULL flag ("1"); empty for a missing table. */
    private static Map<String, String[]> columnsOf(SQLiteDatabase db, String table) {
        Map<String, String[]> columns = new LinkedHashMap<>();
        Cursor cursor = db.rawQuery("PRAGMA table_info(\"" + table + "\")", null);
        try {
            int name = cursor.getColumnIndexOrThrow("name");
            int type = cursor.getColumnIndexOrThrow("type");
            int notNull = cursor.getColumnIndexOrThrow("notnull");
            while (cursor.moveToNext()) {
                columns.put(cursor.getString(name), new String[]{cursor.getString(type), String.valueOf(cursor.getInt(notNull))});
            }
        } finally {
            cursor.close();
        }
        return columns;
    }

    private static void put(ContentValues row, String column, Cursor cursor, int index) {
        switch (cursor.getType(index)) {
            case Cursor.FIELD_TYPE_NULL:
                row.putNull(column);
                break;
            case Cursor.FIELD_TYPE_INTEGER:
                row.put(column, cursor.getLong(index));
                break;
            case Cursor.FIELD_TYPE_FLOAT:
                row.put(column, cursor.getDouble(index));
                break;
            case Cursor.FIELD_TYPE_BLOB:
                row.put(column, cursor.getBlob(index));
                break;
            default:
                row.put(column, cursor.getString(index));
        }
    }

    private static void copy(ContentValues from, ContentValues to, String column) {
        Object value = from.get(column);
        if (value == null) {
            to.putNull(column);
        } else if (value instanceof Long) {
            to.put(column, (Long) value);
        } else if (value instanceof Double) {
            to.put(column, (Double) value);
        } else if (value instanceof byte[]) {
            to.put(column, (byte[]) value);
        } else {
            to.put(column, value.toString());
        }
    }
}
