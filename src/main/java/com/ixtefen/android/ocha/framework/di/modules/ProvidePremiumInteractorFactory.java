/*
 * Supplies a PremiumDataStore: get() resolves a Cache, a Gson and a PremiumRepository, then
 * ServiceModule.providePremiumDataStore combines them into a new PremiumRepositoryImpl. The
 * PremiumRepository input is a different type from the PremiumService made by
 * ProvidePremiumServiceFactory; it comes in through its own provider.
 */
package com.ixtefen.android.ocha.framework.di.modules;

import com.ixtefen.android.ocha.domain.interactor.premium.repository.PremiumDataStore;
import com.ixtefen.android.ocha.framework.service.premium.PremiumRepository;
import com.ixtefen.android.ocha.framework.utils.gcache.Cache;
import com.google.gson.Gson;

public final class ProvidePremiumInteractorFactory implements dagger.internal.Factory<PremiumDataStore> {
    private final ServiceModule module;
    private final javax.inject.Provider<Cache> gcacheProvider;
    private final javax.inject.Provider<Gson> gsonProvider;
    /**
     * Yields the PremiumRepository passed as the third argument of PremiumRepositoryImpl.
     */
    private final javax.inject.Provider<PremiumRepository> premiumRepositoryProvider;

    public ProvidePremiumInteractorFactory(
            ServiceModule module,
            javax.inject.Provider<Cache> gcacheProvider,
            javax.inject.Provider<Gson> gsonProvider,
            javax.inject.Provider<PremiumRepository> premiumRepositoryProvider) {
        this.module = module;
        this.gcacheProvider = gcacheProvider;
        this.gsonProvider = gsonProvider;
        this.premiumRepositoryProvider = premiumRepositoryProvider;
    }


    @Override
    public PremiumDataStore get() {
        // Arguments are read left to right, cache first, in the same order as the module method's
        // parameters.
        return providePremiumDataStore(module, gcacheProvider.get(), gsonProvider.get(), premiumRepositoryProvider.get());
    }

    public static ProvidePremiumInteractorFactory create(
            ServiceModule module,
            javax.inject.Provider<Cache> gcacheProvider,
            javax.inject.Provider<Gson> gsonProvider,
            javax.inject.Provider<PremiumRepository> premiumRepositoryProvider) {
        return new ProvidePremiumInteractorFactory(
                module, gcacheProvider, gsonProvider, premiumRepositoryProvider);
    }

    public static PremiumDataStore providePremiumDataStore(
            ServiceModule instance,
            Cache cache,
            Gson gson,
            PremiumRepository premiumRepository) {
        // If the module yields null, a NullPointerException is thrown instead of injecting it.
        return dagger.internal.Preconditions.checkNotNullFromProvides(
                instance.providePremiumDataStore(cache, gson, premiumRepository));
    }
}
