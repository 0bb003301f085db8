/*
 * Dagger-style factory for FetchAccountUseCase: get delegates to createUseCase, which reads each
 * of the three providers and passes the results to newInstance, the one place here that calls the
 * protected constructor.
 */
package com.ixtefen.android.ocha.domain.interactor.delivery.account.usecase;

import com.ixtefen.android.ocha.domain.interactor.delivery.account.repository.AccountRepository;
import com.ixtefen.android.ocha.domain.thread.JobExecutor;
import com.ixtefen.android.ocha.domain.thread.SchedulerProvider;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class FetchAccountUseCaseFactory implements Factory<FetchAccountUseCase> {

    private Provider<AccountRepository> accountRepositoryProvider;
    private Provider<JobExecutor> threadExecutorProvider;
    private Provider<SchedulerProvider> postExecutionThreadProvider;

    public FetchAccountUseCaseFactory(Provider<AccountRepository> accountRepositoryProvider,
            Provider<JobExecutor> threadExecutorProvider,
            Provider<SchedulerProvider> postExecutionThreadProvider) {
        this.accountRepositoryProvider = accountRepositoryProvider;
        this.threadExecutorProvider = threadExecutorProvider;
        this.postExecutionThreadProvider = postExecutionThreadProvider;
    }

    @Override public FetchAccountUseCase get() {
        return createUseCase();
    }

    /**
     * Calls every provider on each invocation, so each get returns a new use case; whether the
     * repository and thread objects are shared depends on those providers.
     */
    public FetchAccountUseCase createUseCase() {
        return newInstance(accountRepositoryProvider.get(),
                threadExecutorProvider.get(), postExecutionThreadProvider.get());
    }

    /**
     * Static, so callers that already hold the dependencies can build the use case without
     * providers.
     */
    public static FetchAccountUseCase newInstance(AccountRepository repository,
            JobExecutor threadExecutor, SchedulerProvider postExecutionThread) {
        return new FetchAccountUseCase(repository, threadExecutor, postExecutionThread);
    }
}
