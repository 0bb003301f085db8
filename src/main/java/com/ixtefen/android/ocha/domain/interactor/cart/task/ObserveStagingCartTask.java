/*
 * Turns the shared staging cart into a stream: the current cart is emitted at subscription, then
 * each cart carried by a CartChangedEvent on the event bus. The bus subscription lives as long as
 * the emitter and is removed on cancellation, so each subscriber holds its own bus subscription.
 */
package com.ixtefen.android.ocha.domain.interactor.cart.task;

import com.ixtefen.android.ocha.domain.communication.EventBus;
import com.ixtefen.android.ocha.domain.communication.event.CartChangedEvent;
import com.ixtefen.android.ocha.domain.interactor.cart.model.StagingCart;
import com.ixtefen.android.ocha.domain.interactor.fee.CalculateCartFeeTask;
import com.ixtefen.android.ocha.domain.thread.JobExecutor;
import com.ixtefen.android.ocha.domain.thread.SchedulerProvider;

import rx.Emitter;
import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.functions.Action1;
import rx.functions.Cancellable;

// Emits the current staging cart, then every staging cart posted with a CartChangedEvent
public class ObserveStagingCartTask extends BaseCartTask {

    public ObserveStagingCartTask(EventBus eventBus,
                                  StagingCart stagingCart,
                                  CalculateCartFeeTask calculateCartFeeTask,
                                  JobExecutor jobExecutor,
                                  SchedulerProvider schedulerProvider) {
        super(eventBus, stagingCart, calculateCartFeeTask, jobExecutor, schedulerProvider);
    }

    @Override
    protected Observable<StagingCart> createObservable() {
        // LATEST backpressure keeps only the newest cart when the downstream is slower than the
        // bus, dropping older unconsumed ones.
        return Observable.create(new Action1<Emitter<StagingCart>>() {
            @Override
            public void call(Emitter<StagingCart> emitter) {
                handleEmitter(emitter);
            }

            public void handleEmitter(final Emitter<StagingCart> emitter) {
                // The current cart goes out before the bus subscription exists, so a new
                // subscriber always starts with a value.
                emitter.onNext(getCart());
                final Subscription subscription = getCommunication().subscribe(
                        CartChangedEvent.class,
                        new Subscriber<CartChangedEvent>() {
                            // Completion and errors from the bus are not passed on to the emitter.
                            @Override
                            public void onCompleted() {

                            }

                            @Override
                            public void onError(Throwable e) {

                            }

                            @Override
                            public void onNext(CartChangedEvent cartChangedEvent) {
                                emitStagingCart(cartChangedEvent);
                            }

                            public void emitStagingCart(CartChangedEvent cartChangedEvent) {
                                // Events without data are ignored; non-null data is cast to
                                // StagingCart, so posters of this event must put a StagingCart in
                                // it.
                                if (cartChangedEvent.data != null) {
                                    emitter.onNext((StagingCart) cartChangedEvent.data);
                                }
                            }
                        });
                // Runs when the downstream unsubscribes and removes the bus subscription made
                // above.
                emitter.setCancellation(new Cancellable() {
                    @Override
                    public void cancel() throws Exception {
                        getCommunication().unsubscribe(CartChangedEvent.class, subscription);
                    }
                });
            }
        }, Emitter.BackpressureMode.LATEST);
    }
}
