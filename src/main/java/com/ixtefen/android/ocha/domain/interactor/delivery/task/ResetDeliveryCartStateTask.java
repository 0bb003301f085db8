/*
 * Clears the repository's cached cart list when subscribed, by passing null to cacheCarts, and
 * emits true once that returns.
 */
package com.ixtefen.android.ocha.domain.interactor.delivery.task;

import com.ixtefen.android.ocha.domain.interactor.BaseTask;
import com.ixtefen.android.ocha.domain.interactor.delivery.repository.DeliveryCartRepository;
import com.ixtefen.android.ocha.domain.thread.JobExecutor;
import com.ixtefen.android.ocha.domain.thread.SchedulerProvider;
import com.ixtefen.android.ocha.domain.util.AppLog;

import java.util.concurrent.Callable;

import rx.Observable;

/**
 * Task that clears the cached delivery carts.
 */
public class ResetDeliveryCartStateTask extends BaseTask<Boolean> {

    DeliveryCartRepository repository;

    public ResetDeliveryCartStateTask(JobExecutor jobExecutor, SchedulerProvider schedulerProvider, DeliveryCartRepository repository) {
        super(jobExecutor, schedulerProvider);
        this.repository = repository;
    }

    @Override
    public Observable<Boolean> createObservable() {
        // fromCallable delays the clearing until subscription, and clears again on each new
        // subscription.
        return Observable.fromCallable(new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                AppLog.logInfo("[NowDelivery] sendDeliveryStateChange in [GetLocalDeliverCartStateTask]");
                // The Observable emits true only after this call returns; an exception it throws
                // reaches subscribers through onError.
                repository.cacheCarts(null);
                return true;
            }
        });
    }
}
