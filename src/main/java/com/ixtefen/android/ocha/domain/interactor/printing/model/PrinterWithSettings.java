/*
 * Pairs one printer with a list of printer client ids; both fields start as null.
 */
package com.ixtefen.android.ocha.domain.interactor.printing.model;

import java.util.ArrayList;

public class PrinterWithSettings {

    public Printer printer = null;
    public ArrayList<String> printerCids = null;
}
