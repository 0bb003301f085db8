/*
 * Factory for CartSyncTask. On each get or create it pulls its seven dependencies from their
 * Providers and constructs a new task. Whether the two monitor tasks and the stores are shared
 * between the tasks it builds depends on how those Providers are bound.
 */
package com.ixtefen.android.ocha.domain.interactor.cart.task;

import com.ixtefen.android.ocha.domain.interactor.cart.ops.CartInteractor;
import com.ixtefen.android.ocha.domain.interactor.printlog.datastore.PrintLogDataStore;
import com.ixtefen.android.ocha.domain.interactor.setting.datastore.ShopSettingDataStore;
import com.ixtefen.android.ocha.domain.thread.JobExecutor;
import com.ixtefen.android.ocha.domain.thread.SchedulerProvider;

import javax.inject.Provider;

import dagger.internal.Factory;

/**
 * Every get returns a newly constructed task; nothing is cached on the factory.
 */
public final class CartSyncTaskFactory implements Factory<CartSyncTask> {

    private Provider<CartInteractor> cartStoreProvider;

    private Provider<PrintLogDataStore> printingLogStoreProvider;

    /**
     * Supplies the print-count monitor, which the task stores under the name cartEvents.
     */
    private Provider<MonitorCartPrintCountUpdateTask> cartEventsProvider;

    /**
     * Supplies the cart update monitor, which the task stores under the name printEvents.
     */
    private Provider<MonitorCartUpdateTask> printEventsProvider;

    private Provider<ShopSettingDataStore> tableStoreProvider;

    private Provider<JobExecutor> batchExecutorProvider;

    private Provider<SchedulerProvider> postExecutionThreadProvider;

    /**
     * The Provider order must line up with newInstance's parameter order, since create forwards
     * the results positionally.
     */
    public CartSyncTaskFactory(Provider<CartInteractor> cartStoreProvider, Provider<PrintLogDataStore> printingLogStoreProvider, Provider<MonitorCartPrintCountUpdateTask> cartEventsProvider, Provider<MonitorCartUpdateTask> printEventsProvider, Provider<ShopSettingDataStore> tableStoreProvider, Provider<JobExecutor> batchExecutorProvider, Provider<SchedulerProvider> postExecutionThreadProvider) {
        this.cartStoreProvider = cartStoreProvider;
        this.printingLogStoreProvider = printingLogStoreProvider;
        this.cartEventsProvider = cartEventsProvider;
        this.printEventsProvider = printEventsProvider;
        this.tableStoreProvider = tableStoreProvider;
        this.batchExecutorProvider = batchExecutorProvider;
        this.postExecutionThreadProvider = postExecutionThreadProvider;
    }

    @Override
    public CartSyncTask get() {
        // Delegates to create, so the caller gets a fresh task each time.
        return create();
    }

    public CartSyncTask create() {
        // Each Provider is asked exactly once per created task, in constructor-argument order.
        return newInstance(cartStoreProvider.get(), printingLogStoreProvider.get(), cartEventsProvider.get(), printEventsProvider.get(), tableStoreProvider.get(), batchExecutorProvider.get(), postExecutionThreadProvider.get());
    }

    /**
     * Static builder for callers that already hold the dependency instances.
     */
    public static CartSyncTask newInstance(CartInteractor localRepository, PrintLogDataStore printingLogStore, MonitorCartPrintCountUpdateTask cartEvents, MonitorCartUpdateTask printEvents, ShopSettingDataStore tableStore, JobExecutor batchExecutor, SchedulerProvider postExecutionThread) {
        return new CartSyncTask(localRepository, printingLogStore, cartEvents, printEvents, tableStore, batchExecutor, postExecutionThread);
    }

}
