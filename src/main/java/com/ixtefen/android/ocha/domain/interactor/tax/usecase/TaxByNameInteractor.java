/*
 * Fetches one tax through the repository's getById, using the name set by setTaxName as the key.
 * The name is read when the observable is built, so it must be set before the task runs.
 */
package com.ixtefen.android.ocha.domain.interactor.tax.usecase;

import com.ixtefen.android.ocha.domain.interactor.BaseTask;
import com.ixtefen.android.ocha.domain.interactor.tax.model.Tax;
import com.ixtefen.android.ocha.domain.interactor.tax.store.TaxDataStore;

import rx.Observable;

import com.ixtefen.android.ocha.domain.thread.JobExecutor;
import com.ixtefen.android.ocha.domain.thread.SchedulerProvider;

public class TaxByNameInteractor extends BaseTask<Tax> {

    /**
     * Null until setTaxName is called, and in that case null is passed as is to getById.
     */
    private String taxName;
    private TaxDataStore taxDataStore;

    public TaxByNameInteractor(JobExecutor batchExecutor, SchedulerProvider postExecutionThread,
                               TaxDataStore taxDataStore) {
        super(batchExecutor, postExecutionThread);
        this.taxDataStore = taxDataStore;
    }

    public void setTaxName(String taxName) {
        this.taxName = taxName;
    }

    @Override
    protected Observable<Tax> createObservable() {
        return taxDataStore.getById(taxName);
    }
}
