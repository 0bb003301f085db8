/*
 * Looks up the order that contains a given payment, using the payment's client id.
 */
package com.ixtefen.android.ocha.domain.interactor.order.payment;

import com.ixtefen.android.ocha.domain.interactor.BaseTask;
import com.ixtefen.android.ocha.domain.interactor.order.repository.PaymentDataStore;
import com.ixtefen.android.ocha.domain.interactor.order.model.Order;
import com.ixtefen.android.ocha.domain.thread.JobExecutor;
import com.ixtefen.android.ocha.domain.thread.SchedulerProvider;

import rx.Observable;

public final class PaymentByIdInteractor extends BaseTask<Order> {
  private String paymentId;
  private final PaymentDataStore paymentDataStore;

  public PaymentByIdInteractor(
      PaymentDataStore paymentDataStore,
      JobExecutor batchExecutor,
      SchedulerProvider postExecutionThread) {
    super(batchExecutor, postExecutionThread);
    this.paymentDataStore = paymentDataStore;
    // The id is empty until setPaymentId is called. createObservable reads the field when it runs,
    // so the id has to be set before the task builds its observable.
    this.paymentId = "";
  }

  public final void setPaymentId(String paymentId) {
    this.paymentId = paymentId;
  }

  @Override
  protected Observable<Order> createObservable() {
    return this.paymentDataStore.getOrderByPaymentCid(paymentId);
  }

}
