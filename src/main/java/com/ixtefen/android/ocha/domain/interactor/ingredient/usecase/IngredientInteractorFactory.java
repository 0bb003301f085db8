/*
 * Dagger factory that builds a new IngredientInventoryUseCase on each get call, taking one value
 * from each of its three providers.
 */
package com.ixtefen.android.ocha.domain.interactor.ingredient.usecase;

import com.ixtefen.android.ocha.domain.interactor.ingredient.repository.IngredientDataStore;
import com.ixtefen.android.ocha.domain.thread.JobExecutor;
import com.ixtefen.android.ocha.domain.thread.SchedulerProvider;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class IngredientInteractorFactory implements Factory {
    private Provider<JobExecutor> batchExecutorProvider;
    private Provider<SchedulerProvider> postExecutionThreadProvider;
    private Provider<IngredientDataStore> ingredientDataStoreProvider;

    @Override
    public Object get() {
        return createInstance();
    }

    public IngredientInventoryUseCase createInstance() {
        // Providers are read on every call, in executor, scheduler, data store order, matching the
        // parameter order of newIngredientInteractor.
        return IngredientInteractorFactory.newIngredientInteractor(this.batchExecutorProvider.get(), this.postExecutionThreadProvider.get(), this.ingredientDataStoreProvider.get());
    }

    /**
     * Static, so the use case can also be built from dependencies already in hand, without the
     * provider fields.
     */
    public static IngredientInventoryUseCase newIngredientInteractor(JobExecutor jobExecutor, SchedulerProvider schedulerProvider, IngredientDataStore ingredientDataStore) {
        return new IngredientInventoryUseCase(jobExecutor, schedulerProvider, ingredientDataStore);
    }
}
