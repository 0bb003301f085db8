/*
 * Uploads local order changes and checks for a cart together, emitting true only when both report
 * true. combineLatest emits a new combined value whenever either source emits, once each has
 * emitted at least once. An optional timeout ends the stream with an error if no value arrives in
 * time. The timeout flag must be set before the observable is created.
 */
package com.ixtefen.android.ocha.domain.interactor.order.payment;

import com.ixtefen.android.ocha.domain.interactor.BaseTask;
import com.ixtefen.android.ocha.domain.interactor.cart.ops.CartInteractor;
import com.ixtefen.android.ocha.domain.interactor.order.repository.OrderDataStore;
import com.ixtefen.android.ocha.domain.thread.JobExecutor;
import com.ixtefen.android.ocha.domain.thread.SchedulerProvider;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.functions.Func2;

public class SyncOrderAndCartInteractor extends BaseTask<Boolean> {
    private OrderDataStore orderDataStore;
    private CartInteractor cartDataStore;
    /**
     * Defaults to false, so with no setter call the stream can wait indefinitely on either source.
     */
    private boolean withTimeout;

    protected SyncOrderAndCartInteractor(OrderDataStore orderDataStore,
                                         CartInteractor cartDataStore,
                                         JobExecutor batchExecutor,
                                         SchedulerProvider postExecutionThread) {
        super(batchExecutor, postExecutionThread);
        this.orderDataStore = orderDataStore;
        this.cartDataStore = cartDataStore;
    }

    @Override
    protected Observable<Boolean> createObservable() {

        // If either source completes without emitting, combineLatest emits nothing. An error from
        // either source ends the whole stream.
        Observable<Boolean> retObservable = Observable.combineLatest(
                orderDataStore.uploadLocalChanges(),
                cartDataStore.hasCart(), new Func2<Boolean, Boolean, Boolean>() {
                    @Override
                    public Boolean call(Boolean uploadResult, Boolean hasCart) {
                        return uploadResult && hasCart;
                    }
                }
        );

        if (withTimeout) {
            // The 120-second window applies to each expected emission, not to the stream as a
            // whole. Missing it delivers an error instead of a false value.
            retObservable = retObservable.timeout(120L, TimeUnit.SECONDS);
        }
        return retObservable;
    }

    public void setWithTimeout(boolean withTimeout) {
        this.withTimeout = withTimeout;
    }
}
