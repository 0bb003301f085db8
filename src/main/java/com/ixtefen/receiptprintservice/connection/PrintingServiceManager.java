package com.ixtefen.receiptprintservice.connection;

import android.content.Context;

import androidx.annotation.NonNull;

import com.ixtefen.receiptprintservice.BarcodeJob;
import com.ixtefen.receiptprintservice.ImagePrintJob;
import com.ixtefen.receiptprintservice.PrintJob;
import com.ixtefen.receiptprintservice.TextPrintJob;
import com.ixtefen.receiptprintservice.constant.PrintRequestError;
import com.ixtefen.receiptprintservice.printer.ImageEncoder;
import com.ixtefen.receiptprintservice.printer.PrintData;
import com.ixtefen.receiptprintservice.printer.PrintDataUtils;
import com.ixtefen.receiptprintservice.printer.SplitImageEncoder;
import com.ixtefen.receiptprintservice.printer.SplitImageUsbEncoder;
import com.ixtefen.receiptprintservice.util.AppLog;

import java.io.InputStream;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class PrintingServiceManager {

  /**
   * Double-checked singleton. The field is volatile so other threads never see a half-built
   * instance. The Context from the first call is kept, and later callers' contexts are ignored.
   */
  private static volatile PrintingServiceManager getInstance;

  //Mapping of printer's key --> printer's connection
  private static final Map<String, PrinterConnection> connections = new ConcurrentHashMap<>();
  // Connection status listener
  private static volatile Listener listener = null;
  private final Context context;
  // ESC/POS commands
  private final byte[] initCommand = new byte[]{0x1B, 0x40};
  private final byte[] drawerKickCommand = new byte[]{0x1B, 0x70, 0x00, (byte) 0xFF, (byte) 0xFF};
  private final byte[] cutCommand = new byte[]{0x1B, 0x64, 0x02, 0x1D, 0x56, 0x00};
  private final byte[] feedCommand = new byte[]{0x1B, 0x42, 0x02, 0x01};
  private final byte[] statusCommand = new byte[]{0x10, 0x04, 0x01};
  // The main listener to all the printer connection status
  private static final PrinterConnection.StatusCallback statusCallback = new PrinterConnection.StatusCallback() {
    @Override
    public void onConnectStatus(final @NonNull String printerKey, final @NonNull String requestId, final int status) {
      // With no listener set, connection events are dropped, not queued.
      final Listener l = listener;
      if (l == null) {
        return;
      }
      // Maps connection status codes to listener calls. 517 and 518 both report onDisconnected,
      // and any other code is only logged.
      switch (status) {
        case 514:
          l.onDeviceBusy(printerKey);
          break;
        case 512:
          l.onConnected(printerKey);
          break;
        case 513:
          l.onConnectFailed(printerKey);
          break;
        case 517:
          l.onDisconnected(printerKey);
          break;
        case 518:
          l.onDisconnected(printerKey);
          break;
        default:
          AppLog.log("PrintingServiceManager", "Unknown status of connect action! " + status);
          break;
      }
    }

    @Override
    public void onPrintStatus(final @NonNull String requestId, final int status, final int extraValue) {
      final Listener l = listener;
      if (l == null) {
        return;
      }
      // Print failures carry an extra value that toRequestError turns into a PrintRequestError.
      // Any other status is only logged.
      switch (status) {
        case 516:
          l.onPrintFailed(requestId, toRequestError(extraValue));
          break;
        case 515:
          l.onPrintSuccess(requestId);
          break;
        default:
          AppLog.log("PrintingServiceManager", "Unknown status of print action! " + status);
          break;
      }
    }

    private PrintRequestError toRequestError(final int errorType) {
      // Codes 770, 771 and 772 map to specific errors, and every other value falls back to
      // INTERNAL_ERROR.
      if (errorType == 770) {
        return PrintRequestError.getError(PrintRequestError.INVALID_REQUEST.getId());
      } else if (errorType == 772) {
        return PrintRequestError.getError(PrintRequestError.CANNOT_CONNECT_TO_PRINTER.getId());
      } else if (errorType == 771) {
        return PrintRequestError.getError(PrintRequestError.CANNOT_WRITE_DATA_TO_PRINTER.getId());
      } else {
        return PrintRequestError.getError(PrintRequestError.INTERNAL_ERROR.getId());
      }
    }
  };

  private PrintingServiceManager(final Context context) {
    this.context = context;
  }

  public static PrintingServiceManager getInstance(final Context context) {
    if (getInstance == null) {
      synchronized (PrintingServiceManager.class) {
        if (getInstance == null) {
          getInstance = new PrintingServiceManager(context);
        }
      }
    }
    return getInstance;
  }


  /**
   * Listener of printer connection and print events,
   * that will be invoked with the printerId when some events occurs ...
   *
   * @param l printer connection listener
   */
  public void setListener(Listener l) {
    // A null listener is ignored, so a registered listener can only be removed through
    // clearListener.
    if (l != null) {
      PrintingServiceManager.listener = l;
    }
  }

  /**
   * Clear the listener
   */
  public void clearListener() {
    PrintingServiceManager.listener = null;
  }

  /**
   * Build bluetooth connection for print with specified printerId and mac address
   * If bluetooth has been connected, it would fire the callbacks immediately
   *
   * @param printerId  for example, 001,002
   * @param macAddress example, 00:11:22:33:44:55
   */
  public void connectBluetooth(@NonNull final String printerId, @NonNull final String macAddress) {
    queueRequest(printerId, new TextPrintJob(printerId, macAddress));
  }


  /**
   * Build lan connection for print with specified printerId, ip, port
   * If lan has been connected, it would fire the callbacks immediately
   *
   * @param printerId for example, 001
   * @param ip        ipv4, for example, 203.0.113.1
   * @param port      for example, 9100
   */
  public void connectLan(@NonNull final String printerId, @NonNull final String ip, final int port) {
    queueRequest(printerId, new BarcodeJob(printerId, ip, port));
  }

  /**
   * Build USB connection for print with specified printerId, usb number, vendorId, productId
   *
   * @param printerId for example, 001
   * @param usb       usb number
   * @param vendorId  vendor id of the usb device
   * @param productId product id of the usb device
   */
  public void connectUsb(@NonNull final String printerId, @NonNull final String usb, int vendorId, int productId) {
    queueRequest(printerId, new ImagePrintJob(printerId, usb, vendorId, productId));
  }

  /**
   * Disconnect printer connection with specified printer id
   * Fires onDisconnected if the connection is not found or cannot be disconnected
   *
   * @param printerId printer id, for example, 001
   */
  public boolean disconnect(@NonNull final String printerId) {
    return disconnect(printerId, false);
  }

  /**
   * Disconnect printer connection with specified printer id and callback flag
   * Fires onDisconnected if the connection is not found or cannot be disconnected
   *
   * @param printerId      printer id, for example, 001
   * @param suppressedCall false - need callback, true - suppressed callback
   */
  public boolean disconnect(@NonNull final String printerId, boolean suppressedCall) {
    PrinterConnection connection;
    // The connection is closed and removed under the map lock, so a concurrent queueRequest cannot
    // pick up a closing connection. It then creates a new one.
    synchronized (connections) {
      connection = connections.get(printerId);
      if (connection != null) {
        connection.close();
        connections.remove(printerId);
      }
    }
    if (connection != null) {
      // The disconnect call runs outside the lock. If it returns false, onDisconnected is fired
      // here. Either way the method always returns true.
      if (!connection.disconnect(connectRequestKey(printerId), suppressedCall)) {
        if (listener != null) {
          listener.onDisconnected(printerId);
        }
      }
    } else {
      if (listener != null) {
        listener.onDisconnected(printerId);
      }
    }
    return true;
  }

  /**
   * @param printerId for example, 001
   * @param stream    the input stream to print
   * @param printJob  which model you want to printing, it will write stream to
   *                  specific printer with print job model's parameters
   */
  public void printStream(@NonNull final String printerId, @NonNull final InputStream stream, @NonNull final PrintJob printJob) {
    // Job types other than these three are silently ignored.
    if (printJob instanceof BarcodeJob) {
      writeLan(printerId, stream, (BarcodeJob) printJob);
    } else if (printJob instanceof TextPrintJob) {
      writeBluetooth(printerId, stream, (TextPrintJob) printJob);
    } else if (printJob instanceof ImagePrintJob) {
      writeUsb(printerId, stream, (ImagePrintJob) printJob);
    }
  }

  /**
   * @param printerId  for example, 001
   * @param printJob   which model you want to printing, it will write stream to
   *                   specific printer with print job model's parameters
   * @param dataToSend bytes
   */
  public void sendBytes(@NonNull final String printerId, @NonNull final PrintJob printJob, final byte[] dataToSend) {
    PrinterConnection connection;
    synchronized (connections) {
      // Looked up by the job's request id, which callers set to the printer's key (the printerId
      // argument is the print request's id), so print requests share the printer's connection.
      connection = connections.get(printJob.getRequestId());
      // 1st branch, connection not existed,
      if (connection == null) {
        // create new connection
        connection = new PrinterConnection(this.context, printJob.getRequestId(), statusCallback);
        // On this first-use path a false send result raises onPrintFailed with the request id.
        final boolean sent = connection.send(printerId, dataToSend, printJob);
        connection.setInverted(printJob.isInverted());
        connections.put(printJob.getRequestId(), connection);
        final Listener l = listener;
        if (!sent && l != null) {
          l.onPrintFailed(printerId, PrintRequestError.getError(PrintRequestError.INTERNAL_ERROR.getId()));
        }
        return; // return after pushed the request to the connection pool
      } else {
        connection.setInverted(printJob.isInverted());
      }
    }
    // A reused connection reports a false send result with the request id, passed as printerId.
    if (!connection.send(printerId, dataToSend, printJob)) {
      final Listener l = listener;
      if (l != null) {
        l.onPrintFailed(printerId, PrintRequestError.getError(PrintRequestError.INTERNAL_ERROR.getId()));
      }
    }
  }

  public void printJob(@NonNull final String printerId, @NonNull final PrintJob printJob) {
    // BarcodeJob sends drawer kick followed by the status query, and TextPrintJob sends only the
    // drawer kick. Other job types send nothing.
    if (printJob instanceof BarcodeJob) {
      final PrintData drawerKickData = new PrintData(drawerKickCommand);
      final PrintData statusData = new PrintData(statusCommand);
      sendBytes(printerId, printJob, PrintDataUtils.concat(drawerKickData, statusData).getData());
    } else if (printJob instanceof TextPrintJob) {
      sendBytes(printerId, printJob, drawerKickCommand);
    }
  }

  /**
   * Create an identifier string for a lan printer connection.
   *
   * @param ip   ipv4, for example, 203.0.113.34
   * @param port lan port, for example, 9100
   * @return lan connection string
   */
  public static String lanKey(@NonNull final String ip, int port) {
    return String.format("LAN-PRINTER@%s:%d", ip, port);
  }

  /**
   * Create an identifier string for a kitchen lan printer connection.
   *
   * @param ip   ipv4, for example, 203.0.113.34
   * @param port lan port, for example, 9100
   * @return lan connection string
   */
  public static String kitchenLanKey(@NonNull final String ip, int port) {
    return String.format("KITCHEN_LAN-PRINTER@%s:%d", ip, port);
  }

  /**
   * Create an identifier string for a usb printer connection.
   *
   * @param usb       usb string
   * @param vendorId an integer vendor id
   * @param productId an integer product id
   * @return usb connection string
   */
  public static String usbKey(@NonNull final String usb, int vendorId, int productId) {
    // For example, ("1", 1155, 22304) gives "USB-PRINTER@1:1155-22304".
    return String.format("USB-PRINTER@%s:%d-%d", usb, vendorId, productId);
  }

  /**
   * Create an identifier string for a bluetooth printer connection.
   */
  public static String bluetoothKey(@NonNull final String macAddress) {
    return String.format("BLUETOOTH-PRINTER@%s", macAddress);
  }

  /**
   * Create an identifier string for a print request.
   */
  public static String printRequestKey(@NonNull final String printerId) {
    // The millisecond timestamp makes keys differ over time. Two calls for the same printer in the
    // same millisecond yield the same key.
    return String.format("PRINT-REQUEST-PRINTER-%s@%d", printerId, System.currentTimeMillis());
  }

  /**
   * Create an identifier string for a connection request.
   */
  public static String connectRequestKey(@NonNull final String printerId) {
    // A fresh key is built on each call, so the key passed to connect and disconnect never equals
    // an earlier enqueue key.
    return String.format("CONNECT-REQUEST-PRINTER-%s@%d", printerId, System.currentTimeMillis());
  }

  //------INTERNAL CODES HERE ----------

  /*
   * Enqueue a request to the pending queue, it would
   * 1. Handle all the existing connections
   * 2. Create a new connection if printer connection not exist
   * 3. Fire the connectFailed cb to listener if something wrong
   * @param printerId
   */
  private void queueRequest(@NonNull final String printerId, @NonNull final PrintJob request) {
    PrinterConnection connection;
    synchronized (connections) {
      // Keyed by printerId, so a second connect for the same id reuses the existing connection
      // whatever its transport parameters.
      connection = connections.get(printerId);
      // 1st branch, connection not existed,
      if (connection == null) {
        // create new connection
        connection = new PrinterConnection(this.context, printerId, statusCallback);
        // For a new connection, the request is enqueued and nothing is reported here. Status
        // arrives later through statusCallback.
        connection.enqueue(connectRequestKey(printerId), request);
        connections.put(printerId, connection);
        return; // return after pushed the request to the connection pool
      }
    }
    // 2nd branch, connection has been created before, might be used before
    // 2.1, connection is using, fire connected event
    if (connection.isBusy()) {
      if (listener != null) {
        listener.onConnected(printerId);
      }
    }
    // 2.2 idle connection, try using it.
    else {
      // connect success -> build pending request
      if (!connection.connect(connectRequestKey(printerId))) {
        // something wrong with the connection, notify client
        if (listener != null) {
          listener.onConnectFailed(printerId);
        }
      }
    }
  }

  private byte[] processStream(final @NonNull InputStream stream, final boolean isBold,
                               final boolean isUsbPrinter) {
    ImageEncoder imageEncoder;
    // The third argument alone picks the encoder. True selects the USB split encoder.
    if (isUsbPrinter) {
      imageEncoder = new SplitImageUsbEncoder();
    } else {
      imageEncoder = new SplitImageEncoder();
    }

    // The bold flag is passed to setCompact.
    imageEncoder.setCompact(isBold);

    final byte[] receiptBytes = imageEncoder.encodeStream(stream);

    AppLog.log("PrintingServiceManager", "send requests data printing size: " + receiptBytes.length);

    return receiptBytes;
  }

  /*
 * Write to LAN printer
 */
  private void writeLan(@NonNull final String printerId, final @NonNull InputStream stream, final @NonNull BarcodeJob job) {
    final byte[] receiptBytes = processStream(stream, job.isBold(), job.isUnderlined());

    final byte[] dataToSend;
    // Underlined jobs send only the encoded bytes. Centered jobs wrap them as init, data, feed,
    // cut, status. All other jobs use init, data, cut, status.
    if (job.isUnderlined()) {
      dataToSend = new PrintData(receiptBytes).getData();
    } else if (job.isCentered()) {
      final PrintData initData = new PrintData(initCommand);
      final PrintData printData = new PrintData(receiptBytes);
      final PrintData feedData = new PrintData(feedCommand);
      final PrintData cutData = new PrintData(cutCommand);
      final PrintData statusData = new PrintData(statusCommand);
      dataToSend = PrintDataUtils.concatAll(initData, printData, feedData, cutData, statusData).getData();
    } else {
      final PrintData initData = new PrintData(initCommand);
      final PrintData printData = new PrintData(receiptBytes);
      final PrintData cutData = new PrintData(cutCommand);
      final PrintData statusData = new PrintData(statusCommand);
      dataToSend = PrintDataUtils.concatAll(initData, printData, cutData, statusData).getData();
    }
    sendBytes(printerId, job, dataToSend);
  }

  /*
   * Write to bluetooth printer
   */
  private void writeBluetooth(@NonNull final String printerId, final @NonNull InputStream stream, final @NonNull TextPrintJob job) {
    final byte[] receiptBytes = processStream(stream, job.isBold(), job.isUnderlined());

    // When the job is underlined, only the encoded bytes are sent.
    byte[] dataToSend = receiptBytes;

    if (!job.isUnderlined()) {
      // Total length is 2 init bytes plus the receipt plus 6 cut bytes. For example, a 1000-byte
      // receipt gives 1008 bytes.
      dataToSend = new byte[initCommand.length + receiptBytes.length + cutCommand.length];
      System.arraycopy(initCommand, 0, dataToSend, 0, initCommand.length);
      System.arraycopy(receiptBytes, 0, dataToSend, initCommand.length, receiptBytes.length);
      System.arraycopy(cutCommand, 0, dataToSend, initCommand.length + receiptBytes.length, cutCommand.length);
    }

    sendBytes(printerId, job, dataToSend);
  }

  /*
   * Write to USB printer
   */
  private void writeUsb(@NonNull final String printerId, final @NonNull InputStream stream, final @NonNull ImagePrintJob job) {
    final byte[] receiptBytes = processStream(stream, job.isBold(), job.isUnderlined());

    // USB output is sent exactly as encoded, with no init, cut or status commands added.
    sendBytes(printerId, job, receiptBytes);
  }


  /**
   * Callbacks arrive on whatever thread reports the status, and the print callbacks receive the
   * request id as printerId.
   */
  public interface Listener {
    /**
     * Fire when connection failed with specific printer ID
     *
     * @param printerId for example, 001
     */
    void onConnectFailed(final String printerId);
    void onDeviceBusy(final String printerId);
    void onConnected(final String printerId);
    void onDisconnected(final String printerId);
    void onPrintSuccess(final String printerId);
    void onPrintFailed(final String printerId, final PrintRequestError error);
  }


}
