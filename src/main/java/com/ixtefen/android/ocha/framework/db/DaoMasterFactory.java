/*
 * Dagger factory that turns the SQLiteDatabase from its provider into an OchaDaoMaster through
 * DbModule.provideDaoMaster. get() delegates to createDaoMaster(), which pulls a database from the
 * provider on each call and hands it to the static provideDaoMaster. That static method can also
 * be called directly with a module and a database. A null result from the module is rejected with
 * a NullPointerException.
 */
package com.ixtefen.android.ocha.framework.db;

import android.database.sqlite.SQLiteDatabase;
import com.ixtefen.android.ocha.framework.db.model.OchaDaoMaster;

public final class DaoMasterFactory implements dagger.internal.Factory {
    private final DbModule module;
    private final javax.inject.Provider<SQLiteDatabase> databaseProvider;

    @Override
    public Object get() {
        return createDaoMaster();
    }

    public DaoMasterFactory(DbModule module,
                            javax.inject.Provider<SQLiteDatabase> databaseProvider) {
        this.module = module;

        this.databaseProvider = databaseProvider;
    }

    public OchaDaoMaster createDaoMaster() {
        return provideDaoMaster(module, databaseProvider.get());
    }

    public static DaoMasterFactory create(DbModule module,
                                          javax.inject.Provider<SQLiteDatabase> databaseProvider) {
        return new DaoMasterFactory(module, databaseProvider);
    }

    public static OchaDaoMaster provideDaoMaster(DbModule module, SQLiteDatabase database) {
        return dagger.internal.Preconditions.checkNotNullFromProvides(module.provideDaoMaster(database));
    }
}
