/*
 * Dagger factory that builds a ChainStoreApi from the ChainStoreService its provider supplies.
 * get() asks the provider each time and returns a new ChainStoreApi, while provideChainStoreApi
 * does the same construction for a service already in hand.
 */
package com.ixtefen.android.ocha.framework.service.chainstore;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ChainStoreApiFactory implements Factory<ChainStoreApi> {
    private final Provider<ChainStoreService> serviceProvider;

    public ChainStoreApiFactory(Provider<ChainStoreService> serviceProvider) {
        this.serviceProvider = serviceProvider;
    }

    @Override
    public ChainStoreApi get() {
        return provideChainStoreApi(serviceProvider.get());
    }

    public static ChainStoreApiFactory create(Provider<ChainStoreService> serviceProvider) {
        return new ChainStoreApiFactory(serviceProvider);
    }

    public static ChainStoreApi provideChainStoreApi(ChainStoreService service) {
        return new ChainStoreApi(service);
    }

}
