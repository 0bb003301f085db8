/*
 * Base class for tasks that change the shared staging cart. createObservable runs the subclass's
 * subscribe on the cart inside fromCallable, so the change happens on each subscription, not when
 * the observable is built. It then hands the cart to the fee task and emits what that task emits.
 * For each emission it posts a CartChangedEvent. Subclasses override subscribe to change the cart;
 * the default does nothing, which leaves only the fee recalculation and the event.
 */
package com.ixtefen.android.ocha.domain.interactor.cart.task;

import com.ixtefen.android.ocha.domain.communication.EventBus;
import com.ixtefen.android.ocha.domain.communication.event.CartChangedEvent;
import com.ixtefen.android.ocha.domain.interactor.CommunicationTask;
import com.ixtefen.android.ocha.domain.interactor.cart.model.StagingCart;
import com.ixtefen.android.ocha.domain.interactor.fee.CalculateCartFeeTask;
import com.ixtefen.android.ocha.domain.thread.JobExecutor;
import com.ixtefen.android.ocha.domain.thread.SchedulerProvider;
import com.ixtefen.android.ocha.domain.util.AppLog;

import java.util.concurrent.Callable;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func1;

public abstract class BaseCartTask extends CommunicationTask<StagingCart> {

    protected final CalculateCartFeeTask feeTask;
    protected final StagingCart cart;

    public BaseCartTask(EventBus eventBus, StagingCart stagingCart, CalculateCartFeeTask calculateCartFeeTask, JobExecutor threadExecutor, SchedulerProvider schedulerProvider) {
        super(eventBus, threadExecutor, schedulerProvider);
        this.cart = stagingCart;
        this.feeTask = calculateCartFeeTask;
    }

    @Override
    protected Observable<StagingCart> createObservable() {
        return Observable.fromCallable(new Callable<StagingCart>() {
            @Override
            public StagingCart call() throws Exception {
                subscribe(cart);
                return cart;
            }
        }).flatMap(new Func1<StagingCart, Observable<StagingCart>>() {
            @Override
            public Observable<StagingCart> call(StagingCart cart) {
                // The fee task is shared, so its cart must be set before its observable is
                // created.
                feeTask.setStagingCart(cart);
                return feeTask.createObservable();
            }
        }).doOnNext(new Action1<StagingCart>() {
            @Override
            public void call(StagingCart cart) {
                AppLog.logInfo("BaseCartTask", "post staging cart update event");
                // The event carries a new StagingCart built from the emitted one, not the shared
                // cart instance.
                getCommunication().post(new CartChangedEvent(new StagingCart(cart)));
            }
        });
    }

    protected StagingCart getCart() {
        return cart;
    }

    /**
     * Called with the shared cart on each subscription, before fees are calculated.
     */
    protected void subscribe(StagingCart cart) {
        // do nothing here
    }
}
