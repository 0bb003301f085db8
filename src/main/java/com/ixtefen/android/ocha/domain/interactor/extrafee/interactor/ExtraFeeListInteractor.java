/*
 * Loads extra fees from the repository as a list and chooses the query from a flag set in load.
 * load records the flag and then subscribes; createObservable then picks getExtraFees when the
 * flag is true and getAll otherwise.
 */
package com.ixtefen.android.ocha.domain.interactor.extrafee.interactor;

import com.ixtefen.android.ocha.domain.thread.JobExecutor;
import com.ixtefen.android.ocha.domain.thread.SchedulerProvider;
import com.ixtefen.android.ocha.domain.interactor.BaseTask;
import com.ixtefen.android.ocha.domain.interactor.extrafee.model.ExtraFee;
import com.ixtefen.android.ocha.domain.interactor.extrafee.repository.ExtraFeeRepository;

import java.util.List;

import rx.Observable;
import rx.Subscriber;

public class ExtraFeeListInteractor extends BaseTask<List<ExtraFee>> {

  private ExtraFeeRepository repository;
  /**
   * Starts false, so a subscription made without load gets the getAll query.
   */
  private boolean activeOnly = false;

  public ExtraFeeListInteractor(ExtraFeeRepository repository, JobExecutor jobExecutor,
      SchedulerProvider schedulerProvider) {
    super(jobExecutor, schedulerProvider);
    this.repository = repository;
  }

  public void load(boolean isActiveOnly, Subscriber subscriber) {
    // The flag is set before subscribe because createObservable reads it to choose the query.
    this.activeOnly = isActiveOnly;
    subscribe(subscriber);
  }

  @Override
  protected Observable<List<ExtraFee>> createObservable() {
    if (activeOnly) {
      return repository.getExtraFees();
    }
    return repository.getAll();
  }
}
