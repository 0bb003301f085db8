/*
 * Supplies the full set of POS mall product details as a background task, simply handing back the
 * stream from the injected data store; the executor and scheduler passed to the constructor are
 * forwarded to BaseTask, which decides where the work runs and where results arrive.
 */
package com.ixtefen.android.ocha.domain.interactor.kitchenprint;

import java.util.List;

import com.ixtefen.android.ocha.domain.interactor.BaseTask;
import com.ixtefen.android.ocha.domain.interactor.posmall.model.ProductDetail;
import com.ixtefen.android.ocha.domain.interactor.posmall.store.PosMallDataStore;
import com.ixtefen.android.ocha.domain.thread.JobExecutor;
import com.ixtefen.android.ocha.domain.thread.SchedulerProvider;

import rx.Observable;

public final class PosMallItems extends BaseTask<List<ProductDetail>> {
    private final PosMallDataStore posMallDataStore;

    @Override
    public Observable<List<ProductDetail>> createObservable() {
        // Each subscription gets whatever getAllEntries emits, unchanged, so filtering or ordering
        // has to happen in that store or downstream.
        return posMallDataStore.getAllEntries();
    }

    public PosMallItems(
            PosMallDataStore posMallDataStore,
            JobExecutor batchExecutor,
            SchedulerProvider postExecutionThread
    ) {
        super(batchExecutor, postExecutionThread);
        this.posMallDataStore = posMallDataStore;
    }
}
