/*
 * Prints an order's receipt each time a print is triggered, then tracks the outcome and may record
 * the payment. Triggers from triggerPrint, plus one on subscription, are debounced by 500 ms. Each
 * trigger that survives snapshots the request fields, copies them into the order bill interactor,
 * loads receipt data, picks the first printer connection and prints the document from the supplied
 * print-data function. Events stay paired with their ReceiptInfo so a successful tax-invoice print
 * can record the payment, and outcomes are tracked under "ocha_pos_activity_tab" with the printer
 * model. Errors become a null event inside switchMap, so later triggers still print.
 */
package com.ixtefen.android.ocha.domain.interactor.printing.receipt;

import android.app.Application;

import com.ixtefen.android.ocha.domain.common.FirstSecondPair;
import com.ixtefen.android.ocha.domain.communication.event.PrinterEvent;
import com.ixtefen.android.ocha.domain.exception.NoPrinterException;
import com.ixtefen.android.ocha.domain.interactor.BaseTask;
import com.ixtefen.android.ocha.domain.interactor.printing.PrintingService;
import com.ixtefen.android.ocha.domain.interactor.printing.datastore.PrinterDataStore;
import com.ixtefen.android.ocha.domain.interactor.printing.model.PrinterConnection;
import com.ixtefen.android.ocha.domain.interactor.order.model.Order;
import com.ixtefen.android.ocha.domain.interactor.printlog.usecase.PrintLogSaveInteractor;
import com.ixtefen.android.ocha.domain.interactor.receipt.ReceiptInfo;
import com.ixtefen.android.ocha.domain.interactor.tracking.report.StatsTracking;
import com.ixtefen.android.ocha.domain.thread.JobExecutor;
import com.ixtefen.android.ocha.domain.thread.SchedulerProvider;
import com.ixtefen.android.ocha.domain.util.AppLog;
import com.ixtefen.android.ocha.domain.util.PrinterHelper;

import java.io.InputStream;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.functions.Func2;

public class PrintTabReceiptTask extends BaseTask<PrinterEvent> {
    private final PrintingService printer;
    private final PrinterDataStore printerProvider;
    private final OrderBillInteractor dataSource;
    private StatsTracking logger;
    private final PrintLogSaveInteractor chargeUseCase;

    private String clientId;
    private String orderNo;
    private Order order;
    Application application;
    /**
     * 0 is tracked as "print_receipt" and any other value as "print_tax_invoice"; the value is
     * also passed to the data source as the order type.
     */
    private int receiptType;

    private final rx.subjects.PublishSubject<String> fireSubject = rx.subjects.PublishSubject.create();
    /**
     * Must be set before a trigger fires: a null supplier throws inside the print step, and that
     * run ends on the failed tracking path.
     */
    private Func2<ReceiptInfo, PrinterConnection, InputStream> printDataSupplier;
    /**
     * Shared across runs and not reset by buildObservable. It is set only once a connection is
     * found, so a run that finds no printer tracks the previous model or "unknown".
     */
    private String printerModel = "unknown";

    /**
     * Number of copies, passed to the payment record.
     */
    private int printCount;
    /**
     * When true, a successful print is tracked but no payment record is written.
     */
    private boolean skipRecordCharge;
    /**
     * Gates the payment record: when false, a successful print is only tracked.
     */
    private boolean taxInvoice;

    protected PrintTabReceiptTask(JobExecutor jobExecutor,
                                  SchedulerProvider schedulerProvider,
                                  PrintingService printer,
                                  PrinterDataStore printerProvider,
                                  OrderBillInteractor dataSource,
                                  StatsTracking logger,
                                  PrintLogSaveInteractor chargeUseCase
    ) {
        super(jobExecutor, schedulerProvider);
        this.printer = printer;
        this.printerProvider = printerProvider;
        this.dataSource = dataSource;
        this.logger = logger;
        this.chargeUseCase = chargeUseCase;
    }

    /**
     * Resets the per-request fields, taxInvoice included. The data source settings and
     * printerModel are kept.
     */
    public void buildObservable() {
        order = null;
        clientId = null;
        orderNo = null;
        printDataSupplier = null;
        receiptType = 0;
        printCount = 0;
        skipRecordCharge = false;
        taxInvoice = false;
    }

    public void setReceiptType(int receiptType) {
        this.receiptType = receiptType;
    }

    public void setClientId(String clientId) {
        this.clientId = clientId;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public void setOrder(Order order) {
        this.order = order;
    }

    public void setPrintDataSupplier(Func2<ReceiptInfo, PrinterConnection, InputStream> supplier) {
        this.printDataSupplier = supplier;
    }

    public void setPrintCount(int copyCount) {
        printCount = copyCount;
    }

    public void setSkipRecordCharge(boolean skipRecordCharge) {
        this.skipRecordCharge = skipRecordCharge;
    }

    public void setTaxInvoice(boolean taxInvoice) {
        this.taxInvoice = taxInvoice;
    }

    /**
     * Triggers sent before subscription are lost because the subject does not replay, and calls
     * less than 500 ms apart yield one print.
     */
    public void triggerPrint() {
        fireSubject.onNext("fire");
    }

    @Override
    public Observable<PrinterEvent> createObservable() {
        // Example: a start signal at t=0 and triggers at 300 and 600 ms each restart the debounce,
        // so a single print starts near 1100 ms. A newer trigger unsubscribes from a run still in
        // progress through switchMap.
        return fireSubject
                .startWith("fire")
                .debounce(500L, TimeUnit.MILLISECONDS)
                .onBackpressureDrop()
                .switchMap(new Func1<String, Observable<? extends PrinterEvent>>() {
                    @Override
                    public Observable<? extends PrinterEvent> call(String s) {
                        // Fields are captured per trigger, after the debounce, so each run uses
                        // the values current when it starts rather than those at subscription.
                        String type = receiptType == 0 ? "print_receipt" : "print_tax_invoice";
                        final boolean finalIsTaxInvoice = taxInvoice;
                        final String finalType = type;
                        final boolean finalRecordCharge = skipRecordCharge;
                        final int finalPrintCount = printCount;
                        // For tracking, a set order's clientId wins over the clientId field.
                        final String finalOrderId = order == null ? clientId : order.clientId;
                        return buildPrintRequest()
                                .doOnNext(new Action1<FirstSecondPair<PrinterEvent, ReceiptInfo>>() {
                                    @Override
                                    public void call(FirstSecondPair<PrinterEvent, ReceiptInfo> pair) {
                                        // The order ID is captured at trigger time, so it is not
                                        // affected by fields changed after the trigger.
                                        String orderId = finalOrderId;
                                        // A null pair comes from the print step's error handler: a
                                        // printer was found but printing failed.
                                        if (pair == null) {
                                            AppLog.logVerbose("[Printer Log]: [PrintReceiptTask] printing receipt failed...");
                                            logger.trackEventFull(orderId, "failed", "ocha_pos_activity_tab", null, finalType, printerModel);
                                        } else {
                                            PrinterEvent printEvent = pair.first;
                                            ReceiptInfo info = pair.second;
                                            if (printEvent != null) {
                                                if (printEvent.getState() == PrinterEvent.PrinterState.PRINT_SUCCEED) {
                                                    // The payment is recorded only when all of these
                                                    // hold: the print succeeded, taxInvoice is set,
                                                    // skipRecordCharge is false and the receipt data has
                                                    // an order. For example, with taxInvoice false a
                                                    // successful print is tracked as successful but
                                                    // nothing is recorded. The record is taken once on
                                                    // its own subscription, so the event moves on
                                                    // without waiting.
                                                    if (finalIsTaxInvoice) {
                                                        if (!finalRecordCharge) {
                                                            if (info != null && info.order != null) {
                                                                chargeUseCase.printOrderPayment(info.order, finalPrintCount, printEvent.getPrintInfo())
                                                                        .take(1)
                                                                        .subscribe(LOGGING_OBSERVER);
                                                            }
                                                        }
                                                    }
                                                    logger.trackEventFull(orderId, "successful", "ocha_pos_activity_tab", null, finalType, printerModel);
                                                } else {
                                                    AppLog.logVerbose("[Printer Log]: [PrintReceiptTask] Cashier Printer_Print Receipt Failed");
                                                    logger.trackEventFull(orderId, "failed", "ocha_pos_activity_tab", null, finalType, printerModel);
                                                }
                                            } else {
                                                // A pair holding a null event is only logged, not
                                                // tracked.
                                                AppLog.logVerbose("[Printer Log]: [PrintReceiptTask] Cashier Printer_Print Receipt PrinterEvent NULL");
                                            }
                                        }
                                    }

                                })
                                .onErrorReturn(new Func1<Throwable, FirstSecondPair<PrinterEvent, ReceiptInfo>>() {
                                    @Override
                                    public FirstSecondPair<PrinterEvent, ReceiptInfo> call(Throwable throwable) {
                                        // Catches errors from the request, such as the
                                        // NoPrinterException for a null connection or a
                                        // data-source failure, and tracks them as failed. It sits
                                        // inside switchMap, so it emits null and the trigger
                                        // stream survives.
                                        AppLog.logVerbose("[Printer Log]: [PrintReceiptTask] Cashier Printer_Print Receipt Failed due to : " + throwable.getMessage());
                                        String orderId = finalOrderId;
                                        logger.trackEventFull(orderId, "failed", "ocha_pos_activity_tab", null, finalType, printerModel);
                                        return null;
                                    }
                                })
                                .map(new Func1<FirstSecondPair<PrinterEvent, ReceiptInfo>, PrinterEvent>() {
                                    @Override
                                    public PrinterEvent call(FirstSecondPair<PrinterEvent, ReceiptInfo> printEvent) {
                                        // Unwraps the pair, so failed runs reach subscribers as a
                                        // null event.
                                        return printEvent != null ? printEvent.first : null;
                                    }
                                });
                    }
                });
    }

    /**
     * The current fields are pushed into the data source before its createObservable is called;
     * orderNo goes through setLocale. Only the first connection from loadPrinters is used. A null
     * connection becomes a NoPrinterException error, and a printing failure becomes a null pair.
     */
    private Observable<FirstSecondPair<PrinterEvent, ReceiptInfo>> buildPrintRequest() {
        dataSource.setOrderId(clientId);
        dataSource.setLocale(orderNo);
        dataSource.setOrder(order);
        dataSource.setOrderType(this.receiptType);
        // Copying the supplier into a local means a later setPrintDataSupplier or buildObservable
        // does not change this run.
        final Func2<ReceiptInfo, PrinterConnection, InputStream> dataSupplier = printDataSupplier;
        return dataSource.createObservable()
                .flatMap(new Func1<ReceiptInfo, Observable<FirstSecondPair<PrinterEvent, ReceiptInfo>>>() {
                    @Override
                    public Observable<FirstSecondPair<PrinterEvent, ReceiptInfo>> call(final ReceiptInfo receiptInfo) {
                        return printerProvider.loadPrinters()
                                .take(1)
                                .flatMap(new Func1<PrinterConnection, Observable<FirstSecondPair<PrinterEvent, ReceiptInfo>>>() {
                                    @Override
                                    public Observable<FirstSecondPair<PrinterEvent, ReceiptInfo>> call(PrinterConnection connection) {
                                        if (connection != null) {
                                            AppLog.logInfo("[Printer Log]: [PrintReceiptTask] start printing receipt...");
                                            // The model is set before printing so that a failed
                                            // print is still tracked with the right printer type.
                                            printerModel = PrinterHelper.getConnectionType(connection);
                                            // The supplier is called here, once per connection, to
                                            // build the stream the printing service sends.
                                            return printer.printDocument(application, connection, dataSupplier.call(receiptInfo, connection))
                                                    .map(new Func1<PrinterEvent, FirstSecondPair<PrinterEvent, ReceiptInfo>>() {
                                                        @Override
                                                        public FirstSecondPair<PrinterEvent, ReceiptInfo> call(PrinterEvent printEvent) {
                                                            AppLog.logDebug("[Printer Log]: [PrintReceiptTask] printEvent "+  printEvent.getState());
                                                            // Each event keeps its ReceiptInfo because the
                                                            // success path needs its order to record the
                                                            // payment.
                                                            return new FirstSecondPair<>(printEvent, receiptInfo);
                                                        }
                                                    })
                                                    .onErrorReturn(new Func1<Throwable, FirstSecondPair<PrinterEvent, ReceiptInfo>>() {
                                                        @Override
                                                        public FirstSecondPair<PrinterEvent, ReceiptInfo> call(Throwable throwable) {
                                                            AppLog.logVerbose("[Printer Log]: [PrintReceiptTask] onError %s", throwable.getLocalizedMessage());
                                                            // Printing errors become a null pair, so this inner
                                                            // stream completes instead of failing.
                                                            return null;
                                                        }
                                                    });
                                        } else {
                                            AppLog.logVerbose("[Printer Log]: [PrintReceiptTask] can't print receipt...no printer");
                                            return Observable.error(new NoPrinterException("no printer"));
                                        }
                                    }
                                });
                    }
                });
    }

}
