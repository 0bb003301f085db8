/*
 * Dagger factory for DaoSession, the step after the OchaDaoMaster in the chain. get() calls
 * createDaoSession(), which takes an OchaDaoMaster from its provider and passes it to
 * DbModule.provideDaoSession, where newSession() is invoked. Each get() therefore yields a fresh
 * session from whatever master the provider returns. The static provideDaoSession throws a
 * NullPointerException if the module gives null.
 */
package com.ixtefen.android.ocha.framework.db;

import com.ixtefen.android.ocha.framework.db.model.DaoSession;
import com.ixtefen.android.ocha.framework.db.model.OchaDaoMaster;

public final class DaoSessionFactory implements dagger.internal.Factory {
    private final DbModule module;
    private final javax.inject.Provider<OchaDaoMaster> daoMasterProvider;

    @Override
    public Object get() {
        return createDaoSession();
    }

    public DaoSessionFactory(DbModule module,
                             javax.inject.Provider<OchaDaoMaster> daoMasterProvider) {
        this.module = module;

        this.daoMasterProvider = daoMasterProvider;
    }

    public DaoSession createDaoSession() {
        return provideDaoSession(module, daoMasterProvider.get());
    }

    public static DaoSessionFactory create(
            DbModule module, javax.inject.Provider<OchaDaoMaster> daoMasterProvider) {
        return new DaoSessionFactory(module, daoMasterProvider);
    }

    public static DaoSession provideDaoSession(
            DbModule module, OchaDaoMaster daoMaster) {
        return dagger.internal.Preconditions.checkNotNullFromProvides(module.provideDaoSession(daoMaster));
    }
}
