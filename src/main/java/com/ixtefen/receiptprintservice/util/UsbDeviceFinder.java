package com.ixtefen.receiptprintservice.util;

import android.content.Context;
import android.hardware.usb.UsbConstants;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;

import com.ixtefen.receiptprintservice.printer.UsbDeviceId;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the attached USB devices that offer a printer-class interface.
 */
public class UsbDeviceFinder {

    private final UsbManager usbManager;

    public UsbDeviceFinder(Context context) {
        this.usbManager = (UsbManager) context.getSystemService(Context.USB_SERVICE);
    }

    /**
     * In the order the system lists the devices; empty without a USB host.
     */
    public List<UsbDeviceId> getSupportedDevices() {
        List<UsbDeviceId> devices = new ArrayList<>();
        if (usbManager == null) {
            return devices;
        }
        for (UsbDevice device : usbManager.getDeviceList().values()) {
            for (int i = 0; i < device.getInterfaceCount(); i++) {
                if (device.getInterface(i).getInterfaceClass() == UsbConstants.USB_CLASS_PRINTER) {
                    devices.add(new UsbDeviceId(device.getVendorId(), device.getProductId()));
                    break;
                }
            }
        }
        return devices;
    }
}
