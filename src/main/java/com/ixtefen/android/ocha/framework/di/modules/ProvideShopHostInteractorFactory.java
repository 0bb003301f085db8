/*
 * Supplies a HostInfoDataStore by resolving a HostInfoApi, a Cache and a Gson and handing them to
 * ServiceModule.provideHostInfoDataStore, which builds a HostInfoRepository. The API comes first
 * here. The other factories in this package that take a Cache list it first, so argument order
 * must be checked against the module signature when editing.
 */
package com.ixtefen.android.ocha.framework.di.modules;

import com.ixtefen.android.ocha.domain.interactor.host.repo.HostInfoDataStore;
import com.ixtefen.android.ocha.framework.service.host.HostInfoApi;
import com.ixtefen.android.ocha.framework.utils.gcache.Cache;
import com.google.gson.Gson;

public final class ProvideShopHostInteractorFactory implements dagger.internal.Factory<HostInfoDataStore> {
    private final ServiceModule module;
    private final javax.inject.Provider<HostInfoApi> hostServiceProvider;
    private final javax.inject.Provider<Cache> gcacheProvider;
    private final javax.inject.Provider<Gson> gsonProvider;

    public ProvideShopHostInteractorFactory(
            ServiceModule module,
            javax.inject.Provider<HostInfoApi> hostServiceProvider,
            javax.inject.Provider<Cache> gcacheProvider,
            javax.inject.Provider<Gson> gsonProvider) {
        this.module = module;
        this.hostServiceProvider = hostServiceProvider;
        this.gcacheProvider = gcacheProvider;
        this.gsonProvider = gsonProvider;
    }


    @Override
    public HostInfoDataStore get() {
        // Providers are read in the order API, cache, Gson, matching the module method's
        // parameters.
        return provideHostInfoDataStore(module, hostServiceProvider.get(), gcacheProvider.get(), gsonProvider.get());
    }

    public static ProvideShopHostInteractorFactory create(
            ServiceModule module,
            javax.inject.Provider<HostInfoApi> hostServiceProvider,
            javax.inject.Provider<Cache> gcacheProvider,
            javax.inject.Provider<Gson> gsonProvider) {
        return new ProvideShopHostInteractorFactory(module, hostServiceProvider, gcacheProvider, gsonProvider);
    }

    public static HostInfoDataStore provideHostInfoDataStore(
            ServiceModule instance,
            HostInfoApi hostService,
            Cache cache,
            Gson gson) {
        // A null result from the module throws a NullPointerException rather than reaching
        // consumers.
        return dagger.internal.Preconditions.checkNotNullFromProvides(
                instance.provideHostInfoDataStore(hostService, cache, gson));
    }
}
