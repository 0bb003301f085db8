/*
 * Turns a bill and the target printer's connection into one printable stream. It makes sure the
 * bill has a receipt config, fills that config from the connection, then hands the bill to
 * ReceiptBuilder. The config is written onto the bill that was passed in, so the caller's object
 * is changed.
 */
package com.ixtefen.android.ocha.presentation.helper;

import com.ixtefen.android.ocha.domain.interactor.bill.BillDetails;
import com.ixtefen.android.ocha.domain.interactor.bill.ReceiptConfig;
import com.ixtefen.android.ocha.domain.interactor.printing.model.PrinterConnection;

import java.io.InputStream;

import rx.functions.Func2;

public class BillPrintFunc implements Func2<BillDetails, PrinterConnection, InputStream> {
    @Override
    public InputStream call(BillDetails info, PrinterConnection printerConnection) {
        ReceiptConfig details = info.printConfig;
        // A missing config is created and stored back on the bill, so later readers of
        // info.printConfig see these same settings.
        if (details == null) {
            details = new ReceiptConfig();
            info.printConfig = details;
        }
        details
                .setReprint(PrinterConnection.isThermalModeValue(printerConnection.mode))
                .setDuplicate(!printerConnection.sunmi)
                .setCustomerCount(0);
        return ReceiptBuilder.makeBillInputStream(info);
    }
}
