/*
 * Turns each OrdersUpdatedEvent on the event bus into an emission of that event's order list, for
 * as long as the stream stays subscribed.
 */
package com.ixtefen.android.ocha.domain.interactor.order.payment;

import com.ixtefen.android.ocha.domain.communication.EventBus;
import com.ixtefen.android.ocha.domain.communication.event.OrdersUpdatedEvent;
import com.ixtefen.android.ocha.domain.interactor.CommunicationTask;
import com.ixtefen.android.ocha.domain.interactor.order.model.Order;
import com.ixtefen.android.ocha.domain.thread.JobExecutor;
import com.ixtefen.android.ocha.domain.thread.SchedulerProvider;

import java.util.List;

import rx.Emitter;
import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.functions.Action1;
import rx.functions.Cancellable;

public class OrderListUpdateInteractor extends CommunicationTask<List<Order>> {
  public OrderListUpdateInteractor(EventBus eventBus, JobExecutor jobExecutor, SchedulerProvider schedulerProvider) {
    super(eventBus, jobExecutor, schedulerProvider);
  }

  @Override
  protected Observable<List<Order>> createObservable() {
    return Observable.create(new Action1<Emitter<List<Order>>>() {
      @Override
      public void call(final Emitter<List<Order>> emitter) {
        // Errors and completion from the bus are ignored here, so the emitter is never completed
        // or failed by this listener.
        final Subscription subscription = getCommunication().subscribe(OrdersUpdatedEvent.class, new Subscriber<OrdersUpdatedEvent>() {
          @Override
          public void onCompleted() {

          }

          @Override
          public void onError(Throwable e) {

          }

          @Override
          public void onNext(OrdersUpdatedEvent event) {
            // The raw cast passes the event's own orders reference through as the emitted list.
            emitter.onNext((List) event.orders);
          }
        });
        // Unsubscribing removes the bus listener. With LATEST backpressure, a slow subscriber sees
        // only the newest list.
        emitter.setCancellation(new Cancellable() {
          @Override
          public void cancel() throws Exception {
            getCommunication().unsubscribe(OrdersUpdatedEvent.class, subscription);
          }
        });
      }
    }, Emitter.BackpressureMode.LATEST);
  }

}
