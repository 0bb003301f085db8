package com.ixtefen.android.ocha.framework.di.modules;

import com.ixtefen.android.ocha.domain.interactor.host.repo.HostInfoDataStore;
import com.ixtefen.android.ocha.framework.service.host.HostInfoApi;
import com.ixtefen.android.ocha.framework.utils.gcache.Cache;
import com.google.gson.Gson;

/**
 * Factory for HostInfoDataStore, built from HostInfoApi, the cache and Gson.
 */
public final class ProvideShopHostInteractorFactory implements dagger.internal.b_2 {
    private final ServiceModule module;
    /**
     * Despite its name, this field supplies a HostInfoApi.
     */
    private final javax.a.a_2<HostInfoApi> hostServiceProvider;
    private final javax.a.a_2<Cache> gcacheProvider;
    private final javax.a.a_2<Gson> gsonProvider;

    public ProvideShopHostInteractorFactory(
            ServiceModule module,
            javax.a.a_2<HostInfoApi> hostServiceProvider,
            javax.a.a_2<Cache> gcacheProvider,
            javax.a.a_2<Gson> gsonProvider) {
        this.module = module;
        this.hostServiceProvider = hostServiceProvider;
        this.gcacheProvider = gcacheProvider;
        this.gsonProvider = gsonProvider;
    }

    @Override
    public Object b() {
        return get();
    }

    public HostInfoDataStore get() {
        // The api is resolved first, then the cache and Gson, matching the module method's
        // parameter order.
        return provideHostInfoDataStore(module, hostServiceProvider.b(), gcacheProvider.b(), gsonProvider.b());
    }

    public static ProvideShopHostInteractorFactory create(
            ServiceModule module,
            javax.a.a_2<HostInfoApi> hostServiceProvider,
            javax.a.a_2<Cache> gcacheProvider,
            javax.a.a_2<Gson> gsonProvider) {
        return new ProvideShopHostInteractorFactory(module, hostServiceProvider, gcacheProvider, gsonProvider);
    }

    public static HostInfoDataStore provideHostInfoDataStore(
            ServiceModule instance,
            HostInfoApi hostService,
            Cache cache,
            Gson gson) {
        // The returned repository always has null for its last three constructor arguments; see
        // ServiceModule.
        return dagger.internal.d.b(
                instance.provideHostInfoDataStore(hostService, cache, gson));
    }
}
