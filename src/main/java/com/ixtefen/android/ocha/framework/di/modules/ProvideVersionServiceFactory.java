package com.ixtefen.android.ocha.framework.di.modules;

import com.ixtefen.android.ocha.framework.service.version.VersionService;
import retrofit2.Retrofit;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Dagger-style factory for VersionService, built by ServiceModule2.provideVersionService from the providers below.
 */
public final class ProvideVersionServiceFactory implements Factory<VersionService> {
    private final ServiceModule2 module;
    private final Provider<Retrofit> retrofitProvider;

    public ProvideVersionServiceFactory(ServiceModule2 module, Provider<Retrofit> retrofitProvider) {
        this.module = module;
        this.retrofitProvider = retrofitProvider;
    }

    @Override
    public VersionService get() {
        return provideVersionService(module, retrofitProvider.get());
    }

    public static ProvideVersionServiceFactory create(ServiceModule2 module, Provider<Retrofit> retrofitProvider) {
        return new ProvideVersionServiceFactory(module, retrofitProvider);
    }

    public static VersionService provideVersionService(ServiceModule2 instance, Retrofit retrofit) {
        return Preconditions.checkNotNullFromProvides(instance.provideVersionService(retrofit));
    }
}
