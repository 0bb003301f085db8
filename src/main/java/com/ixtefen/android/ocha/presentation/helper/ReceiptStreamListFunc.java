/*
 * Wraps kitchen job rendering so that every printer yields a list of streams.
 */
package com.ixtefen.android.ocha.presentation.helper;

import com.ixtefen.android.ocha.domain.interactor.printing.model.Printer;
import com.ixtefen.android.ocha.domain.interactor.kitchencart.PrinterJob;

import java.io.InputStream;
import java.util.Collections;
import java.util.List;

import rx.functions.Func2;

public class ReceiptStreamListFunc implements Func2<PrinterJob, Printer, List<InputStream>> {
    @Override
    public List<InputStream> call(PrinterJob job, Printer printer) {
        List<InputStream> streams;
        // Delivery-purpose printers get label images built from the job. Others get the single
        // kitchen stream in an immutable singleton list, the same stream ReceiptStreamFunc returns
        // for that printer.
        if (printer.isDeliveryPurpose()) {
            streams = ReceiptBuilder.makeImageInputStreamLabel(job, printer, Printer.isValidMode(printer.mode));
        } else {
            streams = Collections.singletonList(ReceiptBuilder.makeKitchenInputStream(job, printer, Printer.isValidMode(printer.mode)));
        }
        return streams;
    }
}
