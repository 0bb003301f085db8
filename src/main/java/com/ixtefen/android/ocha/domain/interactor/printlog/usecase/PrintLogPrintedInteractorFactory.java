/*
 * Builds PrintLogPrintedInteractor instances for Dagger from five providers, one for each
 * constructor argument. get delegates to createInteractor, which pulls a value from every provider
 * and passes them to newInstance. newInstance calls the interactor's constructor directly. Each
 * get call therefore creates a new interactor, while the bindings behind the providers decide
 * whether the stores and executors it receives are shared.
 */
package com.ixtefen.android.ocha.domain.interactor.printlog.usecase;

import com.ixtefen.android.ocha.domain.interactor.cart.ops.CartInteractor;
import com.ixtefen.android.ocha.domain.interactor.order.repository.OrderDataStore;
import com.ixtefen.android.ocha.domain.interactor.setting.datastore.ShopSettingDataStore;
import com.ixtefen.android.ocha.domain.thread.JobExecutor;
import com.ixtefen.android.ocha.domain.thread.SchedulerProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Implements the raw Factory type, so get is declared to return Object rather than the interactor
 * type.
 */
public final class PrintLogPrintedInteractorFactory implements Factory
{
    private final Provider<CartInteractor> cartDataStoreProvider;
    private final Provider<OrderDataStore> orderDataStoreProvider;
    private final Provider<ShopSettingDataStore> settingDataStoreProvider;
    private final Provider<JobExecutor> batchExecutorProvider;
    private final Provider<SchedulerProvider> postExecutionThreadProvider;
    
    /**
     * Only stores the providers and resolves none of them here, so dependencies are fetched lazily
     * on each createInteractor call.
     */
    public PrintLogPrintedInteractorFactory(final Provider<CartInteractor> cartDataStoreProvider, final Provider<OrderDataStore> orderDataStoreProvider, final Provider<ShopSettingDataStore> settingDataStoreProvider, final Provider<JobExecutor> batchExecutorProvider, final Provider<SchedulerProvider> postExecutionThreadProvider) {
        this.cartDataStoreProvider = cartDataStoreProvider;
        this.orderDataStoreProvider = orderDataStoreProvider;
        this.settingDataStoreProvider = settingDataStoreProvider;
        this.batchExecutorProvider = batchExecutorProvider;
        this.postExecutionThreadProvider = postExecutionThreadProvider;
    }
    
    /**
     * Calls get on all five providers in constructor-argument order. A null from any provider
     * fails in the interactor's constructor null checks.
     */
    public PrintLogPrintedInteractor createInteractor() {
        return newInstance((CartInteractor)this.cartDataStoreProvider.get(), (OrderDataStore)this.orderDataStoreProvider.get(), (ShopSettingDataStore)this.settingDataStoreProvider.get(), (JobExecutor)this.batchExecutorProvider.get(), (SchedulerProvider)this.postExecutionThreadProvider.get());
    }
    
    /**
     * Static entry point that is equivalent to the constructor and keeps the same provider order.
     */
    public static PrintLogPrintedInteractorFactory create(final Provider<CartInteractor> cartDataStoreProvider, final Provider<OrderDataStore> orderDataStoreProvider, final Provider<ShopSettingDataStore> settingDataStoreProvider, final Provider<JobExecutor> batchExecutorProvider, final Provider<SchedulerProvider> postExecutionThreadProvider) {
        return new PrintLogPrintedInteractorFactory(cartDataStoreProvider, orderDataStoreProvider, settingDataStoreProvider, batchExecutorProvider, postExecutionThreadProvider);
    }
    
    /**
     * Skips the providers entirely, so tests or callers can supply the dependencies directly.
     */
    public static PrintLogPrintedInteractor newInstance(final CartInteractor cartDataStore, final OrderDataStore orderDataStore, final ShopSettingDataStore settingDataStore, final JobExecutor batchExecutor, final SchedulerProvider postExecutionThread) {
        return new PrintLogPrintedInteractor(cartDataStore, orderDataStore, settingDataStore, batchExecutor, postExecutionThread);
    }

    @Override
    public Object get() {
        return this.createInteractor();
    }
}
