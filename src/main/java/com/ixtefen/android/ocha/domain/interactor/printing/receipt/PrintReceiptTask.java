/*
 * Prints receipt payloads each time a print is triggered, merging rapid triggers into one. A
 * subject of trigger signals gets one extra signal on subscription and is debounced by 500 ms, and
 * each signal that survives switches to a fresh print run. A run takes the payloads from
 * createPrintSource, loads the first printer connection for each, renders it with the supplied
 * print-data function and emits the printing service's events. Errors in a run become a null event
 * so the trigger stream stays alive for later prints.
 */
package com.ixtefen.android.ocha.domain.interactor.printing.receipt;

import android.app.Application;

import com.ixtefen.android.ocha.domain.communication.event.PrinterEvent;
import com.ixtefen.android.ocha.domain.exception.NoPrinterException;
import com.ixtefen.android.ocha.domain.interactor.BaseTask;
import com.ixtefen.android.ocha.domain.interactor.printing.PrintingService;
import com.ixtefen.android.ocha.domain.interactor.printing.datastore.PrinterDataStore;
import com.ixtefen.android.ocha.domain.interactor.printing.model.PrinterConnection;
import com.ixtefen.android.ocha.domain.interactor.receipt.payload.ReceiptPayload;
import com.ixtefen.android.ocha.domain.interactor.tracking.report.StatsTracking;
import com.ixtefen.android.ocha.domain.thread.JobExecutor;
import com.ixtefen.android.ocha.domain.thread.SchedulerProvider;
import com.ixtefen.android.ocha.domain.util.AppLog;

import java.io.InputStream;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.functions.Func1;
import rx.functions.Func2;

public class PrintReceiptTask extends BaseTask<PrinterEvent> {
    private final PrintingService printManager;
    private final PrinterDataStore printerProvider;
    private StatsTracking printLogger;
    protected String printerName;
    Application application;
    /**
     * triggerPrint pushes into this subject and createObservable listens to it. A PublishSubject
     * does not replay, so triggers sent before subscription are lost.
     */
    private final rx.subjects.PublishSubject<String> fireSubject = rx.subjects.PublishSubject.create();
    private Func2<ReceiptPayload, PrinterConnection, InputStream> printDataSupplier;

    protected PrintReceiptTask(JobExecutor jobExecutor,
                               SchedulerProvider schedulerProvider,
                               PrintingService printManager,
                               PrinterDataStore printerProvider,
                               StatsTracking logger
    ) {
        super(jobExecutor, schedulerProvider);
        this.printManager = printManager;
        this.printerProvider = printerProvider;
        this.printLogger = logger;
    }

    /**
     * Clears the printer name and the data supplier before the task is configured again.
     */
    public void buildObservable() {
        printerName = null;
        printDataSupplier = null;
    }

    public void setPrinterName(String name) {
        this.printerName = name;
    }

    public void setPrintDataSupplier(Func2<ReceiptPayload, PrinterConnection, InputStream> supplier) {
        this.printDataSupplier = supplier;
    }

    /**
     * Requests a print; repeated calls within the 500 ms debounce window collapse into a single
     * run.
     */
    public void triggerPrint() {
        fireSubject.onNext("fire");
    }

    @Override
    public Observable<PrinterEvent> createObservable() {
        // Example: subscribing at t=0 emits the start signal, and a triggerPrint at t=200 ms
        // restarts the debounce, so one run starts near t=700 ms. switchMap unsubscribes from a
        // run still in progress when a newer signal arrives, and onBackpressureDrop discards
        // signals the downstream has not requested.
        return fireSubject
                .startWith("fire")
                .debounce(500L, TimeUnit.MILLISECONDS)
                .onBackpressureDrop()
                .switchMap(new Func1<String, Observable<? extends PrinterEvent>>() {
                    @Override
                    public Observable<? extends PrinterEvent> call(String s) {
                        return buildPrintObservable()
                                .onErrorReturn(new Func1<Throwable, PrinterEvent>() {
                                    @Override
                                    public PrinterEvent call(Throwable throwable) {
                                        // Errors are caught inside switchMap because an error
                                        // reaching the outer stream would end it and later
                                        // triggers would print nothing. Here a failed run, a
                                        // missing printer included, only emits null.
                                        return null;
                                    }
                                });
                    }
                });
    }

    private Observable<PrinterEvent> buildPrintObservable() {
        // The supplier is read when a run starts, after the debounce, and that value is used for
        // the whole run.
        final Func2<ReceiptPayload, PrinterConnection, InputStream> dataSupplier = printDataSupplier;
        return createPrintSource()
                .flatMap(new Func1<ReceiptPayload, Observable<PrinterEvent>>() {
                    @Override
                    public Observable<PrinterEvent> call(final ReceiptPayload payload) {
                        return printerProvider.loadPrinters()
                                .take(1)
                                .flatMap(new Func1<PrinterConnection, Observable<PrinterEvent>>() {
                                    @Override
                                    public Observable<PrinterEvent> call(PrinterConnection printerConnection) {
                                        if (printerConnection != null) {
                                            // The supplier is called once per connection to
                                            // produce the stream the printing service sends.
                                            return printManager.printDocument(application, printerConnection, dataSupplier.call(payload, printerConnection))
                                                    .map(new Func1<PrinterEvent, PrinterEvent>() {
                                                        @Override
                                                        public PrinterEvent call(PrinterEvent printEvent) {
                                                            AppLog.logDebug("PrintReceiptTask: printEvent "+  printEvent.getState());
                                                            return printEvent;
                                                        }
                                                    })
                                                    .onErrorReturn(new Func1<Throwable, PrinterEvent>() {
                                                        @Override
                                                        public PrinterEvent call(Throwable throwable) {
                                                            AppLog.logVerbose("PrintReceiptTask: onError %s", throwable.getLocalizedMessage());
                                                            // Print failures emit null here, while a missing
                                                            // printer surfaces as an error that createObservable
                                                            // turns into null.
                                                            return null;
                                                        }
                                                    });
                                        } else {
                                            return Observable.error(new NoPrinterException("no printer"));
                                        }
                                    }
                                });
                    }
                });
    }

    /**
     * Supplies the payloads to print. This protected hook can be overridden, and each payload it
     * emits leads to one printer lookup and one print.
     */
    protected Observable<ReceiptPayload> createPrintSource() {
        return null;
    }
}
