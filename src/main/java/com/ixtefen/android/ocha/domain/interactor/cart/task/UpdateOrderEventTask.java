/*
 * Counts orders through OrderDataStore.countOrdersSince, using a stored order number and update
 * time. Each count is posted on the event bus as a BillViewTypeEvent and then passed on to
 * subscribers. Both inputs are set through setters before the stream is built. The time defaults
 * to the moment the task was constructed, and the order number defaults to 0.
 */
package com.ixtefen.android.ocha.domain.interactor.cart.task;

import java.util.Date;

import com.ixtefen.android.ocha.domain.communication.EventBus;
import com.ixtefen.android.ocha.domain.interactor.BaseTask;
import com.ixtefen.android.ocha.domain.interactor.dualscreen.bill.event.BillViewTypeEvent;
import com.ixtefen.android.ocha.domain.interactor.order.repository.OrderDataStore;
import com.ixtefen.android.ocha.domain.thread.JobExecutor;
import com.ixtefen.android.ocha.domain.thread.SchedulerProvider;

import rx.Observable;

public final class UpdateOrderEventTask extends BaseTask<Integer> {
  private final OrderDataStore orderDataStore;
  
  private final EventBus eventBus;
  
  private int orderNumber;
  
  private Date updateTime;
  
  public UpdateOrderEventTask(OrderDataStore _orderDataStore, EventBus _eventBus, JobExecutor batchExecutor, SchedulerProvider postExecutionThread) {
    super(batchExecutor, postExecutionThread);
    this.orderDataStore = _orderDataStore;
    this.eventBus = _eventBus;
    updateTime = new Date();
  }
  
  public final void setOrderNumber(int orderNumber) {
    this.orderNumber = orderNumber;
  }
  
  public final void setUpdateTime(Date updateTime) {
    this.updateTime = updateTime;
  }
  
  @Override
  protected Observable<Integer> createObservable() {
    // orderNumber and updateTime are read when createObservable runs, so setter calls made
    // afterwards affect only streams built later.
    Observable<Integer> observable = orderDataStore.countOrdersSince(orderNumber, updateTime).doOnNext(it -> {
      publishUpdateEvent(this, it);
    });
    return observable;
  }
  
  // forwards each emitted value to the dual screen bill
  private static final void publishUpdateEvent(UpdateOrderEventTask task, Integer it) {
    EventBus eventBus = task.eventBus;
    // The count is unboxed into the event, which is posted before the same value reaches
    // subscribers.
    eventBus.post(new BillViewTypeEvent(it.intValue()));
  }
}
