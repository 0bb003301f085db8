/*
 * Bridges the event bus into an Rx stream. Each subscription registers one listener for
 * ShopInfoEvent on the bus that CommunicationTask provides, forwards the non-null events, and
 * removes that same listener when the stream is cancelled. Every forwarded event is logged and
 * reduced to its data field. Completion from the bus and any non-null error from it end the
 * stream.
 */
package com.ixtefen.android.ocha.domain.interactor.slave.connection;

import com.ixtefen.android.ocha.domain.communication.EventBus;
import com.ixtefen.android.ocha.domain.communication.event.ShopInfoEvent;
import com.ixtefen.android.ocha.domain.interactor.CommunicationTask;
import com.ixtefen.android.ocha.domain.interactor.host.model.HostConfig;
import com.ixtefen.android.ocha.domain.thread.JobExecutor;
import com.ixtefen.android.ocha.domain.thread.SchedulerProvider;
import com.ixtefen.android.ocha.domain.util.AppLog;

import java.util.concurrent.Executor;

import rx.Emitter;
import rx.Observable;

/**
 * Turns ShopInfoEvent bus events into a stream of HostConfig so the UI can reload or reconnect
 * when host info changes.
 */
public final class HostRecoverMonitorTask extends CommunicationTask<HostConfig> {
   public HostRecoverMonitorTask(EventBus eventBus, JobExecutor batchExecutor, SchedulerProvider postExecutionThread) {
      super(eventBus, (Executor)batchExecutor, postExecutionThread);
   }

   @Override
   protected Observable<HostConfig> createObservable() {
      // BUFFER mode queues events that arrive faster than the subscriber requests them, so no
      // ShopInfoEvent is lost while downstream is busy; that queue has no size limit.
      Observable<HostConfig> result = Observable.<ShopInfoEvent>create(emitter -> {
         // The raw Subscriber receives plain Objects, and the returned Subscription is kept so
         // that cancellation can unregister exactly this listener.
         final rx.Subscription subscription = this.getCommunication().subscribe(ShopInfoEvent.class, new rx.Subscriber() {
            @Override
            public void onNext(Object event) {
               // The cast assumes that the bus delivers only the class subscribed to; any other
               // type would throw ClassCastException here.
               onEvent((ShopInfoEvent) event);
            }

            @Override
            public void onCompleted() {
               emitter.onCompleted();
            }

            @Override
            public void onError(Throwable error) {
               // A null error is ignored, which leaves the stream open instead of passing null to
               // emitter.onError.
               if(error != null) {
                  emitter.onError(error);
               }

            }

            public void onEvent(ShopInfoEvent event) {
               // Null events are skipped because the map step below reads event.data.
               if(event != null) {
                  emitter.onNext(event);
               }

            }
         });
         // drop the event bus registration once the stream is cancelled
         emitter.setCancellation(() -> this.getCommunication().unsubscribe(ShopInfoEvent.class, subscription));
      }, Emitter.BackpressureMode.BUFFER).map(event -> {
         // String.valueOf prints "null" when data is null, and that null is still emitted as the
         // HostConfig.
         AppLog.logInfo("HostRecoverMonitorTask found HOST INFO Event notify, need re-loading or re-connection "
               + String.valueOf(event.data) + " -----> ");
         return event.data;
      });
      return result;
   }
}
