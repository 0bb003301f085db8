/*
 * Loads the delivery orders stored under a page key from the repository, or yields an empty list
 * for any other type. pageKey and type are set beforehand and read when the observable is built.
 */
package com.ixtefen.android.ocha.domain.interactor.pagedgrid.usecase;

import com.ixtefen.android.ocha.domain.interactor.BaseTask;
import com.ixtefen.android.ocha.domain.interactor.order.response.DeliveryOrder;
import com.ixtefen.android.ocha.domain.interactor.pagedgrid.repository.PageGridRepository;
import com.ixtefen.android.ocha.domain.thread.JobExecutor;
import com.ixtefen.android.ocha.domain.thread.SchedulerProvider;

import java.util.Collections;
import java.util.List;

import rx.Observable;

public class PageGridItemsUseCase extends BaseTask<List<DeliveryOrder>> {
    private PageGridRepository repository;
    private String pageKey;
    private int type;


    /**
     * Protected, so code outside this package and its subclasses gets instances through the
     * factory.
     */
    protected PageGridItemsUseCase(PageGridRepository repository,
                                   JobExecutor threadExecutor,
                                   SchedulerProvider postExecutionThread
    ) {
        super(threadExecutor, postExecutionThread);
        this.repository = repository;
    }


    public void setPageKey(String pageKey) {
        this.pageKey = pageKey;
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    protected Observable<List<DeliveryOrder>> createObservable() {
        // only type 4 loads items from the repository
        if (type != 4) {
            // Emits one empty list rather than an empty stream, so subscribers still receive a
            // value.
            return Observable.just(Collections.<DeliveryOrder>emptyList());
        }
        return repository.getItemsByKey(pageKey);
    }
}
