package com.ixtefen.android.ocha.framework.db;

import com.ixtefen.android.ocha.domain.communication.EventBus;
import com.ixtefen.android.ocha.domain.interactor.tax.store.TaxDataStore;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Dagger-style factory for TaxDataStore, built by DbModule2.provideTaxRepository from the providers below.
 */
public final class ProvideTaxRepositoryFactory implements Factory<TaxDataStore> {
    private final DbModule2 module;
    private final Provider<DbSession> sessionProvider;
    private final Provider<EventBus> communicationProvider;
    private final Provider<TaxDataStore> taxDataStoreProvider;

    public ProvideTaxRepositoryFactory(DbModule2 module, Provider<DbSession> sessionProvider, Provider<EventBus> communicationProvider, Provider<TaxDataStore> taxDataStoreProvider) {
        this.module = module;
        this.sessionProvider = sessionProvider;
        this.communicationProvider = communicationProvider;
        this.taxDataStoreProvider = taxDataStoreProvider;
    }

    @Override
    public TaxDataStore get() {
        return provideTaxRepository(module, sessionProvider.get(), communicationProvider.get(), taxDataStoreProvider.get());
    }

    public static ProvideTaxRepositoryFactory create(DbModule2 module, Provider<DbSession> sessionProvider, Provider<EventBus> communicationProvider, Provider<TaxDataStore> taxDataStoreProvider) {
        return new ProvideTaxRepositoryFactory(module, sessionProvider, communicationProvider, taxDataStoreProvider);
    }

    public static TaxDataStore provideTaxRepository(DbModule2 instance, DbSession session, EventBus communication, TaxDataStore taxDataStore) {
        return Preconditions.checkNotNullFromProvides(instance.provideTaxRepository(session, communication, taxDataStore));
    }
}
