package com.ixtefen.android.ocha.framework.di.modules;

import android.app.Application;
import android.database.sqlite.SQLiteDatabase;

import com.ixtefen.android.ocha.framework.db.ChainStoreOpenHelper;
import com.ixtefen.android.ocha.framework.db.DbSession;
import com.ixtefen.android.ocha.framework.db.DbSessionImpl;
import com.ixtefen.android.ocha.framework.db.model.OchaDaoMaster;

/**
 * Module of the chain-store graph, made at login for the chain owner with the owner's user id.
 */
public class ChainStoreModule {

    private final long uid;

    public ChainStoreModule(long uid) {
        this.uid = uid;
    }

    /**
     * The chain owner's own database (named after the owner's user id): the data shared by the
     * shops of the chain, such as the regions and districts of their addresses.
     */
    public DbSession provideChainStoreSession(Application application) {
        SQLiteDatabase database = new ChainStoreOpenHelper(application, "chain_store_" + uid, null).getWritableDatabase();
        return new DbSessionImpl(new OchaDaoMaster(database).newSession());
    }
}
