/*
 * Sets the printer driver for the current device and makes sure a matching Sunmi connection is
 * stored. autoConnect must run first. It derives printerType from the manufacturer and model, then
 * writes it to the two kitchen-print tasks and, for Sunmi devices, to
 * ConnectBondedPrinterInteractor's shared default. createObservable then reads printerType. For a
 * known series it walks the stored printers and upgrades, keeps or creates a record.
 */
package com.ixtefen.android.ocha.domain.interactor.printing.interactor;

import com.ixtefen.android.ocha.domain.interactor.BaseTask;
import com.ixtefen.android.ocha.domain.interactor.kitchenprint.KitchenPrintCartTask;
import com.ixtefen.android.ocha.domain.interactor.kitchenprint.PrintKitchenCartTask;
import com.ixtefen.android.ocha.domain.interactor.printing.PrinterModelUtils;
import com.ixtefen.android.ocha.domain.interactor.printing.datastore.PrinterDataStore;
import com.ixtefen.android.ocha.domain.interactor.printing.model.PrinterConnection;
import com.ixtefen.android.ocha.domain.thread.JobExecutor;
import com.ixtefen.android.ocha.domain.thread.SchedulerProvider;
import com.ixtefen.android.ocha.domain.util.AppLog;

import rx.Observable;
import rx.functions.Func1;

public class AutoConnectSunmiInteractor extends BaseTask<PrinterConnection> {

    private final PrinterDataStore printerDataStore;
    private final KitchenPrintCartTask printerSettingsStore;
    private final PrintKitchenCartTask printerTypeSettings;

    public AutoConnectSunmiInteractor(JobExecutor batchExecutor,
                                      SchedulerProvider postExecutionThread,
                                      PrinterDataStore printerDataStore,
                                      KitchenPrintCartTask printerSettingsStore,
                                      PrintKitchenCartTask printerTypeSettings) {
        super(batchExecutor, postExecutionThread);
        this.printerDataStore = printerDataStore;
        this.printerSettingsStore = printerSettingsStore;
        this.printerTypeSettings = printerTypeSettings;
    }

    public void autoConnect(String manufacturer, String model) {
        // Resets the shared default to 2 first, so a non-Sunmi device leaves it at 2 while its own
        // type becomes 1.
        ConnectBondedPrinterInteractor.setDefaultPrinterType(2);
        if ("SUNMI".equalsIgnoreCase(manufacturer)) {
            AppLog.logDebug(" AutoConnect Sunmi Devices starts....... model: %s", model);

            // With a null model, printerType keeps its current value: 2 on a fresh instance, or
            // whatever an earlier call set.
            if (model != null) {
                // detectSeries matches lowercase keys case-sensitively, so an upper-case "T2" in
                // the model only matches once lowered, giving 3.
                String lowerModel = model.toLowerCase();
                printerType = PrinterModelUtils.INSTANCE.detectSeries(lowerModel);
            }

            ConnectBondedPrinterInteractor.setDefaultPrinterType(printerType);
            this.printerSettingsStore.setPrinterDriver(printerType);
            this.printerTypeSettings.setPrinterDriver(printerType);
        } else {
            // Type 1 is not a known series, so createObservable will emit a single null without
            // touching the store.
            printerType = 1;
            printerSettingsStore.setPrinterDriver(1);
            printerTypeSettings.setPrinterDriver(1);
        }
    }

    @Override
    protected Observable<PrinterConnection> createObservable() {
        // concatMap resolves each emitted connection, including null, one at a time and keeps them
        // in order.
        return PrinterModelUtils.INSTANCE.isKnownSeries(this.printerType)
                ? this.printerDataStore.loadPrinters().concatMap((Func1<PrinterConnection, Observable<PrinterConnection>>) new Func1<PrinterConnection, Observable<PrinterConnection>>() {
                    @Override
                    public final Observable<PrinterConnection> call(PrinterConnection printer) {
                        return this.resolvePrinter(printer);
                    }

                    private Observable<PrinterConnection> resolvePrinter(PrinterConnection printer) {
                        AppLog.logDebug(" AutoConnect Sunmi Devices starts....... found current printer: %s", printer);

                        if (printer != null) {
                            // Upgrade the stored Sunmi printer's driver to the detected extended series
                            if (printer.sunmi && PrinterModelUtils.INSTANCE.isExtendedSeries(printerType) && !PrinterModelUtils.INSTANCE.isExtendedSeries(printer.driver)) {
                                printer.driver = printerType;
                                return printerDataStore.savePrinter(printer);
                            }
                            return Observable.just(printer);
                        }

                        // With no stored printer, a Bluetooth Sunmi connection is built and saved.
                        // It gets a fixed host and connection id, the detected driver, and the
                        // width from getPaperWidth; for example, type 4 gives mode 58.
                        final PrinterConnection config = new PrinterConnection();
                        config.host = "00:11:22:33:44:55";
                        config.connectionId = "BLUETOOTH-PRINTER@00:11:22:33:44:55";
                        config.bluetooth = true;
                        config.mode = PrinterModelUtils.INSTANCE.getPaperWidth(printerType);
                        config.sunmi = true;
                        config.driver = printerType;

                        return printerDataStore.savePrinter(config);
                    }
                })
                : (Observable<PrinterConnection>) Observable.just((PrinterConnection) null);
    }

    /**
     * Shared by autoConnect and createObservable and kept across calls. It is declared after the
     * methods, but it is initialised with the other fields before the constructor body runs.
     */
    private int printerType = 2;
}
