package com.ixtefen.android.ocha.domain.interactor.enumdata;

/**
 * Connection status of a printer on this device (DevicePrinter.status); 0 is never set, so a
 * printer read without a status counts as neither.
 */
public enum PrinterStatus {
    PRINTER_STATUS_CONNECTED(1),
    PRINTER_STATUS_DISCONNECTED(2);

    public final int id;

    PrinterStatus(int id) {
        this.id = id;
    }
}
