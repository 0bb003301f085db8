/*
 * Turns ad name list events published on the event bus into an Rx stream. createObservable
 * subscribes to the bus for DualScreenAdNameListEvent and passes each event through onEmit, which
 * logs it and emits it unchanged. Completion and errors from the bus subscription are relayed to
 * the emitter as they are. Cancelling the stream removes the bus subscription.
 */
package com.ixtefen.android.ocha.domain.interactor.dualscreen.standby.monitor

import com.ixtefen.android.ocha.domain.communication.EventBus
import com.ixtefen.android.ocha.domain.interactor.dualscreen.base.DualScreenTask
import com.ixtefen.android.ocha.domain.interactor.dualscreen.standby.event.DualScreenAdNameListEvent
import com.ixtefen.android.ocha.domain.thread.JobExecutor
import com.ixtefen.android.ocha.domain.thread.SchedulerProvider
import com.ixtefen.android.ocha.domain.util.AppLog
import rx.Emitter
import rx.Observable
import rx.Subscriber
import rx.functions.Cancellable

class UserAdMonitorTask(
        eventBus: EventBus,
        batchExecutor: JobExecutor,
        postExecutionThread: SchedulerProvider
) : DualScreenTask<DualScreenAdNameListEvent>(eventBus, batchExecutor, postExecutionThread) {

    companion object {
    }

    /**
     * Each bus event passes through this hook before it reaches subscribers, so an override can
     * change what is emitted.
     */
    override fun onEmit(emitter: Emitter<DualScreenAdNameListEvent>, d1: DualScreenAdNameListEvent) {
        AppLog.logInfo("monitorUserAdDataUpdateTask", "monitorUserAdDataUpdateTask success")
        emitter.onNext(d1)
    }

    override fun createObservable(): Observable<DualScreenAdNameListEvent>  {
        // BUFFER mode queues events that arrive faster than the downstream consumes them, with no
        // upper limit on the queue.
        return Observable
                .create({ emitter: Emitter<DualScreenAdNameListEvent> ->

                    val subscriber = eventBus.subscribe(DualScreenAdNameListEvent::class.java, object : Subscriber<DualScreenAdNameListEvent>() {
                        override fun onCompleted() {
                            emitter.onCompleted()
                        }

                        override fun onError(e: Throwable?) {
                            emitter.onError(e)
                        }

                        override fun onNext(o: DualScreenAdNameListEvent) {
                            onEmit(emitter, o)
                        }
                    })

                    // Without this cancellation, the bus would keep the subscriber after the
                    // downstream unsubscribes and would keep pushing events into a finished
                    // emitter.
                    emitter.setCancellation(object : Cancellable {
                        override fun cancel() {
                            eventBus.unsubscribe(DualScreenAdNameListEvent::class.java, subscriber)
                        }
                    })

                }, Emitter.BackpressureMode.BUFFER)
    }
}
