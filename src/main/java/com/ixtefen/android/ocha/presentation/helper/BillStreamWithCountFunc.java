/*
 * Builds a receipt stream. It first makes sure the receipt has a ReceiptConfig, then sets that
 * config from the printer connection and the two constructor values, and finally calls
 * ReceiptBuilder. One instance applies the same copyCount and flags to every receipt it is called
 * with.
 */
package com.ixtefen.android.ocha.presentation.helper;

import com.ixtefen.android.ocha.domain.interactor.bill.ReceiptConfig;
import com.ixtefen.android.ocha.domain.interactor.printing.model.PrinterConnection;
import com.ixtefen.android.ocha.domain.interactor.receipt.ReceiptInfo;

import java.io.InputStream;

import rx.functions.Func2;

public class BillStreamWithCountFunc implements Func2<ReceiptInfo, PrinterConnection, InputStream> {
    private int copyCount;
    private int flags;

    public BillStreamWithCountFunc(int copyCount, int flags) {
        this.copyCount = copyCount;
        this.flags = flags;
    }

    @Override
    public InputStream call(ReceiptInfo info, PrinterConnection printerConnection) {
        ReceiptConfig details = info.details;
        if (details == null) {
            details = new ReceiptConfig();
            info.details = details;
        }
        // Reprint follows the thermal-mode check, duplicate is set for every connection that is
        // not Sunmi, and copyCount becomes the customer count.
        details
                .setReprint(PrinterConnection.isThermalModeValue(printerConnection.mode))
                .setDuplicate(!printerConnection.sunmi)
                .setCustomerCount(this.copyCount);
        // flags goes into the receipt's own count field, not into the config, and overwrites
        // whatever count the receipt held.
        info.count = this.flags;
        return ReceiptBuilder.makeReceiptInputStream(info);
    }
}
