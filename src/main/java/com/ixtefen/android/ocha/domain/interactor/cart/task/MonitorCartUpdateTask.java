/*
 * Turns plain UPDATE CartEvents from the event bus into a stream, after an initial null item.
 * Every incoming event is logged under logTag with its action's ordinal. The bus listener is added
 * on subscription and removed when the subscription is cancelled. Events with other actions are
 * dropped.
 */
package com.ixtefen.android.ocha.domain.interactor.cart.task;

import com.ixtefen.android.ocha.domain.communication.EventBus;
import com.ixtefen.android.ocha.domain.communication.event.CartEvent;
import com.ixtefen.android.ocha.domain.interactor.BaseTask;
import com.ixtefen.android.ocha.domain.interactor.cart.ops.CartInteractor;
import com.ixtefen.android.ocha.domain.thread.JobExecutor;
import com.ixtefen.android.ocha.domain.thread.SchedulerProvider;
import com.ixtefen.android.ocha.domain.util.AppLog;

import rx.Emitter;
import rx.Observable;
import rx.Subscription;
import rx.Subscriber;

public final class MonitorCartUpdateTask extends BaseTask<CartEvent> {
    private final CartInteractor cartDataStore;
    private final EventBus eventBus;
    /**
     * Prefix for the log line written for each event received.
     */
    private final String logTag;

    public MonitorCartUpdateTask(CartInteractor cartInteractor, EventBus eventBus, JobExecutor jobExecutor, SchedulerProvider schedulerProvider) {
        super(jobExecutor, schedulerProvider);
        this.cartDataStore = cartInteractor;
        this.eventBus = eventBus;
        this.logTag = "[Cart]MonitorCartUpdateTask";
    }

    /**
     * Static accessor the anonymous subscriber uses to read logTag.
     */
    public static final String getLogTag(MonitorCartUpdateTask monitorCartUpdateTask) {
        return monitorCartUpdateTask.logTag;
    }

    @Override
    protected Observable<CartEvent> createObservable() {
        return Observable.create(emitter -> subscribeToCartEvents(this, emitter), Emitter.BackpressureMode.BUFFER);
    }

    private static final void subscribeToCartEvents(MonitorCartUpdateTask monitorCartUpdateTask, Emitter emitter) {
        // Emitted before the listener is registered, so each subscriber always sees one null item
        // first.
        emitter.onNext(null);
        Subscription subscription = monitorCartUpdateTask.eventBus.subscribe(CartEvent.class, new Subscriber<CartEvent>() {
            @Override
            public void onNext(CartEvent event) {
                // Logged before filtering, so events of every action appear in the log.
                AppLog.logInfo(getLogTag(monitorCartUpdateTask) + " buildUseCaseObservable " + event.action.ordinal());
                // Only UPDATE passes; UPDATE_PRINT_COUNT and UPDATE_FROM_SERVER are picked up by
                // their own monitor tasks.
                if (event.action == CartEvent.CartAction.UPDATE) {
                    emitter.onNext(event);
                }
            }

            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
            }
        });
        // Cancelling the subscription removes this listener from the bus.
        emitter.setCancellation(() -> unregisterCartListener(monitorCartUpdateTask, subscription));
    }

    private static final void unregisterCartListener(MonitorCartUpdateTask monitorCartUpdateTask, Subscription subscription) {
        monitorCartUpdateTask.eventBus.unsubscribe(CartEvent.class, subscription);
    }
}
