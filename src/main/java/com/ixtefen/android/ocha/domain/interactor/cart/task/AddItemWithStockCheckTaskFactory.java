/*
 * Dagger factory that builds AddItemWithStockCheckTask from five providers. get delegates to
 * createInstance, which calls get on each provider every time and passes the results to
 * newInstance in constructor order. Because the factory shares the task's package, it can call the
 * task's protected constructor. Each call produces a new task. Whether the add-to-cart task, stock
 * use case and settings store are shared between those tasks depends on how the providers are
 * scoped.
 */
package com.ixtefen.android.ocha.domain.interactor.cart.task;

import com.ixtefen.android.ocha.domain.interactor.ingredient.usecase.StockStatusUseCase;
import com.ixtefen.android.ocha.domain.interactor.setting.datastore.ShopSettingDataStore;
import com.ixtefen.android.ocha.domain.thread.JobExecutor;
import com.ixtefen.android.ocha.domain.thread.SchedulerProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AddItemWithStockCheckTaskFactory implements Factory {
    private Provider<AddItemToCartTask> addItemToCartTaskProvider;
    private Provider<StockStatusUseCase> checkStockStatusTaskProvider;
    private Provider<ShopSettingDataStore> settingDataStoreProvider;
    private Provider<JobExecutor> batchExecutorProvider;
    private Provider<SchedulerProvider> postExecutionThreadProvider;

    public AddItemWithStockCheckTaskFactory(Provider<AddItemToCartTask> addItemToCartTaskProvider, Provider<StockStatusUseCase> checkStockStatusTaskProvider, Provider<ShopSettingDataStore> settingDataStoreProvider, Provider<JobExecutor> batchExecutorProvider, Provider<SchedulerProvider> postExecutionThreadProvider) {
        this.addItemToCartTaskProvider = addItemToCartTaskProvider;
        this.checkStockStatusTaskProvider = checkStockStatusTaskProvider;
        this.settingDataStoreProvider = settingDataStoreProvider;
        this.batchExecutorProvider = batchExecutorProvider;
        this.postExecutionThreadProvider = postExecutionThreadProvider;
    }

    /**
     * Returns Object because the class implements the raw Factory type.
     */
    @Override
    public Object get() {
        return createInstance();
    }

    /**
     * Each call pulls a fresh value from every provider; nothing is cached in this factory.
     */
    public AddItemWithStockCheckTask createInstance() {
        return newInstance(addItemToCartTaskProvider.get(), checkStockStatusTaskProvider.get(), settingDataStoreProvider.get(), batchExecutorProvider.get(), postExecutionThreadProvider.get());
    }

    /**
     * Builds the task straight from ready dependencies, without providers, in the same argument
     * order as the constructor.
     */
    public static AddItemWithStockCheckTask newInstance(AddItemToCartTask addItemToCartTask, StockStatusUseCase checkStockStatusTask, ShopSettingDataStore settingDataStore, JobExecutor batchExecutor, SchedulerProvider postExecutionThread) {
        return new AddItemWithStockCheckTask(addItemToCartTask, checkStockStatusTask, settingDataStore, batchExecutor, postExecutionThread);
    }
}
