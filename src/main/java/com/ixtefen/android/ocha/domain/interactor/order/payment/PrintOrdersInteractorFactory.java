/*
 * Builds PrintOrdersInteractor instances for dependency injection. Each call reads every provider
 * afresh and hands the values to the protected constructor through newInstance. That constructor
 * is reachable only from within this package. Whether collaborators are shared or new each time
 * depends on the providers, not on this class.
 */
package com.ixtefen.android.ocha.domain.interactor.order.payment;

import com.ixtefen.android.ocha.domain.interactor.order.repository.OrderDataStore;
import com.ixtefen.android.ocha.domain.interactor.printlog.datastore.PrintLogDataStore;
import com.ixtefen.android.ocha.domain.interactor.setting.datastore.ShopSettingDataStore;
import com.ixtefen.android.ocha.domain.thread.JobExecutor;
import com.ixtefen.android.ocha.domain.thread.SchedulerProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PrintOrdersInteractorFactory implements Factory {
      /**
       * Held as providers rather than values, so each get() fetches the dependencies at creation
       * time and not when the factory is built.
       */
      private Provider<OrderDataStore> orderDataStoreProvider;

      private Provider<PrintLogDataStore> printLogDataStoreProvider;

      private Provider<ShopSettingDataStore> shopSettingDataStoreProvider;

      private Provider<JobExecutor> batchExecutorProvider;

      private Provider<SchedulerProvider> postExecutionThreadProvider;

  public PrintOrdersInteractorFactory(Provider<OrderDataStore> orderDataStoreProvider,
      Provider<PrintLogDataStore> printLogDataStoreProvider,
      Provider<ShopSettingDataStore> shopSettingDataStoreProvider,
      Provider<JobExecutor> batchExecutorProvider,
      Provider<SchedulerProvider> postExecutionThreadProvider) {
    this.orderDataStoreProvider = orderDataStoreProvider;
    this.printLogDataStoreProvider = printLogDataStoreProvider;
    this.shopSettingDataStoreProvider = shopSettingDataStoreProvider;
    this.batchExecutorProvider = batchExecutorProvider;
    this.postExecutionThreadProvider = postExecutionThreadProvider;
  }

  @Override
  public Object get() {
    // Returns Object because the Factory interface is used raw here. Callers that need the
    // concrete type can use newPrintOrdersInteractor instead.
    return newPrintOrdersInteractor();
  }

  /**
   * The providers are read in constructor order: orders, print logs, shop settings, executor,
   * scheduler.
   */
  public PrintOrdersInteractor newPrintOrdersInteractor() {
    return newInstance(
        orderDataStoreProvider.get(),
        printLogDataStoreProvider.get(),
        shopSettingDataStoreProvider.get(),
        batchExecutorProvider.get(),
        postExecutionThreadProvider.get());
  }

  /**
   * A static path that builds an interactor from values already in hand, without the factory's
   * providers.
   */
  public static PrintOrdersInteractor newInstance(OrderDataStore orderDataStore,
      PrintLogDataStore printingLogDataStore, ShopSettingDataStore printerDataStore,
      JobExecutor batchExecutor, SchedulerProvider postExecutionThread) {
    return new PrintOrdersInteractor(orderDataStore, printingLogDataStore, printerDataStore, batchExecutor, postExecutionThread);
  }
}
