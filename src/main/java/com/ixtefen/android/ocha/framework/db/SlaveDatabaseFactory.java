/*
 * Dagger factory for the _Slave holder. get() returns DbModule's slave CriticalDBManager, created
 * once in the module's constructor, so repeated calls give the same instance. A null holder would
 * throw a NullPointerException.
 */
package com.ixtefen.android.ocha.framework.db;

public final class SlaveDatabaseFactory implements dagger.internal.Factory {
    private final DbModule module;

    @Override
    public Object get() {
        return createDatabase();
    }

    public SlaveDatabaseFactory(DbModule module) {
        this.module = module;
    }

    public CriticalDBManager createDatabase() {
        return provideSlaveDatabase(module);
    }

    public static SlaveDatabaseFactory create(DbModule module) {
        return new SlaveDatabaseFactory(module);
    }

    public static CriticalDBManager provideSlaveDatabase(DbModule module) {
        return dagger.internal.Preconditions.checkNotNullFromProvides(module.getSlaveDatabaseHolder());
    }
}
