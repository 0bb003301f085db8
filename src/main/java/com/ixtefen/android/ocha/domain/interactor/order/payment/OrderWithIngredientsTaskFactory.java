/*
 * Dagger factory that assembles an OrderWithIngredientsTask from five providers: order store,
 * ingredient store, event bus, job executor and scheduler provider.
 */
package com.ixtefen.android.ocha.domain.interactor.order.payment;

import com.ixtefen.android.ocha.domain.communication.EventBus;
import com.ixtefen.android.ocha.domain.interactor.ingredient.repository.IngredientDataStore;
import com.ixtefen.android.ocha.domain.interactor.order.repository.OrderDataStore;
import com.ixtefen.android.ocha.domain.thread.JobExecutor;
import com.ixtefen.android.ocha.domain.thread.SchedulerProvider;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class OrderWithIngredientsTaskFactory implements Factory {
  private Provider<OrderDataStore> orderStoreProvider;

  private Provider<IngredientDataStore> ingredientStoreProvider;

  private Provider<EventBus> eventBusProvider;

  private Provider<JobExecutor> batchExecutorProvider;

  private Provider<SchedulerProvider> postExecutionThreadProvider;

  public OrderWithIngredientsTaskFactory(
      Provider<OrderDataStore> orderStoreProvider,
      Provider<IngredientDataStore> ingredientStoreProvider,
      Provider<EventBus> eventBusProvider,
      Provider<JobExecutor> batchExecutorProvider,
      Provider<SchedulerProvider> postExecutionThreadProvider) {
    this.orderStoreProvider = orderStoreProvider;
    this.ingredientStoreProvider = ingredientStoreProvider;
    this.eventBusProvider = eventBusProvider;
    this.batchExecutorProvider = batchExecutorProvider;
    this.postExecutionThreadProvider = postExecutionThreadProvider;
  }

  @Override
  public Object get() {
    // There is no caching: each get goes through createTask and yields a separate task with its
    // own order field.
    return createTask();
  }

  public OrderWithIngredientsTask createTask() {
    // Provider values are fetched in the constructor's argument order on every call, so a provider
    // that hands out new objects gives each task its own dependencies.
    return newInstance(
        orderStoreProvider.get(),
        ingredientStoreProvider.get(),
        eventBusProvider.get(),
        batchExecutorProvider.get(),
        postExecutionThreadProvider.get());
  }

  /**
   * Static route for building the task from dependencies already in hand; because it is in the
   * same package, it can call the protected constructor that callers elsewhere cannot.
   */
  public static OrderWithIngredientsTask newInstance(
      OrderDataStore orderStore,
      IngredientDataStore ingredientStore,
      EventBus eventBus,
      JobExecutor batchExecutor,
      SchedulerProvider postExecutionThread) {
    return new OrderWithIngredientsTask(
        orderStore, ingredientStore, eventBus, batchExecutor, postExecutionThread);
  }
}
