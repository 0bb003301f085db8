/*
 * Exposes BillViewTypeEvent notifications from the shared event bus as an Observable. Subscribing
 * to the returned Observable registers a new bus subscriber for that event class. Each received
 * event goes through onEmit, which logs its data and emits it. Bus completion and errors are
 * forwarded to the emitter as they arrive. Unsubscribing downstream triggers the cancellation,
 * which detaches the bus subscriber.
 */
package com.ixtefen.android.ocha.domain.interactor.dualscreen.bill.monitor

import com.ixtefen.android.ocha.domain.communication.EventBus
import com.ixtefen.android.ocha.domain.interactor.dualscreen.base.DualScreenTask
import com.ixtefen.android.ocha.domain.interactor.dualscreen.bill.event.BillViewTypeEvent
import com.ixtefen.android.ocha.domain.thread.JobExecutor
import com.ixtefen.android.ocha.domain.thread.SchedulerProvider
import com.ixtefen.android.ocha.domain.util.AppLog
import rx.Emitter
import rx.Observable
import rx.Subscriber
import rx.Subscription
import rx.functions.Action1
import rx.functions.Cancellable

class MonitorTakeAwayOrderNoUpdateTask(
    eventBus: EventBus,
    batchExecutor: JobExecutor,
    postExecutionThread: SchedulerProvider
) : DualScreenTask<BillViewTypeEvent>(eventBus, batchExecutor, postExecutionThread) {

    /**
     * Logs the event's data before forwarding the event. The safe call means a null event logs the
     * text "null" instead of throwing.
     */
    override fun onEmit(emitter: Emitter<BillViewTypeEvent>, t: BillViewTypeEvent?) {
        AppLog.logInfo(TAG, "monitorTakeAwayOrderUpdateTask success, ${t?.data}")
        emitter.onNext(t)
    }

    /**
     * In BUFFER mode, events that downstream has not yet requested are held in an unbounded queue
     * rather than discarded.
     */
    override fun createObservable(): Observable<BillViewTypeEvent> {
        // Relays events of this type from the event bus until the emitter is cancelled
        return Observable.create(
            Action1<Emitter<BillViewTypeEvent>> { emitter ->
                val subscription: Subscription = eventBus.subscribe(
                    BillViewTypeEvent::class.java,
                    object : Subscriber<BillViewTypeEvent>() {
                        override fun onCompleted() {
                            emitter.onCompleted()
                        }

                        override fun onError(e: Throwable) {
                            emitter.onError(e)
                        }

                        override fun onNext(event: BillViewTypeEvent?) {
                            onEmit(emitter, event)
                        }
                    }
                )
                // The cancellation unregisters exactly the subscription created for this emitter,
                // so other subscribers to the same event class stay attached.
                emitter.setCancellation(Cancellable {
                    eventBus.unsubscribe(BillViewTypeEvent::class.java, subscription)
                })
            },
            Emitter.BackpressureMode.BUFFER
        )
    }

    companion object {
        /**
         * Log tag used by onEmit.
         */
        private const val TAG = "MonitorTakeAwayOrderNoUpdateTask"
    }
}
