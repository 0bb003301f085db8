/*
 * Dagger factory with no input besides DbModule. get() returns the module's master
 * CriticalDBManager, built once in the DbModule constructor, so every call yields that same
 * object. A null holder would throw a NullPointerException.
 */
package com.ixtefen.android.ocha.framework.db;

public final class MasterDatabaseFactory implements dagger.internal.Factory {
    private final DbModule module;

    @Override
    public Object get() {
        return createDatabase();
    }

    public MasterDatabaseFactory(DbModule module) {
        this.module = module;
    }

    public CriticalDBManager createDatabase() {
        return provideMasterDatabase(module);
    }

    public static MasterDatabaseFactory create(DbModule module) {
        return new MasterDatabaseFactory(module);
    }

    public static CriticalDBManager provideMasterDatabase(DbModule module) {
        return dagger.internal.Preconditions.checkNotNullFromProvides(module.getMasterDatabaseHolder());
    }
}
