/*
 * Use case that hands the repository's account Observable to BaseTask, which receives the two
 * thread parameters; it adds no mapping or error handling of its own.
 */
package com.ixtefen.android.ocha.domain.interactor.delivery.account.usecase;

import com.ixtefen.android.ocha.domain.interactor.BaseTask;
import com.ixtefen.android.ocha.domain.interactor.delivery.account.model.RestaurantAccount;
import com.ixtefen.android.ocha.domain.interactor.delivery.account.repository.AccountRepository;
import com.ixtefen.android.ocha.domain.thread.JobExecutor;
import com.ixtefen.android.ocha.domain.thread.SchedulerProvider;

import rx.Observable;

public class FetchAccountUseCase extends BaseTask<RestaurantAccount> {

    private AccountRepository repository;

    /**
     * Protected, so code outside this package and its subclasses builds it through
     * FetchAccountUseCaseFactory.newInstance.
     */
    protected FetchAccountUseCase(AccountRepository repository,
            JobExecutor threadExecutor, SchedulerProvider postExecutionThread) {
        super(threadExecutor, postExecutionThread);
        this.repository = repository;
    }

    @Override
    protected Observable<RestaurantAccount> createObservable() {
        return repository.fetchAccount();
    }
}
