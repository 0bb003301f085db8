/*
 * Dagger factory for StockStatusUseCase. The constructor stores four providers, get delegates to
 * createInstance, and createInstance reads each provider once and hands the values to newInstance,
 * yielding a new use case per call. The item to check is not supplied here; callers set it on the
 * returned instance.
 */
package com.ixtefen.android.ocha.domain.interactor.ingredient.usecase;

import com.ixtefen.android.ocha.domain.communication.EventBus;
import com.ixtefen.android.ocha.domain.interactor.ingredient.repository.IngredientDataStore;
import com.ixtefen.android.ocha.domain.thread.JobExecutor;
import com.ixtefen.android.ocha.domain.thread.SchedulerProvider;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class StockStatusUseCaseFactory implements Factory {
  private Provider<JobExecutor> batchExecutorProvider;
  private Provider<SchedulerProvider> postExecutionThreadProvider;
  private Provider<IngredientDataStore> ingredientDataStoreProvider;
  private Provider<EventBus> eventBusProvider;

  /**
   * The data store comes before the event bus in this order, unlike in StockAdjustUseCaseFactory.
   */
  public StockStatusUseCaseFactory(Provider<JobExecutor> batchExecutorProvider, Provider<SchedulerProvider> postExecutionThreadProvider, Provider<IngredientDataStore> ingredientDataStoreProvider, Provider<EventBus> eventBusProvider) {
    this.batchExecutorProvider = batchExecutorProvider;
    this.postExecutionThreadProvider = postExecutionThreadProvider;
    this.ingredientDataStoreProvider = ingredientDataStoreProvider;
    this.eventBusProvider = eventBusProvider;
  }

  @Override
  public Object get() {
    return createInstance();
  }

  public StockStatusUseCase createInstance() {
    return newInstance(batchExecutorProvider.get(), postExecutionThreadProvider.get(), ingredientDataStoreProvider.get(), eventBusProvider.get());
  }

  /**
   * Forwards its arguments unchanged, and in the same order, to the use case constructor.
   */
  public static StockStatusUseCase newInstance(JobExecutor batchExecutor, SchedulerProvider postExecutionThread, IngredientDataStore ingredientDataStore, EventBus eventBus) {
    return new StockStatusUseCase(batchExecutor, postExecutionThread, ingredientDataStore, eventBus);
  }
}
