package com.ixtefen.android.ocha.framework.db;

import android.content.Context;

/**
 * Session over the shop's own database, opened by name; each instance opens its own session.
 */
public class AppDbManager extends DbSessionImpl {

    public AppDbManager(Context context, String databaseName) {
        super(context, databaseName);
    }
}
