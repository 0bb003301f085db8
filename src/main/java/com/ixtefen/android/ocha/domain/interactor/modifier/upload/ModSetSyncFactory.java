/*
 * Dagger factory for ModSetSync. It keeps four providers and resolves each of them on every get,
 * so every call creates a separate task. The static create and newInstance let generated wiring
 * build the factory, or construct the task from resolved dependencies.
 */
package com.ixtefen.android.ocha.domain.interactor.modifier.upload;

import com.ixtefen.android.ocha.domain.communication.EventBus;
import com.ixtefen.android.ocha.domain.interactor.modifier.repository.ModifierDataStore;
import com.ixtefen.android.ocha.domain.thread.JobExecutor;
import com.ixtefen.android.ocha.domain.thread.SchedulerProvider;

import javax.inject.Provider;

/**
 * Keeps providers rather than instances, so dependencies resolve only when a task is built.
 */
public final class ModSetSyncFactory implements dagger.internal.Factory<ModSetSync> {
    private final Provider<EventBus> eventBusProvider;
    private final Provider<ModifierDataStore> modifierDataStoreProvider;
    private final Provider<JobExecutor> batchExecutorProvider;
    private final Provider<SchedulerProvider> postExecutionThreadProvider;

    @Override
    public ModSetSync get() {
        // Delegates to createInstance; no instance is kept, so each call builds a new one.
        return createInstance();
    }

    public ModSetSyncFactory(
        Provider<EventBus> eventBusProvider,
        Provider<ModifierDataStore> modifierDataStoreProvider,
        Provider<JobExecutor> batchExecutorProvider,
        Provider<SchedulerProvider> postExecutionThreadProvider) {
        this.eventBusProvider = eventBusProvider;
        this.modifierDataStoreProvider = modifierDataStoreProvider;
        this.batchExecutorProvider = batchExecutorProvider;
        this.postExecutionThreadProvider = postExecutionThreadProvider;
    }

    /**
     * Resolves each provider once per call, in constructor parameter order, then constructs the
     * task.
     */
    public ModSetSync createInstance() {
        return newInstance(
            this.eventBusProvider.get(),
            this.modifierDataStoreProvider.get(),
            this.batchExecutorProvider.get(),
            this.postExecutionThreadProvider.get());
    }

    /**
     * Used by generated wiring; it only stores the providers.
     */
    public static ModSetSyncFactory create(
        Provider<EventBus> eventBusProvider,
        Provider<ModifierDataStore> modifierDataStoreProvider,
        Provider<JobExecutor> batchExecutorProvider,
        Provider<SchedulerProvider> postExecutionThreadProvider) {
        return new ModSetSyncFactory(
            eventBusProvider,
            modifierDataStoreProvider,
            batchExecutorProvider,
            postExecutionThreadProvider);
    }

    /**
     * Builds the task from dependencies that are already resolved, with no provider involved.
     */
    public static ModSetSync newInstance(
        EventBus eventBus,
        ModifierDataStore modifierDataStore,
        JobExecutor batchExecutor,
        SchedulerProvider postExecutionThread) {
        return new ModSetSync(
            eventBus,
            modifierDataStore,
            batchExecutor,
            postExecutionThread);
    }
}
