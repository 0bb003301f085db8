/*
 * Loads printer connection data from the printing data store, choosing the source by forceRefresh.
 * cancel() is called before each new subscription is handed to the superclass.
 */
package com.ixtefen.android.ocha.domain.interactor.printing.interactor;

import com.ixtefen.android.ocha.domain.interactor.BaseTask;
import com.ixtefen.android.ocha.domain.interactor.printing.datastore.PrinterDataStore;
import com.ixtefen.android.ocha.domain.interactor.printing.model.PrinterConnection;
import com.ixtefen.android.ocha.domain.thread.JobExecutor;
import com.ixtefen.android.ocha.domain.thread.SchedulerProvider;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;

public class PrinterLoadUseCase extends BaseTask<PrinterConnection> {

    PrinterDataStore printerDataStore;
    private boolean forceRefresh = false;

    public PrinterLoadUseCase(JobExecutor jobExecutor, SchedulerProvider postExecutionThread, PrinterDataStore printerDataStore) {
        super(jobExecutor, postExecutionThread);
        this.printerDataStore = printerDataStore;
    }

    public void setForceRefresh(boolean forceRefresh) {
        this.forceRefresh = forceRefresh;
    }

    @Override
    public Subscription subscribe(Subscriber<PrinterConnection> subscriber) {
        cancel();
        return super.subscribe(subscriber);
    }

    @Override
    public Observable<PrinterConnection> createObservable() {
        // forceRefresh true uses loadDefaultPrinter, otherwise loadPrinters. The flag is read when
        // createObservable runs and is never reset, so a true value stays in effect for later runs
        // until it is set again.
        if (forceRefresh) {
            return printerDataStore.loadDefaultPrinter();
        } else {
            return printerDataStore.loadPrinters();
        }
    }
}
