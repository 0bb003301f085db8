/*
 * Gson-mapped holder for the cashier printer's connection settings.
 */
package com.ixtefen.android.ocha.domain.interactor.printing.model;

import com.google.gson.annotations.SerializedName;

public class CashierPrinterConfig {

    @SerializedName("cashier_printer")
    public PrinterConnection cashierPrinter;
}
