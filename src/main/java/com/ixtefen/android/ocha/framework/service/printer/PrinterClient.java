/*
 * Builds the request objects for the printer sync, printer update and sales report calls. It
 * passes each PrinterService Observable through NetworkUtils.handleResponseObservable and returns
 * the result. The printer-paper calls of PrinterService have no method here.
 */
package com.ixtefen.android.ocha.framework.service.printer;

import com.ixtefen.android.ocha.domain.interactor.printing.model.DevicePrinter;
import com.ixtefen.android.ocha.domain.interactor.printing.model.ItemPrinter;
import com.ixtefen.android.ocha.domain.interactor.printing.model.Printer;
import com.ixtefen.android.ocha.domain.interactor.printing.model.PrinterListResponse;
import com.ixtefen.android.ocha.domain.interactor.printing.model.PrinterSnapshot;
import com.ixtefen.android.ocha.domain.interactor.printing.model.PrinterSyncResponse;
import com.ixtefen.android.ocha.domain.interactor.printing.model.SettingPrinter;
import com.ixtefen.android.ocha.domain.interactor.printing.model.VersionedPrinterData;
import com.ixtefen.android.ocha.domain.interactor.kitchencart.model.ReportQuery;
import com.ixtefen.android.ocha.domain.interactor.kitchencart.model.ReportResponse;
import com.ixtefen.android.ocha.framework.utils.NetworkUtils;

import java.util.List;

import rx.Observable;

public class PrinterClient {


    private PrinterService service;

    public PrinterClient(PrinterService service) {
        this.service = service;
    }

    /**
     * Only the version field of the request is set; any other fields of VersionedPrinterData keep
     * their defaults.
     */
    public Observable<PrinterSyncResponse> getPrinters(long version) {
        VersionedPrinterData data = new VersionedPrinterData();
        data.version = version;
        return NetworkUtils.handleResponseObservable(service.getPrinters(data));
    }

    /**
     * All four lists go into one PrinterSnapshot sent in a single call; the setting list lands in
     * the snapshot's settings field. The lists are assigned as given, with no null checks.
     */
    public Observable<PrinterListResponse> updatePrinter(List<Printer> printers, List<DevicePrinter> devicePrinters, List<ItemPrinter> itemPrinters, List<SettingPrinter> settingPrinters) {
        PrinterSnapshot data = new PrinterSnapshot();
        data.printers = printers;
        data.devicePrinters = devicePrinters;
        data.itemPrinters = itemPrinters;
        data.settings = settingPrinters;
        return NetworkUtils.handleResponseObservable(service.updatePrinter(data));
    }

    /**
     * The shop id and time range are copied into a ReportQuery with no unit conversion, so callers
     * must pass values in the form the server expects.
     */
    public Observable<ReportResponse> getSalesReport(long shopId, long startTime, long endTime) {
        ReportQuery data = new ReportQuery();
        data.shopId = shopId;
        data.startTime = startTime;
        data.endTime = endTime;
        return NetworkUtils.handleResponseObservable(service.getSalesReport(data));
    }
}
