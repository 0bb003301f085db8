/*
 * Exposes the data store's full printer list as a task. Each createObservable call returns
 * loadPrinters from the store directly, with no filtering, caching or other state of its own.
 */
package com.ixtefen.android.ocha.domain.interactor.printing.interactor;

import com.ixtefen.android.ocha.domain.interactor.BaseTask;
import com.ixtefen.android.ocha.domain.interactor.print.store.PrinterDataStore;
import com.ixtefen.android.ocha.domain.interactor.printing.model.Printer;
import com.ixtefen.android.ocha.domain.thread.JobExecutor;
import com.ixtefen.android.ocha.domain.thread.SchedulerProvider;

import java.util.List;

import rx.Observable;

public class PrinterListUseCase extends BaseTask<List<Printer>> {

    private PrinterDataStore printerDataStore;

    public PrinterListUseCase(JobExecutor jobExecutor, SchedulerProvider postExecutionThread, PrinterDataStore printerDataStore) {
        super(jobExecutor, postExecutionThread);
        this.printerDataStore = printerDataStore;
    }

    @Override
    public Observable<List<Printer>> createObservable() {
        return printerDataStore.loadPrinters();
    }
}
