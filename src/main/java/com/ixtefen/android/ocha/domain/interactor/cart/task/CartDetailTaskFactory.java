/*
 * Factory for CartDetailTask. On each get or create it pulls all six dependencies from their
 * Providers at that moment and builds a new task, so every call returns a distinct task. Whether
 * the dependencies themselves are shared between tasks depends on how those Providers are bound.
 */
package com.ixtefen.android.ocha.domain.interactor.cart.task;

import com.ixtefen.android.ocha.domain.interactor.cart.model.StagingCart;
import com.ixtefen.android.ocha.domain.interactor.grid.model.GridState;
import com.ixtefen.android.ocha.domain.interactor.item.repository.IngredientRepository;
import com.ixtefen.android.ocha.domain.interactor.modifier.ModifierSetRepository;
import com.ixtefen.android.ocha.domain.thread.JobExecutor;
import com.ixtefen.android.ocha.domain.thread.SchedulerProvider;

import javax.inject.Provider;

import dagger.internal.Factory;

/**
 * Each Provider is stored once at construction and queried again on every create call.
 */
public final class CartDetailTaskFactory implements Factory<CartDetailTask> {

    private Provider<StagingCart> stagingCartProvider;

    private Provider<IngredientRepository> itemRepositoryProvider;

    private Provider<ModifierSetRepository> modifierSetRepositoryProvider;

    private Provider<GridState> itemGridProvider;

    private Provider<JobExecutor> batchExecutorProvider;

    private Provider<SchedulerProvider> postExecutionThreadProvider;

    /**
     * The parameter order here must match the order newInstance expects, since create passes the
     * results straight through.
     */
    public CartDetailTaskFactory(Provider<StagingCart> stagingCartProvider, Provider<IngredientRepository> itemRepositoryProvider, Provider<ModifierSetRepository> modifierSetRepositoryProvider, Provider<GridState> itemGridProvider, Provider<JobExecutor> batchExecutorProvider, Provider<SchedulerProvider> postExecutionThreadProvider) {
        this.stagingCartProvider = stagingCartProvider;
        this.itemRepositoryProvider = itemRepositoryProvider;
        this.modifierSetRepositoryProvider = modifierSetRepositoryProvider;
        this.itemGridProvider = itemGridProvider;
        this.batchExecutorProvider = batchExecutorProvider;
        this.postExecutionThreadProvider = postExecutionThreadProvider;
    }

    @Override
    public CartDetailTask get() {
        // Delegates to create, so get never returns a cached task.
        return create();
    }

    public CartDetailTask create() {
        // Providers are called in constructor-argument order; each call may return a new or a
        // shared instance, depending on its binding.
        return newInstance(stagingCartProvider.get(), itemRepositoryProvider.get(), modifierSetRepositoryProvider.get(), itemGridProvider.get(), batchExecutorProvider.get(), postExecutionThreadProvider.get());
    }

    /**
     * Static entry point that lets callers build a task from ready instances without going through
     * the Providers.
     */
    public static CartDetailTask newInstance(StagingCart stagingCart, IngredientRepository itemRepository, ModifierSetRepository modifierSetRepository, GridState itemGrid, JobExecutor batchExecutor, SchedulerProvider postExecutionThread) {
        return new CartDetailTask(stagingCart, itemRepository, modifierSetRepository, itemGrid, batchExecutor, postExecutionThread);
    }

}
