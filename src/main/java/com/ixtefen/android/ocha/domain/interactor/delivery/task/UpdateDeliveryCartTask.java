/*
 * Applies a sync response to a cart through the repository and emits the updated cart. setCart and
 * setMode must be called, usually chained, before createObservable, which passes them straight to
 * the repository.
 */
package com.ixtefen.android.ocha.domain.interactor.delivery.task;

import com.ixtefen.android.ocha.domain.interactor.BaseTask;
import com.ixtefen.android.ocha.domain.interactor.delivery.order.model.OrderCart;
import com.ixtefen.android.ocha.domain.interactor.delivery.order.model.OrderSyncResponse;
import com.ixtefen.android.ocha.domain.interactor.delivery.repository.DeliveryCartRepository;
import com.ixtefen.android.ocha.domain.thread.JobExecutor;
import com.ixtefen.android.ocha.domain.thread.SchedulerProvider;

import rx.Observable;

public class UpdateDeliveryCartTask extends BaseTask<OrderCart> {

    private OrderCart cart;
    private OrderSyncResponse mode;
    private DeliveryCartRepository repository;

    public UpdateDeliveryCartTask(JobExecutor jobExecutor, SchedulerProvider schedulerProvider, DeliveryCartRepository repository) {
        super(jobExecutor, schedulerProvider);
        this.repository = repository;
    }

    @Override
    public Observable<OrderCart> createObservable() {
        // Both fields are read when the Observable is built, so later setter calls have no effect
        // on it; unset fields pass as null.
        return repository.updateCartMode(cart, mode);
    }

    /**
     * Returning this allows chaining, for example task.setCart(c).setMode(m).
     */
    public UpdateDeliveryCartTask setCart(OrderCart cart) {
        this.cart = cart;
        return this;
    }

    public UpdateDeliveryCartTask setMode(OrderSyncResponse mode) {
        this.mode = mode;
        return this;
    }
}
