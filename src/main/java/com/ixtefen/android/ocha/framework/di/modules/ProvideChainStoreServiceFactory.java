/*
 * Supplies a ChainStoreService by passing the Retrofit instance from its provider to
 * ServiceModule.provideChainStoreService. That method has Retrofit generate an implementation of
 * the ChainStoreService interface.
 */
package com.ixtefen.android.ocha.framework.di.modules;

import com.ixtefen.android.ocha.framework.service.chainstore.ChainStoreService;

import retrofit2.Retrofit;

public final class ProvideChainStoreServiceFactory implements dagger.internal.Factory<ChainStoreService> {
    private final ServiceModule module;
    private final javax.inject.Provider<Retrofit> retrofitProvider;

    public ProvideChainStoreServiceFactory(
            ServiceModule module, javax.inject.Provider<Retrofit> retrofitProvider) {
        this.module = module;
        this.retrofitProvider = retrofitProvider;
    }


    @Override
    public ChainStoreService get() {
        // Retrofit is resolved only when a service is requested, not when the factory is built.
        return provideChainStoreService(module, retrofitProvider.get());
    }

    public static ProvideChainStoreServiceFactory create(
            ServiceModule module, javax.inject.Provider<Retrofit> retrofitProvider) {
        return new ProvideChainStoreServiceFactory(module, retrofitProvider);
    }

    public static ChainStoreService provideChainStoreService(
            ServiceModule instance, Retrofit retrofit) {
        // A null result from the module fails here with a NullPointerException.
        return dagger.internal.Preconditions.checkNotNullFromProvides(
                instance.provideChainStoreService(retrofit));
    }
}
