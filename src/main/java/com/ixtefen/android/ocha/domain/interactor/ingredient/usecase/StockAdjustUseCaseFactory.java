/*
 * Dagger factory for StockAdjustUseCase, holding five providers set in the constructor. get
 * delegates to createInstance, which pulls a value from each provider and passes them to
 * newInstance. Each get therefore returns a new use case built from whatever the providers
 * currently supply.
 */
package com.ixtefen.android.ocha.domain.interactor.ingredient.usecase;

import com.ixtefen.android.ocha.domain.communication.EventBus;
import com.ixtefen.android.ocha.domain.interactor.ingredient.repository.IngredientDataStore;
import com.ixtefen.android.ocha.domain.interactor.item.repository.IngredientRepository;
import com.ixtefen.android.ocha.domain.thread.JobExecutor;
import com.ixtefen.android.ocha.domain.thread.SchedulerProvider;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class StockAdjustUseCaseFactory implements Factory {
  private Provider<JobExecutor> batchExecutorProvider;
  private Provider<SchedulerProvider> postExecutionThreadProvider;
  private Provider<EventBus> eventBusProvider;
  private Provider<IngredientRepository> itemDataStoreProvider;
  private Provider<IngredientDataStore> ingredientDataStoreProvider;

  /**
   * The providers are stored, not resolved; nothing is fetched until createInstance runs.
   */
  public StockAdjustUseCaseFactory(Provider<JobExecutor> batchExecutorProvider,
      Provider<SchedulerProvider> postExecutionThreadProvider, Provider<EventBus> eventBusProvider,
      Provider<IngredientRepository> itemDataStoreProvider,
      Provider<IngredientDataStore> ingredientDataStoreProvider) {
    this.batchExecutorProvider = batchExecutorProvider;
    this.postExecutionThreadProvider = postExecutionThreadProvider;
    this.eventBusProvider = eventBusProvider;
    this.itemDataStoreProvider = itemDataStoreProvider;
    this.ingredientDataStoreProvider = ingredientDataStoreProvider;
  }

  @Override
  public Object get() {
    return createInstance();
  }

  public StockAdjustUseCase createInstance() {
    // Each provider's get runs once per instance, in argument order.
    return newInstance(batchExecutorProvider.get(), postExecutionThreadProvider.get(), eventBusProvider.get(),
                       itemDataStoreProvider.get(), ingredientDataStoreProvider.get());
  }

  /**
   * Parameter order here is executor, scheduler, event bus, item repository, then ingredient
   * store. The use case constructor takes this same order, while its super call receives the event
   * bus first.
   */
  public static StockAdjustUseCase newInstance(JobExecutor batchExecutor, SchedulerProvider postExecutionThread, EventBus eventBus, IngredientRepository itemDataStore, IngredientDataStore ingredientDataStore) {
    return new StockAdjustUseCase(batchExecutor, postExecutionThread, eventBus, itemDataStore,
                                 ingredientDataStore);
  }
}
