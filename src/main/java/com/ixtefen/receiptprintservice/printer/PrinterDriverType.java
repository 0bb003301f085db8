package com.ixtefen.receiptprintservice.printer;

/**
 * Transport of a driver; PrinterConnectionFactory picks the connection class by it.
 */
public enum PrinterDriverType {
    BLUETOOTH_DRIVER,
    LAN_DRIVER,
    USB_DRIVER
}
