/*
 * Exposes touch events for the dual screen from the shared event bus as an Observable. Each
 * downstream subscription causes one bus subscription for DualScreenTouchEvent to be created.
 * Every event received on it is logged and emitted by onEmit. Completion and errors from the bus
 * are relayed unchanged. Unsubscribing downstream fires the cancellation, which takes the bus
 * subscriber off the bus for that event class.
 */
package com.ixtefen.android.ocha.domain.interactor.dualscreen.standby.monitor

import com.ixtefen.android.ocha.domain.communication.EventBus
import com.ixtefen.android.ocha.domain.interactor.dualscreen.base.DualScreenTask
import com.ixtefen.android.ocha.domain.interactor.dualscreen.standby.event.DualScreenTouchEvent
import com.ixtefen.android.ocha.domain.thread.JobExecutor
import com.ixtefen.android.ocha.domain.thread.SchedulerProvider
import com.ixtefen.android.ocha.domain.util.AppLog
import rx.Emitter
import rx.Observable
import rx.Subscriber
import rx.Subscription
import rx.functions.Action1
import rx.functions.Cancellable

class MonitorDualScreenTouchEventTask(
    eventBus: EventBus,
    batchExecutor: JobExecutor,
    postExecutionThread: SchedulerProvider,
) : DualScreenTask<DualScreenTouchEvent>(eventBus, batchExecutor, postExecutionThread) {

    /**
     * Logs one combined tag-and-message string, then emits the event as received, including null.
     */
    override fun onEmit(emitter: Emitter<DualScreenTouchEvent>, t: DualScreenTouchEvent?) {
        AppLog.logInfo("MonitorDualScreenTouchEventTask, monitorDualScreenTouchEventTask success")
        emitter.onNext(t)
    }

    /**
     * BUFFER holds touch events that arrive before downstream requests them, in an unbounded
     * queue, so bursts are not dropped.
     */
    override fun createObservable(): Observable<DualScreenTouchEvent> {
        // Relays events of this type from the event bus until the emitter is cancelled
        return Observable.create(
            Action1<Emitter<DualScreenTouchEvent>> { emitter ->
                val subscription: Subscription = eventBus.subscribe(
                    DualScreenTouchEvent::class.java,
                    object : Subscriber<DualScreenTouchEvent>() {
                        override fun onCompleted() {
                            emitter.onCompleted()
                        }

                        override fun onError(e: Throwable) {
                            emitter.onError(e)
                        }

                        override fun onNext(event: DualScreenTouchEvent?) {
                            onEmit(emitter, event)
                        }
                    }
                )
                // The cancellation references the subscription returned above. Unsubscribing the
                // Observable therefore removes exactly this bus listener and leaves other
                // subscribers untouched.
                emitter.setCancellation(Cancellable {
                    eventBus.unsubscribe(DualScreenTouchEvent::class.java, subscription)
                })
            },
            Emitter.BackpressureMode.BUFFER
        )
    }

    companion object
}
