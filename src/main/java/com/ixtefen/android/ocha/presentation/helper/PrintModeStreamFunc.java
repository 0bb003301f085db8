/*
 * Builds an order receipt stream using a fixed print mode chosen at construction. The printer
 * connection decides which rendering path is used.
 */
package com.ixtefen.android.ocha.presentation.helper;

import com.ixtefen.android.ocha.domain.interactor.printing.model.PrinterConnection;
import com.ixtefen.android.ocha.domain.interactor.receipt.payload.ReceiptPayload;

import java.io.InputStream;

import rx.functions.Func2;

public class PrintModeStreamFunc implements Func2<ReceiptPayload, PrinterConnection, InputStream> {

    private int printMode;

    public PrintModeStreamFunc(int printMode) {
        this.printMode = printMode;
    }

    @Override
    public InputStream call(ReceiptPayload payload, PrinterConnection printerConnection) {
        // Sunmi connections go through renderOrderReceipt with its last argument false, and all
        // other connections use orderReceiptStream. Both paths get the thermal-mode check of the
        // connection's mode.
        if (printerConnection.sunmi) {
            return ReceiptPrintHelper.renderOrderReceipt(payload, printMode,
                    PrinterConnection.isThermalModeValue(printerConnection.mode), false);
        }
        return ReceiptPrintHelper.orderReceiptStream(payload, printMode,
                PrinterConnection.isThermalModeValue(printerConnection.mode));
    }
}
