/*
 * Loads a list of discounts from the repository, choosing the query from a flag that
 * executeWithFilter stores just before subscribing.
 */
package com.ixtefen.android.ocha.domain.interactor.discount.usecase;

import com.ixtefen.android.ocha.domain.interactor.BaseTask;
import com.ixtefen.android.ocha.domain.interactor.discount.model.Discount;
import com.ixtefen.android.ocha.domain.interactor.discount.repository.DiscountRepository;
import com.ixtefen.android.ocha.domain.thread.JobExecutor;
import com.ixtefen.android.ocha.domain.thread.SchedulerProvider;

import java.util.List;

import rx.Observable;
import rx.Subscriber;

public class DiscountListLoader extends BaseTask<List<Discount>>
{
    private DiscountRepository repository;
    /**
     * Defaults to false, which selects getAll.
     */
    private boolean useActiveOnly = false;

    public DiscountListLoader(DiscountRepository repository, JobExecutor jobExecutor, SchedulerProvider schedulerProvider)
    {
        super(jobExecutor, schedulerProvider);
        this.repository = repository;
    }

    public void executeWithFilter(boolean useActiveOnly, Subscriber useCaseSubscriber)
    {
        // Set before subscribing so that createObservable sees the requested choice.
        this.useActiveOnly = useActiveOnly;
        subscribe(useCaseSubscriber);
    }

    @Override
    protected Observable<List<Discount>> createObservable()
    {
        // True selects getAllDiscounts and false selects the repository's generic getAll.
        if (useActiveOnly)
        {
            return repository.getAllDiscounts();
        }
        else
        {
            return repository.getAll();
        }
    }
}
