/*
 * Builds GetPosMallListInteractor for dependency injection. It keeps providers for the data store,
 * job executor and scheduler, and get() resolves all three to create a new interactor on every
 * call.
 */
package com.ixtefen.android.ocha.domain.interactor.posmall.interactor;

import com.ixtefen.android.ocha.domain.interactor.posmall.store.PosMallDataStore;
import com.ixtefen.android.ocha.domain.thread.JobExecutor;
import com.ixtefen.android.ocha.domain.thread.SchedulerProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GetPosMallListInteractorFactory implements Factory<GetPosMallListInteractor> {
    private Provider<PosMallDataStore> dataStoreProvider;

    private Provider<JobExecutor> batchExecutorProvider;

    private Provider<SchedulerProvider> postExecutionThreadProvider;

    /**
     * Stores the providers without resolving them, so nothing is fetched until get() is called.
     */
    public GetPosMallListInteractorFactory(Provider<PosMallDataStore> dataStoreProvider,
                                           Provider<JobExecutor> batchExecutorProvider,
                                           Provider<SchedulerProvider> postExecutionThreadProvider) {
        this.dataStoreProvider = dataStoreProvider;
        this.batchExecutorProvider = batchExecutorProvider;
        this.postExecutionThreadProvider = postExecutionThreadProvider;
    }

    @Override
    public GetPosMallListInteractor get() {
        return newInstance(dataStoreProvider.get(), batchExecutorProvider.get(), postExecutionThreadProvider.get());
    }

    /**
     * Builds the interactor from dependencies that are already resolved. It can reach the
     * protected constructor because both classes share a package.
     */
    public static GetPosMallListInteractor newInstance(PosMallDataStore dataStore,
                                                       JobExecutor batchExecutor,
                                                       SchedulerProvider postExecutionThread) {
        return new GetPosMallListInteractor(dataStore, batchExecutor, postExecutionThread);
    }
}
