/*
 * Dagger factory that builds an OrderByClientIdTask from providers for the order store, job
 * executor and scheduler provider.
 */
package com.ixtefen.android.ocha.domain.interactor.order.payment;

import com.ixtefen.android.ocha.domain.interactor.order.repository.OrderDataStore;
import com.ixtefen.android.ocha.domain.thread.JobExecutor;
import com.ixtefen.android.ocha.domain.thread.SchedulerProvider;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class OrderByClientIdTaskFactory implements Factory {
  private Provider<OrderDataStore> orderStoreProvider;

  private Provider<JobExecutor> batchExecutorProvider;

  private Provider<SchedulerProvider> postExecutionThreadProvider;

  public OrderByClientIdTaskFactory(
      Provider<OrderDataStore> orderStoreProvider,
      Provider<JobExecutor> batchExecutorProvider,
      Provider<SchedulerProvider> postExecutionThreadProvider) {
    this.orderStoreProvider = orderStoreProvider;
    this.batchExecutorProvider = batchExecutorProvider;
    this.postExecutionThreadProvider = postExecutionThreadProvider;
  }

  @Override
  public Object get() {
    // Each get call builds a new task and fetches a fresh value from every provider.
    return createTask();
  }

  public OrderByClientIdTask createTask() {
    return newInstance(
        orderStoreProvider.get(), batchExecutorProvider.get(), postExecutionThreadProvider.get());
  }

  /**
   * Static entry that constructs the task directly from ready-made dependencies; because it sits
   * in the same package, it can reach the protected constructor.
   */
  public static OrderByClientIdTask newInstance(
      OrderDataStore orderStore,
      JobExecutor batchExecutor,
      SchedulerProvider postExecutionThread) {
    return new OrderByClientIdTask(orderStore, batchExecutor, postExecutionThread);
  }
}
