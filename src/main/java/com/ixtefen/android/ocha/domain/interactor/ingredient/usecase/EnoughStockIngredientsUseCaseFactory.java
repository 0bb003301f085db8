/*
 * Dagger factory for EnoughStockIngredientsUseCase. get calls createInstance, which fetches the
 * executor, scheduler provider and ingredient data store from its providers and forwards them to
 * newInstance. Every call produces a new use case.
 */
package com.ixtefen.android.ocha.domain.interactor.ingredient.usecase;

import com.ixtefen.android.ocha.domain.interactor.ingredient.repository.IngredientDataStore;
import com.ixtefen.android.ocha.domain.thread.JobExecutor;
import com.ixtefen.android.ocha.domain.thread.SchedulerProvider;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class EnoughStockIngredientsUseCaseFactory implements Factory {
  private Provider<JobExecutor> batchExecutorProvider;
  private Provider<SchedulerProvider> postExecutionThreadProvider;
  private Provider<IngredientDataStore> ingredientDataStoreProvider;

  @Override
  public Object get() {
    return createInstance();
  }

  public EnoughStockIngredientsUseCase createInstance() {
    return newInstance(batchExecutorProvider.get(), postExecutionThreadProvider.get(),
                       ingredientDataStoreProvider.get());
  }

  /**
   * Argument order matches the use case constructor: executor, post-execution scheduler, then data
   * store. Callers holding these three dependencies can use this directly.
   */
  public static EnoughStockIngredientsUseCase newInstance(JobExecutor batchExecutor, SchedulerProvider postExecutionThread, IngredientDataStore ingredientDataStore) {
    return new EnoughStockIngredientsUseCase(batchExecutor, postExecutionThread,
                                             ingredientDataStore);
  }
}
