/*
 * Dagger factory for the main SQLiteDatabase. get() runs createDatabase(), which fetches the
 * Application from its provider and calls the static provideDatabase with the held DbModule. The
 * module builds a SlaveOpenHelper and opens it writable, and because this factory keeps no
 * instance, each get() repeats that. checkNotNullFromProvides turns a null module result into a
 * NullPointerException.
 */
package com.ixtefen.android.ocha.framework.db;

import android.app.Application;
import android.database.sqlite.SQLiteDatabase;

public final class DatabaseFactory implements dagger.internal.Factory {
    private final DbModule module;
    private final javax.inject.Provider<Application> applicationProvider;

    @Override
    public Object get() {
        return createDatabase();
    }

    public DatabaseFactory(DbModule module,
            javax.inject.Provider<Application> applicationProvider) {
        this.module = module;

        this.applicationProvider = applicationProvider;
    }

    public SQLiteDatabase createDatabase() {
        return provideDatabase(module, applicationProvider.get());
    }

    public static DatabaseFactory create(DbModule module,
            javax.inject.Provider<Application> applicationProvider) {
        return new DatabaseFactory(module, applicationProvider);
    }

    public static SQLiteDatabase provideDatabase(DbModule module, Application application) {
        return dagger.internal.Preconditions.checkNotNullFromProvides(module.provideDatabase(application));
    }
}
