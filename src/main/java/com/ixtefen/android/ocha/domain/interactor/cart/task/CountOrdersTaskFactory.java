/*
 * Dagger Factory for CountOrdersTask that draws each dependency from a javax.inject Provider.
 */
package com.ixtefen.android.ocha.domain.interactor.cart.task;

import com.ixtefen.android.ocha.domain.interactor.order.repository.OrderDataStore;
import com.ixtefen.android.ocha.domain.thread.JobExecutor;
import com.ixtefen.android.ocha.domain.thread.SchedulerProvider;

import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Builds a new CountOrdersTask on every get call from the three providers given to the
 * constructor.
 */
public final class CountOrdersTaskFactory implements Factory {
  private Provider<OrderDataStore> orderStoreProvider;

  private Provider<JobExecutor> batchExecutorProvider;

  private Provider<SchedulerProvider> postExecutionThreadProvider;

  public CountOrdersTaskFactory(
      Provider<OrderDataStore> orderStoreProvider,
      Provider<JobExecutor> batchExecutorProvider,
      Provider<SchedulerProvider> postExecutionThreadProvider) {
    this.orderStoreProvider = orderStoreProvider;
    this.batchExecutorProvider = batchExecutorProvider;
    this.postExecutionThreadProvider = postExecutionThreadProvider;
  }

  @Override
  public Object get() {
    return createInstance();
  }

  public CountOrdersTask createInstance() {
    // Each provider is asked for a value on every call, so whether tasks share a store, executor
    // or scheduler depends on how those providers are scoped.
    return newInstance(
        orderStoreProvider.get(), batchExecutorProvider.get(), postExecutionThreadProvider.get());
  }

  /**
   * Static entry for callers that already hold the three dependencies and do not need the
   * providers.
   */
  public static CountOrdersTask newInstance(
      OrderDataStore orderStore, JobExecutor batchExecutor, SchedulerProvider postExecutionThread) {
    return new CountOrdersTask(orderStore, batchExecutor, postExecutionThread);
  }
}
