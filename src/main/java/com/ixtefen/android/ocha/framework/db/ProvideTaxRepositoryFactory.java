package com.ixtefen.android.ocha.framework.db;

import com.ixtefen.android.ocha.domain.communication.EventBus;
import com.ixtefen.android.ocha.domain.interactor.tax.store.TaxDataStore;
import com.ixtefen.android.ocha.framework.service.tax.TaxService;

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
    private final Provider<TaxService> taxServiceProvider;

    public ProvideTaxRepositoryFactory(DbModule2 module, Provider<DbSession> sessionProvider, Provider<EventBus> communicationProvider, Provider<TaxService> taxServiceProvider) {
        this.module = module;
        this.sessionProvider = sessionProvider;
        this.communicationProvider = communicationProvider;
        this.taxServiceProvider = taxServiceProvider;
    }

    @Override
    public TaxDataStore get() {
        return provideTaxRepository(module, sessionProvider.get(), communicationProvider.get(), taxServiceProvider.get());
    }

    public static ProvideTaxRepositoryFactory create(DbModule2 module, Provider<DbSession> sessionProvider, Provider<EventBus> communicationProvider, Provider<TaxService> taxServiceProvider) {
        return new ProvideTaxRepositoryFactory(module, sessionProvider, communicationProvider, taxServiceProvider);
    }

    public static TaxDataStore provideTaxRepository(DbModule2 instance, DbSession session, EventBus communication, TaxService taxService) {
        return Preconditions.checkNotNullFromProvides(instance.provideTaxRepository(session, communication, taxService));
    }
}
