package com.ixtefen.receiptprintservice.connection;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.usb.UsbConstants;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbEndpoint;
import android.hardware.usb.UsbInterface;
import android.hardware.usb.UsbManager;
import android.util.Log;

import java.util.ArrayList;

/**
 * USB Printer connection wraps all the operation with USB printer.
 */

public class UsbPrinterConnection {

  // Log tag
  private static final String TAG = "USBPrinterManager";

  private final UsbManager usbManager;
  private final Context context;
  private final PrinterConnection listener;

  private UsbEndpoint outEndpoint = null;
  private UsbInterface usbInterface = null;
  private UsbDeviceConnection connection = null;
  private UsbDevice device;
  private final UsbPermissionReceiver permissionReceiver = new UsbPermissionReceiver();

  public UsbPrinterConnection(Context ctx, final PrinterConnection listener) {
    this.context = ctx;
    this.usbManager = (UsbManager) this.context.getSystemService(Context.USB_SERVICE);
    this.listener = listener;
  }

  /**
   * Initialize USB Printer Connection, need to get permission and check usb permission
   */
  public boolean connect(final String printerKey, int vendorId, int productId) {
    // findDevice also drops the cached endpoint, interface and connection, so the next send
    // rediscovers them.
    this.device = findDevice(vendorId, productId);
    if (this.device != null) {
      if (!this.usbManager.hasPermission(this.device)) {
        // Without permission the method returns false and reports nothing yet. The permission
        // receiver reports 256/512 or 257/513 once the user answers.
        PendingIntent mPermissionIntent = PendingIntent.getBroadcast(this.context, 0, new Intent("com.ixtefen.usbconn.USB"), 0);
        permissionReceiver.setPrinterKey(printerKey);
        this.context.registerReceiver(permissionReceiver, new IntentFilter("com.ixtefen.usbconn.USB"));
        this.usbManager.requestPermission(this.device, mPermissionIntent);
      } else {
        // A general status is reported first, then the key-specific one.
        listener.reportStatus(256);
        listener.reportStatus(printerKey, 512);
        return true;
      }
    } else {
      // No attached device matches the vendor and product ids.
      listener.reportStatus(257);
      listener.reportStatus(printerKey, 513);
    }
    return false;
  }

  /**
   * Return whether a device was found and usb permission has been granted
   */
  public boolean isReady() {
    // True only with a found device that still holds permission. A permission revoked since
    // connect makes this false.
    return device != null && this.usbManager.hasPermission(device);
  }

  /**
   * @param vendorId an integer vendor id
   * @param productId an integer product id
   * @return whether the connection is ready and belongs to the given device
   */
  public boolean matchesDevice(int vendorId, int productId) {
    return isReady() && device.getVendorId() == vendorId && device.getProductId() == productId;
  }

  /**
   * Write data string to USB Printer.
   *
   * @param stream data string need to write to printer.
   */
  public void send(final String printerKey, final byte[] stream) throws Exception {
    // After the bulk write a status byte is read, but its value is not used here.
    if (isReady()) {
      sendBulk(stream, device);
      readStatusByte(device);
    } else {
      // Send fails with an exception, not a return value, when no permitted device is present.
      // Callers must catch it.
      throw new NullPointerException("Can't send bytes due to NO connection");
    }
  }

  private synchronized UsbDevice findDevice(int vendorId, int productId) {
    UsbDevice printer = null;
    if (this.connection != null) {
      this.connection.close();
    }
    this.outEndpoint = null;
    this.usbInterface = null;
    this.connection = null;

    // The first device matching both vendor and product id wins, and later matches are skipped.
    final ArrayList<UsbDevice> usbDeviceList = new ArrayList<UsbDevice>(usbManager.getDeviceList().values());
    for (final UsbDevice device : usbDeviceList) {
      Log.d(TAG, device.getDeviceName() + "  vendor_id: " + device.getVendorId()
        + " product_id: " + device.getProductId());
      if (device.getVendorId() == vendorId && device.getProductId() == productId) {
        printer = device;
        break;
      }
    }

    return printer;
  }

  private synchronized void sendBulk(byte[] bytes, UsbDevice device) throws Exception {
    if (bytes == null || device == null) {
      Log.d(TAG, "can't send bytes to usb devices with invalid bytes or device");
      throw new NullPointerException("Can't send data to NULL usb devices or NULL byte array data...");
    }

    //1. endpoint of the printer hasn't been discovered yet
    if (this.outEndpoint == null ||
      this.usbInterface == null ||
      connection == null) {
      //2. finds the printer interface as printer usb interface
      if (connection == null) {
        connection = usbManager.openDevice(device);
      }
      //2.a checks if there is a usb interface within, if not ... give up now
      if (device.getInterfaceCount() == 0) {
        Log.d(TAG, "can't send bytes to usb devices with no usb interface...");
        throw new NullPointerException("Can't send data to usb devices: " + device.getDeviceName() + " with usb interface exception...");
      }

      //2.b search usb interface with interface class of USB_CLASS_PRINTER with loop
      UsbInterface tmpUsbInterface = null;
      // If no interface has the printer class, the loop ends holding the last interface, and that
      // one is used.
      for (int i = 0; i < device.getInterfaceCount(); i++) {
        tmpUsbInterface = device.getInterface(i);
        if (tmpUsbInterface.getInterfaceClass() == UsbConstants.USB_CLASS_PRINTER) {
          break;
        }
      }
      this.usbInterface = tmpUsbInterface;

      //2.c checks if there is a endpoint of the found usb interface, if not ... give up now
      if (this.usbInterface == null || this.usbInterface.getEndpointCount() == 0) {
        Log.d(TAG, "can't send bytes to usb devices with no endpoint List for usb interface...");
        throw new NullPointerException("Can't send data to usb devices: " + device.getDeviceName() + " with no usb endpoint List exception...");
      }

      // When several bulk OUT endpoints exist, the last one found is kept.
      for (int i = 0; i < this.usbInterface.getEndpointCount(); i++) {
        if ((this.usbInterface.getEndpoint(i).getType() == UsbConstants.USB_ENDPOINT_XFER_BULK)
          && (this.usbInterface.getEndpoint(i).getDirection() != UsbConstants.USB_DIR_IN)) {
          this.outEndpoint = this.usbInterface.getEndpoint(i);
        }
      }
      //2.d checks if there is a endpoint found, if not ... give up now
      if (this.outEndpoint == null) {
        Log.d(TAG, "can't send bytes to usb devices with no endpoint for usb interface...");
        throw new NullPointerException("Can't send data to usb devices: " + device.getDeviceName() + " with no usb endpoint exception...");
      }

      // The claim uses force=true, which detaches any kernel driver holding the interface.
      boolean isClaimed = connection.claimInterface(this.usbInterface, true);
      if (isClaimed) {
        // A timeout of 0 waits indefinitely. Short writes are continued until all bytes are
        // written; writeAll throws on a failed transfer.
        int ret = writeAll(bytes);
        Log.d(TAG, "send [" + ret + "] bytes to usb devices");
      } else {
        Log.d(TAG, "can't send bytes to usb devices with claim exclusive access failed...");
        throw new Exception("Can't send data to usb devices: " + device.getDeviceName() + " with claim exclusive access failed...");
      }
    }
    //3. endpoint of this usb device has been discovered, direct write bytes array to it.
    else {
      int ret = writeAll(bytes);
      Log.d(TAG, "send [" + ret + "] bytes to usb devices");
    }
  }

  private int writeAll(byte[] bytes) throws Exception {
    int offset = 0;
    while (offset < bytes.length) {
      int ret = connection.bulkTransfer(this.outEndpoint, bytes, offset, bytes.length - offset, 0);
      if (ret <= 0) {
        throw new Exception("send data to usb device failed with result: " + ret);
      }
      offset += ret;
    }
    return offset;
  }

  /**
   * Reopens the device if needed so the status read works even when no connection is cached.
   */
  private byte readStatusByte(UsbDevice device) {
    // checks the status of the device
    byte[] statusBuffer = new byte[2];
    if (connection == null) {
      connection = usbManager.openDevice(device);
    }
    // A class-specific IN control request to the interface, reading 2 bytes with no timeout. Only
    // the first byte is returned.
    connection.controlTransfer(UsbConstants.USB_TYPE_CLASS | UsbConstants.USB_DIR_IN | 0x01, 0x01, 0, 0, statusBuffer, statusBuffer.length, 0);
    return statusBuffer[0];
  }

  public synchronized void disconnect() {
    if (this.connection != null) {
      this.connection.close();
      this.outEndpoint = null;
      this.usbInterface = null;
      this.connection = null;
    }
    // Unregistering throws if the receiver was never registered or was already removed in
    // onReceive. That case is logged and ignored.
    try {
      this.context.unregisterReceiver(permissionReceiver);
    } catch (Exception e) {
      Log.e(TAG, e.getMessage());
    }
  }

  private class UsbPermissionReceiver extends BroadcastReceiver {
    private String printerKey;

    public void setPrinterKey(String key) {
      this.printerKey = key;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
      // Unregistered on the first broadcast, so each permission request gets a single answer.
      UsbPrinterConnection.this.context.unregisterReceiver(this);
      String intentAction = intent.getAction();
      if ("com.ixtefen.usbconn.USB".equals(intentAction)) {
        // When permission is denied, failure is reported, 257/513.
        if (intent.getBooleanExtra(UsbManager.EXTRA_PERMISSION_GRANTED, false)) {
          UsbDevice usbDevice = intent.getParcelableExtra(UsbManager.EXTRA_DEVICE);
          Log.d(TAG, "已获取usb设备访问权限: " + (usbDevice == null ? "null" : usbDevice.getDeviceName()));
          // A grant without a device extra is reported as failure, 257/513.
          if (usbDevice != null) {
            UsbPrinterConnection.this.listener.reportStatus(256);
            UsbPrinterConnection.this.listener.reportStatus(printerKey, 512);
          } else {
            UsbPrinterConnection.this.listener.reportStatus(257);
            UsbPrinterConnection.this.listener.reportStatus(printerKey, 513);
          }
        } else {
          UsbPrinterConnection.this.listener.reportStatus(257);
          UsbPrinterConnection.this.listener.reportStatus(printerKey, 513);
        }
      }
    }
  }
}
