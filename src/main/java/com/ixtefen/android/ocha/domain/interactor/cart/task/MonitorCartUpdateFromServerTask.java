/*
 * Turns UPDATE_FROM_SERVER CartEvents from the event bus into a stream, after an initial null
 * item. The bus listener is registered on subscription and removed when the subscription is
 * cancelled. Events with other actions are dropped.
 */
package com.ixtefen.android.ocha.domain.interactor.cart.task;

import com.ixtefen.android.ocha.domain.communication.EventBus;
import com.ixtefen.android.ocha.domain.communication.event.CartEvent;
import com.ixtefen.android.ocha.domain.interactor.BaseTask;
import com.ixtefen.android.ocha.domain.interactor.cart.ops.CartInteractor;
import com.ixtefen.android.ocha.domain.thread.JobExecutor;
import com.ixtefen.android.ocha.domain.thread.SchedulerProvider;

import rx.Emitter;
import rx.Observable;
import rx.Subscription;
import rx.Subscriber;

public final class MonitorCartUpdateFromServerTask extends BaseTask<CartEvent> {
    private final CartInteractor cartDataStore;
    private final EventBus eventBus;

    public MonitorCartUpdateFromServerTask(CartInteractor cartInteractor, EventBus eventBus, JobExecutor jobExecutor, SchedulerProvider schedulerProvider) {
        super(jobExecutor, schedulerProvider);
        this.cartDataStore = cartInteractor;
        this.eventBus = eventBus;
    }

    @Override
    protected Observable<CartEvent> createObservable() {
        // BUFFER mode keeps events the subscriber has not yet consumed, with no upper bound.
        return Observable.create(emitter -> subscribeToCartEvents(this, emitter), Emitter.BackpressureMode.BUFFER);
    }

    private static final void subscribeToCartEvents(MonitorCartUpdateFromServerTask monitorCartUpdateFromServerTask, Emitter emitter) {
        // Sent before the listener is registered, so each subscriber gets one null item first even
        // if no event ever arrives.
        emitter.onNext(null);
        Subscription subscription = monitorCartUpdateFromServerTask.eventBus.subscribe(CartEvent.class, new Subscriber<CartEvent>() {
            @Override
            public void onNext(CartEvent event) {
                // Only this action passes; events with any other action are dropped without
                // logging.
                if (event.action == CartEvent.CartAction.UPDATE_FROM_SERVER) {
                    emitter.onNext(event);
                }
            }

            @Override
            public void onCompleted() {
            }

            // Bus errors and completion are swallowed; the stream ends only through
            // unsubscription.
            @Override
            public void onError(Throwable e) {
            }
        });
        // Removes the listener using the Subscription returned when it was registered.
        emitter.setCancellation(() -> unregisterCartListener(monitorCartUpdateFromServerTask, subscription));
    }

    private static final void unregisterCartListener(MonitorCartUpdateFromServerTask monitorCartUpdateFromServerTask, Subscription subscription) {
        monitorCartUpdateFromServerTask.eventBus.unsubscribe(CartEvent.class, subscription);
    }
}
