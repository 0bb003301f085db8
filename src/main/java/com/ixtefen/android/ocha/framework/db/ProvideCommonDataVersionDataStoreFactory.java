package com.ixtefen.android.ocha.framework.db;

import com.ixtefen.android.ocha.domain.communication.EventBus;
import com.ixtefen.android.ocha.domain.interactor.commondata.datastore.CommonDataVersionDataStore;
import com.ixtefen.android.ocha.framework.service.version.VersionApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Dagger-style factory for CommonDataVersionDataStore, built by DbModule2.provideCommonDataVersionDataStore from the providers below.
 */
public final class ProvideCommonDataVersionDataStoreFactory implements Factory<CommonDataVersionDataStore> {
    private final DbModule2 module;
    private final Provider<DbSession> sessionProvider;
    private final Provider<DbSession> sessionFromDatabaseProvider;
    private final Provider<EventBus> communicationProvider;
    private final Provider<VersionApi> versionApiProvider;

    public ProvideCommonDataVersionDataStoreFactory(DbModule2 module, Provider<DbSession> sessionProvider, Provider<DbSession> sessionFromDatabaseProvider, Provider<EventBus> communicationProvider, Provider<VersionApi> versionApiProvider) {
        this.module = module;
        this.sessionProvider = sessionProvider;
        this.sessionFromDatabaseProvider = sessionFromDatabaseProvider;
        this.communicationProvider = communicationProvider;
        this.versionApiProvider = versionApiProvider;
    }

    @Override
    public CommonDataVersionDataStore get() {
        return provideCommonDataVersionDataStore(module, sessionProvider.get(), sessionFromDatabaseProvider.get(), communicationProvider.get(), versionApiProvider.get());
    }

    public static ProvideCommonDataVersionDataStoreFactory create(DbModule2 module, Provider<DbSession> sessionProvider, Provider<DbSession> sessionFromDatabaseProvider, Provider<EventBus> communicationProvider, Provider<VersionApi> versionApiProvider) {
        return new ProvideCommonDataVersionDataStoreFactory(module, sessionProvider, sessionFromDatabaseProvider, communicationProvider, versionApiProvider);
    }

    public static CommonDataVersionDataStore provideCommonDataVersionDataStore(DbModule2 instance, DbSession session, DbSession sessionFromDatabase, EventBus communication, VersionApi versionApi) {
        return Preconditions.checkNotNullFromProvides(instance.provideCommonDataVersionDataStore(session, sessionFromDatabase, communication, versionApi));
    }
}
