/*
 * Saves an order for a staging cart. applyOrderAndCart gives the cart to the parent and the order
 * to CreateOrUpdateOrderTask. createObservable then feeds each order emitted by that task into the
 * parent's doDBOperation and emits NewOrderWithCartId results.
 */
package com.ixtefen.android.ocha.domain.interactor.cart.task;

import com.ixtefen.android.ocha.domain.communication.EventBus;
import com.ixtefen.android.ocha.domain.interactor.cart.model.StagingCart;
import com.ixtefen.android.ocha.domain.interactor.order.model.Order;
import com.ixtefen.android.ocha.domain.interactor.order.payment.CreateOrUpdateOrderTask;
import com.ixtefen.android.ocha.domain.thread.JobExecutor;
import com.ixtefen.android.ocha.domain.thread.SchedulerProvider;

import rx.Observable;
import rx.functions.Func1;

public class OrderCartUpdateTask extends UpdateOrderBackgroundTask {
  private final CreateOrUpdateOrderTask orderTask;
  
  public OrderCartUpdateTask(final CreateOrUpdateOrderTask orderTask, final CartListTask cartTask, final EventBus bus, final ClearCartTask clearTask, final JobExecutor batchExecutor, final SchedulerProvider postExecutionThread) {
    super(cartTask, bus, clearTask, batchExecutor, postExecutionThread);
    this.orderTask = orderTask;
  }
  
  /**
   * Call this before createObservable so both tasks work on the same order and cart.
   */
  public final void applyOrderAndCart(final Order order, final StagingCart stagingCart) {
    setStagingCart(stagingCart);
    orderTask.setOrder(order);
  }
  
  @Override
  protected Observable<NewOrderWithCartId> createObservable() {
    // concatMap runs the database writes one at a time, in the order in which the order task
    // emits.
    return orderTask.createObservable()
        .concatMap((Func1<Order, Observable<NewOrderWithCartId>>) order -> persistOrder(this, order));
  }
    
  private static final Observable persistOrder(final OrderCartUpdateTask task, final Order order) {
    return task.doDBOperation(order, false);
  }
}
