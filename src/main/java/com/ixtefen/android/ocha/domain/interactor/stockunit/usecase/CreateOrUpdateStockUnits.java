/*
 * Runs a save of a list of stock units as a BaseTask built on the given batch executor and
 * scheduler. The caller sets the list with setUnitList, and createObservable passes it to the data
 * store's saveAll, returning that Observable as the task's result.
 */
package com.ixtefen.android.ocha.domain.interactor.stockunit.usecase;

import com.ixtefen.android.ocha.domain.interactor.BaseTask;
import com.ixtefen.android.ocha.domain.interactor.stockunit.datastore.StockUnitDataStore;
import com.ixtefen.android.ocha.domain.interactor.stockunit.model.StockUnit;
import com.ixtefen.android.ocha.domain.thread.JobExecutor;
import com.ixtefen.android.ocha.domain.thread.SchedulerProvider;

import java.util.List;
import java.util.concurrent.Executor;

import rx.Observable;

public final class CreateOrUpdateStockUnits extends BaseTask<List<? extends StockUnit>> {
    private final StockUnitDataStore stockUnitDataStore;
    /**
     * Not final and never cleared, so each observable uses the list last set, and the field stays
     * null until setUnitList is called.
     */
    private List<? extends StockUnit> unitList;

    public CreateOrUpdateStockUnits(StockUnitDataStore stockUnitDataStore, JobExecutor batchExecutor, SchedulerProvider postExecutionThread) {
        super((Executor) batchExecutor, postExecutionThread);

        this.stockUnitDataStore = stockUnitDataStore;
    }

    public final void setUnitList(List<? extends StockUnit> unitList) {
        this.unitList = unitList;
    }

    @Override
    protected Observable<List<? extends StockUnit>> createObservable() {
        // The list is cast to List<StockUnit> because saveAll takes that type; its elements may be
        // any StockUnit subtype, which the cast does not check.
        Observable<List<StockUnit>> observable = stockUnitDataStore.saveAll((List<StockUnit>) this.unitList);
        // The raw cast turns Observable<List<StockUnit>> into the wildcard list type BaseTask
        // expects.
        return (Observable) observable;
    }
}
