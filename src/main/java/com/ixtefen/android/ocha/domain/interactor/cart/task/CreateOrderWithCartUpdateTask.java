/*
 * Saves an order for a staging cart by one of two flows, chosen by a flag. prepareOrder must run
 * before the stream is built. It hands the order and cart to the parent and stores the two tax
 * invoices used by the second flow. With useBaseFlow true, the default, each result of the
 * inherited create-and-persist stream is also handed to SaveOrderAndDisableCartTask.executeWith.
 * With it false, the order is written through doDBOperation and then uploaded through that same
 * task's observable. When the upload returns null, the tax invoices are swapped and the order is
 * saved again through CreateOrUpdateOrderTask.
 */
package com.ixtefen.android.ocha.domain.interactor.cart.task;

import com.ixtefen.android.ocha.domain.communication.EventBus;
import com.ixtefen.android.ocha.domain.interactor.cart.model.StagingCart;
import com.ixtefen.android.ocha.domain.interactor.order.model.Order;
import com.ixtefen.android.ocha.domain.interactor.order.model.TaxInvoice;
import com.ixtefen.android.ocha.domain.interactor.order.payment.CreateOrUpdateOrderTask;
import com.ixtefen.android.ocha.domain.thread.JobExecutor;
import com.ixtefen.android.ocha.domain.thread.SchedulerProvider;
import com.ixtefen.android.ocha.domain.util.AppLog;
import com.ixtefen.android.ocha.domain.util.OrderGenerator;

import rx.Observable;
import rx.functions.Func1;

public final class CreateOrderWithCartUpdateTask extends OrderCartUpdateTask {
  private final SaveOrderAndDisableCartTask createOrderTask;
  
  private final CreateOrUpdateOrderTask orderAsyncTask;
  
  /**
   * Selects the branch in createObservable; true from the constructor until setUseBaseFlow changes
   * it.
   */
  private boolean useBaseFlow;
  
  private Order order;
  
  /**
   * Invoice detached from the order when the upload fails; a null value skips the removal.
   */
  private TaxInvoice previousOrder;
  
  private TaxInvoice newOrder;
  
  public CreateOrderWithCartUpdateTask(CreateOrUpdateOrderTask orderAsyncTask, CartListTask updateCartTask, EventBus bus, ClearCartTask clearTask, SaveOrderAndDisableCartTask mCreateOrderWithCartUpdateNetworkTask, JobExecutor batchExecutor, SchedulerProvider postExecutionThread) {
    super(orderAsyncTask, updateCartTask, bus, clearTask, batchExecutor, postExecutionThread);
    useBaseFlow = true;
    this.orderAsyncTask = orderAsyncTask;
    createOrderTask = mCreateOrderWithCartUpdateNetworkTask;
  }
  
  public final void setUseBaseFlow(boolean useBaseFlow) {
    this.useBaseFlow = useBaseFlow;
  }
  
  public final void prepareOrder(Order order, TaxInvoice previousOrder, TaxInvoice newOrder, StagingCart stagingCart) {
    applyOrderAndCart(order, stagingCart);
    this.newOrder = newOrder;
    this.previousOrder = previousOrder;
    this.order = order;
  }
  
  @Override
  protected Observable<NewOrderWithCartId> createObservable() {
    if (useBaseFlow) {
      return super.createObservable().map(it -> recordCreatedOrder(this, it));
    } 
    // Fields are copied to locals so the lambdas below capture the values present when the stream
    // is built.
    final Order order = this.order;
    final String cartId = getStagingCart().clientId;
    final TaxInvoice newOrder = this.newOrder;
    final TaxInvoice previousOrder = this.previousOrder;
    // concatMap uploads each database result in turn, keeping the order in which doDBOperation
    // emits them.
    return doDBOperation(order, false)
        .concatMap((Func1<NewOrderWithCartId, Observable<Order>>) it -> uploadOrder(this, it))
        .flatMap(uploadedOrder -> handleUploadResult(this, cartId, previousOrder, newOrder, order, uploadedOrder));
  }
  
  private static final NewOrderWithCartId recordCreatedOrder(CreateOrderWithCartUpdateTask task, NewOrderWithCartId it) {
    // The value is returned unchanged after being handed to executeWith, so subscribers see the
    // parent stream's result.
    task.createOrderTask.executeWith(it);
    return it;
  }
  
  private static final Observable uploadOrder(CreateOrderWithCartUpdateTask task, NewOrderWithCartId it) {
    task.createOrderTask.storeParams(it);
    return task.createOrderTask.createObservable();
  }
  
  // on a failed upload the tax invoices are moved to the order and it is saved again locally
  private static final Observable handleUploadResult(CreateOrderWithCartUpdateTask task, String cartId, TaxInvoice previousOrder, TaxInvoice newOrder, Order order, Order uploadedOrder) {
    if (uploadedOrder == null) {
      Order currentOrder = task.order;
      AppLog.logDebug("[charge flow] upload order to server failed - order id " + (currentOrder != null ? currentOrder.clientId : null) + ". for cart id: " + cartId);
      if (previousOrder != null) {
        OrderGenerator.removeTaxInvoice(previousOrder.clientId, order);
      } 
      if (newOrder != null) {
        OrderGenerator.attachTaxInvoice(newOrder, order);
      } 
      task.orderAsyncTask.setOrder(order);
      // The emitted result still carries the null uploaded order, so downstream code can tell that
      // the upload failed even after the local save.
      return task.orderAsyncTask.createObservable().map(it -> toOrderResult(order, cartId, uploadedOrder, it));
    } 
    Order currentOrder = task.order;
    AppLog.logDebug("[charge flow] upload order to server success - order id " + (currentOrder != null ? currentOrder.clientId : null) + ". cart id: " + cartId);
    return Observable.just(new NewOrderWithCartId(order, cartId, uploadedOrder));
  }
  
  /**
   * The order returned by the local save is ignored; the result is built from the order given to
   * prepareOrder.
   */
  private static final NewOrderWithCartId toOrderResult(Order order, String cartId, Order uploadedOrder, Order savedOrder) {
    return new NewOrderWithCartId(order, cartId, uploadedOrder);
  }
}
