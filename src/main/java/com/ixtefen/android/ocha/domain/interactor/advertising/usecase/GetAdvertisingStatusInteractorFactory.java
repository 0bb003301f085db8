/*
 * Builds GetAdvertisingStatusInteractor instances for Dagger from three Providers. get() goes
 * through createInteractor(), which fetches a repository, an executor and a scheduler provider
 * from the Providers on every call and passes them to the static newInstance.
 */
package com.ixtefen.android.ocha.domain.interactor.advertising.usecase;

import com.ixtefen.android.ocha.domain.interactor.advertising.repository.AdvertisingRepository;
import com.ixtefen.android.ocha.domain.thread.JobExecutor;
import com.ixtefen.android.ocha.domain.thread.SchedulerProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * isAdvertisingEnabled interactor factory
 *
 */

public final class GetAdvertisingStatusInteractorFactory implements Factory {
    private Provider<AdvertisingRepository> repositoryProvider;

    private Provider<JobExecutor> executorProvider;

    private Provider<SchedulerProvider> schedulerProvider;

    public GetAdvertisingStatusInteractorFactory(Provider<AdvertisingRepository> repositoryProvider, Provider<JobExecutor> executorProvider, Provider<SchedulerProvider> schedulerProvider) {
        this.repositoryProvider = repositoryProvider;
        this.executorProvider = executorProvider;
        this.schedulerProvider = schedulerProvider;
    }

    @Override
    public Object get() {
        return createInteractor();
    }

    /**
     * The returned interactor holds the constructor defaults, so callers call setAdvertisingType
     * and setLanguage on it to query anything else.
     */
    public GetAdvertisingStatusInteractor createInteractor() {
        return newInstance(repositoryProvider.get(), executorProvider.get(), schedulerProvider.get());
    }

    public static GetAdvertisingStatusInteractor newInstance(AdvertisingRepository repository, JobExecutor executor, SchedulerProvider schedulerProvider) {
        return new GetAdvertisingStatusInteractor(repository, executor, schedulerProvider);
    }


}
