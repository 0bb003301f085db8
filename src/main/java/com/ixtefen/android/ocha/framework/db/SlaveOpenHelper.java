package com.ixtefen.android.ocha.framework.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

/**
 * Open helper of the shop databases (the main one and its "_Slave" and "_Master" copies): a fresh
 * file gets every table; a file of an older schema is upgraded by {@link DbUpgradeHelper}, which
 * keeps the host carts and orders and rebuilds the other tables empty, their rows fetched again by
 * the next sync.
 */
public class SlaveOpenHelper extends DbUpgradeHelper {

    public SlaveOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
        super(context, name, factory);
    }
}
