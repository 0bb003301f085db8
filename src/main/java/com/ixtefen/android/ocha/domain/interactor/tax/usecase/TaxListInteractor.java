/*
 * Loads taxes through the store's getTaxList as a background task and emits its lists unchanged.
 * It does not use the store's getActiveTaxList or getTaxListAll.
 */
package com.ixtefen.android.ocha.domain.interactor.tax.usecase;

import java.util.List;

import rx.Observable;

import com.ixtefen.android.ocha.domain.interactor.BaseTask;
import com.ixtefen.android.ocha.domain.interactor.tax.model.Tax;
import com.ixtefen.android.ocha.domain.interactor.tax.store.TaxDataStore;
import com.ixtefen.android.ocha.domain.thread.JobExecutor;
import com.ixtefen.android.ocha.domain.thread.SchedulerProvider;

public class TaxListInteractor extends BaseTask<List<Tax>> {
    private TaxDataStore dataStore;

    public TaxListInteractor(JobExecutor jobExecutor, SchedulerProvider postExecutionThread,
                             TaxDataStore taxDataStore) {
        super(jobExecutor, postExecutionThread);
        this.dataStore = taxDataStore;
    }

    @Override
    protected Observable<List<Tax>> createObservable() {
        return dataStore.getTaxList();
    }
}
