/*
 * Saves a whole list of carts through the repository. setCarts must be called before
 * createObservable, which captures the list and defers the repository call until subscription.
 */
package com.ixtefen.android.ocha.domain.interactor.delivery.task;

import com.ixtefen.android.ocha.domain.interactor.BaseTask;
import com.ixtefen.android.ocha.domain.interactor.delivery.order.model.OrderCart;
import com.ixtefen.android.ocha.domain.interactor.delivery.repository.DeliveryCartRepository;
import com.ixtefen.android.ocha.domain.thread.JobExecutor;
import com.ixtefen.android.ocha.domain.thread.SchedulerProvider;

import java.util.List;

import rx.Observable;
import rx.functions.Func1;

public class SaveDeliveryCartsTask extends BaseTask<Boolean> {

    private final DeliveryCartRepository repository;
    private List<OrderCart> carts;

    public SaveDeliveryCartsTask(JobExecutor jobExecutor, SchedulerProvider schedulerProvider, DeliveryCartRepository repository) {
        super(jobExecutor, schedulerProvider);
        this.repository = repository;
    }

    public void setCarts(List<OrderCart> carts) {
        this.carts = carts;
    }

    @Override
    public Observable<Boolean> createObservable() {
        // The list is captured at build time; concatMap calls saveCarts only when subscribed,
        // passing a null list unchanged.
        return Observable.just(carts).concatMap(new Func1<List<OrderCart>, Observable<Boolean>>() {
            @Override
            public Observable<Boolean> call(List<OrderCart> carts) {
                // Whatever the repository emits for the save, success or failure, reaches
                // subscribers as is.
                return repository.saveCarts(carts);
            }
        });
    }
}
