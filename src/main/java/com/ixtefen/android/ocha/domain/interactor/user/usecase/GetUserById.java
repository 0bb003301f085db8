/*
 * Fetches one employee by id through the generic getById that UserRepository takes from the sync
 * repository.
 */
package com.ixtefen.android.ocha.domain.interactor.user.usecase;

import com.ixtefen.android.ocha.domain.interactor.BaseTask;
import com.ixtefen.android.ocha.domain.interactor.user.Employee;
import com.ixtefen.android.ocha.domain.interactor.user.repository.UserRepository;
import com.ixtefen.android.ocha.domain.thread.JobExecutor;
import com.ixtefen.android.ocha.domain.thread.SchedulerProvider;

import rx.Observable;

public class GetUserById extends BaseTask<Employee> {

  private UserRepository repository;
  private long userId;

  protected GetUserById(JobExecutor threadExecutor,
      SchedulerProvider postExecutionThread,
      UserRepository repository) {
    super(threadExecutor, postExecutionThread);
    this.repository = repository;
  }

  /**
   * Must be set before subscribing, since createObservable reads it then. An id that is never set
   * stays at 0.
   */
  public void setUserId(long userId) {
    this.userId = userId;
  }

  @Override
  protected Observable<Employee> createObservable() {
    // Unlike FindUser, this makes no check on the id before querying.
    return repository.getById(userId);
  }
}
