/*
 * Saves the printer last passed to setPrinter through the printer store and posts a
 * LabelPrinterEvent on the event bus for each printer the store returns. setPrinter must be called
 * before createObservable, because the printer is captured when the observable is built.
 */
package com.ixtefen.android.ocha.domain.interactor.printing.interactor;

import com.ixtefen.android.ocha.domain.communication.EventBus;
import com.ixtefen.android.ocha.domain.interactor.CommunicationTask;
import com.ixtefen.android.ocha.domain.interactor.print.store.PrinterDataStore;
import com.ixtefen.android.ocha.domain.interactor.printing.model.Printer;
import com.ixtefen.android.ocha.domain.thread.JobExecutor;
import com.ixtefen.android.ocha.domain.thread.SchedulerProvider;

import java.util.concurrent.Executor;

import rx.Observable;
import rx.functions.Func1;

public final class PrinterRegistry extends CommunicationTask<Printer> {

    private final PrinterDataStore printerDataStore;
    private Printer printer;

    public PrinterRegistry(PrinterDataStore printerDataStore, EventBus eventBus, JobExecutor batchExecutor, SchedulerProvider postExecutionThread) {
        super(eventBus, (Executor) batchExecutor, postExecutionThread);

        this.printerDataStore = printerDataStore;
    }

    public final void setPrinter(Printer printer) {
        this.printer = printer;
    }

    @Override
    public Observable<Printer> createObservable() {
        // Observable.just reads the field now, so a later setPrinter does not change an observable
        // already built.
        Observable observable = Observable.just(printer).concatMap((Func1) (new Func1() {
            public Object call(Object p1) {
                return this.call((Printer) p1);
            }

            public final Observable call(Printer it) {
                // Saves the printer, then announces the saved printer on the event bus
                return it == null ? Observable.just((Object) null) : (printerDataStore.updatePrinter(it).doOnNext(updated -> {
                    EventBus eventBus = PrinterRegistry.this.getCommunication();
                    eventBus.post(new LabelPrinterEvent((Printer) updated));
                }));
            }
        }));
        return observable;
    }
}
