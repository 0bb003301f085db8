/*
 * Bound Android service that connects receipt printers over LAN, Bluetooth or USB and sends print
 * data to them, talking to clients only through Messenger messages. Client messages run one at a
 * time on the printer_worker thread via ServiceHandler and dispatchMessage, which registers reply
 * Messengers, starts or ends connections, or queues print jobs. A print request is queued per
 * printer id in pendingRequests and then triggers a connect; each connection-state callback
 * updates printers, broadcasts a status message to every client and flushes that printer's queue,
 * sending the bytes when connected or an error per job when not. Print results arrive as EventBus
 * events and are broadcast as success or error messages.
 */
package com.ixtefen.receiptprintservice;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;

import com.ixtefen.receiptprintservice.constant.PrintRequestError;
import com.ixtefen.receiptprintservice.event.PrintEvents;
import com.ixtefen.receiptprintservice.printer.BluetoothPrinterDriver;
import com.ixtefen.receiptprintservice.printer.LanPrinterDriver;
import com.ixtefen.receiptprintservice.printer.PrinterConnection;
import com.ixtefen.receiptprintservice.printer.PrinterConnectionFactory;
import com.ixtefen.receiptprintservice.printer.PrinterListener;
import com.ixtefen.receiptprintservice.printer.SplitImageEncoder;
import com.ixtefen.receiptprintservice.printer.UsbPrinterDriver;
import com.ixtefen.receiptprintservice.util.AppLog;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PrintServiceV2 extends Service {

    /**
     * Reply Messengers of registered clients; a synchronized list because broadcast can run from
     * the EventBus background thread as well as from the worker thread.
     */
    private final List<Messenger> clients = Collections.synchronizedList(
            new ArrayList<Messenger>());
    /**
     * Connections keyed by printer id; a new connection is stored only once its driver reports
     * connected, and the entry is removed on failure, loss or disconnect.
     */
    private final Map<String, PrinterConnection> printers = new ConcurrentHashMap<>();
    /**
     * Print jobs waiting for a connection outcome, per printer id; each list is filled under the
     * service lock in handlePrintRequest and taken out whole, under the same lock, by
     * flushPendingRequests.
     */
    private final Map<String, List<PrintJob>> pendingRequests
            = new ConcurrentHashMap<>();

    /**
     * Created in onCreate and returned by onBind; it routes every client message to ServiceHandler
     * on the worker thread.
     */
    private Messenger messenger;
    private HandlerThread workerThread;

    /**
     * dispatch the message sent to this binder service
     */
    private void dispatchMessage(Message msg) {
        AppLog.log("PrintServiceV2", Thread.currentThread().getName() + " message " + msg.what);
        // 4096 and 4097 add or remove the sender's replyTo as a client, 4101 queues a print job,
        // 4098, 4099 and 4102 connect a LAN, Bluetooth or USB printer, and 4100 disconnects; any
        // other code is ignored.
        switch (msg.what) {
            case 4096:
                clients.add(msg.replyTo);
                break;
            case 4097:
                clients.remove(msg.replyTo);
                break;
            case 4101:
                handlePrintRequest(msg.getData());
                break;
            case 4099:
                connectBluetoothPrinter(msg.getData(), false);
                break;
            case 4100:
                disconnectPrinter(msg.getData());
                break;
            case 4098:
                connectWifiLanPrinter(msg.getData(), false);
                break;
            case 4102:
                connectUsbPrinter(msg.getData(), false);
                break;
        }
    }

    /**
     * Only asks the driver to disconnect; the map entry and the client notice follow from the
     * driver's callbacks. An unknown printer id does nothing and sends no reply.
     */
    private void disconnectPrinter(Bundle data) {
        String printerId = data.getString("PRINTER_ID");
        PrinterConnection connection = printers.get(printerId);
        if (connection != null) {
            connection.getDriver().disconnect();
        }
    }

    /**
     * The four status handlers share one pattern: update printers, broadcast a message with a code
     * from 8192 to 8195 carrying PRINTER_ID, then flush. Removing the entry first makes the flush
     * answer every queued job with CANNOT_CONNECT_TO_PRINTER.
     */
    private void onPrinterConnectionLost(String printerId) {
        printers.remove(printerId);
        Message message = Message.obtain(null, 8195);
        Bundle bundle = new Bundle();
        bundle.putString("PRINTER_ID", printerId);
        message.setData(bundle);
        broadcast(message);
        flushPendingRequests(printerId);
    }

    private void onPrinterConnectionFailed(String printerId) {
        printers.remove(printerId);
        Message message = Message.obtain(null, 8194);
        Bundle bundle = new Bundle();
        bundle.putString("PRINTER_ID", printerId);
        message.setData(bundle);
        broadcast(message);
        flushPendingRequests(printerId);
    }

    /**
     * The connection is stored before flushing so that flushPendingRequests finds it and sends the
     * queued jobs' bytes.
     */
    private void onPrinterConnected(String printerId, PrinterConnection connection) {
        printers.put(printerId, connection);
        Message message = Message.obtain(null, 8192);
        Bundle bundle = new Bundle();
        bundle.putString("PRINTER_ID", printerId);
        message.setData(bundle);
        broadcast(message);
        flushPendingRequests(printerId);
    }

    private void onPrinterDisconnected(String printerId) {
        printers.remove(printerId);
        Message message = Message.obtain(null, 8193);
        Bundle bundle = new Bundle();
        bundle.putString("PRINTER_ID", printerId);
        message.setData(bundle);
        broadcast(message);
        flushPendingRequests(printerId);
    }

    /**
     * isFlushing is true when called from handlePrintRequest; then an already connected printer is
     * not announced again and only its queue is flushed. A plain connect message passes false,
     * which rebroadcasts the connected status to all clients.
     */
    private void connectBluetoothPrinter(Bundle data, final boolean isFlushing) {
        final String printerId = data.getString("PRINTER_ID");
        String macAddress = data.getString("BLUETOOTH_ADDRESS");

        AppLog.log("PrintServiceV2", "begin to connect BLUETOOTH printer: " + printerId);
        if (printers.get(printerId) != null) {
            PrinterConnection connection = printers.get(printerId);
            if (connection.getDriver().isConnected()) {
                AppLog.log("PrintServiceV2", "BLUETOOTH printer is already connected");
                if (!isFlushing) {
                    onPrinterConnected(printerId, connection);
                }
                // When isFlushing is false this second flush finds nothing, because
                // onPrinterConnected has already removed the printer's queue.
                flushPendingRequests(printerId);
                return;
            } else {
                // A stored connection that is no longer connected is told to disconnect before a
                // new one is built for the same id.
                connection.getDriver().disconnect();
            }
        }

        // The driver is wrapped by a PrinterConnection that uses a SplitImageEncoder for images;
        // the LAN and USB paths build their connections the same way.
        BluetoothPrinterDriver driver
                = new BluetoothPrinterDriver();
        driver.setDeviceAddress(macAddress);
        SplitImageEncoder imageEncoder = new SplitImageEncoder();
        PrinterConnectionFactory factory = new PrinterConnectionFactory();
        factory.setImageEncoder(imageEncoder);
        factory.setDriver(driver);
        final PrinterConnection connection = factory.createConnection();
        // The callback captures printerId and this new connection, so the connected handler stores
        // exactly this connection. The print outcome methods are empty; clients learn results
        // through onPrintingEvent.
        driver.setCallback(new PrinterListener() {
            @Override
            public void onConnecting() {

            }

            @Override
            public void onPrinterConnected() {
                AppLog.log("PrintServiceV2", "BLUETOOTH Printer " + printerId + " connected");
                PrintServiceV2.this.onPrinterConnected(printerId, connection);
            }

            @Override
            public void onPrinterConnectionLost() {
                AppLog.log("PrintServiceV2", "BLUETOOTH Printer " + printerId + " connection lost");
                PrintServiceV2.this.onPrinterConnectionLost(printerId);
            }

            @Override
            public void onPrinterConnectionFailed() {
                AppLog.log("PrintServiceV2", "BLUETOOTH Printer " + printerId + " connection fail");
                PrintServiceV2.this.onPrinterConnectionFailed(printerId);
            }

            @Override
            public void onPrinterDisconnected() {
                AppLog.log("PrintServiceV2", "BLUETOOTH Printer " + printerId + " disconnect");
                PrintServiceV2.this.onPrinterDisconnected(printerId);
            }

            @Override
            public void onPrintSucceeded() {
            }

            @Override
            public void onPrintFailed() {
            }
        });
        // The outcome of connecting reaches the service only through the callback above, which
        // broadcasts and flushes.
        connection.getDriver().connect();
    }

    private void connectWifiLanPrinter(Bundle data, final boolean isFlushing) {
        final String targetIpAddress = data.getString("LAN_PRINTER_HOST");
        // Bundle.getInt returns 0 when the key is missing, so a connect message without a port
        // uses port 0, whereas handlePrintRequest reads the port with a -1 default and rejects it.
        int targetPort = data.getInt("LAN_PRINTER_PORT");
        final String printerId = data.getString("PRINTER_ID");

        AppLog.log("PrintServiceV2", "begin to connect WIFI_LAN printer: " + printerId);
        // Same reuse-or-reconnect check as for Bluetooth; isFlushing is also written to the log
        // here.
        if (printers.get(printerId) != null) {
            PrinterConnection connection = printers.get(printerId);
            if (connection.getDriver().isConnected()) {
                AppLog.log("PrintServiceV2", "WIFI_LAN printer is already connected... Notify: "
                        + isFlushing);
                if (!isFlushing) {
                    onPrinterConnected(printerId, connection);
                }
                flushPendingRequests(printerId);
                return;
            } else {
                connection.getDriver().disconnect();
            }
        }

        LanPrinterDriver driver = new LanPrinterDriver();
        driver.setIpAddress(targetIpAddress);
        driver.setPort(targetPort);

        SplitImageEncoder imageEncoder = new SplitImageEncoder();
        PrinterConnectionFactory factory = new PrinterConnectionFactory();
        factory.setImageEncoder(imageEncoder);
        factory.setDriver(driver);
        final PrinterConnection connection = factory.createConnection();
        driver.setCallback(new PrinterListener() {
            @Override
            public void onConnecting() {

            }

            @Override
            public void onPrinterConnected() {
                AppLog.log("PrintServiceV2", "WIFI_LAN Printer " + printerId + " connected");
                PrintServiceV2.this.onPrinterConnected(printerId, connection);
            }

            @Override
            public void onPrinterConnectionLost() {
                AppLog.log("PrintServiceV2", "WIFI_LAN Printer " + printerId + " connection lost");
                PrintServiceV2.this.onPrinterConnectionLost(printerId);
            }

            @Override
            public void onPrinterConnectionFailed() {
                AppLog.log("PrintServiceV2",
                        "WIFI_LAN Printer " + printerId + " connection failed");
                PrintServiceV2.this.onPrinterConnectionFailed(printerId);
            }

            @Override
            public void onPrinterDisconnected() {
                AppLog.log("PrintServiceV2", "WIFI_LAN Printer " + printerId + " disconnected");
                PrintServiceV2.this.onPrinterDisconnected(printerId);
            }

            @Override
            public void onPrintSucceeded() {
            }

            @Override
            public void onPrintFailed() {
            }
        });
        connection.getDriver().connect();
    }

    /**
     * The USB printer is chosen by vendor and product id, and unlike the other two paths the
     * connection is started with connectDevice on the driver.
     */
    private void connectUsbPrinter(Bundle data, final boolean isFlushing) {
        final String printerId = data.getString("PRINTER_ID");
        data.getString("USB_ADDRESS");
        int usbVendor = data.getInt("USB_VENDOR_ID");
        int usbProduct = data.getInt("USB_PRODUCT_ID");

        AppLog.log("PrintServiceV2", "begin to connect USB printer: " + printerId);
        if (printers.get(printerId) != null) {
            PrinterConnection connection = printers.get(printerId);
            if (connection.getDriver().isConnected()) {
                AppLog.log("PrintServiceV2", "USB printer is already connected");
                if (!isFlushing) {
                    onPrinterConnected(printerId, connection);
                }
                flushPendingRequests(printerId);
                return;
            } else {
                connection.getDriver().disconnect();
            }
        }

        UsbPrinterDriver driver = new UsbPrinterDriver(getApplicationContext());
        PrinterConnectionFactory factory = new PrinterConnectionFactory();
        SplitImageEncoder imageEncoder = new SplitImageEncoder();
        factory.setImageEncoder(imageEncoder);
        factory.setDriver(driver);
        final PrinterConnection connection = factory.createConnection();
        driver.setCallback(new PrinterListener() {
            @Override
            public void onConnecting() {

            }


            @Override
            public void onPrinterConnected() {
                AppLog.log("PrintServiceV2", "USB_PORT Printer " + printerId + " connected");
                PrintServiceV2.this.onPrinterConnected(printerId, connection);
            }

            @Override
            public void onPrinterConnectionLost() {
                AppLog.log("PrintServiceV2",
                        "USB_PORT Printer " + printerId + " connection lost");
                PrintServiceV2.this.onPrinterConnectionLost(printerId);
            }

            @Override
            public void onPrinterConnectionFailed() {
                AppLog.log("PrintServiceV2",
                        "USB_PORT Printer " + printerId + " connection failed");
                PrintServiceV2.this.onPrinterConnectionFailed(printerId);
            }

            @Override
            public void onPrinterDisconnected() {
                AppLog.log("PrintServiceV2", "USB_PORT Printer " + printerId + " disconnected");
                PrintServiceV2.this.onPrinterDisconnected(printerId);
            }

            @Override
            public void onPrintSucceeded() {
            }

            @Override
            public void onPrintFailed() {
            }
        });
        driver.connectDevice(usbVendor, usbProduct);
    }


    /**
     * Errors go out with code 8197 and the numeric id of the PrintRequestError under PRINT_ERROR,
     * so clients map that id back themselves.
     */
    private void sendRequestError(String printerId, String printRequestId,
            PrintRequestError error) {
        Message message = Message.obtain(null, 8197);
        Bundle bundle = new Bundle();
        bundle.putString("PRINTER_ID", printerId);
        bundle.putString("PRINT_REQUEST_ID", printRequestId);
        bundle.putInt("PRINT_ERROR", error.getId());
        message.setData(bundle);
        broadcast(message);
    }

    /**
     * Success uses code 8196 and carries only the request id, not the printer id.
     */
    private void sendRequestSucceeded(String printRequestId) {
        final Message message = new Message();
        message.what = 8196;
        Bundle bundle = new Bundle();
        bundle.putString("PRINT_REQUEST_ID", printRequestId);
        message.setData(bundle);
        broadcast(message);
    }

    /**
     * Synchronized on the service so that appending a job cannot interleave with
     * flushPendingRequests taking the same printer's list out.
     */
    private synchronized void handlePrintRequest(Bundle bundle) {
        String printerId = bundle.getString("PRINTER_ID");
        String printRequestId = bundle.getString("PRINT_REQUEST_ID");
        byte[] printRequestData = bundle.getByteArray("PRINT_REQUEST_DATA");
        // The -1 defaults here and for the port mark a missing value for the check below.
        int type = bundle.getInt("PRINT_TYPE", -1);
        String ip = bundle.getString("LAN_PRINTER_HOST");
        int port = bundle.getInt("LAN_PRINTER_PORT", -1);
        String mac = bundle.getString("BLUETOOTH_ADDRESS");
        String usbAdd = bundle.getString("USB_ADDRESS");
        int usbVendor = bundle.getInt("USB_VENDOR_ID");
        int usbProduct = bundle.getInt("USB_PRODUCT_ID");

        // type 4096: WIFI_LAN, 4097: BLUETOOTH, 4098: USB
        if (printerId == null
                || printRequestId == null
                || printRequestData == null
                || !(type == 4096 && ip != null && port != -1
                || type == 4097 && mac != null
                || type == 4098 && printRequestData != null)) {

            // Reached when the printer id, request id or data is missing, or when the type's
            // fields are: 4096 needs a host and a port, 4097 needs a Bluetooth address, 4098 needs
            // nothing more, and any other type, such as the -1 default, fails. Example: type 4097
            // without BLUETOOTH_ADDRESS ends here with INVALID_REQUEST.
            AppLog.log("PrintServiceV2", "Invalid print request");
            AppLog.log("PrintServiceV2", "printerId " + printerId);
            AppLog.log("PrintServiceV2", "printRequestId " + printRequestId);
            AppLog.log("PrintServiceV2",
                    "data byte[" + bundle.size() + "]");
            AppLog.log("PrintServiceV2", "ip " + ip);
            AppLog.log("PrintServiceV2", "port " + port);
            AppLog.log("PrintServiceV2", "mac " + mac);
            AppLog.log("PrintServiceV2", "type " + type);
            AppLog.log("PrintServiceV2", "usbAdd " + usbAdd);
            AppLog.log("PrintServiceV2", "usbVendor " + usbVendor);
            AppLog.log("PrintServiceV2", "usbProduct " + usbProduct);

            sendRequestError(printerId, printRequestId, PrintRequestError.INVALID_REQUEST);
        } else {
            // The job is queued before connecting, so whichever connection outcome follows flushes
            // it, either sending its bytes or failing it.
            PrintJob pr = new PrintJob(printerId, printRequestId, printRequestData);
            if (!pendingRequests.containsKey(printerId)) {
                pendingRequests.put(printerId, new ArrayList<PrintJob>());
            }
            pendingRequests.get(printerId).add(pr);

            // The whole bundle goes to the connect method, which reads the same PRINTER_ID and
            // address keys; after validation only type 4097 reaches the Bluetooth branch.
            if (type == 4098) {
                connectUsbPrinter(bundle, true);
            } else {
                if (type == 4096) {
                    connectWifiLanPrinter(bundle, true);
                } else {
                    connectBluetoothPrinter(bundle, true);
                }
            }
        }
    }

    private void flushPendingRequests(String printerId) {
        // The connection is read before the queue is taken; jobs queued after the removal land in
        // a new list that a later flush handles.
        PrinterConnection connection = printers.get(printerId);
        List<PrintJob> printRequests;
        synchronized (this) {
            printRequests = pendingRequests.remove(printerId);
        }

        // With no stored connection or a driver that is not connected, every queued job is
        // answered with CANNOT_CONNECT_TO_PRINTER.
        if (connection == null || !connection.getDriver().isConnected()) {
            if (printRequests != null) {
                for (PrintJob requests : printRequests) {
                    sendRequestError(requests.printerId,
                            requests.requestId,
                            PrintRequestError.CANNOT_CONNECT_TO_PRINTER);
                }
            }
        } else {
            if (printRequests != null) {
                for (PrintJob requests : printRequests) {
                    AppLog.log("PrintServiceV2",
                            " begin print binary for printId: " + requests.requestId + " data size: "
                                    + requests.data.length);
                    // Jobs are sent in the order they were queued; no success message is sent from
                    // here.
                    connection.getDriver().sendBytes(requests.requestId, requests.data);
                }
            }
        }
    }

    @Override
    public synchronized IBinder onBind(Intent intent) {
        // Relies on onCreate having created messenger before any bind.
        return messenger.getBinder();
    }

    private void broadcast(Message msg) {
        // Removal goes through the iterator so a dead client can be dropped mid-loop; the
        // synchronized list is locked for the whole iteration.
        synchronized (clients) {
            for (Iterator<Messenger> it = clients.iterator(); it.hasNext(); ) {
                Messenger client = it.next();
                try {
                    client.send(msg);
                } catch (RemoteException e) {
                    AppLog.log("PrintServiceV2", "error", e);
                    it.remove();
                }
            }
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Registers this service so PrintEvents are delivered to onPrintingEvent.
        EventBus.getDefault().register(this);
        // A single worker thread with its own Looper runs every incoming client message one at a
        // time.
        HandlerThread thread = new HandlerThread("printer_worker");
        thread.start();
        workerThread = thread;

        // init handler and messenger
        ServiceHandler serviceHandler = new ServiceHandler(this, thread.getLooper());
        messenger = new Messenger(serviceHandler);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Every stored connection is asked to disconnect when the service goes away.
        for (PrinterConnection connection : printers.values()) {
            connection.getDriver().disconnect();
        }
        if (workerThread != null) {
            // Quitting the looper drops any messages still queued for the worker.
            workerThread.quit();
        }
    }

    /**
     * BACKGROUND mode runs this off the main thread, so broadcast may run alongside the worker
     * thread. The event carries no printer id, so errors are sent with an empty one.
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onPrintingEvent(PrintEvents event) {
        switch (event.getType()) {
            case REQUEST_SUCCEEDED:
                sendRequestSucceeded(event.getRequestId());
                break;
            case REQUEST_FAILED:
                sendRequestError("", event.getRequestId(), event.getError());
                break;
            default:
                break;
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // START_STICKY asks the system to recreate the service if its process is killed after it
        // was started.
        return START_STICKY;
    }


    /**
     * Holds the service weakly so that queued messages do not keep it alive; a message handled
     * after the service is collected is dropped.
     */
    private static class ServiceHandler extends Handler {

        private final WeakReference<PrintServiceV2> serviceRef;

        private ServiceHandler(PrintServiceV2 service, Looper looper) {
            super(looper);
            serviceRef = new WeakReference<>(service);
        }

        @Override
        public void handleMessage(Message msg) {
            PrintServiceV2 service = serviceRef.get();
            if (service != null) {
                service.dispatchMessage(msg);
            }
        }
    }

    /**
     * One queued print: the target printer, the request id echoed in replies, and the raw bytes
     * handed to the driver.
     */
    private class PrintJob {

        String printerId;
        String requestId;
        byte[] data;

        PrintJob(String printerId, String requestId, byte[] data) {
            this.printerId = printerId;
            this.requestId = requestId;
            this.data = data;
        }
    }

}
