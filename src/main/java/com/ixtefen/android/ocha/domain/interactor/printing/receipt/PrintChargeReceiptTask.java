/*
 * Prints a charge receipt once and reports how it went. The request fields set through the setters
 * are copied into the order bill interactor, which emits receipt data. For each ReceiptInfo, the
 * first printer connection is loaded and the document built by the supplied print-data function is
 * sent to the printing service. Each resulting event is paired with its ReceiptInfo so the success
 * path can record the payment through the print-log interactor, and outcomes are tracked with the
 * printer model. Fields are read when createObservable runs, so buildObservable (which resets
 * them) and then the setters must come before it; errors end as a null event rather than an error
 * signal.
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

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.functions.Func2;

public class PrintChargeReceiptTask extends BaseTask<PrinterEvent> {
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
     * also handed to the data source as the order type.
     */
    private int receiptType;

    private final rx.subjects.PublishSubject<String> fireSubject = rx.subjects.PublishSubject.create();
    /**
     * Builds the printer byte stream from the receipt data and the chosen connection. It must be
     * set before a run: a null supplier throws inside the print step, and the run ends on the
     * failed tracking path.
     */
    private Func2<ReceiptInfo, PrinterConnection, InputStream> printDataSupplier;
    /**
     * Connection type of the printer in use, read by every tracking call. It starts as "unknown",
     * is overwritten only once a non-null connection is found, and buildObservable does not reset
     * it, so a run that finds no printer reports the model of an earlier run.
     */
    private String printerModel = "unknown";

    /**
     * Number of copies, passed to the payment record when printing succeeds.
     */
    private int printCount;
    /**
     * When true, a successful print is still tracked but no payment record is written.
     */
    private boolean skipRecordCharge;

    protected PrintChargeReceiptTask(JobExecutor jobExecutor,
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
     * Puts every per-request field back to its default so nothing from a previous print carries
     * over; calling it after the setters would wipe them. printerModel and the data source's
     * include-details flag are left as they are.
     */
    public void buildObservable() {
        order = null;
        clientId = null;
        orderNo = null;
        printDataSupplier = null;
        receiptType = 0;
        printCount = 0;
        skipRecordCharge = false;
    }

    /**
     * Unlike the other setters, this writes straight into the injected data source instead of a
     * field. It takes effect immediately and buildObservable does not undo it.
     */
    public void setDataSourceFlag(boolean printAllOrder) {
        this.dataSource.setIncludeDetails(printAllOrder);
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

    @Override
    public Observable<PrinterEvent> createObservable() {
        // These locals snapshot the request fields when the observable is built, so the callbacks
        // below keep these values even if setters run again before subscription; e.g. receiptType
        // 1 gives "print_tax_invoice".
        String type = receiptType == 0 ? "print_receipt" : "print_tax_invoice";
        final String finalType = type;
        // A set order takes precedence: its clientId is used for tracking, and the clientId field
        // only when no order is given.
        String orderId = order == null ? clientId : order.clientId;
        final boolean finalRecordCharge = skipRecordCharge;
        final int finalPrintCount = printCount;
        // Only the first emitted event gets past the take(1) at the end; printer events after it
        // are neither tracked nor delivered.
        return buildPrintRequest()
                .doOnNext(new Action1<FirstSecondPair<PrinterEvent, ReceiptInfo>>() {
                    @Override
                    public void call(FirstSecondPair<PrinterEvent, ReceiptInfo> pair) {
                        // A null pair comes from the print step's own error handler, meaning a
                        // printer was found but printing failed. It is tracked as failed with an
                        // empty string where the other calls pass "ocha_pos_charge".
                        if (pair == null) {
                            logger.trackEventFull(orderId, "failed", "", null, finalType, printerModel);
                        } else {
                            PrinterEvent printEvent = pair.first;
                            ReceiptInfo info = pair.second;
                            // A pair holding a null event is neither tracked nor recorded.
                            if (printEvent != null) {
                                if (printEvent.getState() == PrinterEvent.PrinterState.PRINT_SUCCEED) {
                                    // The payment is recorded only when the print succeeded,
                                    // skipping was not requested and the receipt data carries an
                                    // order. Its first result goes to a separate subscription, so
                                    // the event continues downstream without waiting for the
                                    // record.
                                    if (!finalRecordCharge) {
                                        if (info != null && info.order != null) {
                                            chargeUseCase.printOrderPayment(info.order, finalPrintCount, printEvent.getPrintInfo())
                                                    .take(1)
                                                    .subscribe(LOGGING_OBSERVER);
                                        }
                                    }
                                    logger.trackEventFull(orderId, "successful", "ocha_pos_charge", null, finalType, printerModel);
                                } else {
                                    logger.trackEventFull(orderId, "failed", "ocha_pos_charge", null, finalType, printerModel);
                                }
                            }
                        }
                    }

                })
                .onErrorReturn(new Func1<Throwable, FirstSecondPair<PrinterEvent, ReceiptInfo>>() {
                    @Override
                    public FirstSecondPair<PrinterEvent, ReceiptInfo> call(Throwable throwable) {
                        // Catches errors not turned into a null pair inside buildPrintRequest,
                        // such as the NoPrinterException for a null connection or a failure from
                        // the data source. It logs and tracks them, then emits null so the caller
                        // receives a value instead of an error.
                        AppLog.logException(throwable);
                        logger.trackEventFull(orderId, "failed", "ocha_pos_charge", null, finalType, printerModel);
                        return null;
                    }
                })
                .map(new Func1<FirstSecondPair<PrinterEvent, ReceiptInfo>, PrinterEvent>() {
                    @Override
                    public PrinterEvent call(FirstSecondPair<PrinterEvent, ReceiptInfo> printEvent) {
                        // Unwraps the event, so a failed run reaches the caller as a null
                        // PrinterEvent.
                        return printEvent != null ? printEvent.first : null;
                    }
                })
                .take(1);
    }

    /**
     * The data source is configured from the fields before its createObservable is called; orderNo
     * is passed through setLocale. For each ReceiptInfo only the first connection from
     * loadPrinters is used. A null connection becomes a NoPrinterException error, while a printing
     * failure becomes a null pair, so the caller can tell the two apart.
     */
    private Observable<FirstSecondPair<PrinterEvent, ReceiptInfo>> buildPrintRequest() {
        dataSource.setOrderId(clientId);
        dataSource.setLocale(orderNo);
        dataSource.setOrder(order);
        dataSource.setOrderType(this.receiptType);
        // Copying the supplier into a local keeps a request already built from being changed by
        // later calls to setPrintDataSupplier or buildObservable.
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
                                            // The model is recorded before printing so that
                                            // tracking reports it even when the print fails.
                                            printerModel = PrinterHelper.getConnectionType(connection);
                                            // The supplier is called here, as soon as a connection
                                            // arrives, to build the stream the printing service
                                            // sends.
                                            return printer.printDocument(application, connection, dataSupplier.call(receiptInfo, connection))
                                                    .map(new Func1<PrinterEvent, FirstSecondPair<PrinterEvent, ReceiptInfo>>() {
                                                        @Override
                                                        public FirstSecondPair<PrinterEvent, ReceiptInfo> call(PrinterEvent printEvent) {
                                                            AppLog.logDebug("PrintReceiptTask: printEvent "+  printEvent.getState());
                                                            // Each event keeps its ReceiptInfo because the
                                                            // success path needs that order to record the
                                                            // payment.
                                                            return new FirstSecondPair<>(printEvent, receiptInfo);
                                                        }
                                                    })
                                                    .onErrorReturn(new Func1<Throwable, FirstSecondPair<PrinterEvent, ReceiptInfo>>() {
                                                        @Override
                                                        public FirstSecondPair<PrinterEvent, ReceiptInfo> call(Throwable throwable) {
                                                            AppLog.logVerbose("PrintReceiptTask: onError %s", throwable.getLocalizedMessage());
                                                            // Printing errors become a null pair instead of an
                                                            // error, so this inner stream ends normally.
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

}
