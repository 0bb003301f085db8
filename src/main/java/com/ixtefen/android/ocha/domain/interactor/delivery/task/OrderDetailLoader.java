/*
 * Loads delivery details as a BaseTask whose observable takes no input and is built entirely by
 * DeliveryCartRepository.getDeliveryInfo(); the constructor passes the JobExecutor and
 * SchedulerProvider up to BaseTask and keeps only the repository.
 */
package com.ixtefen.android.ocha.domain.interactor.delivery.task;

import com.ixtefen.android.ocha.domain.interactor.BaseTask;
import com.ixtefen.android.ocha.domain.interactor.base.ApiResponse;
import com.ixtefen.android.ocha.domain.interactor.delivery.repository.DeliveryCartRepository;
import com.ixtefen.android.ocha.domain.thread.JobExecutor;
import com.ixtefen.android.ocha.domain.thread.SchedulerProvider;

import rx.Observable;

public class OrderDetailLoader extends BaseTask<ApiResponse> {
  private DeliveryCartRepository repository;

  public OrderDetailLoader(JobExecutor jobExecutor, SchedulerProvider schedulerProvider, DeliveryCartRepository repository) {
    super(jobExecutor, schedulerProvider);
    this.repository = repository;
  }


  /**
   * Each call asks the repository for a new observable, and every item it emits is the raw
   * ApiResponse with no mapping in between.
   */
  @Override
  public Observable<ApiResponse> createObservable() {
    return repository.getDeliveryInfo();
  }
}
