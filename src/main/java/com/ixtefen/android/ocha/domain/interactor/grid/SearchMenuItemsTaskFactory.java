/*
 * Dagger factory that builds a SearchMenuItemsTask from four providers. get and the instance
 * newInstance fetch each dependency from its provider on every call and create a new task each
 * time. The static newInstance takes the dependencies directly. Being in the same package lets it
 * call the task's protected constructor.
 */
package com.ixtefen.android.ocha.domain.interactor.grid;

import com.ixtefen.android.ocha.domain.communication.EventBus;
import com.ixtefen.android.ocha.domain.interactor.item.repository.IngredientRepository;
import com.ixtefen.android.ocha.domain.thread.JobExecutor;
import com.ixtefen.android.ocha.domain.thread.SchedulerProvider;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class SearchMenuItemsTaskFactory implements Factory<SearchMenuItemsTask> {
    private Provider<IngredientRepository> menuRepositoryProvider;
    private Provider<JobExecutor> threadExecutorProvider;
    private Provider<SchedulerProvider> postExecutionThreadProvider;
    private Provider<EventBus> eventBusProvider;

    public SearchMenuItemsTaskFactory(Provider<IngredientRepository> menuRepositoryProvider, Provider<JobExecutor> threadExecutorProvider, Provider<SchedulerProvider> postExecutionThreadProvider, Provider<EventBus> eventBusProvider) {
        this.menuRepositoryProvider = menuRepositoryProvider;
        this.threadExecutorProvider = threadExecutorProvider;
        this.postExecutionThreadProvider = postExecutionThreadProvider;
        this.eventBusProvider = eventBusProvider;
    }

    @Override
    public SearchMenuItemsTask get() {
        return newInstance();
    }

    public SearchMenuItemsTask newInstance() {
        // The providers are read at call time, so each call uses whatever the providers return
        // then; no task is cached.
        return newInstance(this.menuRepositoryProvider.get(), this.threadExecutorProvider.get(), this.postExecutionThreadProvider.get(), this.eventBusProvider.get());
    }

    /**
     * The arguments are passed in the same order as the task constructor takes them.
     */
    public static SearchMenuItemsTask newInstance(IngredientRepository menuRepository, JobExecutor threadExecutor, SchedulerProvider postExecutionThread, EventBus eventBus) {
        return new SearchMenuItemsTask(menuRepository, threadExecutor, postExecutionThread, eventBus);
    }
}
