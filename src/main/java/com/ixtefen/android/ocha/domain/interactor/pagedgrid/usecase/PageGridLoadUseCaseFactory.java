/*
 * Supplies PageGridLoadUseCase instances for dependency injection; get delegates to create, which
 * pulls the repository, executor and scheduler from their providers and passes them to the static
 * newInstance.
 */
package com.ixtefen.android.ocha.domain.interactor.pagedgrid.usecase;

import com.ixtefen.android.ocha.domain.interactor.pagedgrid.repository.PageGridRepository;
import com.ixtefen.android.ocha.domain.thread.JobExecutor;
import com.ixtefen.android.ocha.domain.thread.SchedulerProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PageGridLoadUseCaseFactory implements Factory<PageGridLoadUseCase> {
    private Provider<PageGridRepository> repositoryProvider;
    private Provider<JobExecutor> threadExecutorProvider;
    private Provider<SchedulerProvider> postExecutionThreadProvider;

    @Override
    public PageGridLoadUseCase get() {
        return create();
    }

    public PageGridLoadUseCase create() {
        // Each call yields a new use case with its own paging state, since the load use case keeps
        // its page start in fields.
        return newInstance(repositoryProvider.get(), threadExecutorProvider.get(), postExecutionThreadProvider.get());
    }

    public static PageGridLoadUseCase newInstance(PageGridRepository repository, JobExecutor threadExecutor, SchedulerProvider postExecutionThread) {
        return new PageGridLoadUseCase(repository, threadExecutor, postExecutionThread);
    }

}
