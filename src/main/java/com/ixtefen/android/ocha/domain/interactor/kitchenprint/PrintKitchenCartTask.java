/*
 * Sends the kitchen copy of an order to qualifying printers. createObservable reads the data
 * providers and order template that were set beforehand. It loads item-to-printer bindings through
 * LoadCartItemKitchenPrintersTask, picks connected printers into a PrintFilter and starts one
 * print per printer on the io scheduler. It then combines one event from each printer into a
 * single result, which a fresh PrinterStatsReporter records. buildObservable wipes the providers,
 * template and loader state, so it must not run between the setters and subscribing. The printer
 * driver is a static field, so a value set through one instance applies to all of them.
 */
package com.ixtefen.android.ocha.domain.interactor.kitchenprint;

import android.app.Application;

import com.ixtefen.android.ocha.domain.communication.event.PrinterEvent;
import com.ixtefen.android.ocha.domain.interactor.cart.model.Cart;
import com.ixtefen.android.ocha.domain.interactor.enumdata.PrinterStatus;
import com.ixtefen.android.ocha.domain.interactor.delivery.order.model.OrderCart;
import com.ixtefen.android.ocha.domain.interactor.kitchencart.PrintFilter;
import com.ixtefen.android.ocha.domain.interactor.kitchencart.PrinterJob;
import com.ixtefen.android.ocha.domain.interactor.printing.PrinterModelUtils;
import com.ixtefen.android.ocha.domain.interactor.printing.PrintingService;
import com.ixtefen.android.ocha.domain.interactor.printing.model.Printer;
import com.ixtefen.android.ocha.domain.interactor.tracking.model.TrackingPage;
import com.ixtefen.android.ocha.domain.interactor.tracking.report.PrinterStatsReporter;
import com.ixtefen.android.ocha.domain.interactor.tracking.report.StatsTracking;
import com.ixtefen.android.ocha.domain.thread.JobExecutor;
import com.ixtefen.android.ocha.domain.thread.SchedulerProvider;
import com.ixtefen.android.ocha.domain.util.AppLog;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.functions.Func2;
import rx.functions.FuncN;
import rx.schedulers.Schedulers;

/**
 * Prints the kitchen copy of an order cart to every connected printer that qualifies, merges the
 * per-printer outcomes into one KitchenBatchPrintingResultData and reports stats.
 */
public class PrintKitchenCartTask extends BasePrintTask {
    /**
     * Static and shared by every instance, starting at 1; setPrinterDriver changes it globally,
     * and the print step copies it onto special-brand printers.
     */
    private static int printerDriver = 1;
    /**
     * Package-private so PrintKitchenCartTaskInjector can fill it after construction; every print
     * call passes it to the printing service.
     */
    Application application;
    private final LoadCartItemKitchenPrintersTask cart;
    private Func2<PrintFilter, Printer, List<InputStream>> multiPrintDataProvider;
    /**
     * Replaced on each createObservable call, so results and failures are reported against the run
     * that created it.
     */
    private PrinterStatsReporter kitchenNoteSession;
    private StatsTracking kitchenNoteConfig;
    private Func2<PrintFilter, Printer, InputStream> printDataProvider;
    private OrderCart printTemplate;

    protected PrintKitchenCartTask(PrintingService printingService, LoadCartItemKitchenPrintersTask printerRegistry, JobExecutor batchExecutor, SchedulerProvider postExecutionThread, StatsTracking statsTracking) {
        super(printingService, batchExecutor, postExecutionThread);
        this.cart = printerRegistry;
        this.kitchenNoteConfig = statsTracking;
    }

    public void setMultiPrintDataProvider(Func2<PrintFilter, Printer, List<InputStream>> provider) {
        this.multiPrintDataProvider = provider;
    }

    public void setPrintDataProvider(Func2<PrintFilter, Printer, InputStream> provider) {
        this.printDataProvider = provider;
    }

    @Override
    public void setNoteOnly(boolean isNoteOnly) {
    }

    @Override
    public void setSingleStreamListener(Func2<PrinterJob, Printer, InputStream> listener) {
    }

    @Override
    public void setListListener(Func2<PrinterJob, Printer, List<InputStream>> listener) {
    }

    public void setPrintTemplate(OrderCart config) {
        this.printTemplate = config;
    }

    @Override
    public void setNote(String notes) {
    }

    @Override
    public void setCart(Cart cart) {
    }

    @Override
    public void setOldCart(Cart cart) {
    }

    @Override
    public void setQueueStart(int queueStart) {
    }

    /**
     * Writes the static field, so the new driver type affects every task instance, not just this
     * one.
     */
    public void setPrinterDriver(int type) {
        printerDriver = type;
    }

    /**
     * The print step skips special-brand printers whenever this returns false.
     */
    public boolean isPrinterDriverEnabled() {
        return PrinterModelUtils.INSTANCE.isKnownSeries(printerDriver);
    }

    /**
     * Resets all per-run inputs and the loader, so every setter must be called again before the
     * next createObservable.
     */
    @Override
    public void buildObservable() {
        this.printDataProvider = null;
        this.multiPrintDataProvider = null;
        this.printTemplate = null;
        this.cart.clear();
    }

    @Override
    public Observable<KitchenBatchPrintingResultData> createObservable() {
        final Func2<PrintFilter, Printer, InputStream> dataProviderSafe = this.printDataProvider;
        // The single-stream provider is required even for delivery printers; without it the task
        // emits null and prints nothing.
        if (dataProviderSafe == null) {
            return Observable.just(null);
        }
        final OrderCart config = this.printTemplate;
        final Func2<PrintFilter, Printer, List<InputStream>> multiPrintDataProvider = this.multiPrintDataProvider;
        this.cart.clear();
        this.cart.setCart(config);
        // The loader is reset and given the template, and only its first emission of bindings is
        // used.
        Observable<ItemBindingAndPrinters> bundle = this.cart.createObservable().take(1);
        this.kitchenNoteSession = new PrinterStatsReporter(this.kitchenNoteConfig);
        this.kitchenNoteSession.setDefaultTrackingPage(new TrackingPage("ocha_pos_cart", null, "print_kitchen_note"));
        return bundle.flatMap(new Func1<ItemBindingAndPrinters, Observable<PrintFilter>>() {
            @Override
            public Observable<PrintFilter> call(ItemBindingAndPrinters printerMaps) {
                // Either the bindings or the printer list may be absent; both cases end in a null
                // filter and no printing.
                Map<String, ArrayList<String>> clientMenuMapping = printerMaps == null ? null : printerMaps.getPrinterBinding();
                List<Printer> printerList = printerMaps == null ? null : printerMaps.getAllPrinters();
                if (printerList == null || printerList.isEmpty()) {
                    return Observable.just(null);
                }
                List<Printer> possibleConns = new ArrayList<>();
                for (Printer printer : printerList) {
                    // A printer without a device entry, or whose device status is not the
                    // connected id, is never printed to.
                    if (printer.devicePrinter == null || printer.devicePrinter.status != PrinterStatus.PRINTER_STATUS_CONNECTED.id) {
                        continue;
                    }
                    // With a non-empty mapping, every connected printer is checked and only those
                    // whose clientId is a key are kept. For example, with keys {A, C} and
                    // connected printers A, B and C, the list becomes [A, C].
                    if (clientMenuMapping != null && !clientMenuMapping.isEmpty()) {
                        if (clientMenuMapping.containsKey(printer.clientId)) {
                            possibleConns.add(printer);
                        }
                        continue;
                    }
                    // A delivery-purpose printer is left out here, and because of the break below
                    // no later printer is tried either.
                    if (!printer.isDeliveryPurpose()) {
                        possibleConns.add(printer);
                    }
                    // Without a client mapping only the first connected printer is considered
                    break;
                }
                PrintKitchenCartTask.this.kitchenNoteSession.setUpcomingPrinters(possibleConns);
                PrintFilter output = new PrintFilter();
                // An empty mapping is stored as null, so the print data providers see the same
                // value for a missing or an empty mapping.
                output.allowedItemsByClient = (clientMenuMapping == null || clientMenuMapping.isEmpty()) ? null : clientMenuMapping;
                output.items = possibleConns;
                output.config = config;
                return Observable.just(output);
            }
        }).flatMap(new Func1<PrintFilter, Observable<KitchenBatchPrintingResultData>>() {
            @Override
            public Observable<KitchenBatchPrintingResultData> call(final PrintFilter input) {
                // Nothing qualified, so the run emits null and no stats are reported.
                if (input == null || input.items == null || input.items.isEmpty()) {
                    return Observable.just(null);
                }
                List<Observable<PrinterEvent>> connObservables = new ArrayList<>();
                for (final Printer printer : input.items) {
                    // The dummy value only starts the chain so that each printer's work moves to
                    // the io scheduler, letting the printers run concurrently.
                    Observable<PrinterEvent> printerObservable = Observable.just("kick-off").observeOn(Schedulers.io()).concatMap(new Func1<String, Observable<PrinterEvent>>() {
                        @Override
                        public Observable<PrinterEvent> call(String s) {
                            // A special-brand printer with an unknown driver yields a null event,
                            // which the map step below turns into PRINT_FAILED.
                            if (printer.isSpecialBrand() && !PrintKitchenCartTask.this.isPrinterDriverEnabled()) {
                                return Observable.just(null);
                            }
                            // The Printer object itself is changed to use the shared driver type
                            // before it is printed to.
                            if (printer.isSpecialBrand() && PrintKitchenCartTask.this.isPrinterDriverEnabled() && printer.printerDriver != PrintKitchenCartTask.printerDriver) {
                                printer.printerDriver = PrintKitchenCartTask.printerDriver;
                            }
                            // A delivery-purpose printer is sent label streams when the
                            // multi-stream provider is set; every other case sends one document
                            // stream. Each provider is called once per printer with the shared
                            // filter.
                            Observable<PrinterEvent> result = printer.isDeliveryPurpose() && multiPrintDataProvider != null ? PrintKitchenCartTask.this.printLabels(PrintKitchenCartTask.this.application, printer, (List) multiPrintDataProvider.call(input, printer)) : PrintKitchenCartTask.this.printingService.printDocument(PrintKitchenCartTask.this.application, printer, (InputStream) dataProviderSafe.call(input, printer));
                            // Errors become a PRINT_FAILED event so one failing printer does not
                            // abort the combineLatest over all printers.
                            return result.onErrorReturn(new Func1<Throwable, PrinterEvent>() {
                                @Override
                                public PrinterEvent call(Throwable err) {
                                    return new PrinterEvent(printer.clientId, PrinterEvent.PrinterState.PRINT_FAILED);
                                }
                            }).map(new Func1<PrinterEvent, PrinterEvent>() {
                                // Stamps every event with this printer's clientId, and replaces a
                                // null event with a failure, so collectResults can match each
                                // event back to a Printer.
                                @Override
                                public PrinterEvent call(PrinterEvent printerEvent) {
                                    if (printerEvent != null) {
                                        printerEvent.setClientId(printer.clientId);
                                    } else {
                                        printerEvent = new PrinterEvent(printer.clientId, PrinterEvent.PrinterState.PRINT_FAILED);
                                    }
                                    return printerEvent;
                                }
                            });
                        }
                    });
                    connObservables.add(printerObservable);
                }
                // combineLatest waits for one event from every printer before building the combined
                // result.
                return Observable.combineLatest(connObservables, new FuncN<KitchenBatchPrintingResultData>() {
                    @Override
                    public KitchenBatchPrintingResultData call(Object... results) {
                        return collectResults(input, results);
                    }
                }).doOnNext(new Action1<KitchenBatchPrintingResultData>() {
                    @Override
                    public void call(KitchenBatchPrintingResultData result) {
                        PrintKitchenCartTask.this.reportResult(result);
                    }
                }).doOnError(new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        PrintKitchenCartTask.this.reportFailure(throwable);
                    }
                }).take(1);
            }

            // Keeps the last success and the last failure event and collects the clientIds that
            // failed. For example, with A succeeding, B failing and C succeeding, the result
            // carries B's event and the list [B]; with no failures, it carries C's success event.
            private KitchenBatchPrintingResultData collectResults(PrintFilter input, Object[] results) {
                PrinterEvent failedEvent;
                List<String> failedPrinters = new ArrayList<>();
                PrinterEvent succeedEvent = null;
                PrinterEvent failedEvent2 = null;
                for (Object item : results) {
                    PrinterEvent printerEvent = (PrinterEvent) item;
                    if (printerEvent != null && printerEvent.getState() == PrinterEvent.PrinterState.PRINT_SUCCEED) {
                        AppLog.logDebug("DeliveryPrintKitchenCartTask: Printer success print out it's kitchen job... " + printerEvent.getClientId());
                        succeedEvent = printerEvent;
                    } else if (printerEvent != null) {
                        failedPrinters.add(printerEvent.getClientId());
                        failedEvent2 = printerEvent;
                    }
                }
                if (failedPrinters.isEmpty()) {
                    // Entries that are neither a success nor a failure are skipped. If every entry
                    // was skipped, a success event is made for the first printer.
                    if (succeedEvent == null) {
                        succeedEvent = new PrinterEvent(input.items.get(0).clientId, PrinterEvent.PrinterState.PRINT_SUCCEED);
                    }
                    return new KitchenBatchPrintingResultData(succeedEvent, null, null, null, null, null, new TrackingPage());
                }
                ArrayList<Printer> failedPrinterList = new ArrayList<>();
                // Failed ids are turned back into Printer objects in the order of the filter's
                // printer list, not the order of the events.
                for (Printer printer2 : input.items) {
                    if (failedPrinters.contains(printer2.clientId)) {
                        failedPrinterList.add(printer2);
                    }
                }
                if (failedEvent2 == null) {
                    failedEvent = new PrinterEvent(input.items.get(0).clientId, PrinterEvent.PrinterState.PRINT_FAILED);
                } else {
                    failedEvent = failedEvent2;
                }
                return new KitchenBatchPrintingResultData(failedEvent, null, failedPrinterList, null, null, null, new TrackingPage());
            }
        });
    }

    /**
     * Records the combined outcome against the printers listed when the filter was built.
     */
    private void reportResult(KitchenBatchPrintingResultData result) {
        this.kitchenNoteSession.reportPrintResults(result);
    }

    /**
     * Marks the listed printers as failed in the stats and logs the error; the error still reaches
     * the subscriber.
     */
    private void reportFailure(Throwable throwable) {
        this.kitchenNoteSession.reportUpcomingFailure();
        AppLog.logException(throwable);
    }
}
