package com.ixtefen.android.ocha.framework.di.modules;

import com.ixtefen.android.ocha.domain.interactor.premium.repository.PremiumDataStore;
import com.ixtefen.android.ocha.framework.service.premium.PremiumRepository;
import com.ixtefen.android.ocha.framework.utils.gcache.Cache;
import com.google.gson.Gson;

/**
 * Factory for PremiumDataStore, backed by PremiumRepositoryImpl in ServiceModule.
 */
public final class ProvidePremiumInteractorFactory implements dagger.internal.b_2 {
    private final ServiceModule module;
    private final javax.a.a_2<Cache> gcacheProvider;
    private final javax.a.a_2<Gson> gsonProvider;
    /**
     * Supplies the remote PremiumRepository that PremiumRepositoryImpl wraps.
     */
    private final javax.a.a_2<PremiumRepository> premiumRepositoryProvider;

    public ProvidePremiumInteractorFactory(
            ServiceModule module,
            javax.a.a_2<Cache> gcacheProvider,
            javax.a.a_2<Gson> gsonProvider,
            javax.a.a_2<PremiumRepository> premiumRepositoryProvider) {
        this.module = module;
        this.gcacheProvider = gcacheProvider;
        this.gsonProvider = gsonProvider;
        this.premiumRepositoryProvider = premiumRepositoryProvider;
    }

    @Override
    public Object b() {
        return get();
    }

    public PremiumDataStore get() {
        // The providers are resolved in order: cache, Gson, then the premium repository. All three
        // are asked again on every get().
        return providePremiumDataStore(module, gcacheProvider.b(), gsonProvider.b(), premiumRepositoryProvider.b());
    }

    public static ProvidePremiumInteractorFactory create(
            ServiceModule module,
            javax.a.a_2<Cache> gcacheProvider,
            javax.a.a_2<Gson> gsonProvider,
            javax.a.a_2<PremiumRepository> premiumRepositoryProvider) {
        return new ProvidePremiumInteractorFactory(
                module, gcacheProvider, gsonProvider, premiumRepositoryProvider);
    }

    public static PremiumDataStore providePremiumDataStore(
            ServiceModule instance,
            Cache cache,
            Gson gson,
            PremiumRepository premiumRepository) {
        // The argument order matches ServiceModule.providePremiumDataStore and the
        // PremiumRepositoryImpl constructor.
        return dagger.internal.d.b(
                instance.providePremiumDataStore(cache, gson, premiumRepository));
    }
}
