/*
 * Dagger factory that yields the DbSession built from a DaoSession. get() calls createSession(),
 * which takes a DaoSession from its provider and passes it to DbModule.provideSession. The
 * provider is asked for a DaoSession on every call, although the module returns its stored session
 * and ignores the argument whenever that field is non-null. A null result raises a
 * NullPointerException.
 */
package com.ixtefen.android.ocha.framework.db;

import com.ixtefen.android.ocha.framework.db.model.DaoSession;

public final class SessionFromDaoSessionFactory implements dagger.internal.Factory {
    private final DbModule module;
    private final javax.inject.Provider<DaoSession> daoSessionProvider;

    @Override
    public Object get() {
        return createSession();
    }

    public SessionFromDaoSessionFactory(DbModule module,
            javax.inject.Provider<DaoSession> daoSessionProvider) {
        this.module = module;
        this.daoSessionProvider = daoSessionProvider;
    }

    public DbSession createSession() {
        return provideSession(module, daoSessionProvider.get());
    }

    public static SessionFromDaoSessionFactory create(DbModule module,
            javax.inject.Provider<DaoSession> daoSessionProvider) {
        return new SessionFromDaoSessionFactory(module, daoSessionProvider);
    }

    public static DbSession provideSession(DbModule module, DaoSession daoSession) {
        return dagger.internal.Preconditions.checkNotNullFromProvides(module.provideSession(daoSession));
    }
}
