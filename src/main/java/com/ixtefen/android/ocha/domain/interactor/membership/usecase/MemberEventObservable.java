/*
 * Turns DataEvent messages on the event bus into a stream of true values for subscribers of this
 * task. Each subscription to the observable from createObservable registers its own bus
 * subscriber. Cancelling that subscription removes the subscriber from the bus through
 * unsubscribeEvents. Backpressure mode LATEST keeps only the newest pending value when the
 * consumer lags.
 */
package com.ixtefen.android.ocha.domain.interactor.membership.usecase;

import com.ixtefen.android.ocha.domain.communication.EventBus;
import com.ixtefen.android.ocha.domain.communication.event.DataEvent;
import com.ixtefen.android.ocha.domain.interactor.BaseTask;
import com.ixtefen.android.ocha.domain.thread.JobExecutor;
import com.ixtefen.android.ocha.domain.thread.SchedulerProvider;

import java.util.concurrent.Executor;

import rx.Emitter;
import rx.Observable;
import rx.Subscriber;
import rx.Subscription;

public final class MemberEventObservable extends BaseTask<Boolean> {

    private final EventBus eventBus;

    public MemberEventObservable(EventBus eventBus,
                                 JobExecutor batchExecutor,
                                 SchedulerProvider postExecutionThread) {
        super((Executor) batchExecutor, postExecutionThread);

        this.eventBus = eventBus;
    }

    @Override
    protected Observable<Boolean> createObservable() {
        return Observable.create(emitter -> subscribeEvents(this, emitter), Emitter.BackpressureMode.LATEST);
    }

    // Emits true for every data event carrying true; the bus subscription is dropped on cancellation
    private static final void subscribeEvents(MemberEventObservable events, Emitter<Boolean> emitter) {
        Subscription subscription =
                events.eventBus.subscribe(DataEvent.class, (Subscriber) new Subscriber<DataEvent>() {
                    @Override
                    public void onNext(DataEvent event) {
                        handleEvent(event);
                    }

                    // Completion and errors from the bus are ignored, so the emitter only ever
                    // receives values.
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    public void handleEvent(DataEvent event) {
                        Object data = event.data;
                        // Events whose data is false emit nothing; the data is cast to Boolean, so
                        // each DataEvent on this bus must carry a Boolean.
                        if ((Boolean) data) {
                            emitter.onNext(true);
                        }
                    }
                });
        emitter.setCancellation(() -> unsubscribeEvents(events, subscription));
    }

    private static final void unsubscribeEvents(MemberEventObservable events, Subscription subscription) {
        events.eventBus.unsubscribe(DataEvent.class, subscription);
    }
}
