/*
 * Builds OfflineTransactionInteractor objects for dependency injection. The constructor only
 * stores the providers, and nothing is resolved until get is called. newInstance is static, so
 * code that already holds the five dependencies can build the interactor without providers. Its
 * argument order has to match the interactor constructor.
 */
package com.ixtefen.android.ocha.domain.interactor.order.payment;

import com.ixtefen.android.ocha.domain.communication.EventBus;
import com.ixtefen.android.ocha.domain.interactor.cart.ops.CartInteractor;
import com.ixtefen.android.ocha.domain.interactor.order.repository.OrderDataStore;
import com.ixtefen.android.ocha.domain.thread.JobExecutor;
import com.ixtefen.android.ocha.domain.thread.SchedulerProvider;

import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Dagger factory for OfflineTransactionInteractor; each get() builds a new instance from the current
 * values of the five providers.
 */
public final class OrderPaymentInteractorFactory implements Factory<OfflineTransactionInteractor> {
  private Provider<OrderDataStore> orderDataStoreProvider;

  /**
   * Supplies the CartInteractor, which is passed to the interactor as its second argument.
   */
  private Provider<CartInteractor> cartDataStoreProvider;

  /**
   * Supplies the EventBus, which is given to the interactor as its third argument.
   */
  private Provider<EventBus> communicationProvider;

  private Provider<JobExecutor> batchExecutorProvider;

  private Provider<SchedulerProvider> postExecutionThreadProvider;

  public OrderPaymentInteractorFactory(
      Provider<OrderDataStore> orderDataStoreProvider,
      Provider<CartInteractor> cartDataStoreProvider,
      Provider<EventBus> communicationProvider,
      Provider<JobExecutor> batchExecutorProvider,
      Provider<SchedulerProvider> postExecutionThreadProvider) {
    this.orderDataStoreProvider = orderDataStoreProvider;
    this.cartDataStoreProvider = cartDataStoreProvider;
    this.communicationProvider = communicationProvider;
    this.batchExecutorProvider = batchExecutorProvider;
    this.postExecutionThreadProvider = postExecutionThreadProvider;
  }

  @Override
  public OfflineTransactionInteractor get() {
    // Each provider's get is called here, in the same order as newInstance's parameters.
    return newInstance(
        orderDataStoreProvider.get(),
        cartDataStoreProvider.get(),
        communicationProvider.get(),
        batchExecutorProvider.get(),
        postExecutionThreadProvider.get());
  }

  public static OfflineTransactionInteractor newInstance(
      OrderDataStore orderDataStore,
      CartInteractor cartInteractor,
      EventBus eventBus,
      JobExecutor batchExecutor,
      SchedulerProvider postExecutionThread) {
    // Arguments go straight to the constructor with no null checks.
    return new OfflineTransactionInteractor(
        orderDataStore,
        cartInteractor,
        eventBus,
        batchExecutor,
        postExecutionThread);
  }
}
