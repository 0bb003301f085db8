package com.ixtefen.android.ocha.framework.di.modules;

import com.ixtefen.android.ocha.domain.interactor.tax.store.TaxDataStore;
import com.ixtefen.android.ocha.framework.service.tax.TaxService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Dagger-style factory for TaxDataStore, built by ServiceModule2.provideTaxDataStore from the providers below.
 */
public final class ProvideTaxDataStoreFactory implements Factory<TaxDataStore> {
    private final ServiceModule2 module;
    private final Provider<TaxService> taxServiceProvider;

    public ProvideTaxDataStoreFactory(ServiceModule2 module, Provider<TaxService> taxServiceProvider) {
        this.module = module;
        this.taxServiceProvider = taxServiceProvider;
    }

    @Override
    public TaxDataStore get() {
        return provideTaxDataStore(module, taxServiceProvider.get());
    }

    public static ProvideTaxDataStoreFactory create(ServiceModule2 module, Provider<TaxService> taxServiceProvider) {
        return new ProvideTaxDataStoreFactory(module, taxServiceProvider);
    }

    public static TaxDataStore provideTaxDataStore(ServiceModule2 instance, TaxService taxService) {
        return Preconditions.checkNotNullFromProvides(instance.provideTaxDataStore(taxService));
    }
}
