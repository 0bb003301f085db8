/*
 * Dagger factory that yields a DbSession built straight from a SQLiteDatabase, without the
 * separate master and session factories. createSession() pulls a database from the provider and
 * calls DbModule.provideSessionFromDatabase. On the first call that method wraps the database in a
 * new OchaDaoMaster and DaoSession, and afterwards it returns the cached session. A null result
 * throws a NullPointerException.
 */
package com.ixtefen.android.ocha.framework.db;

import android.database.sqlite.SQLiteDatabase;

public final class SessionFromDatabaseFactory implements dagger.internal.Factory {
    private final DbModule module;
    private final javax.inject.Provider<SQLiteDatabase> databaseProvider;

    @Override
    public Object get() {
        return createSession();
    }

    public SessionFromDatabaseFactory(DbModule dbModule, javax.inject.Provider<SQLiteDatabase> databaseProvider) {
        module = dbModule;
        this.databaseProvider = databaseProvider;
    }

    public DbSession createSession() {
        return provideSession(module, databaseProvider.get());
    }

    public static SessionFromDatabaseFactory create(DbModule dbModule,
            javax.inject.Provider<SQLiteDatabase> daoSessionProvider) {
        return new SessionFromDatabaseFactory(dbModule, daoSessionProvider);
    }

    public static DbSession provideSession(DbModule dbModule, SQLiteDatabase database) {
        return dagger.internal.Preconditions.checkNotNullFromProvides(dbModule.provideSessionFromDatabase(database));
    }
}
