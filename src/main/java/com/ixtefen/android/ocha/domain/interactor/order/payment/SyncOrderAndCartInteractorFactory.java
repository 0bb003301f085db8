/*
 * Creates SyncOrderAndCartInteractor instances for dependency injection. Each request pulls the
 * order store, cart interactor, executor and scheduler from their providers. These are passed to
 * the protected constructor, which only same-package code such as this factory can call.
 */
package com.ixtefen.android.ocha.domain.interactor.order.payment;

import com.ixtefen.android.ocha.domain.interactor.cart.ops.CartInteractor;
import com.ixtefen.android.ocha.domain.interactor.order.repository.OrderDataStore;
import com.ixtefen.android.ocha.domain.thread.JobExecutor;
import com.ixtefen.android.ocha.domain.thread.SchedulerProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SyncOrderAndCartInteractorFactory implements Factory {
      private Provider<OrderDataStore> orderDataStoreProvider;

      /**
       * The cart interactor is passed to the constructor parameter named cartDataStore, so the two
       * names refer to the same object.
       */
      private Provider<CartInteractor> cartDataStoreProvider;

      private Provider<JobExecutor> batchExecutorProvider;

      private Provider<SchedulerProvider> postExecutionThreadProvider;

  public SyncOrderAndCartInteractorFactory(Provider<OrderDataStore> orderDataStoreProvider,
      Provider<CartInteractor> cartDataStoreProvider, Provider<JobExecutor> batchExecutorProvider,
      Provider<SchedulerProvider> postExecutionThreadProvider) {
    this.orderDataStoreProvider = orderDataStoreProvider;
    this.cartDataStoreProvider = cartDataStoreProvider;
    this.batchExecutorProvider = batchExecutorProvider;
    this.postExecutionThreadProvider = postExecutionThreadProvider;
  }

  @Override
  public Object get() {
    // Delegates to newSyncOrderAndCartInteractor, so both entry points build instances the same
    // way. The result comes back as Object because Factory is used here without a type argument.
    return newSyncOrderAndCartInteractor();
  }

  /**
   * Each call reads all four providers again. Whether it gets the same collaborators depends on
   * how those providers are scoped.
   */
  public SyncOrderAndCartInteractor newSyncOrderAndCartInteractor() {
    return newInstance(
        orderDataStoreProvider.get(),
        cartDataStoreProvider.get(),
        batchExecutorProvider.get(),
        postExecutionThreadProvider.get());
  }

  /**
   * Lets code that already holds the dependencies build the interactor directly, skipping the
   * providers.
   */
  public static SyncOrderAndCartInteractor newInstance(OrderDataStore orderDataStore,
      CartInteractor cartDataStore, JobExecutor batchExecutor,
      SchedulerProvider postExecutionThread) {
    return new SyncOrderAndCartInteractor(orderDataStore, cartDataStore, batchExecutor, postExecutionThread);
  }
}
