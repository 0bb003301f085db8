/*
 * Dagger factory that creates IngredientStockFlagsUseCase. get returns createInstance, which
 * obtains an executor, scheduler provider and ingredient data store from its providers and passes
 * them to newInstance. Each call gives a separate use case.
 */
package com.ixtefen.android.ocha.domain.interactor.ingredient.usecase;

import com.ixtefen.android.ocha.domain.interactor.ingredient.repository.IngredientDataStore;
import com.ixtefen.android.ocha.domain.thread.JobExecutor;
import com.ixtefen.android.ocha.domain.thread.SchedulerProvider;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class IngredientStockFlagsUseCaseFactory implements Factory {
  private Provider<JobExecutor> batchExecutorProvider;
  private Provider<SchedulerProvider> postExecutionThreadProvider;
  private Provider<IngredientDataStore> ingredientDataStoreProvider;

  @Override
  public Object get() {
    return createInstance();
  }

  public IngredientStockFlagsUseCase createInstance() {
    return newInstance(batchExecutorProvider.get(), postExecutionThreadProvider.get(),
                       ingredientDataStoreProvider.get());
  }

  /**
   * Static builder that needs no providers, for callers that already hold the three dependencies.
   */
  public static IngredientStockFlagsUseCase newInstance(JobExecutor batchExecutor, SchedulerProvider postExecutionThread
      , IngredientDataStore ingredientDataStore) {
    return new IngredientStockFlagsUseCase(batchExecutor, postExecutionThread, ingredientDataStore);
  }
}
