/*
 * Supplies a ChainStoreInteractor by handing a Cache, a Gson and a ChainStoreApi to
 * ServiceModule.provideChainStoreInteractor, which wraps them in a new ChainStoreRepository. The
 * three providers are only stored at construction. They are read inside get(), so every get() asks
 * each provider again and then builds a fresh result through the module. The static create and
 * provideChainStoreInteractor methods let callers build the factory, or run the provision step
 * directly, without going through get().
 */
package com.ixtefen.android.ocha.framework.di.modules;

import com.ixtefen.android.ocha.domain.interactor.chainstore.repository.ChainStoreInteractor;
import com.ixtefen.android.ocha.framework.service.chainstore.ChainStoreApi;
import com.ixtefen.android.ocha.framework.utils.gcache.Cache;
import com.google.gson.Gson;

public final class ProvideChainStoreInteractorFactory implements dagger.internal.Factory<ChainStoreInteractor> {
    private final ServiceModule module;
    private final javax.inject.Provider<Cache> gcacheProvider;
    private final javax.inject.Provider<Gson> gsonProvider;
    /**
     * Despite its name, this provider yields the ChainStoreApi that becomes the third constructor
     * argument of ChainStoreRepository.
     */
    private final javax.inject.Provider<ChainStoreApi> chainStoreRepositoryProvider;

    public ProvideChainStoreInteractorFactory(
            ServiceModule module,
            javax.inject.Provider<Cache> gcacheProvider,
            javax.inject.Provider<Gson> gsonProvider,
            javax.inject.Provider<ChainStoreApi> chainStoreRepositoryProvider) {
        this.module = module;
        this.gcacheProvider = gcacheProvider;
        this.gsonProvider = gsonProvider;
        this.chainStoreRepositoryProvider = chainStoreRepositoryProvider;
    }


    @Override
    public ChainStoreInteractor get() {
        // Java evaluates the arguments left to right, so the cache provider is read first. If an
        // earlier provider throws, the later ones are never read.
        return provideChainStoreInteractor(module, gcacheProvider.get(), gsonProvider.get(), chainStoreRepositoryProvider.get());
    }

    public static ProvideChainStoreInteractorFactory create(
            ServiceModule module,
            javax.inject.Provider<Cache> gcacheProvider,
            javax.inject.Provider<Gson> gsonProvider,
            javax.inject.Provider<ChainStoreApi> chainStoreRepositoryProvider) {
        return new ProvideChainStoreInteractorFactory(
                module, gcacheProvider, gsonProvider, chainStoreRepositoryProvider);
    }

    public static ChainStoreInteractor provideChainStoreInteractor(
            ServiceModule instance, Cache cache, Gson gson, ChainStoreApi chainStoreApi) {
        // If the module method returns null, checkNotNullFromProvides throws a
        // NullPointerException, so null is never injected.
        return dagger.internal.Preconditions.checkNotNullFromProvides(
                instance.provideChainStoreInteractor(cache, gson, chainStoreApi));
    }
}
