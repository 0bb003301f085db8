/*
 * Streams the applied cart discounts of a staging cart. The current list is emitted as soon as a
 * subscriber attaches, then a new list each time a CartChangedEvent carrying a cart arrives on the
 * event bus. The bus subscription lasts as long as the emitter and is removed when the stream is
 * cancelled.
 */
package com.ixtefen.android.ocha.domain.interactor.cart.task;

import java.util.List;

import com.ixtefen.android.ocha.domain.communication.EventBus;
import com.ixtefen.android.ocha.domain.communication.event.CartChangedEvent;
import com.ixtefen.android.ocha.domain.interactor.CommunicationTask;
import com.ixtefen.android.ocha.domain.interactor.cart.CartDiscountUtils;
import com.ixtefen.android.ocha.domain.interactor.cart.model.CartDiscount;
import com.ixtefen.android.ocha.domain.interactor.cart.model.StagingCart;
import com.ixtefen.android.ocha.domain.thread.JobExecutor;
import com.ixtefen.android.ocha.domain.thread.SchedulerProvider;

import rx.Emitter;
import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.functions.Action1;
import rx.functions.Cancellable;

public class ObserveCartTask extends CommunicationTask<List<CartDiscount>> {
    private StagingCart cartModel;

    public ObserveCartTask(EventBus communication, JobExecutor batchExecutor, SchedulerProvider postExecutionThread, StagingCart cartModel) {
        super(communication, batchExecutor, postExecutionThread);
        this.cartModel = cartModel;
    }

    @Override
    protected Observable<List<CartDiscount>> createObservable() {

        // BUFFER mode queues every list when the consumer is slower than the events arrive.
        return Observable.create(new Action1<Emitter<List<CartDiscount>>>() {
            @Override
            public void call(final Emitter<List<CartDiscount>> emitter) {

                // The first value comes from the cartModel passed in; later values come from the
                // cart carried by each event.
                emitter.onNext(CartDiscountUtils.getAppliedCartDiscounts(cartModel));

                // onCompleted and onError are empty, so a bus error or completion leaves the
                // emitter open.
                final Subscription subscription = getCommunication().subscribe(CartChangedEvent.class, new Subscriber<CartChangedEvent>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(CartChangedEvent cartChangedEvent) {
                        // Skips events delivered after this subscriber was unsubscribed.
                        if (isUnsubscribed()) {
                            return;
                        }
                        // Events without a cart are ignored.
                        if(cartChangedEvent.cart != null){
                            emitter.onNext(CartDiscountUtils.getAppliedCartDiscounts(cartChangedEvent.cart));
                        }
                    }
                });

                // Cancelling removes the bus subscription, so events stop reaching a disposed
                // emitter.
                emitter.setCancellation(new Cancellable() {
                    @Override
                    public void cancel() throws Exception {
                        getCommunication().unsubscribe(CartChangedEvent.class, subscription);
                    }
                });
            }
        }, Emitter.BackpressureMode.BUFFER);
    }
}
