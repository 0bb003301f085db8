package com.ixtefen.android.ocha.framework.db;

import android.content.Context;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

/**
 * Session over one of the databases that the host and its slaves share carts and orders through
 * ("_Slave", "_Master"). Those rows are read and written by the connection threads as well as by
 * the app, so this session hands out a fresh entity for every row read instead of a cached one.
 */
public class CriticalDBManager extends DbSessionImpl {

    public CriticalDBManager(Context context, String databaseName) {
        super(context, databaseName);
    }

    @Override
    protected IdentityScopeType getIdentityScopeType() {
        return IdentityScopeType.None;
    }
}
