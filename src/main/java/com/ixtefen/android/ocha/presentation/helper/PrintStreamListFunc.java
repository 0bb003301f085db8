/*
 * Turns a kitchen print filter and a printer into a list of streams, so callers can handle label
 * printers and ticket printers the same way.
 */
package com.ixtefen.android.ocha.presentation.helper;

import com.ixtefen.android.ocha.domain.interactor.printing.model.Printer;
import com.ixtefen.android.ocha.domain.interactor.kitchencart.PrintFilter;

import java.io.InputStream;
import java.util.Collections;
import java.util.List;

import rx.functions.Func2;

public class PrintStreamListFunc implements Func2<PrintFilter,Printer, List<InputStream>> {
    @Override
    public List<InputStream> call(PrintFilter filter, Printer printer) {
        List<InputStream> streams;
        // Delivery-purpose printers get item label streams, possibly several. Other printers get
        // one kitchen ticket wrapped in an immutable singleton list, so adding to that result
        // fails.
        if (printer.isDeliveryPurpose()) {
            streams = ReceiptPrintHelper.itemLabelStreams(filter, printer, Printer.isValidMode(printer.mode));
        } else {
            streams = Collections.singletonList(ReceiptPrintHelper.kitchenTicketStream(filter, printer, Printer.isValidMode(printer.mode)));
        }
        return streams;
    }
}
