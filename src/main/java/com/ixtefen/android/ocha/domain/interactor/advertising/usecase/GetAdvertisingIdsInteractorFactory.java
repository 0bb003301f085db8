/*
 * Builds GetAdvertisingIdsInteractor instances for Dagger from three Providers. get() goes through
 * createInteractor(), which asks each stored Provider for a repository, an executor and a
 * scheduler provider, then passes them to the static newInstance. Callers that already hold these
 * objects can call newInstance directly.
 */
package com.ixtefen.android.ocha.domain.interactor.advertising.usecase;

import com.ixtefen.android.ocha.domain.interactor.advertising.repository.AdvertisingRepository;
import com.ixtefen.android.ocha.domain.thread.JobExecutor;
import com.ixtefen.android.ocha.domain.thread.SchedulerProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * getAdvertisingIds interactor factory
 *
 */

public final class GetAdvertisingIdsInteractorFactory implements Factory {
    private Provider<AdvertisingRepository> repositoryProvider;

    private Provider<JobExecutor> executorProvider;

    private Provider<SchedulerProvider> schedulerProvider;

    public GetAdvertisingIdsInteractorFactory(Provider<AdvertisingRepository> repositoryProvider, Provider<JobExecutor> executorProvider, Provider<SchedulerProvider> schedulerProvider) {
        this.repositoryProvider = repositoryProvider;
        this.executorProvider = executorProvider;
        this.schedulerProvider = schedulerProvider;
    }

    /**
     * Returns Object because the raw Factory type is implemented; use createInteractor for the
     * typed result.
     */
    @Override
    public Object get() {
        return createInteractor();
    }

    public GetAdvertisingIdsInteractor createInteractor() {
        // Each call asks the Providers again, so whether two interactors share dependencies
        // depends on how those Providers are scoped.
        return newInstance(repositoryProvider.get(), executorProvider.get(), schedulerProvider.get());
    }

    public static GetAdvertisingIdsInteractor newInstance(AdvertisingRepository repository, JobExecutor executor, SchedulerProvider schedulerProvider) {
        return new GetAdvertisingIdsInteractor(repository, executor, schedulerProvider);
    }


}
