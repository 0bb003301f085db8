/*
 * Forwards each ChargeInfoUpdateEvent published on the shared EventBus to subscribers of an RxJava
 * 1 Observable. Subscribing runs an action that registers a forwarding Subscriber on the bus for
 * that emitter. Each event goes through onEmit, which logs a fixed message and emits the event,
 * while errors and completion are passed straight on. The emitter's cancellable removes the bus
 * registration on unsubscribe. In BUFFER mode, pending events queue until requested.
 */
package com.ixtefen.android.ocha.domain.interactor.dualscreen.charge.task

import com.ixtefen.android.ocha.domain.communication.EventBus
import com.ixtefen.android.ocha.domain.interactor.dualscreen.base.DualScreenTask
import com.ixtefen.android.ocha.domain.interactor.dualscreen.charge.event.ChargeInfoUpdateEvent
import com.ixtefen.android.ocha.domain.thread.JobExecutor
import com.ixtefen.android.ocha.domain.thread.SchedulerProvider
import com.ixtefen.android.ocha.domain.util.AppLog
import rx.Emitter
import rx.Observable
import rx.Subscriber
import rx.Subscription
import rx.functions.Action1
import rx.functions.Cancellable

class MonitorChargeInfoUpdateTask(
    eventBus: EventBus,
    batchExecutor: JobExecutor,
    postExecutionThread: SchedulerProvider
) : DualScreenTask<ChargeInfoUpdateEvent>(eventBus, batchExecutor, postExecutionThread) {
    override fun onEmit(emitter: Emitter<ChargeInfoUpdateEvent>, event: ChargeInfoUpdateEvent?) {
        // Unlike the other monitors, this log line omits the event's content; null events are
        // still forwarded.
        AppLog.logInfo("MonitorChargeInfoUpdateTask, monitorChargeInfoUpdateTask success")
        emitter.onNext(event)
    }

    override fun createObservable(): Observable<ChargeInfoUpdateEvent> {
        // A new bus registration is made for every subscriber of this Observable.
        return Observable.create(ChargeInfoSubscribeAction(this), Emitter.BackpressureMode.BUFFER)
    }

    private class ChargeInfoSubscribeAction(
        private val task: DualScreenTask<ChargeInfoUpdateEvent>
    ) : Action1<Emitter<ChargeInfoUpdateEvent>> {

        override fun call(emitter: Emitter<ChargeInfoUpdateEvent>) {
            subscribeEmitter(emitter)
        }

        fun subscribeEmitter(emitter: Emitter<ChargeInfoUpdateEvent>) {
            val subscription: Subscription = task.eventBus.subscribe(
                ChargeInfoUpdateEvent::class.java,
                ChargeInfoForwardingSubscriber(task, emitter)
            )
            // The cancellation is bound to this emitter's registration only, so cancelling one
            // subscriber leaves the others registered.
            emitter.setCancellation(ChargeInfoUnsubscribeCancellable(task, subscription))
        }

        private class ChargeInfoForwardingSubscriber(
            private val task: DualScreenTask<ChargeInfoUpdateEvent>,
            private val emitter: Emitter<ChargeInfoUpdateEvent>
        ) : Subscriber<ChargeInfoUpdateEvent>() {
            override fun onNext(event: ChargeInfoUpdateEvent?) {
                // Routing through onEmit makes every forwarded event pass the task's logging
                // first.
                task.onEmit(emitter, event)
            }

            override fun onError(e: Throwable?) {
                emitter.onError(e)
            }

            override fun onCompleted() {
                emitter.onCompleted()
            }
        }

        private class ChargeInfoUnsubscribeCancellable(
            private val task: DualScreenTask<ChargeInfoUpdateEvent>,
            private val subscription: Subscription
        ) : Cancellable {
            override fun cancel() {
                task.eventBus.unsubscribe(ChargeInfoUpdateEvent::class.java, subscription)
            }
        }

    }

    companion object {}
}
