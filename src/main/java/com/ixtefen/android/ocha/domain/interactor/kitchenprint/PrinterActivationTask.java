package com.ixtefen.android.ocha.domain.interactor.kitchenprint;

import com.ixtefen.android.ocha.domain.interactor.BaseTask;
import com.ixtefen.android.ocha.domain.interactor.print.store.PrinterDataStore;
import com.ixtefen.android.ocha.domain.interactor.printing.model.Printer;
import com.ixtefen.android.ocha.domain.thread.JobExecutor;
import com.ixtefen.android.ocha.domain.thread.SchedulerProvider;

import java.util.concurrent.Executor;

import rx.Observable;

/**
 * Keeps the last enabled printer active: it is saved locally with its device link, marked for the
 * next upload, instead of being pushed at once. Emits whether it was saved; false for a null
 * printer or a failed save, so the caller can fall back to uploading it.
 */
public final class PrinterActivationTask extends BaseTask<Boolean> {
    private final PrinterDataStore printerDataStore;
    private Printer printer;

    public PrinterActivationTask(PrinterDataStore printerDataStore, JobExecutor batchExecutor,
            SchedulerProvider postExecutionThread) {
        super((Executor) batchExecutor, postExecutionThread);
        this.printerDataStore = printerDataStore;
    }

    public final void setPrinter(Printer printer) {
        this.printer = printer;
    }

    @Override
    public Observable<Boolean> createObservable() {
        final Printer target = printer;
        if (target == null) {
            return Observable.just(false);
        }
        return printerDataStore.addPrinter(target)
                .map(saved -> saved != null)
                .onErrorReturn(e -> false);
    }
}
