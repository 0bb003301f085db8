/*
 * Relays PrintCountEvent notifications from the event bus to subscribers. The exception is a slave
 * order repository: there, an event carrying print logs triggers a reload of the matching orders
 * instead. loadOrdersByPrintLogs is that reload path; it asks the order store for the orders with
 * payments that match the given print logs. Unsubscribing from the stream removes the bus
 * listener.
 */
package com.ixtefen.android.ocha.domain.interactor.order.payment;

import com.ixtefen.android.ocha.domain.common.FirstSecondPair;
import com.ixtefen.android.ocha.domain.communication.EventBus;
import com.ixtefen.android.ocha.domain.communication.event.PrintCountEvent;
import com.ixtefen.android.ocha.domain.interactor.BaseTask;
import com.ixtefen.android.ocha.domain.interactor.CommunicationTask;
import com.ixtefen.android.ocha.domain.interactor.order.repository.OrderDataStore;
import com.ixtefen.android.ocha.domain.interactor.order.model.Order;
import com.ixtefen.android.ocha.domain.interactor.promotion.model.PrintLog;
import com.ixtefen.android.ocha.domain.interactor.slave.repo.SlaveOrderRepository;
import com.ixtefen.android.ocha.domain.thread.JobExecutor;
import com.ixtefen.android.ocha.domain.thread.SchedulerProvider;

import java.util.List;

import rx.Emitter;
import rx.Observable;
import rx.Observer;
import rx.Subscriber;
import rx.Subscription;
import rx.functions.Action1;
import rx.functions.Cancellable;
import rx.functions.Func1;

public final class PrintLogOrderInteractor extends CommunicationTask<PrintCountEvent> {
  private final OrderDataStore orderDataStore;

  public PrintLogOrderInteractor(
      OrderDataStore orderDataStore,
      EventBus eventBus,
      JobExecutor batchExecutor,
      SchedulerProvider postExecutionThread) {
    super(eventBus, batchExecutor, postExecutionThread);
    this.orderDataStore = orderDataStore;
  }

  @Override
  protected Observable<PrintCountEvent> createObservable() {
    // BUFFER backpressure keeps every print-count event for a slow subscriber rather than dropping
    // the older ones.
    Observable result = Observable.create(new Action1<Emitter<PrintCountEvent>>() {
      @Override
      public void call(final Emitter<PrintCountEvent> emitter) {
        // Errors and completion from the bus are ignored, so the emitter is never completed or
        // failed by this listener.
        final Subscription subscription = getCommunication().subscribe(PrintCountEvent.class, new Subscriber<PrintCountEvent>() {
          @Override
          public void onCompleted() {
          }

          @Override
          public void onError(Throwable e) {
          }

          @Override
          public void onNext(PrintCountEvent eventPrintCount) {
            // On a slave device the orders are reloaded instead of forwarding the event
            if (orderDataStore instanceof SlaveOrderRepository && eventPrintCount.data != null && ((FirstSecondPair) eventPrintCount.data).second != null) {
              // The reload takes one result and sends it to the shared logging observer, so its
              // orders are not emitted on this stream.
              loadOrdersByPrintLogs((List) ((FirstSecondPair) eventPrintCount.data).second).take(1).subscribe((Observer) BaseTask.LOGGING_OBSERVER);
            } else {
              emitter.onNext(eventPrintCount);
            }
          }
        });
        emitter.setCancellation(new Cancellable() {
          @Override
          public void cancel() {
            getCommunication().unsubscribe(PrintCountEvent.class, subscription);
          }
        });
      }
    }, Emitter.BackpressureMode.BUFFER);
    return result;
  }

  public final Observable<List<Order>> loadOrdersByPrintLogs(List<? extends PrintLog> printLogList) {
    // Wrapping the list in just and then flatMap defers getOrdersWithPayments until subscription.
    // The cast to List<PrintLog> is unchecked.
    Observable result = Observable.just(printLogList).flatMap(new Func1<List<? extends PrintLog>, Observable<List<Order>>>() {
      @Override
      public Observable<List<Order>> call(List<? extends PrintLog> printLogs) {
        return orderDataStore.getOrdersWithPayments((List<PrintLog>) printLogs);
      }
    });
    return result;
  }
}
