/*
 * Builds one kitchen stream for a printer job and printer through ReceiptBuilder, passing whether
 * the printer's mode is valid. The printer's purpose is not checked.
 */
package com.ixtefen.android.ocha.presentation.helper;

import com.ixtefen.android.ocha.domain.interactor.printing.model.Printer;
import com.ixtefen.android.ocha.domain.interactor.kitchencart.PrinterJob;

import java.io.InputStream;

import rx.functions.Func2;

public class ReceiptStreamFunc implements Func2<PrinterJob, Printer, InputStream> {
    @Override
    public InputStream call(PrinterJob job, Printer printer) {
        return ReceiptBuilder.makeKitchenInputStream(job, printer, Printer.isValidMode(printer.mode));
    }
}
