/*
 * Finds a USB device by vendor and product id, asks for permission to use it, and writes raw bytes
 * to a bulk OUT endpoint. requestPermission answers through the Handler: message 0 when access is
 * available, and 2 when it is denied or the reply has no device. On first use, sendBytes opens the
 * device, picks an interface and an endpoint and claims the interface, then caches all three for
 * later calls. findDevice and disconnect clear that cache, and all public methods except
 * readStatus are synchronized on the connector.
 */
package com.ixtefen.receiptprintservice;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbEndpoint;
import android.hardware.usb.UsbInterface;
import android.hardware.usb.UsbManager;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

public class UsbConnector {

  /**
   * These three together form the cache. sendBytes takes its fast path only when all three are
   * non-null.
   */
  private UsbEndpoint outEndpoint = null;
  private UsbInterface usbInterface = null;
  private UsbDeviceConnection connection = null;
  
  private final UsbManager usbManager;

  private final Handler handler;
  private final Context context;


  /**
   * The receiver unregisters itself on the first broadcast it gets, so each requestPermission call
   * registers it again.
   */
  private final BroadcastReceiver permissionReceiver = new BroadcastReceiver() {
    public void onReceive(Context context, Intent intent) {
      UsbConnector.this.context.unregisterReceiver(this);
      String action = intent.getAction();

      // Sends 0 when permission is granted with a device, and 2 when granted but the extra is
      // missing or when permission is denied.
      if (action.equals("com.ixtefen.usbconn.USB") && intent.getBooleanExtra("permission", false)) {
        UsbDevice usbDevice = (UsbDevice) intent.getParcelableExtra("device");
        Log.d("USBConnector", new StringBuilder().append("已获取usb设备访问权限: ").append(usbDevice == null ? "null" : usbDevice.getDeviceName()).toString());
        if (usbDevice != null) {
          Message msg = UsbConnector.this.handler.obtainMessage(0);
          UsbConnector.this.handler.sendMessage(msg);
        } else {
          Message msg = UsbConnector.this.handler.obtainMessage(2);
          UsbConnector.this.handler.sendMessage(msg);
        }
      } else if (action.equals("com.ixtefen.usbconn.USB")) {
        Message msg = UsbConnector.this.handler.obtainMessage(2);
        UsbConnector.this.handler.sendMessage(msg);
      }
    }
  };

  /**
   * The Handler is final and must not be null, because both permission paths send messages to it.
   */
  public UsbConnector(Context context, Handler handler) {
    this.context = context;
    usbManager = (UsbManager)this.context.getSystemService(Context.USB_SERVICE);
    this.handler = handler;
  }


  /**
   * Closes and clears the cached endpoint, interface and connection, so the next sendBytes sets
   * them up again.
   */
  public synchronized UsbDevice findDevice(int vendorId, int productId) {
    UsbDevice deviceFound = null;
    if (connection != null) {
      connection.close();
    }
    outEndpoint = null;
    usbInterface = null;
    connection = null;
    // Returns the first device that matches both ids, or null if none matches.
    for (UsbDevice usbDevice : usbManager.getDeviceList().values()) {
      Log.d("USBConnector", usbDevice.getDeviceName() + "  vendor_id: " + usbDevice.getVendorId() + " product_id: " + usbDevice.getProductId());
      if(usbDevice.getVendorId() == vendorId && usbDevice.getProductId() == productId){
        deviceFound = usbDevice;
        break;
      }
    }
    return deviceFound;
  }

  public synchronized boolean hasPermission(UsbDevice usbDevice){
    return usbManager.hasPermission(usbDevice);
  } 

  /**
   * A null device is ignored and no message is sent. If permission is already granted, 0 is sent
   * at once; otherwise the answer comes later through permissionReceiver.
   */
  public synchronized void requestPermission(UsbDevice usbDevice) {
    if (usbDevice == null) {
      return;
    }
    if (!hasPermission(usbDevice)) {
      PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, new Intent("com.ixtefen.usbconn.USB"), 0);
      context.registerReceiver(permissionReceiver, new IntentFilter("com.ixtefen.usbconn.USB"));
      usbManager.requestPermission(usbDevice, pendingIntent);
    } else {
      Message msg = handler.obtainMessage(0);
      handler.sendMessage(msg);
    }
  }

  public synchronized void sendBytes(byte[] bytes, UsbDevice usbDevice) throws Exception{
    if (bytes == null || usbDevice == null) {
      Log.d("USBConnector", "can't send bytes to usb devices with invalid bytes or device");
      return;
    }
    if (outEndpoint != null && usbInterface != null && connection != null) {
      // Timeout 0 waits with no limit. Short writes are continued until all bytes are written.
      int result = writeAll(bytes);
      Log.d("USBConnector", "send [" + result +  "] bytes to usb devices");
      return;
    }

    // A connection left open by readStatus is reused here.
    if (connection == null) {
      connection = usbManager.openDevice(usbDevice);
    }

    if (usbDevice.getInterfaceCount() == 0) {
      Log.d("USBConnector", "can't send bytes to usb devices with no usb interface...");
      throw new NullPointerException("Can't send data to usb devices: " + usbDevice.getDeviceName() + " with usb interface exception...");
    }

    // prefer the printer class interface (7), else the last one
    for (int i = 0; i < usbDevice.getInterfaceCount(); i++) {
      // If no interface has class 7, the loop ends with the last interface still assigned.
      usbInterface = usbDevice.getInterface(i);
      if (usbInterface.getInterfaceClass() == 7) {
        break;
      }
    }
    if ((usbInterface == null) || (usbInterface.getEndpointCount() == 0)) {
      Log.d("USBConnector", "can't send bytes to usb devices with no endpoint List for usb interface...");
      throw new NullPointerException("Can't send data to usb devices: " + usbDevice.getDeviceName() + " with no usb endpoint List exception...");
    }
    // bulk endpoint (type 2) that is not an IN endpoint (128)
    for (int i = 0; i < usbInterface.getEndpointCount(); i++) {
      if ((usbInterface.getEndpoint(i).getType() == 2) && 
          (usbInterface.getEndpoint(i).getDirection() != 128)) {
        // No break, so if there are several matching endpoints, the last one is used.
        outEndpoint = usbInterface.getEndpoint(i);
      }
    }
    if (outEndpoint == null) {
      Log.d("USBConnector", "can't send bytes to usb devices with no endpoint for usb interface...");
      throw new NullPointerException("Can't send data to usb devices: " + usbDevice.getDeviceName() + " with no usb endpoint exception...");
    }

    // Passing true forces any kernel driver bound to the interface to be detached before claiming
    // it.
    if(!connection.claimInterface(usbInterface, true)){
      Log.d("USBConnector", "can't send bytes to usb devices with claim exclusive access failed...");
      throw new Exception("Can't send data to usb devices: " + usbDevice.getDeviceName() + " with claim exclusive access failed...");
    }
    int result = writeAll(bytes);
    Log.d("USBConnector", "send [" + result +  "] bytes to usb devices");
    return;
  }

  /**
   * Keeps calling bulkTransfer from the current offset until every byte is sent. For example, with
   * 1000 bytes, a first transfer of 512 moves offset to 512, a second of 488 moves it to 1000, and
   * 1000 is returned. A result of 0 or less throws, so the loop cannot spin forever.
   */
  private int writeAll(byte[] bytes) throws Exception {
    int offset = 0;
    while (offset < bytes.length) {
      int result = connection.bulkTransfer(outEndpoint, bytes, offset, bytes.length - offset, 0);
      if(result <= 0){
        throw new Exception("send data to usb device failed with result: " + result + "  actual data size: " + bytes.length);
      }
      offset += result;
    }
    return offset;
  }


  /**
   * Sends a control request and returns the first byte of the two-byte reply buffer, which starts
   * as zero. The transfer's return value is not checked.
   */
  public byte readStatus(UsbDevice usbDevice){
    byte buf[] = new byte[2];
    if (connection == null) {
      connection = usbManager.openDevice(usbDevice);
    }
    connection.controlTransfer(161, 1, 0, 0, buf, buf.length, 0);
    return buf[0];
  }

  /**
   * The interface is released before the connection is closed. The receiver is unregistered even
   * when it is not registered; the exception that follows is caught and logged.
   */
  public synchronized void disconnect() {
    if (connection != null) {
      connection.releaseInterface(usbInterface);
      connection.close();
      outEndpoint = null;
      usbInterface = null;
      connection = null;
    }
      try {
          context.unregisterReceiver(permissionReceiver);
      }catch (Exception ex){
        ex.printStackTrace();
        Log.e("USBConnector", ex.getMessage());
      }
  }



}
