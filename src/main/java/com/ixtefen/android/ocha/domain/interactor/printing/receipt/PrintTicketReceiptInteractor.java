/*
 * Prints a ticket receipt for a DeliveryOrder through the PrintReceiptTask base. createPrintSource
 * sets the language and ticket count on the ReceiptInteractor and asks it for a ticket receipt
 * payload. buildPrintObservable resets the request and count, so it has to come before
 * withTicketCount and withTicketRequest in a chain.
 */
package com.ixtefen.android.ocha.domain.interactor.printing.receipt;

import com.ixtefen.android.ocha.domain.interactor.printing.PrintingService;
import com.ixtefen.android.ocha.domain.interactor.printing.model.PrinterConnection;
import com.ixtefen.android.ocha.domain.interactor.printing.datastore.PrinterDataStore;
import com.ixtefen.android.ocha.domain.interactor.receipt.payload.ReceiptPayload;
import com.ixtefen.android.ocha.domain.interactor.order.response.DeliveryOrder;
import com.ixtefen.android.ocha.domain.interactor.tracking.report.StatsTracking;
import com.ixtefen.android.ocha.domain.thread.JobExecutor;
import com.ixtefen.android.ocha.domain.thread.SchedulerProvider;

import java.io.InputStream;

import rx.Observable;
import rx.functions.Func2;

public class PrintTicketReceiptInteractor extends PrintReceiptTask {

    /**
     * Null after a reset.
     */
    private DeliveryOrder ticketRequest;

    private final ReceiptInteractor receiptInteractor;

    /**
     * Used as the receipt number of the ticket; 0 after a reset.
     */
    private int ticketCount;

    protected PrintTicketReceiptInteractor(JobExecutor jobExecutor, SchedulerProvider schedulerProvider,
                                           PrintingService printerService, PrinterDataStore printerDataStore,
                                           ReceiptInteractor receiptInteractor, StatsTracking statsTracking) {
        super(jobExecutor, schedulerProvider, printerService, printerDataStore, statsTracking);
        this.receiptInteractor = receiptInteractor;
    }

    public void setTicketCount(int ticketCount) {
        this.ticketCount = ticketCount;
    }

    public void setTicketRequest(DeliveryOrder ticketRequest) {
        this.ticketRequest = ticketRequest;
    }

    @Override
    public void buildObservable() {
        // The base reset runs first, then the ticket fields are cleared.
        super.buildObservable();
        ticketRequest = null;
        ticketCount = 0;
    }

    /**
     * Resets the task state and returns this instance for chaining.
     */
    public PrintTicketReceiptInteractor buildPrintObservable() {
        buildObservable();
        return this;
    }

    // builder methods
    public PrintTicketReceiptInteractor withTicketCount(int ticketCount) {
        setTicketCount(ticketCount);
        return this;
    }

    public PrintTicketReceiptInteractor withTicketRequest(DeliveryOrder tickets) {
        setTicketRequest(tickets);
        return this;
    }

    public PrintTicketReceiptInteractor withRequestId(String id) {
        setPrinterName(id);
        return this;
    }

    public PrintTicketReceiptInteractor withStreamFactory(Func2<ReceiptPayload, PrinterConnection, InputStream> factory) {
        setPrintDataSupplier(factory);
        return this;
    }

    @Override
    protected Observable<ReceiptPayload> createPrintSource() {
        // printerName, from the base task, is passed on as the receipt language; for any value
        // other than "en", the ticket build asks for settings with notify included.
        receiptInteractor.setLanguage(printerName);
        receiptInteractor.setReceiptNumber(ticketCount);
        // With no ticket request, this returns null itself, not an observable emitting null as the
        // order variant does.
        return ticketRequest == null ? null : receiptInteractor.buildTicketReceipt(ticketRequest);
    }
}
