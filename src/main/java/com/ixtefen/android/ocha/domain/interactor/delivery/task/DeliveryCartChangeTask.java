/*
 * Bridges CartItemsEvent posts from the event bus into an Observable with a buffering backpressure
 * strategy. The bus subscription is made at subscribe time and removed when downstream
 * unsubscribes; bus completion and errors are not passed on, so the stream ends only by
 * unsubscription.
 */
package com.ixtefen.android.ocha.domain.interactor.delivery.task;

import com.ixtefen.android.ocha.domain.communication.EventBus;
import com.ixtefen.android.ocha.domain.communication.event.CartItemsEvent;
import com.ixtefen.android.ocha.domain.interactor.CommunicationTask;
import com.ixtefen.android.ocha.domain.thread.JobExecutor;
import com.ixtefen.android.ocha.domain.thread.SchedulerProvider;
import com.ixtefen.android.ocha.domain.util.AppLog;

import rx.Emitter;
import rx.Observable;
import rx.functions.Action1;
import rx.functions.Cancellable;
import rx.schedulers.Schedulers;

public class DeliveryCartChangeTask extends CommunicationTask<CartItemsEvent> {

    public DeliveryCartChangeTask(EventBus eventBus, JobExecutor jobExecutor, SchedulerProvider schedulerProvider) {
        super(eventBus, jobExecutor, schedulerProvider);
    }

    @Override
    protected Observable<CartItemsEvent> createObservable() {
        return Observable.create(new Action1<Emitter<CartItemsEvent>>() {
            @Override
            public void call(Emitter<CartItemsEvent> emitter) {
                // Subscribed at once, not later on another thread, so the inbox listens before it
                // reads its list.
                rx.Subscription subscription = getCommunication().subscribe(CartItemsEvent.class, Schedulers.immediate(), Schedulers.immediate(), new rx.Subscriber<CartItemsEvent>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(CartItemsEvent cartItemsEvent) {
                        // The logged count is one for a single item, otherwise the size of the
                        // items list.
                        AppLog.logDebug("[NowDelivery] send DeliveryCartEvent number of cart changed " + (cartItemsEvent.item != null ? 1 : cartItemsEvent.items.size()));
                        // Each event is forwarded unchanged; BUFFER mode keeps events that arrive
                        // faster than the subscriber consumes them.
                        emitter.onNext(cartItemsEvent);
                    }
                });

                // Cancellation unregisters this subscriber from the bus so no further events are
                // delivered after unsubscription.
                emitter.setCancellation(new Cancellable() {
                    @Override
                    public void cancel() {
                        getCommunication().unsubscribe(CartItemsEvent.class, subscription);
                    }
                });
            }
        }, Emitter.BackpressureMode.BUFFER);
    }
}
