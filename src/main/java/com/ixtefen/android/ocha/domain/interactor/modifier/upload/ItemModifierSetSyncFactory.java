/*
 * Dagger factory that builds ItemModifierSetSync from four injected providers. get and
 * createInstance pull a value from every provider on each call, so each call constructs a new
 * task. The static create and newInstance let generated components wire the factory, or construct
 * the task directly without providers.
 */
package com.ixtefen.android.ocha.domain.interactor.modifier.upload;

import com.ixtefen.android.ocha.domain.communication.EventBus;
import com.ixtefen.android.ocha.domain.interactor.modifier.repository.ModifierDataStore;
import com.ixtefen.android.ocha.domain.thread.JobExecutor;
import com.ixtefen.android.ocha.domain.thread.SchedulerProvider;

import javax.inject.Provider;

/**
 * Holds only providers, not built values, so nothing is resolved until get is called.
 */
public final class ItemModifierSetSyncFactory implements dagger.internal.Factory<ItemModifierSetSync> {
    private final Provider<EventBus> eventBusProvider;
    private final Provider<ModifierDataStore> modifierDataStoreProvider;
    private final Provider<JobExecutor> batchExecutorProvider;
    private final Provider<SchedulerProvider> postExecutionThreadProvider;

    @Override
    public ItemModifierSetSync get() {
        // Each call delegates to createInstance, so no instance is cached here.
        return createInstance();
    }

    public ItemModifierSetSyncFactory(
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
     * Resolves the providers in constructor order: event bus, data store, batch executor, then
     * post-execution scheduler provider.
     */
    public ItemModifierSetSync createInstance() {
        return newInstance(
            this.eventBusProvider.get(),
            this.modifierDataStoreProvider.get(),
            this.batchExecutorProvider.get(),
            this.postExecutionThreadProvider.get());
    }

    /**
     * Static entry point used when wiring; it only stores the providers and resolves none of them.
     */
    public static ItemModifierSetSyncFactory create(
        Provider<EventBus> eventBusProvider,
        Provider<ModifierDataStore> modifierDataStoreProvider,
        Provider<JobExecutor> batchExecutorProvider,
        Provider<SchedulerProvider> postExecutionThreadProvider) {
        return new ItemModifierSetSyncFactory(
            eventBusProvider,
            modifierDataStoreProvider,
            batchExecutorProvider,
            postExecutionThreadProvider);
    }

    /**
     * Builds the task from already-resolved dependencies, bypassing the providers.
     */
    public static ItemModifierSetSync newInstance(
        EventBus eventBus,
        ModifierDataStore modifierDataStore,
        JobExecutor batchExecutor,
        SchedulerProvider postExecutionThread) {
        return new ItemModifierSetSync(
            eventBus,
            modifierDataStore,
            batchExecutor,
            postExecutionThread);
    }
}
