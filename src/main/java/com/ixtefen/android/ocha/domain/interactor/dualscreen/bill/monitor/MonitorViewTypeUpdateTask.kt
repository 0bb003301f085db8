/*
 * Exposes ViewTypeEvent posts from the shared EventBus as an RxJava 1 Observable. Each
 * subscription to createObservable's result registers its own forwarding Subscriber on the bus.
 * Each event is passed to onEmit, which logs the view type and emits it, while errors and
 * completion are relayed unchanged. A cancellable tied to the emitter removes the bus registration
 * when the downstream unsubscribes. Unrequested events are buffered.
 */
package com.ixtefen.android.ocha.domain.interactor.dualscreen.bill.monitor

import com.ixtefen.android.ocha.domain.communication.EventBus
import com.ixtefen.android.ocha.domain.interactor.dualscreen.base.DualScreenTask
import com.ixtefen.android.ocha.domain.interactor.dualscreen.bill.event.ViewTypeEvent
import com.ixtefen.android.ocha.domain.thread.JobExecutor
import com.ixtefen.android.ocha.domain.thread.SchedulerProvider
import com.ixtefen.android.ocha.domain.util.AppLog
import rx.Emitter
import rx.Observable
import rx.Subscriber
import rx.Subscription
import rx.functions.Action1
import rx.functions.Cancellable

class MonitorViewTypeUpdateTask(
    eventBus: EventBus,
    batchExecutor: JobExecutor,
    postExecutionThread: SchedulerProvider
) : DualScreenTask<ViewTypeEvent>(eventBus, batchExecutor, postExecutionThread) {
    override fun onEmit(emitter: Emitter<ViewTypeEvent>, event: ViewTypeEvent?) {
        // A null event is logged as null and still forwarded.
        AppLog.logInfo("MonitorDualScreenViewTypeUpdateTask", "MonitorDualScreenViewTypeUpdateTask success, ${event?.viewType}")
        emitter.onNext(event)
    }

    override fun createObservable(): Observable<ViewTypeEvent> {
        // BUFFER keeps events the downstream has not yet requested instead of dropping them.
        return Observable.create(ViewTypeSubscribeAction(this), Emitter.BackpressureMode.BUFFER)
    }

    private class ViewTypeSubscribeAction(
        private val task: DualScreenTask<ViewTypeEvent>
    ) : Action1<Emitter<ViewTypeEvent>> {

        override fun call(emitter: Emitter<ViewTypeEvent>) {
            subscribeEmitter(emitter)
        }

        fun subscribeEmitter(emitter: Emitter<ViewTypeEvent>) {
            val subscription: Subscription = task.eventBus.subscribe(
                ViewTypeEvent::class.java,
                ViewTypeForwardingSubscriber(task, emitter)
            )
            // Without this cancellation the bus would keep delivering to an emitter whose
            // downstream is gone.
            emitter.setCancellation(ViewTypeUnsubscribeCancellable(task, subscription))
        }

        private class ViewTypeForwardingSubscriber(
            private val task: DualScreenTask<ViewTypeEvent>,
            private val emitter: Emitter<ViewTypeEvent>
        ) : Subscriber<ViewTypeEvent>() {
            override fun onNext(event: ViewTypeEvent?) {
                // Delegating to onEmit keeps the logging in one place for every event.
                task.onEmit(emitter, event)
            }

            override fun onError(e: Throwable?) {
                emitter.onError(e)
            }

            override fun onCompleted() {
                emitter.onCompleted()
            }
        }

        private class ViewTypeUnsubscribeCancellable(
            private val task: DualScreenTask<ViewTypeEvent>,
            private val subscription: Subscription
        ) : Cancellable {
            override fun cancel() {
                task.eventBus.unsubscribe(ViewTypeEvent::class.java, subscription)
            }
        }

    }

    companion object {}
}
