/*
 * Renders a kitchen printer job as a list of image streams, with the kind of image chosen by the
 * printer's purpose.
 */
package com.ixtefen.android.ocha.presentation.helper;

import com.ixtefen.android.ocha.domain.interactor.printing.model.Printer;
import com.ixtefen.android.ocha.domain.interactor.kitchencart.PrinterJob;

import java.io.InputStream;
import java.util.List;

import rx.functions.Func2;

public class PrintStreamsFunc implements Func2<PrinterJob, Printer, List<InputStream>> {
    @Override
    public List<InputStream> call(PrinterJob printJob, Printer printer) {
        List<InputStream> streams;
        // Delivery-purpose printers get label images, and any other printer gets images built per
        // item. In both cases the list comes straight from ReceiptBuilder, along with whether the
        // printer's mode is valid.
        if (printer.isDeliveryPurpose()) {
            streams = ReceiptBuilder.makeImageInputStreamLabel(printJob, printer, Printer.isValidMode(printer.mode));
        } else {
            streams = ReceiptBuilder.makeImageInputStreamByItem(printJob, printer, Printer.isValidMode(printer.mode));
        }
        return streams;
    }
}
