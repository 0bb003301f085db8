package com.ixtefen.android.ocha.framework.db;

import com.ixtefen.android.ocha.framework.db.model.slave.DBHostCartItem;

/**
 * The migration of the DBHOST_CART_ITEM rows.
 */
public abstract class UidMigration extends GenericMigration<DBHostCartItem> {
}
