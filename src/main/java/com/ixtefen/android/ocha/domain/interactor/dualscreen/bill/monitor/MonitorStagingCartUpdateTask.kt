/*
 * Exposes cart change events from the shared event bus as an Observable. Each subscriber to the
 * returned Observable runs the create block once, so it gets its own bus subscription for
 * CartChangedEvent. Every event from that subscription passes through onEmit, which logs it and
 * forwards it downstream. Completion and errors from the bus go straight to the emitter. When the
 * downstream subscriber unsubscribes, the cancellation removes that same bus subscription.
 */
package com.ixtefen.android.ocha.domain.interactor.dualscreen.bill.monitor

import com.ixtefen.android.ocha.domain.communication.EventBus
import com.ixtefen.android.ocha.domain.communication.event.CartChangedEvent
import com.ixtefen.android.ocha.domain.interactor.dualscreen.base.DualScreenTask
import com.ixtefen.android.ocha.domain.thread.JobExecutor
import com.ixtefen.android.ocha.domain.thread.SchedulerProvider
import com.ixtefen.android.ocha.domain.util.AppLog
import rx.Emitter
import rx.Observable
import rx.Subscriber
import rx.Subscription
import rx.functions.Action1
import rx.functions.Cancellable

class MonitorStagingCartUpdateTask(
    eventBus: EventBus,
    batchExecutor: JobExecutor,
    postExecutionThread: SchedulerProvider
) : DualScreenTask<CartChangedEvent>(eventBus, batchExecutor, postExecutionThread) {

    /**
     * Runs once per bus event. It logs a fixed success message and then forwards the event
     * unchanged, which can be null because the parameter is nullable.
     */
    override fun onEmit(emitter: Emitter<CartChangedEvent>, t: CartChangedEvent?) {
        AppLog.logInfo(TAG, "monitorStagingCartUpdateTask success")
        emitter.onNext(t)
    }

    /**
     * BUFFER mode queues events that arrive faster than downstream requests them, with no bound,
     * instead of dropping them or failing.
     */
    override fun createObservable(): Observable<CartChangedEvent> {
        // Relays events of this type from the event bus until the emitter is cancelled
        return Observable.create(
            Action1<Emitter<CartChangedEvent>> { emitter ->
                val subscription: Subscription = eventBus.subscribe(
                    CartChangedEvent::class.java,
                    object : Subscriber<CartChangedEvent>() {
                        override fun onCompleted() {
                            emitter.onCompleted()
                        }

                        override fun onError(e: Throwable) {
                            emitter.onError(e)
                        }

                        override fun onNext(event: CartChangedEvent?) {
                            onEmit(emitter, event)
                        }
                    }
                )
                // The cancellation captures the subscription returned just above. It unsubscribes
                // under the same event class, so an unsubscribed downstream stops bus delivery for
                // this subscriber only.
                emitter.setCancellation(Cancellable {
                    eventBus.unsubscribe(CartChangedEvent::class.java, subscription)
                })
            },
            Emitter.BackpressureMode.BUFFER
        )
    }

    companion object {
        private const val TAG = "MonitorStagingCartUpdateTask"
    }
}
