/*
 * Turns integer events from the event bus into an Observable of print request counts. Creating the
 * observable subscribes to IntegerEvent on the bus, and each non-null event's data is logged and
 * emitted. Errors and completion from the bus are passed on. Unsubscribing downstream removes the
 * bus subscription.
 */
package com.ixtefen.android.ocha.domain.interactor.kitchenprint;

import com.ixtefen.android.ocha.domain.communication.EventBus;
import com.ixtefen.android.ocha.domain.communication.event.IntegerEvent;
import com.ixtefen.android.ocha.domain.interactor.CommunicationTask;
import com.ixtefen.android.ocha.domain.thread.JobExecutor;
import com.ixtefen.android.ocha.domain.thread.SchedulerProvider;
import com.ixtefen.android.ocha.domain.util.AppLog;

import rx.Emitter;
import rx.Observable;
import rx.Subscriber;
import rx.Subscription;

public final class PrintingRequestCountStream extends CommunicationTask<Integer> {
    @Override    protected Observable<Integer> createObservable() {
        // BUFFER mode queues counts that arrive faster than the subscriber consumes them instead
        // of dropping them.
        return Observable.create(eventEmitter -> {
            Subscription subscription = getCommunication().subscribe(IntegerEvent.class, new Subscriber() {
                @Override
                public void onNext(Object o) {
                    handleEvent((IntegerEvent) o);
                }

                public void handleEvent(IntegerEvent integerEvent) {
                    // Null events are skipped without emitting anything.
                    if (integerEvent != null) {
                        AppLog.logInfo("[Printer Log]: MonitorHostPrintingEventTask  received request count: " + integerEvent.data);
                        eventEmitter.onNext(integerEvent.data);
                    }
                }

                @Override
                public void onError(Throwable th) {
                    // A null throwable is ignored, leaving the stream open instead of ending it
                    // with an error.
                    if (th != null) {
                        eventEmitter.onError(th);
                    }
                }

                @Override
                public void onCompleted() {
                    eventEmitter.onCompleted();
                }
            });
            // Without this cancellation the bus would keep the subscriber and keep pushing counts
            // into an emitter nobody listens to.
            eventEmitter.setCancellation(() -> {
                getCommunication().unsubscribe(IntegerEvent.class, subscription);
            });
        }, Emitter.BackpressureMode.BUFFER);
    }

    public PrintingRequestCountStream(EventBus eventBus, JobExecutor batchExecutor, SchedulerProvider postExecutionThread) {
        super(eventBus, batchExecutor, postExecutionThread);
    }
}
