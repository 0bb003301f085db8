/*
 * Prints a bill on the configured printer and reports each outcome as a PrinterEvent. Callers fill
 * the bill inputs through the setters, subscribe to createObservable, and call buildObservable to
 * ask for further prints. Each request passes a 500 ms debounce, after which switchMap starts
 * buildPrintFlow. That flow configures the shared BillTask, loads the bill details and the first
 * printer connection, formats the bill and sends it to PrintingService. On success the print is
 * logged and FirstIssueBillTimeUpdater records the bill time. Successes and failures are reported
 * to StatsTracking with the printer type found during the flow.
 */
package com.ixtefen.android.ocha.domain.interactor.bill.task;

import android.app.Application;

import com.ixtefen.android.ocha.domain.common.FirstSecondPair;
import com.ixtefen.android.ocha.domain.communication.event.PrinterEvent;
import com.ixtefen.android.ocha.domain.interactor.BaseTask;
import com.ixtefen.android.ocha.domain.interactor.bill.BillDetails;
import com.ixtefen.android.ocha.domain.interactor.cart.model.CartItem;
import com.ixtefen.android.ocha.domain.interactor.cart.model.StagingCart;
import com.ixtefen.android.ocha.domain.interactor.membership.model.OrderMemberData;
import com.ixtefen.android.ocha.domain.interactor.order.model.ChargeError;
import com.ixtefen.android.ocha.domain.interactor.printing.PrintingService;
import com.ixtefen.android.ocha.domain.interactor.printing.datastore.PrinterDataStore;
import com.ixtefen.android.ocha.domain.interactor.printing.model.PrinterConnection;
import com.ixtefen.android.ocha.domain.interactor.printlog.usecase.PrintLogSaveInteractor;
import com.ixtefen.android.ocha.domain.interactor.tracking.report.StatsTracking;
import com.ixtefen.android.ocha.domain.thread.JobExecutor;
import com.ixtefen.android.ocha.domain.thread.SchedulerProvider;
import com.ixtefen.android.ocha.domain.util.AppLog;
import com.ixtefen.android.ocha.domain.util.PrinterHelper;

import java.io.InputStream;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.functions.Func2;

public class PrintBillTask extends BaseTask<PrinterEvent> {
    /**
     * Package-visible so that PrintBillTaskMembersInjector can set it after construction. It is
     * handed to printDocument and stays null until it is injected.
     */
    Application application;
    private BillTask billLoader;
    private StatsTracking analyticsTracker;
    private PrintLogSaveInteractor printedBillSaver;
    private FirstIssueBillTimeUpdater issuedTimeUpdater;
    private PrintingService printingService;
    private PrinterDataStore printerSettingsStore;
    /**
     * Trigger stream: each value from buildObservable asks for another print, and the string
     * itself is ignored.
     */
    private final rx.subjects.PublishSubject<String> printEventSubject;
    private String billId;
    private List<CartItem> cartItems;
    private Func2<BillDetails, PrinterConnection, InputStream> billFormatter;
    private OrderMemberData membership;
    private ChargeError order;
    private StagingCart stagingCart;
    private String printSource;
    private boolean reprint;
    /**
     * Connection type sent with analytics. It is reset to unknown on each createObservable call
     * and set whenever a printer is loaded.
     */
    private String printerModel;

    protected PrintBillTask(JobExecutor batchExecutor, SchedulerProvider postExecutionThread, PrintingService printingService, PrinterDataStore printerDataStore, BillTask billLoader, StatsTracking analyticsTracker, PrintLogSaveInteractor printedBillSaver, FirstIssueBillTimeUpdater issuedTimeUpdater) {
        super(batchExecutor, postExecutionThread);
        this.printEventSubject = rx.subjects.PublishSubject.create();
        this.printSource = "";
        this.printerModel = "unknown";
        this.reprint = false;
        this.printingService = printingService;
        this.printerSettingsStore = printerDataStore;
        this.billLoader = billLoader;
        this.analyticsTracker = analyticsTracker;
        this.printedBillSaver = printedBillSaver;
        this.issuedTimeUpdater = issuedTimeUpdater;
    }

    public void setBillId(String billId) {
        this.billId = billId;
    }

    public void setCartItems(List<CartItem> cartItems) {
        this.cartItems = cartItems;
    }

    public void setBillFormatter(Func2<BillDetails, PrinterConnection, InputStream> billFormatter) {
        this.billFormatter = billFormatter;
    }

    public void setMembership(OrderMemberData membership) {
        this.membership = membership;
    }

    public void setPrintSource(String printSource) {
        this.printSource = printSource;
    }

    public void setOrder(ChargeError order) {
        this.order = order;
    }

    public void setReprint(boolean reprint) {
        this.reprint = reprint;
    }

    public void setStagingCart(StagingCart value) {
        this.stagingCart = value;
    }

    public void buildObservable() {
        // Has an effect only while a chain from createObservable is subscribed, because a
        // PublishSubject does not replay earlier values to later subscribers.
        this.printEventSubject.onNext("fire");
    }

    @Override
    public Observable<PrinterEvent> createObservable() {
        this.printerModel = "unknown";
        // startWith makes the first subscription print once without a buildObservable call.
        // debounce waits 500 ms after the latest trigger, so quick repeated calls give one print
        // and even the first print starts 500 ms late. switchMap drops a print flow still in
        // progress when a newer trigger arrives.
        return this.printEventSubject.startWith("fire").debounce(500L, TimeUnit.MILLISECONDS).onBackpressureDrop().switchMap(new Func1<String, Observable<? extends PrinterEvent>>() {
            public Observable<? extends PrinterEvent> call(String s) {
                return PrintBillTask.this.buildPrintFlow().doOnNext(new Action1<FirstSecondPair<PrinterEvent, BillDetails>>() {
                    public void call(FirstSecondPair<PrinterEvent, BillDetails> result) {
                        if (result != null) {
                            if (result.first != null) {
                                // Only PRINT_SUCCEED counts as success; every other state is
                                // tracked as failed.
                                if (result.first.getState() == PrinterEvent.PrinterState.PRINT_SUCCEED) {
                                    if (result.second != null && result.second.cart != null) {
                                        // The print log save runs on its own with the logging
                                        // observer. The bill's createdTime is offered as the first
                                        // issue time, and the updater writes it only if the cart
                                        // has no non-zero time yet.
                                        PrintBillTask.this.printedBillSaver.printCart(result.second.cart, result.first.getPrintInfo()).take(1).subscribe(BaseTask.LOGGING_OBSERVER);
                                        PrintBillTask.this.issuedTimeUpdater.setCartId(result.second.cart.clientId);
                                        PrintBillTask.this.issuedTimeUpdater.setFirstIssueBillTime(result.second.createdTime);
                                        PrintBillTask.this.issuedTimeUpdater.execute();
                                    }

                                    PrintBillTask.this.analyticsTracker.trackEventDetail(PrintBillTask.this.printSource, null, "print_bill", "successful", PrintBillTask.this.printerModel);
                                } else {
                                    PrintBillTask.this.analyticsTracker.trackEventDetail(PrintBillTask.this.printSource, null, "print_bill", "failed", PrintBillTask.this.printerModel);
                                    AppLog.logVerbose("[Printer Log]:[PrintBillTask] Cashier Printer_Print Bill Failed");
                                }
                            } else {
                                AppLog.logVerbose("[Printer Log]: [PrintBillTask] Cashier Printer_Print Bill PrinterEvent NULL");
                            }
                        }

                    }
                }).onErrorReturn(new Func1<Throwable, FirstSecondPair<PrinterEvent, BillDetails>>() {
                    // Errors from loading, formatting or printing become a null result here,
                    // inside switchMap. This keeps the outer stream alive so later triggers still
                    // print, and the failure is tracked.
                    public FirstSecondPair<PrinterEvent, BillDetails> call(Throwable throwable) {
                        AppLog.logVerbose("[Printer Log]: [PrintBillTask] Cashier Printer_Print Bill Failed due to : " + throwable.getMessage());
                        PrintBillTask.this.analyticsTracker.trackEventDetail(PrintBillTask.this.printSource, null, "print_bill", "failed", PrintBillTask.this.printerModel);
                        return null;
                    }
                }).map(new Func1<FirstSecondPair<PrinterEvent, BillDetails>, PrinterEvent>() {
                    public PrinterEvent call(FirstSecondPair<PrinterEvent, BillDetails> result) {
                        // Null results, whether from errors or from having no printer without a
                        // network failure, reach subscribers as a null PrinterEvent.
                        return result != null ? result.first : null;
                    }
                });
            }
        });
    }

    private Observable<FirstSecondPair<PrinterEvent, BillDetails>> buildPrintFlow() {
        // The BillTask instance is reconfigured from the current fields on every flow, so setter
        // calls made between triggers take effect on the next print.
        this.billLoader.setLanguage(this.billId);
        this.billLoader.setCartItems(this.cartItems);
        this.billLoader.setMember(this.membership);
        this.billLoader.setOrderRequest(this.order);
        // A reprint sets skipSave on the bill loader.
        this.billLoader.setSkipSave(this.reprint);
        this.billLoader.setStagingCart(this.stagingCart);
        final Func2 formatter = this.billFormatter;
        return this.billLoader.createObservable().flatMap(new Func1<BillDetails, Observable<FirstSecondPair<PrinterEvent, BillDetails>>>() {
            public Observable<FirstSecondPair<PrinterEvent, BillDetails>> call(final BillDetails details) {
                // Only the first printer emitted by loadPrinters is used.
                return PrintBillTask.this.printerSettingsStore.loadPrinters().take(1).flatMap(new Func1<PrinterConnection, Observable<FirstSecondPair<PrinterEvent, BillDetails>>>() {
                    public Observable<FirstSecondPair<PrinterEvent, BillDetails>> call(final PrinterConnection printer) {
                        if (printer != null) {
                            AppLog.logInfo("[Printer Log]: [PrinterBillTask] start printing bill...");
                            PrintBillTask.this.printerModel = PrinterHelper.getConnectionType(printer);
                            // The formatter runs here, turning the bill details and the connection
                            // into the stream that gets printed. The details' networkFailed flag
                            // is copied onto each resulting event as deviceOffline.
                            return PrintBillTask.this.printingService.printDocument(PrintBillTask.this.application, printer, (InputStream) formatter.call(details, printer)).map(new Func1<PrinterEvent, FirstSecondPair<PrinterEvent, BillDetails>>() {
                                public FirstSecondPair<PrinterEvent, BillDetails> call(PrinterEvent result) {
                                    if (details != null) {
                                        result.deviceOffline = details.networkFailed;
                                    }

                                    return new FirstSecondPair(result, details);
                                }
                            });
                        } else if (details != null && details.networkFailed) {
                            AppLog.logInfo("[Printer Log]: [PrinterBillTask] current bill has device offline error...");
                            PrinterEvent offlineError = new PrinterEvent("", PrinterEvent.PrinterState.CONNECT_FAILED);
                            offlineError.deviceOffline = true;
                            return Observable.just(new FirstSecondPair(offlineError, details));
                        } else {
                            AppLog.logVerbose("[Printer Log]: [PrinterBillTask] can't print bill...");
                            return Observable.just(null);
                        }
                    }
                });
            }
        });
    }
}
