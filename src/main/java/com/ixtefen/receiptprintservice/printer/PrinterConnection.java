package com.ixtefen.receiptprintservice.printer;

/**
 * PrinterConnection is a connection which can represent all printer connection
 */
public class PrinterConnection {
    protected PrinterDriver driver;

    /**
     * The encoder argument is accepted but not stored.
     */
    public PrinterConnection(ImageEncoder encoder, PrinterDriver driver) {
        this.driver = driver;
    }

    public PrinterDriver getDriver() {
        return driver;
    }
}
