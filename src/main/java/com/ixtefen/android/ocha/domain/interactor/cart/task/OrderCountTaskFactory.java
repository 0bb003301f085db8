/*
 * Dagger factory that builds a new OrderCountTask on each get call, pulling the data store,
 * executor and scheduler from their providers at that moment.
 */
package com.ixtefen.android.ocha.domain.interactor.cart.task;

import com.ixtefen.android.ocha.domain.interactor.order.repository.OrderDataStore;
import com.ixtefen.android.ocha.domain.thread.JobExecutor;
import com.ixtefen.android.ocha.domain.thread.SchedulerProvider;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class OrderCountTaskFactory implements Factory {
  private Provider<OrderDataStore> orderRepoProvider;
  private Provider<JobExecutor> executorProvider;
  private Provider<SchedulerProvider> postExecutionProvider;

  /**
   * Stores the providers only; nothing is fetched until a task is created.
   */
  public OrderCountTaskFactory(Provider<OrderDataStore> orderRepoProvider, Provider<JobExecutor> executorProvider, Provider<SchedulerProvider> postExecutionProvider) {
    this.orderRepoProvider = orderRepoProvider;
    this.executorProvider = executorProvider;
    this.postExecutionProvider = postExecutionProvider;
  }

  public OrderCountTask createOrderCountTask() {
    return newOrderCountTask(orderRepoProvider.get(), executorProvider.get(), postExecutionProvider.get());
  }

  /**
   * Static route to the protected constructor, open to code in the same package.
   */
  public static OrderCountTask newOrderCountTask(OrderDataStore orderRepo, JobExecutor batchExecutor, SchedulerProvider postExecutionThread) {
    return new OrderCountTask(orderRepo, batchExecutor, postExecutionThread);
  }

  @Override
  public Object get() {
    return createOrderCountTask();
  }
}
