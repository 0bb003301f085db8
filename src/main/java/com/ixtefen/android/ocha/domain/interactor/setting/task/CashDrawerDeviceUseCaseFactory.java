/*
 * Dagger factory that builds a new CashDrawerDeviceUseCase on each get, taking one value from each
 * of its four providers.
 */
package com.ixtefen.android.ocha.domain.interactor.setting.task;

import com.ixtefen.android.ocha.domain.interactor.cashdrawer.repository.CashDrawerRepository;
import com.ixtefen.android.ocha.domain.interactor.setting.datastore.ShopSettingDataStore;
import com.ixtefen.android.ocha.domain.thread.JobExecutor;
import com.ixtefen.android.ocha.domain.thread.SchedulerProvider;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class CashDrawerDeviceUseCaseFactory implements Factory {
    private Provider<CashDrawerRepository> cashDrawerRepositoryProvider;
    private Provider<JobExecutor> jobExecutorProvider;
    private Provider<SchedulerProvider> schedulerProviderProvider;
    private Provider<ShopSettingDataStore> shopSettingDataStoreProvider;

    /**
     * Factory is used raw, so get returns Object; createUseCase returns the typed use case.
     */
    @Override
    public Object get() {
        return createUseCase();
    }

    public CashDrawerDeviceUseCase createUseCase() {
        return createUseCase(this.shopSettingDataStoreProvider.get(), this.cashDrawerRepositoryProvider.get(), this.jobExecutorProvider.get(), this.schedulerProviderProvider.get());
    }

    /**
     * Static form for callers that already hold the four dependencies. It reaches the protected
     * constructor through package access.
     */
    public static CashDrawerDeviceUseCase createUseCase(ShopSettingDataStore shopSettingDataStore, CashDrawerRepository cashDrawerRepository, JobExecutor jobExecutor, SchedulerProvider schedulerProvider) {
        return new CashDrawerDeviceUseCase(shopSettingDataStore, cashDrawerRepository, jobExecutor, schedulerProvider);
    }
}
