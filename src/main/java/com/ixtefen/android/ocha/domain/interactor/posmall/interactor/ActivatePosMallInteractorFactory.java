/*
 * Builds ActivatePosMallInteractor for dependency injection. get() pulls a value from each of its
 * five providers and passes them to newInstance, which calls the constructor. Each call returns a
 * new interactor, so purchase data set on one instance is not shared with another.
 */
package com.ixtefen.android.ocha.domain.interactor.posmall.interactor;

import com.ixtefen.android.ocha.domain.communication.EventBus;
import com.ixtefen.android.ocha.domain.interactor.posmall.store.PosMallDataStore;
import com.ixtefen.android.ocha.domain.interactor.subscription.data.SubscriptionDataStore;
import com.ixtefen.android.ocha.domain.thread.JobExecutor;
import com.ixtefen.android.ocha.domain.thread.SchedulerProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ActivatePosMallInteractorFactory implements Factory<ActivatePosMallInteractor> {
    private Provider<PosMallDataStore> dataStoreProvider;

    private Provider<SubscriptionDataStore> interactorStoreProvider;

    private Provider<EventBus> eventBusProvider;

    private Provider<JobExecutor> batchExecutorProvider;

    private Provider<SchedulerProvider> postExecutionThreadProvider;

    @Override
    public ActivatePosMallInteractor get() {
        // Provider values are passed in constructor order: data store, subscription store, event
        // bus, executor, scheduler.
        return newInstance(dataStoreProvider.get(), interactorStoreProvider.get(), eventBusProvider.get(), batchExecutorProvider.get(), postExecutionThreadProvider.get());
    }

    /**
     * Builds the interactor from dependencies that are already resolved, without going through
     * providers. It can reach the protected constructor because it is in the same package.
     */
    public static ActivatePosMallInteractor newInstance(PosMallDataStore dataStore,
                                                        SubscriptionDataStore interactorStore,
                                                        EventBus eventBus,
                                                        JobExecutor batchExecutor,
                                                        SchedulerProvider postExecutionThread) {
        return new ActivatePosMallInteractor(dataStore, interactorStore, eventBus, batchExecutor, postExecutionThread);
    }
}
