package com.ixtefen.receiptprintservice.printer;

/**
 * BluetoothPrinterConnection is the bluetooth printer connection
 */
public class BluetoothPrinterConnection extends PrinterConnection {

    /**
     * The encoder is passed through to the base class, which keeps only the driver.
     */
    public BluetoothPrinterConnection(ImageEncoder imageEncoder, PrinterDriver driver) {
        super(imageEncoder, driver);
    }
}
