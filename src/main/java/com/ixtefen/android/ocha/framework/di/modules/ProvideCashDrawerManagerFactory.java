package com.ixtefen.android.ocha.framework.di.modules;

import com.ixtefen.android.ocha.domain.interactor.cashdrawer.CashDrawerManager;
import com.ixtefen.android.ocha.domain.interactor.cashdrawer.repository.CashDrawerRepository;
import com.ixtefen.android.ocha.domain.interactor.setting.datastore.ShopSettingDataStore;
import com.ixtefen.android.ocha.domain.thread.JobExecutor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Dagger-style factory for CashDrawerManager, built by ServiceModule2.provideCashDrawerManager from the providers below.
 */
public final class ProvideCashDrawerManagerFactory implements Factory<CashDrawerManager> {
    private final ServiceModule2 module;
    private final Provider<CashDrawerRepository> contactProvider;
    private final Provider<ShopSettingDataStore> shopSettingDataStoreProvider;
    private final Provider<JobExecutor> repoProvider;

    public ProvideCashDrawerManagerFactory(ServiceModule2 module, Provider<CashDrawerRepository> contactProvider, Provider<ShopSettingDataStore> shopSettingDataStoreProvider, Provider<JobExecutor> repoProvider) {
        this.module = module;
        this.contactProvider = contactProvider;
        this.shopSettingDataStoreProvider = shopSettingDataStoreProvider;
        this.repoProvider = repoProvider;
    }

    @Override
    public CashDrawerManager get() {
        return provideCashDrawerManager(module, contactProvider.get(), shopSettingDataStoreProvider.get(), repoProvider.get());
    }

    public static ProvideCashDrawerManagerFactory create(ServiceModule2 module, Provider<CashDrawerRepository> contactProvider, Provider<ShopSettingDataStore> shopSettingDataStoreProvider, Provider<JobExecutor> repoProvider) {
        return new ProvideCashDrawerManagerFactory(module, contactProvider, shopSettingDataStoreProvider, repoProvider);
    }

    public static CashDrawerManager provideCashDrawerManager(ServiceModule2 instance, CashDrawerRepository contact, ShopSettingDataStore shopSettingDataStore, JobExecutor repo) {
        return Preconditions.checkNotNullFromProvides(instance.provideCashDrawerManager(contact, shopSettingDataStore, repo));
    }
}
