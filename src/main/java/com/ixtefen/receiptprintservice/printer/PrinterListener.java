package com.ixtefen.receiptprintservice.printer;

/**
 * Connection state callbacks of a printer driver. The idle and listening states carry nothing a
 * client acts on, so they default to no-ops.
 */
public interface PrinterListener {

    default void onStateNone() {
    }

    default void onListening() {
    }

    void onConnecting();

    void onPrinterConnected();

    void onPrinterConnectionLost();

    void onPrinterConnectionFailed();

    void onPrinterDisconnected();

    void onPrintSucceeded();

    void onPrintFailed();
}
