/*
 * Runs a name-keyed extra-fee lookup through the BaseTask subscription machinery. load stores the
 * keyword and then subscribes, and createObservable reads that stored keyword when it builds the
 * repository query, so load is the entry point that keeps the two in step.
 */
package com.ixtefen.android.ocha.domain.interactor.extrafee.interactor;

import com.ixtefen.android.ocha.domain.thread.JobExecutor;
import com.ixtefen.android.ocha.domain.thread.SchedulerProvider;
import com.ixtefen.android.ocha.domain.interactor.BaseTask;
import com.ixtefen.android.ocha.domain.interactor.extrafee.model.ExtraFee;
import com.ixtefen.android.ocha.domain.interactor.extrafee.repository.ExtraFeeRepository;

import rx.Observable;
import rx.Subscriber;

public class ExtraFeeByNameInteractor extends BaseTask<ExtraFee> {
  private ExtraFeeRepository repository;
  private String name;

  public ExtraFeeByNameInteractor(ExtraFeeRepository repository, JobExecutor jobExecutor,
      SchedulerProvider schedulerProvider) {
    super(jobExecutor, schedulerProvider);
    this.repository = repository;
  }

  @Override protected Observable<ExtraFee> createObservable() {
    return (Observable) repository.getExtraFeesByName(name);
  }

  public void load(String name, Subscriber subscriber) {
    // The keyword is stored before subscribing because createObservable reads this field rather
    // than taking a parameter.
    this.name = name;
    super.subscribe(subscriber);
  }
}
