/*
 * Turns each OrderMemberEvent posted on the shared EventBus into an RxJava 1 Observable. On each
 * subscription, createObservable's action registers a forwarding Subscriber on the bus. Events
 * pass through onEmit, which logs the member data and hands the event to the emitter, while bus
 * errors and completion go straight through. Unsubscribing runs the cancellable, which removes
 * that bus registration. BUFFER mode queues events the downstream has not yet requested.
 */
package com.ixtefen.android.ocha.domain.interactor.dualscreen.bill.monitor

import com.ixtefen.android.ocha.domain.communication.EventBus
import com.ixtefen.android.ocha.domain.interactor.dualscreen.base.DualScreenTask
import com.ixtefen.android.ocha.domain.interactor.dualscreen.bill.event.OrderMemberEvent
import com.ixtefen.android.ocha.domain.thread.JobExecutor
import com.ixtefen.android.ocha.domain.thread.SchedulerProvider
import com.ixtefen.android.ocha.domain.util.AppLog
import rx.Emitter
import rx.Observable
import rx.Subscriber
import rx.Subscription
import rx.functions.Action1
import rx.functions.Cancellable

class MonitorOrderMemberDataUpdateTask(
    eventBus: EventBus,
    batchExecutor: JobExecutor,
    postExecutionThread: SchedulerProvider
) : DualScreenTask<OrderMemberEvent>(eventBus, batchExecutor, postExecutionThread) {
    override fun onEmit(emitter: Emitter<OrderMemberEvent>, event: OrderMemberEvent?) {
        // The event may be null; it is logged and forwarded as is.
        AppLog.logInfo("MonitorOrderMemberDataUpdateTask", "monitorOrderMemberDataUpdateTask success, orderMemberData: ${event?.data}")
        emitter.onNext(event)
    }

    override fun createObservable(): Observable<OrderMemberEvent> {
        // The action runs once per subscriber, so each subscriber gets its own bus registration.
        return Observable.create(OrderMemberSubscribeAction(this), Emitter.BackpressureMode.BUFFER)
    }

    private class OrderMemberSubscribeAction(
        private val task: DualScreenTask<OrderMemberEvent>
    ) : Action1<Emitter<OrderMemberEvent>> {

        override fun call(emitter: Emitter<OrderMemberEvent>) {
            subscribeEmitter(emitter)
        }

        fun subscribeEmitter(emitter: Emitter<OrderMemberEvent>) {
            val subscription: Subscription = task.eventBus.subscribe(
                OrderMemberEvent::class.java,
                OrderMemberForwardingSubscriber(task, emitter)
            )
            // This is set right after registering so that downstream unsubscription removes the
            // bus subscription.
            emitter.setCancellation(OrderMemberUnsubscribeCancellable(task, subscription))
        }

        private class OrderMemberForwardingSubscriber(
            private val task: DualScreenTask<OrderMemberEvent>,
            private val emitter: Emitter<OrderMemberEvent>
        ) : Subscriber<OrderMemberEvent>() {
            override fun onNext(event: OrderMemberEvent?) {
                // Events go through the task's onEmit, not straight to the emitter, so the log
                // line runs for each event.
                task.onEmit(emitter, event)
            }

            override fun onError(e: Throwable?) {
                emitter.onError(e)
            }

            override fun onCompleted() {
                emitter.onCompleted()
            }
        }

        private class OrderMemberUnsubscribeCancellable(
            private val task: DualScreenTask<OrderMemberEvent>,
            private val subscription: Subscription
        ) : Cancellable {
            override fun cancel() {
                task.eventBus.unsubscribe(OrderMemberEvent::class.java, subscription)
            }
        }

    }

    companion object {}
}
