/*
 * Runs the store's default-tax lookup as a background task and passes its emissions through
 * unchanged, on the executors given to BaseTask.
 */
package com.ixtefen.android.ocha.domain.interactor.tax.usecase;

import com.ixtefen.android.ocha.domain.interactor.BaseTask;
import com.ixtefen.android.ocha.domain.interactor.tax.model.Tax;
import com.ixtefen.android.ocha.domain.interactor.tax.store.TaxDataStore;

import rx.Observable;

import com.ixtefen.android.ocha.domain.thread.JobExecutor;
import com.ixtefen.android.ocha.domain.thread.SchedulerProvider;

public class LoadTaxInteractor extends BaseTask<Tax> {

    private TaxDataStore dataStore;

    public LoadTaxInteractor(JobExecutor jobExecutor, SchedulerProvider postExecutionThread,
                             TaxDataStore taxDataStore) {
        super(jobExecutor, postExecutionThread);
        this.dataStore = taxDataStore;
    }

    @Override
    protected Observable<Tax> createObservable() {
        return dataStore.getDefaultTax();
    }
}
