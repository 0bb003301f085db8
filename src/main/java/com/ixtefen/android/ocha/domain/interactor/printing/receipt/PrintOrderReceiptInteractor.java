/*
 * Prints an order receipt through the PrintReceiptTask base. createPrintSource turns the stored
 * OrderCart and print count into a ReceiptPayload via ReceiptInteractor. Callers chain
 * buildPrintObservable first and then the with methods, because buildPrintObservable clears the
 * request and count; calling it after them discards what they set.
 */
package com.ixtefen.android.ocha.domain.interactor.printing.receipt;

import com.ixtefen.android.ocha.domain.interactor.printing.PrintingService;
import com.ixtefen.android.ocha.domain.interactor.printing.model.PrinterConnection;
import com.ixtefen.android.ocha.domain.interactor.printing.datastore.PrinterDataStore;
import com.ixtefen.android.ocha.domain.interactor.receipt.payload.ReceiptPayload;
import com.ixtefen.android.ocha.domain.interactor.delivery.order.model.OrderCart;
import com.ixtefen.android.ocha.domain.interactor.tracking.report.StatsTracking;
import com.ixtefen.android.ocha.domain.thread.JobExecutor;
import com.ixtefen.android.ocha.domain.thread.SchedulerProvider;

import java.io.InputStream;

import rx.Observable;
import rx.functions.Func2;

public class PrintOrderReceiptInteractor extends PrintReceiptTask {

    /**
     * Passed to the receipt builder as the receipt number; 0 after a reset.
     */
    private int printCount;

    /**
     * Null after a reset; createPrintSource then emits a single null payload.
     */
    private OrderCart printRequest;

    private final ReceiptInteractor receiptInteractor;

    protected PrintOrderReceiptInteractor(JobExecutor jobExecutor, SchedulerProvider schedulerProvider,
                                          PrintingService printerService, PrinterDataStore printerDataStore,
                                          ReceiptInteractor receiptInteractor, StatsTracking statsTracking) {
        super(jobExecutor, schedulerProvider, printerService, printerDataStore, statsTracking);
        this.receiptInteractor = receiptInteractor;
    }

    public void setPrintCount(int printCount) {
        this.printCount = printCount;
    }

    public void setPrintRequest(OrderCart printRequest) {
        this.printRequest = printRequest;
    }

    @Override
    public void buildObservable() {
        // The base reset runs before the local fields are cleared.
        super.buildObservable();
        printRequest = null;
        printCount = 0;
    }

    /**
     * Resets the task state and returns this instance for chaining.
     */
    public PrintOrderReceiptInteractor buildPrintObservable() {
        buildObservable();
        return this;
    }

    // builder methods
    public PrintOrderReceiptInteractor withPrintCount(int printCount) {
        setPrintCount(printCount);
        return this;
    }

    public PrintOrderReceiptInteractor withPrintRequest(OrderCart tickets) {
        setPrintRequest(tickets);
        return this;
    }

    public PrintOrderReceiptInteractor withRequestId(String id) {
        setPrinterName(id);
        return this;
    }

    public PrintOrderReceiptInteractor withStreamFactory(Func2<ReceiptPayload, PrinterConnection, InputStream> factory) {
        setPrintDataSupplier(factory);
        return this;
    }

    @Override
    protected Observable<ReceiptPayload> createPrintSource() {
        // printerName, from the base task, is what goes to the receipt builder as its language.
        receiptInteractor.setLanguage(printerName);
        receiptInteractor.setReceiptNumber(printCount);
        // Without a request, the source is an observable of one null payload, so downstream still
        // gets an emission.
        return printRequest == null ? Observable.just((ReceiptPayload) null) : receiptInteractor.buildOrderReceipt(printRequest);
    }
}
