/*
 * Connects to a printer by network address and port through PrintingService. Setters stage the
 * address, port and force flag, and createObservable reads them when it builds the stream, so they
 * must be set first.
 */
package com.ixtefen.android.ocha.domain.interactor.printing.interactor;

import com.ixtefen.android.ocha.domain.communication.event.PrinterEvent;
import com.ixtefen.android.ocha.domain.interactor.BaseTask;
import com.ixtefen.android.ocha.domain.interactor.printing.PrintingService;
import com.ixtefen.android.ocha.domain.thread.JobExecutor;
import com.ixtefen.android.ocha.domain.thread.SchedulerProvider;

import rx.Observable;

public class ConnectPrinterByAddressInteractor extends BaseTask<PrinterEvent> {
    /**
     * Passed on as connectAddress's forcedShow argument; it stays false unless setForceReconnect
     * is called.
     */
    private boolean forceReconnect = false;
    private PrintingService printerService;
    private String address;
    /**
     * Defaults to 0 when setPort is never called.
     */
    private int port;

    public ConnectPrinterByAddressInteractor(JobExecutor batchExecutor,
                                             SchedulerProvider postExecutionThread,
                                             PrintingService printerService) {
        super(batchExecutor, postExecutionThread);
        this.printerService = printerService;
    }

    public void setForceReconnect(boolean forceReconnect) {
        this.forceReconnect = forceReconnect;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setPort(int port) {
        this.port = port;
    }

    @Override
    protected Observable<PrinterEvent> createObservable() {
        return this.printerService.connectAddress(this.forceReconnect, this.address, this.port);
    }
}
