/*
 * Supplies a ShopSettingQueryStore. get() resolves a Cache, a Gson, a SettingRequest and a
 * HostInfoDataStore, and ServiceModule.provideShopSettingQueryStore combines them into a new
 * CompactSettingRepository. The HostInfoDataStore input is the type made by
 * ProvideShopHostInteractorFactory, so a settings store cannot be built unless a host info store
 * can be provided first. All four providers are held unresolved until get().
 */
package com.ixtefen.android.ocha.framework.di.modules;

import com.ixtefen.android.ocha.domain.interactor.host.repo.HostInfoDataStore;
import com.ixtefen.android.ocha.domain.interactor.setting.datastore.ShopSettingQueryStore;
import com.ixtefen.android.ocha.framework.service.setting.SettingRequest;
import com.ixtefen.android.ocha.framework.utils.gcache.Cache;
import com.google.gson.Gson;

public final class ProvideSettingInteractorFactory implements dagger.internal.Factory<ShopSettingQueryStore> {
    private final ServiceModule module;
    private final javax.inject.Provider<Cache> gcacheProvider;
    private final javax.inject.Provider<Gson> gsonProvider;
    /**
     * Yields the SettingRequest passed to CompactSettingRepository.
     * ServiceModule.provideSettingRequest builds a value of this type by wrapping a
     * SettingService.
     */
    private final javax.inject.Provider<SettingRequest> settingRepositoryProvider;
    /**
     * Despite its name, this provider yields the HostInfoDataStore, which is the last constructor
     * argument.
     */
    private final javax.inject.Provider<HostInfoDataStore> hostInteractorProvider;

    public ProvideSettingInteractorFactory(
            ServiceModule module,
            javax.inject.Provider<Cache> gcacheProvider,
            javax.inject.Provider<Gson> gsonProvider,
            javax.inject.Provider<SettingRequest> settingRepositoryProvider,
            javax.inject.Provider<HostInfoDataStore> hostInteractorProvider) {
        this.module = module;
        this.gcacheProvider = gcacheProvider;
        this.gsonProvider = gsonProvider;
        this.settingRepositoryProvider = settingRepositoryProvider;
        this.hostInteractorProvider = hostInteractorProvider;
    }


    @Override
    public ShopSettingQueryStore get() {
        // Java resolves the four providers in argument order. A provider that throws stops the
        // ones after it from being read.
        return provideSettingInteractor(module, gcacheProvider.get(), gsonProvider.get(), settingRepositoryProvider.get(), hostInteractorProvider.get());
    }

    public static ProvideSettingInteractorFactory create(
            ServiceModule module,
            javax.inject.Provider<Cache> gcacheProvider,
            javax.inject.Provider<Gson> gsonProvider,
            javax.inject.Provider<SettingRequest> settingRepositoryProvider,
            javax.inject.Provider<HostInfoDataStore> hostInteractorProvider) {
        return new ProvideSettingInteractorFactory(
                module, gcacheProvider, gsonProvider, settingRepositoryProvider, hostInteractorProvider);
    }

    public static ShopSettingQueryStore provideSettingInteractor(
            ServiceModule instance,
            Cache cache,
            Gson gson,
            SettingRequest settingRepository,
            HostInfoDataStore hostInfoDataStore) {
        // A null store from the module makes checkNotNullFromProvides throw a
        // NullPointerException.
        return dagger.internal.Preconditions.checkNotNullFromProvides(
                instance.provideShopSettingQueryStore(cache, gson, settingRepository, hostInfoDataStore));
    }
}
