/*
 * Supplies PageGridItemsUseCase instances for dependency injection: get delegates to create, which
 * takes the repository, executor and scheduler from their providers, and the static newInstance
 * builds the use case from given values.
 */
package com.ixtefen.android.ocha.domain.interactor.pagedgrid.usecase;

import com.ixtefen.android.ocha.domain.interactor.pagedgrid.repository.PageGridRepository;
import com.ixtefen.android.ocha.domain.thread.JobExecutor;
import com.ixtefen.android.ocha.domain.thread.SchedulerProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PageGridItemsUseCaseFactory implements Factory<PageGridItemsUseCase> {
    private Provider<PageGridRepository> repositoryProvider;
    private Provider<JobExecutor> threadExecutorProvider;
    private Provider<SchedulerProvider> postExecutionThreadProvider;

    @Override
    public PageGridItemsUseCase get() {
        // Each call makes a new use case, because create constructs one every time.
        return create();
    }

    public PageGridItemsUseCase create() {
        return newInstance(repositoryProvider.get(), threadExecutorProvider.get(), postExecutionThreadProvider.get());
    }

    public static PageGridItemsUseCase newInstance(PageGridRepository repository, JobExecutor threadExecutor, SchedulerProvider postExecutionThread) {
        return new PageGridItemsUseCase(repository, threadExecutor, postExecutionThread);
    }

}
