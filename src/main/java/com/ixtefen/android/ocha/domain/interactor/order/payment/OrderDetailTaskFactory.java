/*
 * Dagger factory that creates an OrderDetailTask from providers for the order store, job executor
 * and scheduler provider.
 */
package com.ixtefen.android.ocha.domain.interactor.order.payment;

import com.ixtefen.android.ocha.domain.interactor.order.repository.OrderDataStore;
import com.ixtefen.android.ocha.domain.thread.JobExecutor;
import com.ixtefen.android.ocha.domain.thread.SchedulerProvider;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class OrderDetailTaskFactory implements Factory {
  private Provider<OrderDataStore> orderStoreProvider;

  private Provider<JobExecutor> batchExecutorProvider;

  private Provider<SchedulerProvider> postExecutionThreadProvider;

  public OrderDetailTaskFactory(
      Provider<OrderDataStore> orderStoreProvider,
      Provider<JobExecutor> batchExecutorProvider,
      Provider<SchedulerProvider> postExecutionThreadProvider) {
    this.orderStoreProvider = orderStoreProvider;
    this.batchExecutorProvider = batchExecutorProvider;
    this.postExecutionThreadProvider = postExecutionThreadProvider;
  }

  @Override
  public Object get() {
    // Delegates to createTask, so every get returns a new task instance rather than a cached one.
    return createTask();
  }

  public OrderDetailTask createTask() {
    return newInstance(
        orderStoreProvider.get(), batchExecutorProvider.get(), postExecutionThreadProvider.get());
  }

  /**
   * Usable without providers; because it is in the task's package, it can call the protected
   * OrderDetailTask constructor.
   */
  public static OrderDetailTask newInstance(
      OrderDataStore orderStore,
      JobExecutor batchExecutor,
      SchedulerProvider postExecutionThread) {
    return new OrderDetailTask(orderStore, batchExecutor, postExecutionThread);
  }
}
