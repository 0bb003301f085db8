/*
 * Builds ActiveIngredientsUseCase instances for Dagger. get delegates to createInstance, which
 * pulls an executor, a scheduler provider and the ingredient data store from its three providers
 * and passes them to newInstance. Each call therefore yields a new use case.
 */
package com.ixtefen.android.ocha.domain.interactor.ingredient.usecase;

import com.ixtefen.android.ocha.domain.interactor.ingredient.repository.IngredientDataStore;
import com.ixtefen.android.ocha.domain.thread.JobExecutor;
import com.ixtefen.android.ocha.domain.thread.SchedulerProvider;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class ActiveIngredientsUseCaseFactory implements Factory {
  private Provider<JobExecutor> batchExecutorProvider;
  private Provider<SchedulerProvider> postExecutionThreadProvider;
  private Provider<IngredientDataStore> ingredientDataStoreProvider;

  @Override
  public Object get() {
    return createInstance();
  }

  public ActiveIngredientsUseCase createInstance() {
    return newInstance(batchExecutorProvider.get(), postExecutionThreadProvider.get(),
                       ingredientDataStoreProvider.get());
  }

  /**
   * Static, so a caller can build a use case from ready dependencies without any providers.
   */
  public static ActiveIngredientsUseCase newInstance(JobExecutor batchExecutor, SchedulerProvider postExecutionThread, IngredientDataStore ingredientDataStore) {
    return new ActiveIngredientsUseCase(batchExecutor, postExecutionThread, ingredientDataStore);
  }
}
