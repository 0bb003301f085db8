package com.ixtefen.receiptprintservice.printer;

/**
 * The encoder is passed through to the base class, which keeps only the driver.
 */
public class UsbPrinterConnection extends PrinterConnection {

    public UsbPrinterConnection(ImageEncoder encoder, UsbPrinterDriver driver) {
        super(encoder, driver);
    }
}
