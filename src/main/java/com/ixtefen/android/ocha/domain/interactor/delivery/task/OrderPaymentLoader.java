/*
 * Loads an OrderCart for a given OrderData query as a BaseTask. The caller sets the query through
 * setRequest, and createObservable then passes that stored query to
 * DeliveryCartRepository.getCartByQuery. Because the query is held in a field, it stays in place
 * for later calls until setRequest replaces it.
 */
package com.ixtefen.android.ocha.domain.interactor.delivery.task;

import com.ixtefen.android.ocha.domain.interactor.BaseTask;
import com.ixtefen.android.ocha.domain.interactor.delivery.order.model.OrderCart;
import com.ixtefen.android.ocha.domain.interactor.delivery.order.model.OrderData;
import com.ixtefen.android.ocha.domain.interactor.delivery.repository.DeliveryCartRepository;
import com.ixtefen.android.ocha.domain.thread.JobExecutor;
import com.ixtefen.android.ocha.domain.thread.SchedulerProvider;

import rx.Observable;

public class OrderPaymentLoader extends BaseTask<OrderCart> {
  /**
   * Set only by setRequest; it is null until then, and createObservable passes it to the
   * repository as it stands.
   */
  private OrderData request;
  private DeliveryCartRepository repository;

  public OrderPaymentLoader(JobExecutor jobExecutor, SchedulerProvider schedulerProvider, DeliveryCartRepository repository) {
    super(jobExecutor, schedulerProvider);
    this.repository = repository;
  }

  /**
   * Returns this so the query can be set in the same expression that triggers the task, and it
   * must run before createObservable for the repository to receive a real query.
   */
  public OrderPaymentLoader setRequest(OrderData request) {
    this.request = request;
    return this;
  }

  @Override
  public Observable<OrderCart> createObservable() {
    return repository.getCartByQuery(request);
  }
}
