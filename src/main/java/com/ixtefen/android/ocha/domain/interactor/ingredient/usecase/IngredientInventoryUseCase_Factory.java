package com.ixtefen.android.ocha.domain.interactor.ingredient.usecase;

import com.ixtefen.android.ocha.domain.interactor.ingredient.repository.IngredientDataStore;
import com.ixtefen.android.ocha.domain.thread.JobExecutor;
import com.ixtefen.android.ocha.domain.thread.SchedulerProvider;

/**
 * Creates IngredientInventoryUseCase for the dependency graph (its constructor is not public).
 */
public final class IngredientInventoryUseCase_Factory {

    private IngredientInventoryUseCase_Factory() {
    }

    public static IngredientInventoryUseCase newInstance(JobExecutor batchExecutor, SchedulerProvider postExecutionThread, IngredientDataStore ingredientDataStore) {
        return new IngredientInventoryUseCase(batchExecutor, postExecutionThread, ingredientDataStore);
    }
}
