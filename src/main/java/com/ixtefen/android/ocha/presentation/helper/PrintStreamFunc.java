/*
 * Turns a kitchen print filter and a printer into one kitchen ticket stream, passing whether the
 * printer's mode is valid as the helper's third argument.
 */
package com.ixtefen.android.ocha.presentation.helper;

import com.ixtefen.android.ocha.domain.interactor.printing.model.Printer;
import com.ixtefen.android.ocha.domain.interactor.kitchencart.PrintFilter;

import java.io.InputStream;

import rx.functions.Func2;

public class PrintStreamFunc implements Func2<PrintFilter, Printer, InputStream> {
    @Override
    public InputStream call(PrintFilter filter, Printer printer) {
        return ReceiptPrintHelper.kitchenTicketStream(filter, printer, Printer.isValidMode(printer.mode));
    }
}
