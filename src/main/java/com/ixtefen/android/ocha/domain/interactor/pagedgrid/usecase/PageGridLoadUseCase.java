/*
 * Requests one page of delivery orders for a store from the repository, which returns the orders
 * together with the start of the following page. The caller sets store, limit and page start
 * before execution, and reset returns to a fresh page start with zeroed values.
 */
package com.ixtefen.android.ocha.domain.interactor.pagedgrid.usecase;

import com.ixtefen.android.ocha.domain.common.FirstSecondPair;
import com.ixtefen.android.ocha.domain.interactor.BaseTask;
import com.ixtefen.android.ocha.domain.interactor.order.response.DeliveryOrder;
import com.ixtefen.android.ocha.domain.interactor.pagedgrid.repository.PageGridRepository;
import com.ixtefen.android.ocha.domain.interactor.pagination.PageBegin;
import com.ixtefen.android.ocha.domain.thread.JobExecutor;
import com.ixtefen.android.ocha.domain.thread.SchedulerProvider;

import java.util.List;

import rx.Observable;

public class PageGridLoadUseCase extends BaseTask<FirstSecondPair<List<DeliveryOrder>, PageBegin>> {
    private PageGridRepository repository;
    private PageBegin pageBegin = new PageBegin();
    private long storeId = 0;
    private long limit = 0;

    protected PageGridLoadUseCase(PageGridRepository repository,
                                  JobExecutor threadExecutor,
                                  SchedulerProvider postExecutionThread
    ) {
        super(threadExecutor, postExecutionThread);
        this.repository = repository;
    }


    /**
     * Replaces the page start with a new PageBegin instead of altering the one previously set.
     */
    public void reset() {
        // reset values
        pageBegin = new PageBegin();
        storeId = 0;
        limit = 0;
    }

    public void setPageBegin(PageBegin pageBegin) {
        this.pageBegin = pageBegin;
    }

    public void setStoreId(long storeId) {
        this.storeId = storeId;
    }

    public void setLimit(long limit) {
        this.limit = limit;
    }

    @Override
    protected Observable<FirstSecondPair<List<DeliveryOrder>, PageBegin>> createObservable() {
        // If either value is not positive both are zeroed, and the fields keep those zeros:
        // storeId 5 with limit 0 sends 0 and 0 to the repository.
        if (storeId <= 0 || limit <= 0) {
            storeId = 0;
            limit = 0;
        }
        return repository.getPage(storeId, limit, pageBegin);
    }
}
