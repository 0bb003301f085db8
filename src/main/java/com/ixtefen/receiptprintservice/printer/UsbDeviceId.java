package com.ixtefen.receiptprintservice.printer;

/**
 * UsbDeviceId identifies a supported usb device by vendor and product id
 */
public class UsbDeviceId {

    public int vendorId;
    public int productId;

    public UsbDeviceId(int vendorId, int productId) {
        this.vendorId = vendorId;
        this.productId = productId;
    }

}
