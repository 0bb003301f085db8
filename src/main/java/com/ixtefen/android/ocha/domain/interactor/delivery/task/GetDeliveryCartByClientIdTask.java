/*
 * Fetches one delivery cart from the repository by its client id. setClientId must be called
 * before createObservable, which captures the id and defers the repository call until
 * subscription.
 */
package com.ixtefen.android.ocha.domain.interactor.delivery.task;

import com.ixtefen.android.ocha.domain.interactor.BaseTask;
import com.ixtefen.android.ocha.domain.interactor.delivery.order.model.OrderCart;
import com.ixtefen.android.ocha.domain.interactor.delivery.repository.DeliveryCartRepository;
import com.ixtefen.android.ocha.domain.thread.JobExecutor;
import com.ixtefen.android.ocha.domain.thread.SchedulerProvider;

import rx.Observable;
import rx.functions.Func1;

public class GetDeliveryCartByClientIdTask extends BaseTask<OrderCart> {

    private DeliveryCartRepository repository;
    private String clientId;

    public GetDeliveryCartByClientIdTask(JobExecutor jobExecutor, SchedulerProvider schedulerProvider, DeliveryCartRepository repository) {
        super(jobExecutor, schedulerProvider);
        this.repository = repository;
    }

    /**
     * Has effect only on Observables built after this call.
     */
    public void setClientId(String clientId) {
        this.clientId = clientId;
    }

    @Override
    public Observable<OrderCart> createObservable() {
        // flatMap delays repository.getCartByClientId until subscription; a null id is passed to
        // the repository unchanged.
        return Observable.just(clientId).flatMap(new Func1<String, Observable<OrderCart>>() {
            @Override
            public Observable<OrderCart> call(String clientId) {
                return repository.getCartByClientId(clientId);
            }
        });
    }
}
