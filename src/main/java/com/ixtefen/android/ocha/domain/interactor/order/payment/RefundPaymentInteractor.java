/*
 * Records a refund on an order locally. It adds the refund and the refunded status to the order,
 * saves it through OrderDataStore, then waits for IngredientDataStore to load ingredients before
 * emitting the saved order. Call prepare first, because createObservable reads the order and
 * refund at that point. Before saving, it looks for an unsynced local copy of the order; if one
 * exists, the refund is checked against what is left of that payment and skipped when it is too
 * large. Errors anywhere in the chain fall back to refunding the current order, unless that order
 * already contains this refund.
 */
package com.ixtefen.android.ocha.domain.interactor.order.payment;

import com.ixtefen.android.ocha.domain.interactor.BaseTask;
import com.ixtefen.android.ocha.domain.interactor.enumdata.OrderStatus;
import com.ixtefen.android.ocha.domain.interactor.ingredient.repository.IngredientDataStore;
import com.ixtefen.android.ocha.domain.interactor.ingredient.model.IngredientItem;
import com.ixtefen.android.ocha.domain.interactor.order.repository.OrderDataStore;
import com.ixtefen.android.ocha.domain.interactor.order.model.Order;
import com.ixtefen.android.ocha.domain.interactor.order.model.OrderContent;
import com.ixtefen.android.ocha.domain.interactor.order.model.OrderPayment;
import com.ixtefen.android.ocha.domain.interactor.order.model.OrderRefund;
import com.ixtefen.android.ocha.domain.interactor.slave.repo.SlaveOrderRepository;
import com.ixtefen.android.ocha.domain.thread.JobExecutor;
import com.ixtefen.android.ocha.domain.thread.SchedulerProvider;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import rx.Observable;
import rx.functions.Func1;

public class RefundPaymentInteractor extends BaseTask<Order> {

  private OrderDataStore orderDataStore;

  private final IngredientDataStore ingredientDataStore;

  /**
   * Replaced with the local unsynced copy when one is found, so later error handling and refunding
   * work on that copy.
   */
  private Order order;

  protected RefundPaymentInteractor(
      OrderDataStore orderDataStore,
      IngredientDataStore ingredientDataStore,
      JobExecutor batchExecutor,
      SchedulerProvider postExecutionThread) {
    super(batchExecutor, postExecutionThread);
    this.orderDataStore = orderDataStore;
    this.ingredientDataStore = ingredientDataStore;
  }

  private OrderRefund refund;

  public void prepare(Order order, OrderRefund refund) {
    this.order = order;
    this.refund = refund;
  }

  @Override
  protected Observable<Order> createObservable() {
    if (order == null || order.content == null || refund == null) {
      // A missing order, content or refund yields a single null emission rather than an error.
      return Observable.just(null);
    }
    // The order's server id, used for the lookup unless the store is a slave repository.
    final long orderId = order.serverId;
    // A slave repository looks the order up by its host id instead of its server id.
    final long queryId = (orderDataStore instanceof SlaveOrderRepository) ? order.hostId : orderId;

    return orderDataStore.getUnsyncedOrders(Arrays.asList(queryId))
        .flatMap(new Func1<List<Order>, Observable<Order>>() {
          @Override
          public Observable<Order> call(List<Order> orders) {
            // With no usable local copy, the prepared order is refunded without any amount check.
            if (orders == null || orders.isEmpty() || orders.get(0).content == null) {
              return refundOrder(order, refund);
            }
            OrderContent content = orders.get(0).content;
            OrderPayment orderPayment =
                content.findPaymentByClientId(refund.paymentId);
            // Skip the refund if it exceeds what is left of the payment after earlier refunds.
            List<OrderRefund> refunds = content
                .getSucceededRefundsForPayment(refund.paymentId);
            BigDecimal totalPlusTips = orderPayment.moneyToPay.add(orderPayment.moneyTips);
            BigDecimal remainingTotal = totalPlusTips;
            for (OrderRefund r : refunds) {
              remainingTotal = remainingTotal.subtract(r.refundedValue);
            }
            // Example: a payment of 100 with tips of 10 and earlier refunds of 30 leaves 80; a
            // refund of 90 is skipped and the local copy is emitted as is, while a refund of 80
            // goes ahead.
            if (remainingTotal.compareTo(refund.refundedValue) < 0) {
              return Observable.just(orders.get(0));
            } else {
              order = orders.get(0);
              return refundOrder(order, refund);
            }
          }
        })
        .onErrorResumeNext(new Func1<Throwable, Observable<? extends Order>>() {
          @Override
          public Observable<? extends Order> call(Throwable throwable) {
            // refundOrder adds the refund before saving, so a failure after that point finds the
            // refund in the list and is passed on rather than retried; otherwise the current order
            // is refunded.
            if (order.content.refunds != null && order.content.refunds.contains(refund)) {
              return Observable.error(throwable);
            }
            return refundOrder(order, refund);

          }
        });
  }

  /**
   * Mutates the given order in place: the refund list is created if absent, and the refunded
   * status is added at both order levels before saving.
   */
  private Observable<Order> refundOrder(final Order order, final OrderRefund refund) {
    if (order.content.refunds == null) {
      order.content.refunds = new ArrayList<>();
    }
    order.content.refunds.add(refund);
    order.addStatus(OrderStatus.ORDER_STATUS_REFUNDED);
    order.content.order.addStatus(OrderStatus.ORDER_STATUS_REFUNDED);
    return orderDataStore.saveOrder(order)
        .flatMap(new Func1<Order, Observable<Order>>() {
          @Override
          public Observable<Order> call(final Order savedOrder) {
            // The ingredient list is ignored; the stream waits for the load to finish and then
            // emits the saved order.
            return ingredientDataStore.loadIngredientsWithStock()
                .map(new Func1<List<IngredientItem>, Order>() {
                  @Override
                  public Order call(List<IngredientItem> ingredientList) {
                    return savedOrder;
                  }
                });
          }
        });
  }
}
