/*
 * Stores printer connections. AutoConnectSunmiInteractor loads them here and saves new or updated
 * ones; the store also offers a default-printer lookup and a clear.
 */
package com.ixtefen.android.ocha.domain.interactor.printing.datastore;

import com.ixtefen.android.ocha.domain.interactor.printing.model.PrinterConnection;

import rx.Observable;

public interface PrinterDataStore {
    Observable<PrinterConnection> loadPrinters();
    Observable<PrinterConnection> savePrinter(PrinterConnection printer);
    Observable<PrinterConnection> loadDefaultPrinter();
    Observable<Boolean> clearPrinter();
}
