/*
 * Exposes the repository's delivery state stream as a task, so it runs on the schedulers
 * configured through BaseTask.
 */
package com.ixtefen.android.ocha.domain.interactor.delivery.task;

import com.ixtefen.android.ocha.domain.interactor.BaseTask;
import com.ixtefen.android.ocha.domain.interactor.delivery.DeliveryState;
import com.ixtefen.android.ocha.domain.interactor.delivery.repository.DeliveryCartRepository;
import com.ixtefen.android.ocha.domain.thread.JobExecutor;
import com.ixtefen.android.ocha.domain.thread.SchedulerProvider;

import rx.Observable;
import rx.functions.Func1;

public class GetDeliveryStateTask extends BaseTask<DeliveryState> {

    private DeliveryCartRepository repository;

    public GetDeliveryStateTask(JobExecutor jobExecutor, SchedulerProvider schedulerProvider, DeliveryCartRepository repository) {
        super(jobExecutor, schedulerProvider);
        this.repository = repository;
    }

    @Override
    protected Observable<DeliveryState> createObservable() {
        // The map returns each state unchanged, so subscribers receive exactly what the repository
        // emits.
        return repository.getDeliveryState().map(new Func1<DeliveryState, DeliveryState>() {
            @Override
            public DeliveryState call(DeliveryState deliveryState) {
                return deliveryState;
            }
        });
    }
}
