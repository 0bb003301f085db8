package com.ixtefen.android.ocha.framework.di.modules;

import com.ixtefen.android.ocha.framework.service.tax.TaxService;
import retrofit2.Retrofit;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Dagger-style factory for TaxService, built by ServiceModule2.provideTaxService from the providers below.
 */
public final class ProvideTaxServiceFactory implements Factory<TaxService> {
    private final ServiceModule2 module;
    private final Provider<Retrofit> retrofitProvider;

    public ProvideTaxServiceFactory(ServiceModule2 module, Provider<Retrofit> retrofitProvider) {
        this.module = module;
        this.retrofitProvider = retrofitProvider;
    }

    @Override
    public TaxService get() {
        return provideTaxService(module, retrofitProvider.get());
    }

    public static ProvideTaxServiceFactory create(ServiceModule2 module, Provider<Retrofit> retrofitProvider) {
        return new ProvideTaxServiceFactory(module, retrofitProvider);
    }

    public static TaxService provideTaxService(ServiceModule2 instance, Retrofit retrofit) {
        return Preconditions.checkNotNullFromProvides(instance.provideTaxService(retrofit));
    }
}
