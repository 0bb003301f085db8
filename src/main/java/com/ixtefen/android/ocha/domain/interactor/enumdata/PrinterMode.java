package com.ixtefen.android.ocha.domain.interactor.enumdata;

/**
 * Paper width of a printer (Printer.mode): 1 for 58 mm paper, 2 for 80 mm.
 */
public enum PrinterMode {
    PRINTER_MODE_58MM(1),
    PRINTER_MODE_80MM(2);

    public final int id;

    PrinterMode(int id) {
        this.id = id;
    }
}
