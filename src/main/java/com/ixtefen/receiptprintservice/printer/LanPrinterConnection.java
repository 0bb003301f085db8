/*
 * Wraps a LanPrinterDriver as a PrinterConnection; the constructor accepts only that driver type.
 */
package com.ixtefen.receiptprintservice.printer;

public class LanPrinterConnection extends PrinterConnection {

    public LanPrinterConnection(ImageEncoder encoder, LanPrinterDriver driver) {
        super(encoder, driver);
    }
}
