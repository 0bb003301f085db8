/*
 * Adds the printer given through setPrinter to the data store and emits at most the first printer
 * the store returns.
 */
package com.ixtefen.android.ocha.domain.interactor.printing.interactor;

import com.ixtefen.android.ocha.domain.interactor.BaseTask;
import com.ixtefen.android.ocha.domain.interactor.print.store.PrinterDataStore;
import com.ixtefen.android.ocha.domain.interactor.printing.model.Printer;
import com.ixtefen.android.ocha.domain.thread.JobExecutor;
import com.ixtefen.android.ocha.domain.thread.SchedulerProvider;

import rx.Observable;

public class PrinterSelectUseCase extends BaseTask<Printer> {

    private final PrinterDataStore printerDataStore;
    private Printer printer;

    public PrinterSelectUseCase(
            JobExecutor jobExecutor, SchedulerProvider postExecutionThread,
            PrinterDataStore printerDataStore
    ) {
        super(jobExecutor, postExecutionThread);
        this.printerDataStore = printerDataStore;
    }

    public void setPrinter(Printer printer) {
        this.printer = printer;
    }

    @Override
    protected Observable<Printer> createObservable() {
        // take(1) completes after the first emission, ending the subscription to a store
        // observable that keeps emitting. printer is read when the observable is built.
        return printerDataStore
                .addPrinter(printer)
                .take(1);
    }
}
