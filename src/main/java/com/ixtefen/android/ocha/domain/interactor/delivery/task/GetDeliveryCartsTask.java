/*
 * Returns the delivery cart list either from the repository's remote source or its local one,
 * chosen by the remote flag. The flag defaults to false, and its value is captured when
 * createObservable runs, so it must be set first.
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

public class GetDeliveryCartsTask extends BaseTask<List<OrderCart>> {

    private DeliveryCartRepository repository;
    private boolean remote;
    public GetDeliveryCartsTask(JobExecutor jobExecutor, SchedulerProvider schedulerProvider, DeliveryCartRepository repository) {
        super(jobExecutor, schedulerProvider);
        this.repository = repository;
    }

    /**
     * LoadDeliveryCartInfoTask sets this on its shared instance just before each createObservable
     * call.
     */
    public void setRemote(boolean remote) {
        this.remote = remote;
    }

    @Override
    public Observable<List<OrderCart>> createObservable() {
        // The flag is fixed at build time; which repository method runs is decided only when the
        // Observable is subscribed.
        return Observable.just(remote).flatMap(new Func1<Boolean, Observable<List<OrderCart>>>() {
            @Override
            public Observable<List<OrderCart>> call(Boolean isRemote) {
                if (isRemote) {
                    return repository.getRemoteCarts();
                }
                return repository.getCarts();
            }
        });
    }
}
