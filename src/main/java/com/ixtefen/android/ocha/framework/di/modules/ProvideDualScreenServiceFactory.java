package com.ixtefen.android.ocha.framework.di.modules;

import com.ixtefen.android.ocha.framework.service.dualscreen.DualScreenService;
import retrofit2.Retrofit;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Dagger-style factory for DualScreenService, built by ServiceModule2.provideDualScreenService from the providers below.
 */
public final class ProvideDualScreenServiceFactory implements Factory<DualScreenService> {
    private final ServiceModule2 module;
    private final Provider<Retrofit> retrofitProvider;

    public ProvideDualScreenServiceFactory(ServiceModule2 module, Provider<Retrofit> retrofitProvider) {
        this.module = module;
        this.retrofitProvider = retrofitProvider;
    }

    @Override
    public DualScreenService get() {
        return provideDualScreenService(module, retrofitProvider.get());
    }

    public static ProvideDualScreenServiceFactory create(ServiceModule2 module, Provider<Retrofit> retrofitProvider) {
        return new ProvideDualScreenServiceFactory(module, retrofitProvider);
    }

    public static DualScreenService provideDualScreenService(ServiceModule2 instance, Retrofit retrofit) {
        return Preconditions.checkNotNullFromProvides(instance.provideDualScreenService(retrofit));
    }
}
