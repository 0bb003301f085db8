/*
 * Dagger factory that creates a new RefundPaymentInteractor on each get call, resolving its four
 * providers at that moment. It sits in the interactor's package, so newInstance can reach the
 * interactor's protected constructor.
 */
package com.ixtefen.android.ocha.domain.interactor.order.payment;

import com.ixtefen.android.ocha.domain.interactor.ingredient.repository.IngredientDataStore;
import com.ixtefen.android.ocha.domain.interactor.order.repository.OrderDataStore;
import com.ixtefen.android.ocha.domain.thread.JobExecutor;
import com.ixtefen.android.ocha.domain.thread.SchedulerProvider;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class RefundPaymentInteractorFactory implements Factory<RefundPaymentInteractor> {
  /**
   * Supplies the order store; the interactor checks whether it is a SlaveOrderRepository to choose
   * the lookup id.
   */
  private Provider<OrderDataStore> orderDataStoreProvider;

  /**
   * Supplies the store whose ingredient load the interactor waits on after saving a refund.
   */
  private Provider<IngredientDataStore> ingredientDataStoreProvider;

  private Provider<JobExecutor> batchExecutorProvider;

  private Provider<SchedulerProvider> postExecutionThreadProvider;

  public RefundPaymentInteractorFactory(
      Provider<OrderDataStore> orderDataStoreProvider,
      Provider<IngredientDataStore> ingredientDataStoreProvider,
      Provider<JobExecutor> batchExecutorProvider,
      Provider<SchedulerProvider> postExecutionThreadProvider) {
    this.orderDataStoreProvider = orderDataStoreProvider;
    this.ingredientDataStoreProvider = ingredientDataStoreProvider;
    this.batchExecutorProvider = batchExecutorProvider;
    this.postExecutionThreadProvider = postExecutionThreadProvider;
  }

  @Override
  public RefundPaymentInteractor get() {
    // Providers are resolved in the order of newInstance's parameters on every call, so nothing is
    // cached between calls.
    return newInstance(
        orderDataStoreProvider.get(),
        ingredientDataStoreProvider.get(),
        batchExecutorProvider.get(),
        postExecutionThreadProvider.get());
  }

  public static RefundPaymentInteractor newInstance(
      OrderDataStore orderDataStore,
      IngredientDataStore ingredientDataStore,
      JobExecutor batchExecutor,
      SchedulerProvider postExecutionThread) {
    return new RefundPaymentInteractor(
        orderDataStore,
        ingredientDataStore,
        batchExecutor,
        postExecutionThread);
  }
}
