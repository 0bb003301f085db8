package com.ixtefen.android.ocha.domain.interactor.stockunit.usecase;

import com.ixtefen.android.ocha.domain.interactor.BaseTask;
import com.ixtefen.android.ocha.domain.interactor.stockunit.datastore.StockUnitDataStore;
import com.ixtefen.android.ocha.domain.interactor.stockunit.model.StockUnit;
import com.ixtefen.android.ocha.domain.thread.JobExecutor;
import com.ixtefen.android.ocha.domain.thread.SchedulerProvider;

import java.util.List;
import java.util.concurrent.Executor;

import rx.Observable;

/**
 * Task that reads stock units. The flag chooses which store query runs.
 */
public final class LoadStockUnits extends BaseTask<List<? extends StockUnit>> {
    private final StockUnitDataStore stockUnitDataStore;
    private boolean loadAll;


    public LoadStockUnits(StockUnitDataStore stockUnitDataStore, JobExecutor batchExecutor, SchedulerProvider postExecutionThread) {
        super((Executor) batchExecutor, postExecutionThread);

        this.stockUnitDataStore = stockUnitDataStore;
    }

    public final void setLoadAll(boolean loadAll) {
        this.loadAll = loadAll;
    }

    @Override
    protected Observable<List<? extends StockUnit>> createObservable() {
        // The flag is false by default, so getAll() runs unless setLoadAll(true) has been called.
        // When it is true, the list is followed by every later change.
        return loadAll ? (Observable) stockUnitDataStore.loadUnsynced() : (Observable) stockUnitDataStore.getAll();
    }
}
