/*
 * Dagger factory that builds a new CashDrawerStatusUseCase on each get from its data store,
 * executor and scheduler providers.
 */
package com.ixtefen.android.ocha.domain.interactor.setting.task;

import com.ixtefen.android.ocha.domain.interactor.setting.datastore.ShopSettingDataStore;
import com.ixtefen.android.ocha.domain.thread.JobExecutor;
import com.ixtefen.android.ocha.domain.thread.SchedulerProvider;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class CashDrawerStatusUseCaseFactory implements Factory {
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

    public CashDrawerStatusUseCase createUseCase() {
        return createUseCase(this.shopSettingDataStoreProvider.get(), this.jobExecutorProvider.get(), this.schedulerProviderProvider.get());
    }

    /**
     * Static form for callers that already hold the three dependencies. It reaches the protected
     * constructor through package access.
     */
    public static CashDrawerStatusUseCase createUseCase(ShopSettingDataStore shopSettingDataStore, JobExecutor jobExecutor, SchedulerProvider schedulerProvider) {
        return new CashDrawerStatusUseCase(shopSettingDataStore, jobExecutor, schedulerProvider);
    }
}
