package com.ixtefen.android.ocha.framework.db;

import com.google.gson.Gson;
import com.ixtefen.android.ocha.domain.interactor.chainstore.repository.ChainStoreInteractor;
import com.ixtefen.android.ocha.framework.service.chainstore.ChainStoreApi;
import com.ixtefen.android.ocha.framework.utils.gcache.Cache;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Dagger-style factory for ChainStoreInteractor, built by DbModule2.provideChainStoreInteractor from the providers below.
 */
public final class ProvideChainStoreInteractorFactory implements Factory<ChainStoreInteractor> {
    private final DbModule2 module;
    private final Provider<Cache> cacheProvider;
    private final Provider<Gson> gsonProvider;
    private final Provider<ChainStoreApi> chainStoreApiProvider;

    public ProvideChainStoreInteractorFactory(DbModule2 module, Provider<Cache> cacheProvider, Provider<Gson> gsonProvider, Provider<ChainStoreApi> chainStoreApiProvider) {
        this.module = module;
        this.cacheProvider = cacheProvider;
        this.gsonProvider = gsonProvider;
        this.chainStoreApiProvider = chainStoreApiProvider;
    }

    @Override
    public ChainStoreInteractor get() {
        return provideChainStoreInteractor(module, cacheProvider.get(), gsonProvider.get(), chainStoreApiProvider.get());
    }

    public static ProvideChainStoreInteractorFactory create(DbModule2 module, Provider<Cache> cacheProvider, Provider<Gson> gsonProvider, Provider<ChainStoreApi> chainStoreApiProvider) {
        return new ProvideChainStoreInteractorFactory(module, cacheProvider, gsonProvider, chainStoreApiProvider);
    }

    public static ChainStoreInteractor provideChainStoreInteractor(DbModule2 instance, Cache cache, Gson gson, ChainStoreApi chainStoreApi) {
        return Preconditions.checkNotNullFromProvides(instance.provideChainStoreInteractor(cache, gson, chainStoreApi));
    }
}
