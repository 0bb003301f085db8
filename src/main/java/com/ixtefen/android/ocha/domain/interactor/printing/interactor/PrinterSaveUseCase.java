/*
 * Saves the PrinterConnection given through setPrinterModel via the data store and passes on
 * whatever the store emits for it.
 */
package com.ixtefen.android.ocha.domain.interactor.printing.interactor;

import com.ixtefen.android.ocha.domain.interactor.BaseTask;
import com.ixtefen.android.ocha.domain.interactor.printing.datastore.PrinterDataStore;
import com.ixtefen.android.ocha.domain.interactor.printing.model.PrinterConnection;
import com.ixtefen.android.ocha.domain.thread.JobExecutor;
import com.ixtefen.android.ocha.domain.thread.SchedulerProvider;

import rx.Observable;

public class PrinterSaveUseCase extends BaseTask<PrinterConnection> {
    private PrinterDataStore modelStore;
    private PrinterConnection printerModel;

    public PrinterSaveUseCase(JobExecutor jobExecutor, SchedulerProvider postExecutionThread, PrinterDataStore modelStore) {
        super(jobExecutor, postExecutionThread);
        this.modelStore = modelStore;
    }

    public void setPrinterModel(PrinterConnection printerModel) {
        this.printerModel = printerModel;
    }

    @Override
    protected Observable<PrinterConnection> createObservable() {
        // printerModel is read when the observable is built, so the setter must run first. The
        // value is passed to the store with no null check here.
        return modelStore.savePrinter(printerModel);
    }
}
