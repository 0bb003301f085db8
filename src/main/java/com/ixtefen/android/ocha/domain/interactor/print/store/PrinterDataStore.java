/*
 * Declares printer persistence as Observables: loading and filtering printers, creating, adding,
 * updating and deleting them, finding one by MAC address, reading and saving item-to-printer
 * bindings, and fetching a sales report by shop, device and invoice ids. In this document,
 * ItemPrinterListTask calls only updatePrintItems and updatePrinterItems, passes null as the
 * printer to the latter, and ignores the Boolean each returns.
 */
package com.ixtefen.android.ocha.domain.interactor.print.store;

import com.ixtefen.android.ocha.domain.interactor.kitchencart.model.SalesReport;
import com.ixtefen.android.ocha.domain.interactor.printing.model.ItemPrinter;
import com.ixtefen.android.ocha.domain.interactor.printing.model.Printer;

import java.util.List;

import rx.Observable;

public interface PrinterDataStore {
    Observable<List<Printer>> loadPrinters();

    Observable<Boolean> hasPrinters();

    Observable<Printer> createPrinter();

    Observable<Printer> addPrinter(Printer printer);

    Observable<Boolean> deletePrinter(Printer printer);

    Observable<Printer> updatePrinter(Printer printer);

    Observable<Printer> findPrinter(String macAddress);

    Observable<Printer> createDefaultPrinter();

    Observable<List<Printer>> loadConnectedPrinters();

    Observable<List<Printer>> loadEnabledPrinters();

    Observable<List<Printer>> loadLabelPrinters();

    Observable<List<ItemPrinter>> loadPrintItems(String printerClientId);

    Observable<Boolean> updatePrintItems(List<ItemPrinter> itemPrinters);

    Observable<Boolean> updatePrinterItems(Printer enabledPrinter, List<ItemPrinter> itemPrinters);

    Observable<SalesReport> fetchPrintJob(long shopId, long posDeviceId, long invoiceId);
}
