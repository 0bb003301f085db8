package com.ixtefen.receiptprintservice.printer;

/**
 * BasePrinterDriver is the basic driver for all printer driver
 */
public abstract class BasePrinterDriver extends PrinterDriver {

}
