/*
 * Dagger factory that creates a new SingleIngredientInteractor on each get call from one executor,
 * one scheduler and one ingredient data store taken from its providers.
 */
package com.ixtefen.android.ocha.domain.interactor.ingredient.usecase;

import com.ixtefen.android.ocha.domain.interactor.ingredient.repository.IngredientDataStore;
import com.ixtefen.android.ocha.domain.thread.JobExecutor;
import com.ixtefen.android.ocha.domain.thread.SchedulerProvider;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class SingleIngredientInteractorFactory implements Factory {
    private Provider<JobExecutor> batchExecutorProvider;
    private Provider<SchedulerProvider> postExecutionThreadProvider;
    private Provider<IngredientDataStore> ingredientDataStoreProvider;

    @Override
    public Object get() {
        return createInstance();
    }

    public SingleIngredientInteractor createInstance() {
        // Provider order matches the static method's parameters: executor, scheduler, then data
        // store.
        return SingleIngredientInteractorFactory.newSingleIngredientInteractor(this.batchExecutorProvider.get(), this.postExecutionThreadProvider.get(), this.ingredientDataStoreProvider.get());
    }

    /**
     * Can call the protected constructor because it sits in the same package as
     * SingleIngredientInteractor.
     */
    public static SingleIngredientInteractor newSingleIngredientInteractor(JobExecutor jobExecutor, SchedulerProvider schedulerProvider, IngredientDataStore ingredientDataStore) {
        return new SingleIngredientInteractor(jobExecutor, schedulerProvider, ingredientDataStore);
    }
}
