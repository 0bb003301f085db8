/*
 * Turns ErrorEvent messages from the event bus into an Observable stream. On each subscription a
 * bus subscriber is registered that forwards non-null events and completion to the emitter. The
 * emitter buffers events when the downstream is slow. Cancelling the stream removes that bus
 * subscriber again. Each event is logged on its way through and passed on unchanged.
 */
package com.ixtefen.android.ocha.domain.interactor.slave.connection;

import com.ixtefen.android.ocha.domain.communication.EventBus;
import com.ixtefen.android.ocha.domain.communication.event.ErrorEvent;
import com.ixtefen.android.ocha.domain.interactor.CommunicationTask;
import com.ixtefen.android.ocha.domain.thread.JobExecutor;
import com.ixtefen.android.ocha.domain.thread.SchedulerProvider;
import com.ixtefen.android.ocha.domain.util.AppLog;

import rx.Emitter;
import rx.Observable;

public final class HostEventMonitor extends CommunicationTask<ErrorEvent> {

    public HostEventMonitor(EventBus eventBus,
                            JobExecutor batchExecutor,
                            SchedulerProvider postExecutionThread) {
        super(eventBus, batchExecutor, postExecutionThread);
    }

    @Override
    protected Observable<ErrorEvent> createObservable() {
        // BackpressureMode.BUFFER queues every forwarded event until the downstream requests it,
        // so no event is dropped. The map step only logs and returns the same event.
        return Observable.create((Emitter<ErrorEvent> emitter) -> subscribeHostEvents(this, emitter), Emitter.BackpressureMode.BUFFER).map(event -> logHostEvent(event));
    }

    // Forwards events from the event bus and unsubscribes when the stream is cancelled.
    private static final void subscribeHostEvents(HostEventMonitor task, Emitter<ErrorEvent> emitter) {
        rx.Subscription subscription = task.getCommunication().subscribe(ErrorEvent.class, new rx.Subscriber<ErrorEvent>() {
            @Override
            public void onNext(ErrorEvent event) {
                // Null events are skipped, so downstream operators never receive null.
                if (event != null) {
                    emitter.onNext(event);
                }
            }

            @Override
            public void onCompleted() {
                emitter.onCompleted();
            }


            @Override
            public void onError(Throwable e) {
                if (e != null) {
                    emitter.onError(e);
                }
            }

        });
        // The cancellation removes the bus subscription when the downstream unsubscribes. Without
        // it, the bus would keep calling a subscriber whose emitter is gone.
        emitter.setCancellation(() -> unsubscribeHostEvents(task, subscription));
    }

    private static final void unsubscribeHostEvents(HostEventMonitor task, rx.Subscription subscription) {
        // The subscriber is removed under the same ErrorEvent.class key it was registered with.
        task.getCommunication().unsubscribe(ErrorEvent.class, subscription);
    }

    /**
     * Writes a verbose log line that includes event.data, then returns the event itself so the
     * stream's contents are unchanged.
     */
    private static final ErrorEvent logHostEvent(ErrorEvent event) {
        AppLog.logVerbose("ReInject Monitor found HOST Slave Event notify, need auto reInject logic OR exit host server " + event.data + " -----> ");
        return event;
    }
}
