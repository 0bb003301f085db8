/*
 * Connects to or drops a printer at one address through PrintingService, and holds the static
 * printer type that AutoConnectSunmiInteractor sets. The address and bond mode must be set before
 * the observable is created, because createObservable reads both at that point.
 */
package com.ixtefen.android.ocha.domain.interactor.printing.interactor;

import com.ixtefen.android.ocha.domain.communication.event.PrinterEvent;
import com.ixtefen.android.ocha.domain.interactor.BaseTask;
import com.ixtefen.android.ocha.domain.interactor.printing.PrintingService;
import com.ixtefen.android.ocha.domain.thread.JobExecutor;
import com.ixtefen.android.ocha.domain.thread.SchedulerProvider;

import rx.Observable;

/**
 * Connect printer task.
 */
public class ConnectBondedPrinterInteractor extends BaseTask<PrinterEvent> {
    private boolean bondMode = false;
    private String address;
    private PrintingService printerService;

    /**
     * Printer driver used in bond mode. Defaults to 2; the Sunmi auto-connect
     * sets it to 2 for series T1, 3 for T2, 4 for D2 and 5 for D2S.
     */

    private static int printerType = 2;

    public ConnectBondedPrinterInteractor(JobExecutor batchExecutor,
                                          SchedulerProvider postExecutionThread,
                                          PrintingService printerService) {
        super(batchExecutor, postExecutionThread);
        this.printerService = printerService;

    }

    /**
     * Writes the static field, so one value is shared by every instance; it is what getPrinterType
     * returns in bond mode.
     */
    public static void setDefaultPrinterType(int printerType) {
        ConnectBondedPrinterInteractor.printerType = printerType;
    }

    /**
     * Uses only the argument and ignores the instance's bondMode field; false always gives 1.
     */
    public int getPrinterType(boolean bondMode) {
        return bondMode ? printerType : 1;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setBondMode(boolean bondMode) {
        this.bondMode = bondMode;
    }

    @Override
    protected Observable<PrinterEvent> createObservable() {
        // With bondMode set, the address is passed to disconnectPrinter as a connection id.
        // Otherwise it is connected as a Bluetooth address.
        return this.bondMode
                ? this.printerService.disconnectPrinter(this.address)
                : this.printerService.connectBluetooth(this.address);
    }
}
