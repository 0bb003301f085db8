/*
 * Exposes ad setting change events from the shared event bus as an Observable. Subscribing to the
 * Observable registers a fresh bus subscriber for DualScreenAdSettingEvent. Each event is logged
 * and emitted by onEmit. Completion and error signals from the bus pass straight through to the
 * emitter. When downstream unsubscribes, the cancellation removes that bus subscriber, so the
 * registration lasts only as long as the subscription.
 */
package com.ixtefen.android.ocha.domain.interactor.dualscreen.standby.monitor

import com.ixtefen.android.ocha.domain.communication.EventBus
import com.ixtefen.android.ocha.domain.interactor.dualscreen.base.DualScreenTask
import com.ixtefen.android.ocha.domain.interactor.dualscreen.standby.event.DualScreenAdSettingEvent
import com.ixtefen.android.ocha.domain.thread.JobExecutor
import com.ixtefen.android.ocha.domain.thread.SchedulerProvider
import com.ixtefen.android.ocha.domain.util.AppLog
import rx.Emitter
import rx.Observable
import rx.Subscriber
import rx.Subscription
import rx.functions.Action1
import rx.functions.Cancellable

class MonitorDualScreenSettingUpdateEventTask(
    eventBus: EventBus,
    batchExecutor: JobExecutor,
    postExecutionThread: SchedulerProvider
) : DualScreenTask<DualScreenAdSettingEvent>(eventBus, batchExecutor, postExecutionThread) {

    /**
     * Forwards each setting event unchanged after logging. The tag and the message are combined in
     * one string and passed to the single-argument logInfo call.
     */
    override fun onEmit(emitter: Emitter<DualScreenAdSettingEvent>, t: DualScreenAdSettingEvent?) {
        AppLog.logInfo("monitorDualScreenSettingUpdateEventTask, monitorDualScreenSettingUpdateEventTask success")
        emitter.onNext(t)
    }

    /**
     * With BUFFER, setting events that downstream has not yet requested are queued without a bound
     * instead of being lost.
     */
    override fun createObservable(): Observable<DualScreenAdSettingEvent> {
        // Relays events of this type from the event bus until the emitter is cancelled
        return Observable.create(
            Action1<Emitter<DualScreenAdSettingEvent>> { emitter ->
                val subscription: Subscription = eventBus.subscribe(
                    DualScreenAdSettingEvent::class.java,
                    object : Subscriber<DualScreenAdSettingEvent>() {
                        override fun onCompleted() {
                            emitter.onCompleted()
                        }

                        override fun onError(e: Throwable) {
                            emitter.onError(e)
                        }

                        override fun onNext(event: DualScreenAdSettingEvent?) {
                            onEmit(emitter, event)
                        }
                    }
                )
                // The cancellation detaches only the subscription created for this emitter, using
                // the event class it was subscribed with.
                emitter.setCancellation(Cancellable {
                    eventBus.unsubscribe(DualScreenAdSettingEvent::class.java, subscription)
                })
            },
            Emitter.BackpressureMode.BUFFER
        )
    }

    companion object
}
