/*
 * Builds OrderPageLoader instances through Dagger's Factory interface, taking each dependency from
 * its own Provider. get() resolves the providers and delegates to the static newInstance, which
 * calls the loader's constructor.
 */
package com.ixtefen.android.ocha.domain.interactor.order.payment;

import com.ixtefen.android.ocha.domain.interactor.order.repository.OrderDataStore;
import com.ixtefen.android.ocha.domain.interactor.printlog.datastore.PrintLogDataStore;
import com.ixtefen.android.ocha.domain.interactor.setting.datastore.ShopSettingDataStore;
import com.ixtefen.android.ocha.domain.thread.JobExecutor;
import com.ixtefen.android.ocha.domain.thread.SchedulerProvider;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class OrderPageLoaderFactory implements Factory<OrderPageLoader> {
  /**
   * The providers are stored rather than their values, so each get() resolves its dependencies
   * again. The shop setting provider is held under the name cartDataStoreProvider.
   */
  private Provider<OrderDataStore> orderDataStoreProvider;

  private Provider<PrintLogDataStore> printLogDataStoreProvider;

  private Provider<ShopSettingDataStore> cartDataStoreProvider;

  private Provider<JobExecutor> batchExecutorProvider;

  private Provider<SchedulerProvider> postExecutionThreadProvider;

  public OrderPageLoaderFactory(
      Provider<OrderDataStore> orderDataStoreProvider,
      Provider<PrintLogDataStore> printLogDataStoreProvider,
      Provider<ShopSettingDataStore> cartDataStoreProvider,
      Provider<JobExecutor> batchExecutorProvider,
      Provider<SchedulerProvider> postExecutionThreadProvider) {
    this.orderDataStoreProvider = orderDataStoreProvider;
    this.printLogDataStoreProvider = printLogDataStoreProvider;
    this.cartDataStoreProvider = cartDataStoreProvider;
    this.batchExecutorProvider = batchExecutorProvider;
    this.postExecutionThreadProvider = postExecutionThreadProvider;
  }

  @Override
  public OrderPageLoader get() {
    return newInstance(
        orderDataStoreProvider.get(),
        printLogDataStoreProvider.get(),
        cartDataStoreProvider.get(),
        batchExecutorProvider.get(),
        postExecutionThreadProvider.get());
  }

  /**
   * Static entry point that builds a loader from ready dependencies without providers. It sits in
   * the loader's package, which lets it reach the protected constructor.
   */
  public static OrderPageLoader newInstance(
      OrderDataStore orderDataStore,
      PrintLogDataStore printLogDataStore,
      ShopSettingDataStore cartDataStore,
      JobExecutor batchExecutor,
      SchedulerProvider postExecutionThread) {
    return new OrderPageLoader(
        orderDataStore,
        printLogDataStore,
        cartDataStore,
        batchExecutor,
        postExecutionThread);
  }
}
