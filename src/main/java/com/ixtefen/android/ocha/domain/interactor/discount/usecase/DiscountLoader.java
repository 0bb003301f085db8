/*
 * Loads one discount by id; executeForDiscount stores the id and createObservable passes it to the
 * repository lookup.
 */
package com.ixtefen.android.ocha.domain.interactor.discount.usecase;

import com.ixtefen.android.ocha.domain.interactor.BaseTask;
import com.ixtefen.android.ocha.domain.interactor.discount.model.Discount;
import com.ixtefen.android.ocha.domain.interactor.discount.repository.DiscountRepository;
import com.ixtefen.android.ocha.domain.thread.JobExecutor;
import com.ixtefen.android.ocha.domain.thread.SchedulerProvider;

import rx.Observable;
import rx.Subscriber;

public class DiscountLoader extends BaseTask<Discount>
{
    private DiscountRepository repository;
    /**
     * Null until executeForDiscount sets it; each call replaces the previous id.
     */
    private String discountId;

    public DiscountLoader(DiscountRepository repository, JobExecutor jobExecutor, SchedulerProvider schedulerProvider)
    {
        super(jobExecutor, schedulerProvider);
        this.repository = repository;
    }

    @Override
    protected Observable<Discount> createObservable()
    {
        return repository.getById(discountId);
    }

    public void executeForDiscount(String discountId, Subscriber aUseCaseSubscriber)
    {
        // Stored before subscribing so the repository lookup uses this id.
        this.discountId = discountId;

        super.subscribe(aUseCaseSubscriber);
    }
}
