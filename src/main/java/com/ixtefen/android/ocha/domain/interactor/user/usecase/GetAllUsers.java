/*
 * Loads the active employees from the repository and emits them sorted by full name, using
 * Employee's compareTo.
 */
package com.ixtefen.android.ocha.domain.interactor.user.usecase;

import com.ixtefen.android.ocha.domain.interactor.BaseTask;
import com.ixtefen.android.ocha.domain.interactor.user.Employee;
import com.ixtefen.android.ocha.domain.interactor.user.repository.UserRepository;
import com.ixtefen.android.ocha.domain.thread.JobExecutor;
import com.ixtefen.android.ocha.domain.thread.SchedulerProvider;

import java.util.Collections;
import java.util.List;

import rx.Observable;
import rx.functions.Func1;

public class GetAllUsers extends BaseTask<List<Employee>> {

    private UserRepository repository;

    /**
     * The constructor is protected; GetAllUsersFactory builds instances from the same package.
     */
    protected GetAllUsers(JobExecutor threadExecutor, SchedulerProvider postExecutionThread, UserRepository repository) {
        super(threadExecutor, postExecutionThread);
        this.repository = repository;
    }

    @Override
    protected Observable<List<Employee>> createObservable() {

        return repository.getActiveUsers()
                .map(new Func1<List<Employee>, List<Employee>>() {
                    @Override
                    public List<Employee> call(List<Employee> items) {
                        return sortUsers(items);
                    }

                    public List<Employee> sortUsers(List<Employee> items) {
                        // Sorts the emitted list in place and returns the same object, so the
                        // repository's list is reordered too. A null full name or a null list
                        // throws inside the map step, and the exception reaches the subscriber as
                        // an error.
                        Collections.sort(items);
                        return items;
                    }
                });


    }
}
