/*
 * Saves a cart's delivering flag through the repository, or emits true without touching it when no
 * cart has been set. setCart and setDelivering must be called before createObservable.
 */
package com.ixtefen.android.ocha.domain.interactor.delivery.task;

import com.ixtefen.android.ocha.domain.interactor.BaseTask;
import com.ixtefen.android.ocha.domain.interactor.delivery.order.model.OrderCart;
import com.ixtefen.android.ocha.domain.interactor.delivery.repository.DeliveryCartRepository;
import com.ixtefen.android.ocha.domain.thread.JobExecutor;
import com.ixtefen.android.ocha.domain.thread.SchedulerProvider;

import rx.Observable;

public class SaveDeliveryCartStateTask extends BaseTask<Boolean> {

    private OrderCart cart;
    private boolean delivering;
    private DeliveryCartRepository repository;

    public SaveDeliveryCartStateTask(JobExecutor jobExecutor, SchedulerProvider schedulerProvider, DeliveryCartRepository repository) {
        super(jobExecutor, schedulerProvider);
        this.repository = repository;
    }

    public void setDelivering(boolean delivering) {
        this.delivering = delivering;
    }

    @Override
    public Observable<Boolean> createObservable() {
        // The null check and the repository call happen when the Observable is built, so later
        // setter calls do not affect it.
        if (cart != null) {
            return repository.updateCartDelivering(cart, delivering);
        } else {
            // With no cart set the result is simply true and the repository is never called.
            return Observable.just(true);
        }
    }

    public void setCart(OrderCart cart) {
        this.cart = cart;
    }
}
