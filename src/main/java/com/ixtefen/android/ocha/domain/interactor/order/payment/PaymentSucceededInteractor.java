/*
 * Listens for EPaymentEvent on the event bus and pairs each event with its order when the payment
 * succeeded. The Emitter forwards bus events with LATEST backpressure. A flatMap then either loads
 * the order by the payment's order id or emits the event paired with null. Unsubscribing from the
 * stream removes the bus listener.
 */
package com.ixtefen.android.ocha.domain.interactor.order.payment;

import com.ixtefen.android.ocha.domain.communication.EventBus;
import com.ixtefen.android.ocha.domain.communication.event.EPaymentEvent;
import com.ixtefen.android.ocha.domain.interactor.BaseTask;
import com.ixtefen.android.ocha.domain.interactor.enumdata.OrderPaymentMethodStatus;
import com.ixtefen.android.ocha.domain.interactor.order.repository.OrderDataStore;
import com.ixtefen.android.ocha.domain.interactor.order.model.Order;
import com.ixtefen.android.ocha.domain.thread.JobExecutor;
import com.ixtefen.android.ocha.domain.thread.SchedulerProvider;

import java.util.List;

import kotlin.Pair;
import kotlin.collections.CollectionsKt;
import rx.Emitter;
import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.functions.Action1;
import rx.functions.Cancellable;
import rx.functions.Func1;

public final class PaymentSucceededInteractor extends BaseTask<Pair<? extends EPaymentEvent, ? extends Order>> {
  private final OrderDataStore orderDataStore;
  /**
   * The bus is kept here because BaseTask, unlike the CommunicationTask base used by the other
   * listeners, is not given one.
   */
  private final EventBus eventBus;

  public PaymentSucceededInteractor(
      OrderDataStore orderDataStore,
      EventBus eventBus,
      JobExecutor batchExecutor,
      SchedulerProvider postExecutionThread) {
    super(batchExecutor, postExecutionThread);
    this.orderDataStore = orderDataStore;
    this.eventBus = eventBus;
  }

  @Override
  protected Observable<Pair<? extends EPaymentEvent, ? extends Order>> createObservable() {
    // Built as a raw Observable so that the stream of Pair<EPaymentEvent, Order> can be returned
    // as the wildcard Pair type.
    Observable result = Observable.create(new Action1<Emitter<EPaymentEvent>>() {
      @Override
      public void call(final Emitter<EPaymentEvent> emitter) {
        // Errors and completion from the bus are dropped, so the emitter is never completed or
        // failed by this listener.
        final Subscription subscription = eventBus.subscribe(EPaymentEvent.class, new Subscriber<EPaymentEvent>() {
          @Override
          public void onCompleted() {
          }

          @Override
          public void onError(Throwable e) {
          }

          @Override
          public void onNext(EPaymentEvent paymentEvent) {
            emitter.onNext(paymentEvent);
          }
        });
        emitter.setCancellation(new Cancellable() {
          @Override
          public void cancel() {
            eventBus.unsubscribe(EPaymentEvent.class, subscription);
          }
        });
      }
    }, Emitter.BackpressureMode.LATEST).flatMap(new Func1<EPaymentEvent, Observable<Pair<EPaymentEvent, Order>>>() {
      @Override
      public Observable<Pair<EPaymentEvent, Order>> call(final EPaymentEvent event) {
        // Only a succeeded payment is paired with its order
        if (event.payment.getPaymentStatus() == OrderPaymentMethodStatus.STATUS_SUCCEEDED.id) {
          // The order id is wrapped in a one-element list for getOrdersByIds. Only the first
          // returned order is used, and an empty or null result maps to a null item rather than an
          // empty stream.
          return orderDataStore.getOrdersByIds(CollectionsKt.listOf(Long.valueOf(event.payment.getOrderId()))).map(new Func1<List<Order>, Pair<EPaymentEvent, Order>>() {
            @Override
            public Pair<EPaymentEvent, Order> call(List<Order> orders) {
              if (orders != null && !orders.isEmpty()) {
                return new Pair<EPaymentEvent, Order>(event, orders.get(0));
              }
              return null;
            }
          });
        }
        // Payments in any other status still reach the subscriber, paired with a null order, so
        // callers must check the second value.
        return Observable.just(new Pair<EPaymentEvent, Order>(event, null));
      }
    });
    return result;
  }
}
