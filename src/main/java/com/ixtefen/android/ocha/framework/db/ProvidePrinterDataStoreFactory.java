package com.ixtefen.android.ocha.framework.db;

import com.google.gson.Gson;
import com.ixtefen.android.ocha.domain.communication.EventBus;
import com.ixtefen.android.ocha.domain.interactor.printing.datastore.PrinterDataStore;
import com.ixtefen.android.ocha.framework.utils.gcache.Cache;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Dagger-style factory for PrinterDataStore, built by DbModule2.providePrinterDataStore from the providers below.
 */
public final class ProvidePrinterDataStoreFactory implements Factory<PrinterDataStore> {
    private final DbModule2 module;
    private final Provider<Cache> cacheProvider;
    private final Provider<Gson> gsonProvider;
    private final Provider<EventBus> communicationProvider;

    public ProvidePrinterDataStoreFactory(DbModule2 module, Provider<Cache> cacheProvider, Provider<Gson> gsonProvider, Provider<EventBus> communicationProvider) {
        this.module = module;
        this.cacheProvider = cacheProvider;
        this.gsonProvider = gsonProvider;
        this.communicationProvider = communicationProvider;
    }

    @Override
    public PrinterDataStore get() {
        return providePrinterDataStore(module, cacheProvider.get(), gsonProvider.get(), communicationProvider.get());
    }

    public static ProvidePrinterDataStoreFactory create(DbModule2 module, Provider<Cache> cacheProvider, Provider<Gson> gsonProvider, Provider<EventBus> communicationProvider) {
        return new ProvidePrinterDataStoreFactory(module, cacheProvider, gsonProvider, communicationProvider);
    }

    public static PrinterDataStore providePrinterDataStore(DbModule2 instance, Cache cache, Gson gson, EventBus communication) {
        return Preconditions.checkNotNullFromProvides(instance.providePrinterDataStore(cache, gson, communication));
    }
}
