package com.ixtefen.android.ocha.framework.db;

import android.database.Cursor;

/**
 * The migration of one table's rows across a schema upgrade (see {@link MigrationPlan}): for each
 * row of the old table, populate reads the columns it needs into a new entity (null when it reads
 * none), and keyValues gives the values of the columns the plan writes for the row, in the order
 * of the plan's column set.
 */
public abstract class GenericMigration<T> {

    public abstract T populate(T entity, Cursor cursor);

    public abstract String[] keyValues(T entity);

    /** An INTEGER column (a user or device id) of the old row; 0 when it is NULL. */
    protected long readString(Cursor cursor, String column) {
        int index = cursor.getColumnIndexOrThrow(column);
        return cursor.isNull(index) ? 0 : cursor.getLong(index);
    }

    /** An INTEGER column (a count, a type) of the old row; 0 when it is NULL. */
    protected int readValue(Cursor cursor, String column) {
        int index = cursor.getColumnIndexOrThrow(column);
        return cursor.isNull(index) ? 0 : cursor.getInt(index);
    }

    /** A TEXT column of the old row; null when it is NULL. */
    protected String readOptionalString(Cursor cursor, String column) {
        int index = cursor.getColumnIndexOrThrow(column);
        return cursor.isNull(index) ? null : cursor.getString(index);
    }
}
