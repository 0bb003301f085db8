/*
 * Saves one cart's state through the repository, passing the timestamp as the delay argument and
 * the reason as the message. The fluent setters return this so they can be chained, and all three
 * must be set before createObservable.
 */
package com.ixtefen.android.ocha.domain.interactor.delivery.task;

import com.ixtefen.android.ocha.domain.interactor.BaseTask;
import com.ixtefen.android.ocha.domain.interactor.delivery.order.model.OrderCart;
import com.ixtefen.android.ocha.domain.interactor.delivery.repository.DeliveryCartRepository;
import com.ixtefen.android.ocha.domain.thread.JobExecutor;
import com.ixtefen.android.ocha.domain.thread.SchedulerProvider;

import rx.Observable;

public class SaveDeliveryCartTask extends BaseTask<OrderCart> {

    private OrderCart cart;
    private long timestamp;
    private String reason;
    DeliveryCartRepository repository;

    public SaveDeliveryCartTask(JobExecutor jobExecutor, SchedulerProvider schedulerProvider, DeliveryCartRepository repository) {
        super(jobExecutor, schedulerProvider);
        this.repository = repository;
    }

    @Override
    public Observable<OrderCart> createObservable() {
        // Values are read when the Observable is built; unset fields pass as a null cart, zero and
        // a null reason.
        return repository.updateCartState(cart, timestamp, reason);
    }

    /**
     * Returning this allows chaining, for example task.setCart(c).setTimestamp(t).setReason(r).
     */
    public SaveDeliveryCartTask setCart(OrderCart cart) {
        this.cart = cart;
        return this;
    }

    public SaveDeliveryCartTask setTimestamp(long timestamp) {
        this.timestamp = timestamp;
        return this;
    }

    public SaveDeliveryCartTask setReason(String reason) {
        this.reason = reason;
        return this;
    }
}
