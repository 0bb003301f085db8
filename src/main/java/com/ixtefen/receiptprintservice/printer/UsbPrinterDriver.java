/*
 * Drives a USB printer through a UsbConnector. connect goes through the supported vendor and
 * product ids from UsbDeviceFinder and holds the first device the connector finds; it then either
 * asks for USB permission or reports the printer connected. connectDevice does the same for one
 * given id pair. The driver counts as connected whenever it holds a device and the connector has
 * permission for it. sendCommand checks connection and paper, then posts a succeeded, failed or
 * connection-lost event for the print id on the default EventBus.
 */
package com.ixtefen.receiptprintservice.printer;

import android.content.Context;
import android.hardware.usb.UsbDevice;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.ixtefen.receiptprintservice.UsbConnector;
import com.ixtefen.receiptprintservice.event.PrintEvents;
import com.ixtefen.receiptprintservice.util.AppLog;
import com.ixtefen.receiptprintservice.util.UsbDeviceFinder;

import org.greenrobot.eventbus.EventBus;

/**
 * UsbPrinterDriver is the usb printer driver
 */
public class UsbPrinterDriver extends PrinterDriver {

    /**
     * Bound to the main looper, so listener calls from connector messages run on the main thread
     * whichever thread sends them. Codes 0, 1 and 2 map to connected, disconnected and failed;
     * other codes are ignored.
     */
    private final Handler handler= new Handler(Looper.getMainLooper()) {

        @Override
        public void handleMessage(Message msg) {

            if (callback != null) {
                switch (msg.what) {
                    case 0: // connected
                        callback.onPrinterConnected();
                        break;
                    case 1: // disconnected
                        callback.onPrinterDisconnected();
                        break;
                    case 2: // failed
                        callback.onPrinterConnectionFailed();
                        break;
                }
            }
        }
    };

    private UsbConnector connector;
    private Context context;
    private UsbDevice usbDevice;

    public UsbPrinterDriver(Context context) {
        this.context = context;
        this.connector = new UsbConnector(context, handler);
    }

    @Override
    public PrinterDriverType getDriverType() {
        return PrinterDriverType.USB_DRIVER;
    }

    @Override
    public void setCallback(PrinterListener callback) {
        super.setCallback(callback);
    }

    public boolean isPaperAvailable() {
        // Only a status of 56 counts as out of paper; every other value returned here is treated
        // as paper available.
        int status = connector.readStatus(usbDevice);

        // status 56 means the printer is out of paper
        if (status == 56) {
            return false;
        }

        return true;
    }

    @Override
    public void sendCommand(String printId, PrintData command) {

        // This returns early with a connection-lost event when there is no device or no
        // permission, before paper is checked.
        if (!isConnected()) {
            AppLog.log("USBDriver", "send command failed because connector lost connection! printId: " + printId);
            EventBus.getDefault().post(PrintEvents.connectionLost(printId));
            return;
        }

        try {
            // isConnected has already made sure usbDevice is not null, so a false result here
            // comes from the paper check.
            if (isPaperAvailable() && usbDevice != null) {
                AppLog.log("USBDriver", "begin to send command for printId: " + printId + "  data size: " + command.getData().length);
                connector.sendBytes(command.getData(), usbDevice);

                // Success is posted as soon as sendBytes returns without throwing.
                EventBus.getDefault().post(PrintEvents.printSucceeded(printId));

                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
            AppLog.log("USBDriver", "send usb command to printer failed ", e);
        }

        // This is reached both when paper is out and after an exception; in either case a
        // printFailed event is posted for the print id.
        AppLog.log("USBDriver", "Can't send usb command for printId: " + printId + " without paper....");
        EventBus.getDefault().post(PrintEvents.printFailed(printId));
    }

    @Override
    public void connect() {
        UsbDeviceFinder usbDeviceFinder = new UsbDeviceFinder(context);

        // The loop stops at the first supported id that matches an attached device. usbDevice
        // keeps the result of the last lookup, so it is null when no id matched.
        for (UsbDeviceId deviceId : usbDeviceFinder.getSupportedDevices()) {
            usbDevice = connector.findDevice(deviceId.vendorId, deviceId.productId);
            if (usbDevice != null) {
                break;
            }
        }

        if (usbDevice != null) {
            // Without permission, only a request is made here and no listener call is made.
            if (!connector.hasPermission(usbDevice)) {
                connector.requestPermission(usbDevice);
            } else if (callback != null) {
                callback.onPrinterConnected();
            }
        } else if (callback != null) {
            callback.onPrinterConnectionFailed();
        }
    }

    /**
     * Looks up one specific device instead of the supported list, and replaces any device held
     * before, even with null.
     */
    public void connectDevice(int venderId, int productId) {
        usbDevice = connector.findDevice(venderId, productId);
        if (usbDevice != null) {
            if (!connector.hasPermission(usbDevice)) {
                connector.requestPermission(usbDevice);
            } else {
                if (callback != null) {
                    callback.onPrinterConnected();
                }
            }
        } else {
            if (callback != null) {
                callback.onPrinterConnectionFailed();
            }
        }
    }

    @Override
    public void disconnect() {
        // The listener is told of the disconnect here directly, right after the connector call,
        // not through the handler.
        connector.disconnect();
        if (callback != null) {
            callback.onPrinterDisconnected();
        }
    }

    @Override
    public boolean isConnected() {
        // This tests only that a device is held and permission is granted; no open link is checked
        // here.
        return (usbDevice != null && connector != null && connector.hasPermission(usbDevice));
    }

}
