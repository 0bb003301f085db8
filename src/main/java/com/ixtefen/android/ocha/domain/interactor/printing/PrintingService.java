/*
 * Declares the printer operations the interactors call, each answering with an Observable of
 * PrinterEvent. They cover printing a stream to a Printer or a PrinterConnection, connecting by
 * connection, Bluetooth address, USB vendor and product ids, or network address and port, and
 * disconnecting or testing by connection id.
 */
package com.ixtefen.android.ocha.domain.interactor.printing;

import android.content.Context;

import com.ixtefen.android.ocha.domain.communication.event.PrinterEvent;
import com.ixtefen.android.ocha.domain.interactor.printing.model.Printer;
import com.ixtefen.android.ocha.domain.interactor.printing.model.PrinterConnection;

import java.io.InputStream;

import rx.Observable;

public interface PrintingService {
    Observable<PrinterEvent> printDocument(Context context, Printer printer, InputStream inputStream);

    Observable<PrinterEvent> printDocument(Context context, PrinterConnection printer, InputStream data);

    Observable<PrinterEvent> connectPrinter(PrinterConnection printer);

    Observable<PrinterEvent> connectBluetooth(String address);

    Observable<PrinterEvent> connectUsb(String connectionId, int vid, int pid);

    Observable<PrinterEvent> connectAddress(boolean forcedShow, String address, int port);

    Observable<PrinterEvent> disconnectPrinter(String connectionId);

    Observable<PrinterEvent> testPrinter(String connectionId);

}
