package com.ixtefen.receiptprintservice.connection;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;

import androidx.annotation.NonNull;

import com.ixtefen.receiptprintservice.BarcodeJob;
import com.ixtefen.receiptprintservice.ImagePrintJob;
import com.ixtefen.receiptprintservice.PrintJob;
import com.ixtefen.receiptprintservice.PrintServiceV2;
import com.ixtefen.receiptprintservice.TextPrintJob;
import com.ixtefen.receiptprintservice.constant.PrintRequestError;
import com.ixtefen.receiptprintservice.util.AppLog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * The client side of one printer. LAN (BarcodeJob: ip, port) and Bluetooth (TextPrintJob: mac)
 * printers are driven through the bound PrintServiceV2; USB printers (ImagePrintJob: vendor id,
 * product id) in this process through UsbPrinterConnection, which reports back here.
 * <p>
 * Results go to the StatusCallback: connect status 512 connected, 513 connect failed, 517
 * disconnected, 518 connection lost; print status 515 succeeded, 516 failed with the
 * PrintRequestError id as extra value.
 */
public class PrinterConnection {

  private static final String TAG = "PrinterConnection";

  public interface StatusCallback {
    void onConnectStatus(@NonNull String printerKey, @NonNull String requestId, int status);

    void onPrintStatus(@NonNull String requestId, int status, int extraValue);
  }

  /**
   * One binding and one registered reply Messenger serve every connection of the process; each
   * reply goes to all live connections, which keep the ones about their printer or requests.
   */
  private static final Object LOCK = new Object();
  private static final Set<PrinterConnection> live = new CopyOnWriteArraySet<>();
  // requests made before the service was bound
  private static final List<Message> waiting = new ArrayList<>();
  private static HandlerThread replyThread;
  private static Messenger replyMessenger;
  private static Messenger service;
  private static boolean bound;
  private static Context bindContext;

  private static final ServiceConnection serviceConnection = new ServiceConnection() {
    @Override
    public void onServiceConnected(ComponentName name, IBinder binder) {
      synchronized (LOCK) {
        if (binder == null) {
          AppLog.log(TAG, "print service gave no binder");
          failWaiting();
          return;
        }
        service = new Messenger(binder);
        Message register = Message.obtain(null, 4096);
        send(register);
        for (Message message : waiting) {
          send(message);
        }
        waiting.clear();
      }
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
      synchronized (LOCK) {
        service = null;
      }
      for (PrinterConnection connection : live) {
        connection.connected = false;
      }
    }
  };

  private final Context context;
  private final String printerKey;
  private final StatusCallback callback;
  // print requests sent to the service whose result is still due
  private final Set<String> printRequests = Collections.synchronizedSet(new HashSet<String>());

  private PrintJob connectJob;
  private String connectKey = "";
  private volatile boolean connected;
  private volatile boolean closed;
  private volatile boolean disconnecting;
  private volatile boolean suppressDisconnect;
  private boolean inverted;
  private UsbPrinterConnection usbConnection;

  public PrinterConnection(Context context, String printerKey, StatusCallback callback) {
    this.context = context;
    this.printerKey = printerKey;
    this.callback = callback;
    synchronized (LOCK) {
      if (replyMessenger == null) {
        replyThread = new HandlerThread("printer_client");
        replyThread.start();
        replyMessenger = new Messenger(new Handler(replyThread.getLooper()) {
          @Override
          public void handleMessage(Message msg) {
            for (PrinterConnection connection : live) {
              connection.onServiceMessage(msg);
            }
          }
        });
      }
    }
  }

  /**
   * Keeps the job's transport parameters and connects with them.
   */
  public void enqueue(String requestKey, PrintJob job) {
    this.connectJob = job;
    connect(requestKey);
  }

  /**
   * Connects again with the parameters of the last job; false when there are none or the
   * connection was closed.
   */
  public boolean connect(String requestKey) {
    if (closed || connectJob == null) {
      return false;
    }
    connectKey = requestKey;
    if (connectJob instanceof ImagePrintJob) {
      ImagePrintJob job = (ImagePrintJob) connectJob;
      // a pending permission request or a missing device is reported through reportStatus
      usb().connect(requestKey, job.getWidth(), job.getHeight());
      return true;
    }
    Message message;
    if (connectJob instanceof BarcodeJob) {
      message = Message.obtain(null, 4098);
    } else if (connectJob instanceof TextPrintJob) {
      message = Message.obtain(null, 4099);
    } else {
      return false;
    }
    message.setData(transportBundle(connectJob));
    deliver(message);
    return true;
  }

  /**
   * Connected, as the printer last reported.
   */
  public boolean isBusy() {
    return connected;
  }

  public void setInverted(boolean inverted) {
    this.inverted = inverted;
  }

  /**
   * Takes no more requests after this; a following disconnect still goes out.
   */
  public void close() {
    closed = true;
  }

  /**
   * Sends one print request; its result comes as print status for requestId. False when the
   * connection is closed or the job's transport is unknown.
   */
  public boolean send(String requestId, byte[] data, PrintJob job) {
    if (closed) {
      return false;
    }
    if (connectJob == null) {
      connectJob = job;
    }
    if (job instanceof ImagePrintJob) {
      ImagePrintJob usbJob = (ImagePrintJob) job;
      UsbPrinterConnection usb = usb();
      if (!usb.matchesDevice(usbJob.getWidth(), usbJob.getHeight())
              && !usb.connect(requestId, usbJob.getWidth(), usbJob.getHeight())) {
        callback.onPrintStatus(requestId, 516, PrintRequestError.CANNOT_CONNECT_TO_PRINTER.getId());
        return true;
      }
      try {
        usb.send(printerKey, data);
        callback.onPrintStatus(requestId, 515, 0);
      } catch (Exception e) {
        AppLog.log(TAG, "usb print failed for " + requestId, e);
        callback.onPrintStatus(requestId, 516,
                PrintRequestError.CANNOT_WRITE_DATA_TO_PRINTER.getId());
      }
      return true;
    }
    int type;
    if (job instanceof BarcodeJob) {
      type = 4096;
    } else if (job instanceof TextPrintJob) {
      type = 4097;
    } else {
      return false;
    }
    Bundle bundle = transportBundle(job);
    bundle.putString("PRINT_REQUEST_ID", requestId);
    bundle.putByteArray("PRINT_REQUEST_DATA", data);
    bundle.putInt("PRINT_TYPE", type);
    Message message = Message.obtain(null, 4101);
    message.setData(bundle);
    printRequests.add(requestId);
    deliver(message);
    return true;
  }

  /**
   * Asks the printer to disconnect; false when it is not connected, so there is nothing to wait
   * for. The disconnected status is reported unless suppressed.
   */
  public boolean disconnect(String requestKey, boolean suppressed) {
    if (connectJob instanceof ImagePrintJob) {
      if (usbConnection != null) {
        usbConnection.disconnect();
      }
      boolean wasConnected = connected;
      connected = false;
      if (wasConnected && !suppressed) {
        reportStatus(requestKey, 517);
      }
      return wasConnected;
    }
    if (!connected || connectJob == null) {
      release();
      return false;
    }
    connectKey = requestKey;
    disconnecting = true;
    suppressDisconnect = suppressed;
    Message message = Message.obtain(null, 4100);
    message.setData(transportBundle(connectJob));
    deliver(message);
    return true;
  }

  /**
   * Device-level status of the USB printer: 256 found and permitted, 257 not found.
   */
  public void reportStatus(int status) {
    AppLog.log(TAG, "usb printer " + printerKey + " device status " + status);
  }

  public void reportStatus(String requestKey, int status) {
    if (status == 512) {
      connected = true;
    } else if (status == 513 || status == 517 || status == 518) {
      connected = false;
    }
    callback.onConnectStatus(printerKey, requestKey == null ? "" : requestKey, status);
  }

  private UsbPrinterConnection usb() {
    if (usbConnection == null) {
      usbConnection = new UsbPrinterConnection(context, this);
    }
    return usbConnection;
  }

  private Bundle transportBundle(PrintJob job) {
    Bundle bundle = new Bundle();
    bundle.putString("PRINTER_ID", printerKey);
    if (job instanceof BarcodeJob) {
      bundle.putString("LAN_PRINTER_HOST", ((BarcodeJob) job).getCode());
      bundle.putInt("LAN_PRINTER_PORT", ((BarcodeJob) job).getType());
    } else if (job instanceof TextPrintJob) {
      bundle.putString("BLUETOOTH_ADDRESS", ((TextPrintJob) job).getContent());
    }
    return bundle;
  }

  private void onServiceMessage(Message msg) {
    Bundle data = msg.getData();
    switch (msg.what) {
      case 8192:
      case 8193:
      case 8194:
      case 8195:
        if (!printerKey.equals(data.getString("PRINTER_ID"))) {
          return;
        }
        int status = msg.what == 8192 ? 512 : msg.what == 8193 ? 517 : msg.what == 8194 ? 513 : 518;
        if (disconnecting && status != 512) {
          disconnecting = false;
          connected = false;
          if (!suppressDisconnect) {
            reportStatus(connectKey, 517);
          }
          release();
        } else {
          reportStatus(connectKey, status);
        }
        break;
      case 8196:
      case 8197:
        String requestId = data.getString("PRINT_REQUEST_ID");
        if (requestId == null || !printRequests.remove(requestId)) {
          return;
        }
        if (msg.what == 8196) {
          callback.onPrintStatus(requestId, 515, 0);
        } else {
          callback.onPrintStatus(requestId, 516,
                  data.getInt("PRINT_ERROR", PrintRequestError.INTERNAL_ERROR.getId()));
        }
        break;
      default:
        break;
    }
  }

  private void deliver(Message message) {
    live.add(this);
    synchronized (LOCK) {
      if (service != null) {
        send(message);
        return;
      }
      waiting.add(message);
      if (!bound) {
        bindContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        bound = bindContext.bindService(new Intent(bindContext, PrintServiceV2.class), serviceConnection,
                Context.BIND_AUTO_CREATE);
        if (!bound) {
          AppLog.log(TAG, "cannot bind the print service for " + printerKey);
          failWaiting();
        }
      }
    }
  }

  private static void send(Message message) {
    message.replyTo = replyMessenger;
    try {
      service.send(message);
    } catch (RemoteException e) {
      AppLog.log(TAG, "print service gone", e);
      for (PrinterConnection connection : live) {
        connection.fail(message);
      }
    }
  }

  private static void failWaiting() {
    List<Message> failed = new ArrayList<>(waiting);
    waiting.clear();
    for (Message message : failed) {
      for (PrinterConnection connection : live) {
        connection.fail(message);
      }
    }
  }

  /**
   * A request the service never got: a print fails as not connected, a connect as failed.
   */
  private void fail(Message message) {
    if (!printerKey.equals(message.getData().getString("PRINTER_ID"))) {
      return;
    }
    if (message.what == 4101) {
      String requestId = message.getData().getString("PRINT_REQUEST_ID");
      if (requestId != null && printRequests.remove(requestId)) {
        callback.onPrintStatus(requestId, 516, PrintRequestError.CANNOT_CONNECT_TO_PRINTER.getId());
      }
    } else if (message.what == 4098 || message.what == 4099) {
      reportStatus(connectKey, 513);
    }
  }

  /**
   * This connection takes no more replies; the binding goes when no connection is left.
   */
  private void release() {
    live.remove(this);
    synchronized (LOCK) {
      if (!live.isEmpty() || !bound) {
        return;
      }
      if (service != null) {
        send(Message.obtain(null, 4097));
        service = null;
      }
      bound = false;
      try {
        bindContext.unbindService(serviceConnection);
      } catch (Exception e) {
        AppLog.log(TAG, "unbind failed", e);
      }
    }
  }
}
