/*
 * Looks up one employee by id and user name. executeWith stores both arguments in fields and
 * subscribes the caller, and createObservable reads those fields to query the repository.
 */
package com.ixtefen.android.ocha.domain.interactor.user.usecase;

import com.ixtefen.android.ocha.domain.interactor.BaseTask;
import com.ixtefen.android.ocha.domain.interactor.user.Employee;
import com.ixtefen.android.ocha.domain.interactor.user.repository.UserRepository;
import com.ixtefen.android.ocha.domain.thread.JobExecutor;
import com.ixtefen.android.ocha.domain.thread.SchedulerProvider;
import com.ixtefen.android.ocha.domain.util.StringUtils;

import rx.Observable;
import rx.Subscriber;

public class FindUser extends BaseTask<Employee> {

  private final UserRepository repository;
  private long userId;
  private String userName;

  public FindUser(JobExecutor threadExecutor,
      SchedulerProvider postExecutionThread,
      UserRepository repository) {
    super(threadExecutor, postExecutionThread);
    this.repository = repository;
  }

  public void executeWith(long userId, String userName, Subscriber<Employee> subscriber) {
    // These are stored before subscribing because createObservable reads the fields and takes no
    // arguments. A reused instance keeps the last values given.
    this.userId = userId;
    this.userName = userName;
    super.subscribe(subscriber);
  }

  @Override
  protected Observable<Employee> createObservable() {
    // Look up only when both the id and the name are given
    if (userId > 0 && !StringUtils.isEmpty(userName)) {
      return buildObservable();
    }

    // An id of 0 or below, or an empty name, gives an Observable that completes without emitting
    // any employee.
    return Observable.empty();
  }


  private Observable<Employee> buildObservable() {
    return repository.findUser(userId, userName);
  }
}
