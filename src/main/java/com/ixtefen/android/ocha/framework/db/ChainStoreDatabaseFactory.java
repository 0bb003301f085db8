/*
 * Dagger factory that supplies the chain-store SQLiteDatabase. get() calls createDatabase(), which
 * takes the current Application from its provider and passes it, with the held DbModule, to the
 * static provideChainStoreDatabase. Nothing is cached here, so every get() runs the module method
 * again. checkNotNullFromProvides throws a NullPointerException if the module returns null.
 */
package com.ixtefen.android.ocha.framework.db;

import android.app.Application;
import android.database.sqlite.SQLiteDatabase;

public final class ChainStoreDatabaseFactory implements dagger.internal.Factory {
    private final DbModule module;
    private final javax.inject.Provider<Application> applicationProvider;

    @Override
    public Object get() {
        return createDatabase();
    }

    public ChainStoreDatabaseFactory(DbModule module,
                                     javax.inject.Provider<Application> applicationProvider) {
        this.module = module;

        this.applicationProvider = applicationProvider;
    }

    public SQLiteDatabase createDatabase() {
        return provideChainStoreDatabase(module, applicationProvider.get());
    }

    public static ChainStoreDatabaseFactory create(DbModule module,
                                                   javax.inject.Provider<Application> applicationProvider) {
        return new ChainStoreDatabaseFactory(module, applicationProvider);
    }

    public static SQLiteDatabase provideChainStoreDatabase(DbModule module, Application application ) {
        return dagger.internal.Preconditions.checkNotNullFromProvides(module.provideChainStoreDatabase(application));
    }
}
