package com.ixtefen.android.ocha.framework.db;

import com.ixtefen.android.ocha.framework.db.model.slave.DBHostCart;

/**
 * The migration of the DBHOST_CART rows.
 */
public abstract class ColumnMigration extends GenericMigration<DBHostCart> {
}
