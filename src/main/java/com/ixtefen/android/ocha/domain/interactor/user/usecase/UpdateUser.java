/*
 * Saves an employee through the repository, and can first check that a stored record with the same
 * server id still exists. executeWith stores the user and subscribes the caller. setShouldRefresh
 * chooses between a direct save and the checked save.
 */
package com.ixtefen.android.ocha.domain.interactor.user.usecase;

import com.ixtefen.android.ocha.domain.interactor.BaseTask;
import com.ixtefen.android.ocha.domain.interactor.user.Employee;
import com.ixtefen.android.ocha.domain.interactor.user.repository.UserRepository;
import com.ixtefen.android.ocha.domain.thread.JobExecutor;
import com.ixtefen.android.ocha.domain.thread.SchedulerProvider;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Func1;

public class UpdateUser extends BaseTask<Employee> {

  private final UserRepository repository;
  /**
   * Stays set across executions until it is changed, since nothing here resets it.
   */
  private boolean shouldRefresh = false;
  private Employee user;

  public UpdateUser(JobExecutor threadExecutor, SchedulerProvider postExecutionThread, UserRepository repository) {
    super(threadExecutor, postExecutionThread);
    this.repository = repository;
  }

  public void executeWith(Employee user, Subscriber<Employee> subscriber) {
    this.user = user;
    super.subscribe(subscriber);
  }

  public void setShouldRefresh(boolean shouldRefresh){
    this.shouldRefresh = shouldRefresh;
  }

  @Override
  protected Observable<Employee> createObservable() {
    if (user == null) {
      // With no user, completes without saving or emitting anything.
      return Observable.empty();
    }
    if (shouldRefresh) {
      // Save only if the user is still stored
      return repository.getById(user.serverId)
          .flatMap(new Func1<Employee, Observable<Employee>>() {
            @Override
            public Observable<Employee> call(Employee item) {
              return buildIfFound(item);
            }

            public Observable<Employee> buildIfFound(Employee found) {
              if (found != null) {
                return buildObservable();
              }
              // When the lookup emits null, emits a single null instead of saving.
              return Observable.just(null);
            }
          });
    }

    // Without refresh, the user is saved with no lookup first.
    return buildObservable();
  }


  private Observable<Employee> buildObservable() {
    return repository.saveUser(user);
  }
}
