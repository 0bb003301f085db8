/*
 * Bridges the app's printing interface to a receipt-print service manager and a Sunmi printer
 * manager. It turns their callback results into RxJava observables that each emit one
 * PrinterEvent. A single static PublishSubject receives every result from the manager's listener.
 * Connect and print methods subscribe a filtered, one-item view of that subject, keyed by printer
 * id or request id, and only then trigger the work, so the wait is in place before the result can
 * arrive. Timeouts become CONNECT_FAILED or PRINT_FAILED events rather than errors, while Sunmi
 * printing skips the subject and reports through an emitter-backed callback.
 */
package com.ixtefen.android.ocha.framework.service.printer2;

import android.Manifest;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.RemoteException;

import com.ixtefen.android.ocha.domain.communication.event.PrinterEvent;
import com.ixtefen.android.ocha.domain.communication.event.PrinterEvent.PrinterState;
import com.ixtefen.android.ocha.domain.interactor.printing.model.Printer;
import com.ixtefen.android.ocha.domain.interactor.printing.model.PrinterConnection;
import com.ixtefen.android.ocha.domain.util.AppLog;
import com.ixtefen.android.ocha.framework.sunmi.SunmiPrinterManager;
import com.ixtefen.android.ocha.framework.utils.AppLogger;
import com.ixtefen.android.ocha.framework.utils.NetworkUtils;
import com.ixtefen.receiptprintservice.BarcodeJob;
import com.ixtefen.receiptprintservice.ImagePrintJob;
import com.ixtefen.receiptprintservice.PrintJob;
import com.ixtefen.receiptprintservice.TextPrintJob;
import com.ixtefen.receiptprintservice.connection.PrintingServiceManager;
import com.ixtefen.receiptprintservice.constant.PrintRequestError;

import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.util.concurrent.TimeUnit;

import rx.Emitter;
import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.functions.Func2;

/**
 * Every instance installs a listener on its manager, but the event stream and the listener
 * reference are static. Results from all instances therefore meet on one stream and are told apart
 * only by printer id or request id.
 */
public class PrintingServiceImpl implements com.ixtefen.android.ocha.domain.interactor.printing.PrintingService {

    private static final String LOG_TAG = "[Printer Log]";

    /**
     * Obtained through getInstance in the constructor. Every connect, disconnect and print request
     * goes through it, and its listener feeds eventSubject.
     */
    private PrintingServiceManager printerManager;
    /**
     * Static, so events from every instance land on one stream. A PublishSubject delivers only to
     * subscribers present at emission time, which is why each wait below is subscribed before its
     * request is sent.
     */
    private static final rx.subjects.PublishSubject<PrinterEvent> eventSubject = rx.subjects.PublishSubject.create();
    /**
     * Holds the listener last installed by any instance; registerMonitor checks it to know a
     * listener exists and must be cleared before a new one is set.
     */
    private static PrintingServiceManager.Listener monitorListener = null;

    /**
     * Wiring order: the print-service manager, then Sunmi manager initialization with the
     * application, then the monitor listener, so results of requests made after construction can
     * reach eventSubject.
     */
    public PrintingServiceImpl(Application application) {
        printerManager = PrintingServiceManager.getInstance(application);
        SunmiPrinterManager.getInstance().init(application);
        registerMonitor();
    }

    /**
     * Clears any listener left by an earlier construction, then installs one that republishes each
     * manager callback as a PrinterEvent on the shared subject. Connection callbacks fill the
     * printer id, while print callbacks fill the request id.
     */
    private void registerMonitor() {
        if (monitorListener != null) {
            printerManager.clearListener();
            monitorListener = null;
        }
        monitorListener = new PrintingServiceManager.Listener() {

            @Override
            public void onConnected(String id) {
                AppLogger.INSTANCE.info(LOG_TAG, "[PrinterMonitor] onConnected with pid: %s", id);
                // The two-argument event fills the printer id, which is the field getConnectEvent
                // filters on.
                eventSubject.onNext(new PrinterEvent(id, PrinterState.CONNECTED));
            }

            @Override
            public void onDisconnected(String id) {
                AppLogger.INSTANCE.info(LOG_TAG, "[PrinterMonitor] onDisconnected with pid: %s", id);
                eventSubject.onNext(new PrinterEvent(id, PrinterState.DISCONNECTED));
            }

            @Override
            public void onDeviceBusy( String id) {
                AppLogger.INSTANCE.info(LOG_TAG, "[PrinterMonitor] onConnectLost with id: %s", id);
                // A busy device is published as CONNECTION_LOST under the printer id. A pending
                // connect wait for that id therefore ends with this state, because it takes the
                // first event for the id whatever its state.
                eventSubject.onNext(new PrinterEvent(id, PrinterState.CONNECTION_LOST));
            }

            @Override
            public void onConnectFailed(String id) {
                AppLogger.INSTANCE.info(LOG_TAG, "[PrinterMonitor] onConnectFailed with pid: %s", id);
                eventSubject.onNext(new PrinterEvent(id, PrinterState.CONNECT_FAILED));
            }

            @Override
            public void onPrintFailed(String id, PrintRequestError error) {
                AppLogger.INSTANCE.info(LOG_TAG, "[PrinterMonitor] onPrintFailed with id: %s", id);
                // The error may be null; its id is only logged when present, and the published
                // event is the same either way.
                if (error!=null) {
                    AppLogger.INSTANCE.error(LOG_TAG, "[PrinterMonitor] error: %s for request: %s", error.getId(), id);
                }
                // Print results carry the request id in the request slot and an empty printer id.
                // getPrintEvent matches on request id, while getConnectEvent never matches these.
                eventSubject.onNext(new PrinterEvent("", id, PrinterState.PRINT_FAILED));
            }

            @Override
            public void onPrintSuccess(String id) {
                AppLogger.INSTANCE.info(LOG_TAG, "[PrinterMonitor] onPrintSuccess with id: %s", id);
                eventSubject.onNext(new PrinterEvent("", id, PrinterState.PRINT_SUCCEED));
            }
        };
        printerManager.setListener(monitorListener);
    }

    /**
     * Emits at most one event: the first whose printer id equals pid, skipping null events.
     * Delivery moves to the io scheduler, so downstream operators do not run on the thread that
     * invoked the listener.
     */
    private Observable<PrinterEvent> getConnectEvent(final String pid) {
        return eventSubject.observeOn(rx.schedulers.Schedulers.io())
                .filter(new Func1<PrinterEvent, Boolean>() {
                    @Override
                    public Boolean call(PrinterEvent connectEvent) {
                        AppLogger.INSTANCE.info(LOG_TAG, "[PrinterService][getConnectEvent] filter connectEvent " + (connectEvent == null ? "null" : connectEvent.getPrinterId()));
                        return connectEvent != null && pid.equals(connectEvent.getPrinterId());
                    }
                })
                .take(1)
                .doOnNext(new Action1<PrinterEvent>() {
                    @Override
                    public void call(PrinterEvent connectEvent) {
                        AppLogger.INSTANCE.info(LOG_TAG, "[PrinterService][getConnectEvent] connectEvent " + connectEvent.getPrinterId());
                    }
                });
    }

    /**
     * Same shape as getConnectEvent but keyed on the request id, which only print success and
     * print failure events carry. The first matching event completes the stream whatever its
     * state.
     */
    private Observable<PrinterEvent> getPrintEvent(final String requestId) {
        return eventSubject.observeOn(rx.schedulers.Schedulers.io())
                .filter(new Func1<PrinterEvent, Boolean>() {
                    @Override
                    public Boolean call(PrinterEvent printerEvent) {
                        AppLogger.INSTANCE.info(LOG_TAG, "[PrinterService][getPrintEvent filter] printerEvent " + (printerEvent == null ? "null" : printerEvent.getState() + printerEvent.getRequestId()));
                        return printerEvent != null && requestId.equals(printerEvent.getRequestId());
                    }
                })
                .take(1)
                .map(new Func1<PrinterEvent, PrinterEvent>() {
                    @Override
                    public PrinterEvent call(PrinterEvent printerEvent) {
                        AppLogger.INSTANCE.info(LOG_TAG, "[PrinterService][getPrintEvent] printerEvent " + printerEvent.getState());
                        return printerEvent;
                    }
                });
    }

    @Override
    public Observable<PrinterEvent> connectAddress(boolean isKitchenPrinter, final String ip, final int port) {
        // Kitchen and regular LAN printers get different connection keys from the same ip and
        // port. The key becomes the printer id that the connect wait matches.
        return (isKitchenPrinter ? Observable.just(PrintingServiceManager.kitchenLanKey(ip, port))
                : Observable.just(PrintingServiceManager.lanKey(ip, port)))
                .flatMap(new Func1<String, Observable<? extends PrinterEvent>>() {
                    @Override
                    public Observable<? extends PrinterEvent> call(final String pid) {
                        // zip subscribes its sources in order, so the connect-event wait is on the
                        // subject before the second source calls connectLan. In the other order a
                        // fast CONNECTED event could pass with no one listening. The combiner
                        // keeps only the event; the id string exists only to run connectLan as a
                        // side effect.
                        return Observable.zip(
                                getConnectEvent(pid)
                                        .timeout(15, TimeUnit.SECONDS)
                                        .first()
                                        .onErrorReturn(new Func1<Throwable, PrinterEvent>() {
                                            @Override
                                            public PrinterEvent call(Throwable throwable) {
                                                return new PrinterEvent(pid, PrinterState.CONNECT_FAILED);
                                            }
                                        })
                                , Observable.just(pid).map(new Func1<String, String>() {
                                    @Override
                                    public String call(String cid) {
                                        printerManager.connectLan(cid, ip, port);
                                        return cid;
                                    }
                                })
                                , new Func2<PrinterEvent, String, PrinterEvent>() {
                                    @Override
                                    public PrinterEvent call(PrinterEvent connectEvent, String str) {
                                        return connectEvent;
                                    }
                                }
                        );
                    }
                });
    }

    // for bluetooth printer
    @Override
    public Observable<PrinterEvent> connectBluetooth(final String screenName) {
        // The connection is started inside flatMap and the wait is subscribed right after. The
        // result is the first event for the bluetooth key within 15 seconds, or CONNECT_FAILED.
        return Observable.just(PrintingServiceManager.bluetoothKey(screenName))
                .flatMap(new Func1<String, Observable<? extends PrinterEvent>>() {
                    @Override
                    public Observable<? extends PrinterEvent> call(final String pid) {
                        printerManager.connectBluetooth(pid, screenName);
                        return getConnectEvent(pid)
                                .timeout(15, TimeUnit.SECONDS)
                                .first()
                                .onErrorReturn(new Func1<Throwable, PrinterEvent>() {
                                    @Override
                                    public PrinterEvent call(Throwable throwable) {
                                        return new PrinterEvent(pid, PrinterState.CONNECT_FAILED);
                                    }
                                });
                    }
                });
    }

    @Override
    public Observable<PrinterEvent> disconnectPrinter(String id) {
        return Observable.just(PrintingServiceManager.bluetoothKey(id))
                .flatMap(new Func1<String, Observable<PrinterEvent>>() {
                    @Override
                    public Observable<PrinterEvent> call(String pid) {
                        try {
                            SunmiPrinterManager.getInstance().connect();
                            return Observable.just(new PrinterEvent(pid, PrinterState.CONNECTED));
                        } catch (Exception e) {
                            e.printStackTrace();
                            return Observable.just(new PrinterEvent(pid, PrinterState.CONNECT_FAILED));
                        }
                    }
                });
    }

    @Override
    public Observable<PrinterEvent> connectUsb(final String name, final int vendorId, final int productId) {
        // Same zip ordering as connectAddress: the wait on the usb key is subscribed before
        // connectUsb is called, and 15 seconds of silence becomes CONNECT_FAILED.
        return Observable.just(PrintingServiceManager.usbKey(name, vendorId, productId))
                .flatMap(new Func1<String, Observable<? extends PrinterEvent>>() {
                    @Override
                    public Observable<? extends PrinterEvent> call(final String pid) {

                        return Observable.zip(
                                getConnectEvent(pid)
                                        .timeout(15, TimeUnit.SECONDS)
                                        .first()
                                        .onErrorReturn(new Func1<Throwable, PrinterEvent>() {
                                            @Override
                                            public PrinterEvent call(Throwable throwable) {
                                                return new PrinterEvent(pid, PrinterState.CONNECT_FAILED);
                                            }
                                        })
                                , Observable.just(pid).map(new Func1<String, String>() {
                                    @Override
                                    public String call(String cid) {
                                        printerManager.connectUsb(cid, name, vendorId, productId);
                                        return cid;
                                    }
                                })
                                , new Func2<PrinterEvent, String, PrinterEvent>() {
                                    @Override
                                    public PrinterEvent call(PrinterEvent connectEvent, String str) {
                                        return connectEvent;
                                    }
                                }
                        );
                    }
                });
    }

    @Override
    public Observable<PrinterEvent> testPrinter(final String pid) {
        return Observable.just(pid)
                .concatMap(new Func1<String, Observable<? extends PrinterEvent>>() {
                    @Override
                    public Observable<? extends PrinterEvent> call(String str) {
                        printerManager.disconnect(pid);
                        return Observable.just(new PrinterEvent(pid, PrinterState.DISCONNECTED));
                    }
                }).onErrorReturn(new Func1<Throwable, PrinterEvent>() {
                    @Override
                    public PrinterEvent call(Throwable throwable) {
                        AppLogger.INSTANCE.error(LOG_TAG, "[PrinterService] disconnectPrinter failed!", throwable);
                        return new PrinterEvent(pid, PrinterState.DISCONNECTED);
                    }
                });
    }

    @Override
    public Observable<PrinterEvent> printDocument(final Context context, final PrinterConnection printer, final InputStream inputStream) {

        // Branch order matters. sunmi is tested before bluetooth, so a Sunmi record that is also
        // flagged bluetooth prints through the Sunmi image path.
        if (printer == null) {
            AppLog.logVerbose(LOG_TAG, "[PrinterService] printInputStream failed, printer is null!");
            // The cast selects the single-item just overload, so subscribers receive one null
            // event and then completion. They must handle a null event instead of an error.
            return Observable.just((PrinterEvent)null);
        } else if (printer.sunmi) {
            AppLog.logVerbose(LOG_TAG, "[PrinterService] printSunmiInputStream start...%s", printer.host);
            return printSunmiStream(printer, inputStream);
        } else if (printer.bluetooth) { // this is bluetooth
            AppLog.logVerbose(LOG_TAG, "[PrinterService] blueToothPrint start...%s", printer.host);
            // Bluetooth and LAN jobs from this overload wait up to 50 seconds for their result and
            // are never marked as retries.
            return printBluetoothWithTimeout(context, printer.connectionId, printer.host, inputStream, printer.isThermalMode(), false, printer.isHighSpeed(), 50);
        } else { // this is wifi
            AppLog.logVerbose(LOG_TAG, "[PrinterService] lanPrint start...%s:%s", printer.host, printer.port);
            return printLanWithTimeout(printer.connectionId, printer.host, printer.port, inputStream, printer.isThermalMode(), false, printer.isHighSpeed(), 50);
        }

    }

    /**
     * isInverted is passed straight to printSunmiImage, where it only adds a one-second pause
     * after finishPrint. The connection key, which also names the result, comes from
     * getPrinterAddress.
     */
    private Observable<PrinterEvent> printWithDriver(boolean isInverted, Printer printer, final InputStream inputStream) {

        if (printer == null) {
            return Observable.just((PrinterEvent)null);
        }

        return printSunmiImage(isInverted,getPrinterAddress(printer), inputStream, printer.printerDriver);
    }

    // Sunmi printer
    private Observable<PrinterEvent> printSunmiStream(final PrinterConnection printer, final InputStream inputStream) {

        if (printer == null) {
            return Observable.just((PrinterEvent)null);
        }

        return printSunmiImage(false,printer.connectionId, inputStream, printer.driver);
    }

    /**
     * Decodes the stream into a bitmap, checks the Sunmi status and sends the image, completing
     * when PrintCallback reports. Any error signalled in the body, or no result within 15 seconds,
     * is turned into a PRINT_FAILED event for pid by onErrorReturn.
     */
    private Observable<PrinterEvent> printSunmiImage(final boolean isInverted,final String pid, final InputStream inputStream, final int printerDrive) {

        return Observable.just(pid)
                .concatMap(new Func1<String, Observable<PrinterEvent>>() {
                    @Override
                    public Observable<PrinterEvent> call(String str) {
                        // The emitter body runs once per subscription on the subscribing thread,
                        // so the decode, the sleeps and the print calls block that thread.
                        return Observable.create(new Action1<Emitter<PrinterEvent>>() {
                            @Override
                            public void call(Emitter<PrinterEvent> emitter) {
                                try {
                                    // BitmapFactory.decodeStream returns null for data it cannot
                                    // decode. The logging line then throws, and the catch turns
                                    // that into an error and so into PRINT_FAILED.
                                    Bitmap bitmap = BitmapFactory.decodeStream(inputStream);
                                    AppLogger.INSTANCE.info(LOG_TAG, "[PrinterService] SunmiPrintImage ======width: " + bitmap.getWidth() + "  height: " + bitmap.getHeight() + "size: " + bitmap.getByteCount());
                                    int status = SunmiPrinterManager.getInstance().getStatus();
                                    AppLogger.INSTANCE.info(LOG_TAG, "[PrinterService] SunmiPrintImage ======getStatus: " + status);
                                    // Printing goes ahead only for status values 1 to 3. Any other
                                    // value ends the attempt with an error, which becomes
                                    // PRINT_FAILED.
                                    if (status < 1 || status > 3) {
                                        emitter.onError(new RuntimeException("Printer Error"));
                                        return;
                                    } else if (printerDrive != 5) {
                                        // tall images are printed in 1500px slices; only the last slice reports the result
                                        if (bitmap.getHeight() >= 1500) {
                                            // The count rounds up. A 3200px image gives 3200 /
                                            // 1500 = 2 with remainder 200, so 3 slices, while a
                                            // 3000px image gives exactly 2.
                                            int cutCount = bitmap.getHeight() / 1500;
                                            if (bitmap.getHeight() % 1500 != 0) {
                                                cutCount = cutCount + 1;
                                            }
                                            for (int i = 0; i < cutCount; i++) {
                                                // Each slice starts at i * 1500 and is 1500px tall,
                                                // except a slice that would pass the bottom. For
                                                // 3200px, slice 2 starts at 3000, and 3000 + 1500 >
                                                // 3200, so its height is 3200 - 3000 = 200.
                                                Bitmap slice = Bitmap.createBitmap(bitmap, 0, i * 1500, bitmap.getWidth(), 1500 + i * 1500 > bitmap.getHeight() ? bitmap.getHeight() - i * 1500 : 1500);
                                                // Earlier slices get a null listener, so the emitter
                                                // receives a result only from the last slice, which
                                                // is sent after the one-second pauses between
                                                // slices.
                                                SunmiPrinterManager.getInstance().printBitmap(slice, i == cutCount - 1 ? new PrintCallback(emitter, pid) : null , printerDrive);
                                                if (i < cutCount - 1){
                                                    Thread.sleep(1000);
                                                }
                                            }
                                        } else {
                                            // Images shorter than 1500px go out whole, with the
                                            // callback attached.
                                            SunmiPrinterManager.getInstance().printBitmap(bitmap, new PrintCallback(emitter, pid) , printerDrive);
                                        }
                                    } else {
                                        // Driver value 5 always sends the whole bitmap in one
                                        // call, whatever its height.
                                        SunmiPrinterManager.getInstance().printBitmap(bitmap, new PrintCallback(emitter, pid) , printerDrive);
                                    }

                                    // Runs after every path that sent an image. The status-error
                                    // path returns before reaching it.
                                    SunmiPrinterManager.getInstance().finishPrint();

                                    if (isInverted) {
                                        // The extra second applies only to inverted jobs and comes
                                        // after finishPrint, still inside the emitter body.
                                        Thread.sleep(1000);
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    emitter.onError(e);
                                }
                            }
                        }, Emitter.BackpressureMode.LATEST).timeout(15, TimeUnit.SECONDS).first()
                                .onErrorReturn(new Func1<Throwable, PrinterEvent>() {
                                    @Override
                                    public PrinterEvent call(Throwable throwable) {
                                        return new PrinterEvent(pid,PrinterState.PRINT_FAILED);
                                    }
                                });
                    }
                });
    }

    @Override
    public Observable<PrinterEvent> printDocument(final Context context, final Printer printer, final InputStream inputStream) {
        // A missing printer or stream yields one null item. Tests run in a fixed order: retry,
        // then special brand, then connection type. A retry printer therefore never reaches the
        // driver path, even when it is a special brand.
        if (printer == null || inputStream == null) {
            return Observable.just((PrinterEvent) null);
        }

        if (printer.isRetry()){

            return printWithRetry(context, printer, inputStream);

        } else if (printer.isSpecialBrand()) {

            // High-speed mode is passed as the inverted flag, which on this path only adds the
            // pause after finishPrint.
            return printWithDriver(printer.isHighSpeedMode(), printer, inputStream);

        } else if (printer.isUsbConnection()) { // connectProto 2: a bluetooth printer, its address in ip
            // Connection ids come from getPrinterAddress, so they match the keys used elsewhere
            // for the same record. Jobs here use the 15-second default wait, are not retries, and
            // take the inverted flag from high-speed mode.
            return printBluetooth(context, getPrinterAddress(printer), printer.ip, inputStream, printer.isReceiptMode(), false, printer.isHighSpeedMode());

        } else if (printer.isBluetoothConnection()) { // connectProto 3: a usb printer
            return printUsb(getPrinterAddress(printer), printer.name, printer.usbVendorID, printer.usbProductID, inputStream, printer.isReceiptMode(), false);

        } else if (printer.isNetworkConnection()) { // this is wifi printer
            return printLan(getPrinterAddress(printer), printer.ip, printer.port, inputStream, printer.isReceiptMode(), false, printer.isHighSpeedMode());

        } else {
            // Unrecognized types are logged and answered with a null item rather than an error.
            AppLogger.INSTANCE.error(LOG_TAG, "[PrinterService] KitchenPrinter not supported as can't recognize the printer type: %s", printer.toString());
            return Observable.just((PrinterEvent) null);
        }
    }

    /**
     * This function is used to retry the printer.
     */
    public Observable<PrinterEvent> printWithRetry(final Context context, final Printer printer, final InputStream inputStream) {
        // Only printers flagged for retry are handled; others, and missing inputs, give one null
        // item. Unlike printDocument, anything that is neither of the two checked types goes to
        // the LAN path, and every job is sent with the retry flag set.
        if (printer == null || inputStream == null) {
            return Observable.just((PrinterEvent) null);
        }

        if (!printer.isRetry()){
            return Observable.just((PrinterEvent) null);
        }

        if (printer.isUsbConnection()) { // connectProto 2: a bluetooth printer, its address in ip
            return printBluetooth(context, getPrinterAddress(printer), printer.ip, inputStream, printer.isReceiptMode(), true, printer.isHighSpeedMode());

        } else if (printer.isBluetoothConnection()) { // connectProto 3: a usb printer
            return printUsb(getPrinterAddress(printer), printer.name, printer.usbVendorID, printer.usbProductID, inputStream, printer.isReceiptMode(), true);

        } else {
            return printLan(getPrinterAddress(printer), printer.ip, printer.port, inputStream, printer.isReceiptMode(), true, printer.isHighSpeedMode());
        }
    }

    /**
     * Default 15-second wait. doPrinting raises it to 50 when isInvert is true.
     */
    private Observable<PrinterEvent> printLan(final String connectId, final String ip, final int port,
                                              final InputStream inputStream,
                                              final boolean isAutoCutPaper, final boolean isRetry,
                                              final boolean isInvert) {
        return printLanWithTimeout(connectId, ip, port, inputStream, isAutoCutPaper, isRetry, isInvert, 15);
    }

    /**
     * Checks network connectivity at subscription time, then builds a BarcodeJob and hands it to
     * doPrinting. With no network it emits PRINT_FAILED at once, carrying connectId as the printer
     * id, and sends no job.
     */
    private Observable<PrinterEvent> printLanWithTimeout(final String connectId, final String ip, final int port,
                                              final InputStream inputStream,
                                              final boolean isAutoCutPaper, final boolean isRetry,
                                              final boolean isInvert, int timeout) {
        return Observable.just(connectId)
                .concatMap(new Func1<String, Observable<? extends PrinterEvent>>() {
                    @Override
                    public Observable<? extends PrinterEvent> call(final String pid) {
                        if (!NetworkUtils.getInstance().isConnected()) {
                            AppLogger.INSTANCE.error(LOG_TAG, "[PrinterService] lanPrint not connected...%s", connectId);
                            return Observable.just(new PrinterEvent(connectId, PrinterState.PRINT_FAILED));
                        }
                        // getPrintEvent matches on this request id, so the same value is passed to
                        // printStream inside doPrinting.
                        final String requestId = PrintingServiceManager.printRequestKey(connectId);
                        PrintJob job = new BarcodeJob(connectId, ip, port, isAutoCutPaper, isRetry);

                        job.setCentered(connectId.startsWith("KITCHEN_LAN"));
                        job.setInverted(isInvert);

                        AppLogger.INSTANCE.info(LOG_TAG, "[PrinterService] lanPrint before getPrintEvent() requestId: " + requestId);
                        return doPrinting(requestId, job, connectId, inputStream, timeout);
                    }
                });
    }

    /**
     * 15-second default wait, which doPrinting also raises to 50 for inverted jobs.
     */
    private Observable<PrinterEvent> printBluetooth(final Context context, final String connectId, final String name, final InputStream inputStream,
                                                    final boolean isAutoCutPaper, final boolean isRetry, final boolean isInvert) {
        return printBluetoothWithTimeout(context, connectId, name, inputStream, isAutoCutPaper, isRetry, isInvert, 15);
    }

    /**
     * BLUETOOTH_SCAN is a runtime permission only from Android 12 (API level S). On older releases
     * the check passes without asking.
     */
    private boolean hasBluetoothScanPermission(Context context) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
            return true;
        } else {
            return androidx.core.content.ContextCompat.checkSelfPermission(context, Manifest.permission.BLUETOOTH_SCAN) == PackageManager.PERMISSION_GRANTED;
        }
    }

    /**
     * Both checks run at subscription time. Missing scan permission or no enabled adapter yields
     * PRINT_FAILED for connectId without sending anything. getDefaultAdapter returns null on
     * devices without Bluetooth, hence the null test.
     */
    private Observable<PrinterEvent> printBluetoothWithTimeout(final Context context, final String connectId, final String name, final InputStream inputStream,
                                                    final boolean isAutoCutPaper, final boolean isRetry, final boolean isInvert, int timeout) {

        return Observable.just(connectId)
                .concatMap(new Func1<String, Observable<? extends PrinterEvent>>() {
                    @Override
                    public Observable<? extends PrinterEvent> call(String str) {
                        if (!hasBluetoothScanPermission(context))
                        {
                            AppLogger.INSTANCE.warn(LOG_TAG,"[PrinterService] bluetooth printer can't print as didn't have bluetooth scan permission");
                            return Observable.just(new PrinterEvent(connectId, PrinterState.PRINT_FAILED));
                        }
                        final String requestId = PrintingServiceManager.printRequestKey(connectId);
                        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
                        if (adapter != null && adapter.isEnabled()) {
                            // The printer name goes into a TextPrintJob; inversion is the only
                            // option set after construction.
                            PrintJob job = new TextPrintJob(connectId, name, isAutoCutPaper, isRetry);
                            job.setInverted(isInvert);
                            return doPrinting(requestId, job, connectId, inputStream, timeout);
                        } else {
                            AppLogger.INSTANCE.info(LOG_TAG, "[PrinterService] bluetooth printer can't print as bluetooth is disabled: %s", requestId);
                            return Observable.just(new PrinterEvent(connectId, PrinterState.PRINT_FAILED));
                        }
                    }
                });
    }

    /**
     * Always passes a 15-second wait, and sets no inversion on the ImagePrintJob.
     */
    private Observable<PrinterEvent> printUsb(final String connectId, final String name, final int vendorId, final int productId, final InputStream inputStream,
                                              final boolean isAutoCutPaper, final boolean isRetry) {
        return Observable.just(connectId)
                .concatMap(new Func1<String, Observable<? extends PrinterEvent>>() {
                    @Override
                    public Observable<? extends PrinterEvent> call(String str) {

                        // No permission, adapter or network check is made before a USB job is
                        // sent.
                        final String requestId = PrintingServiceManager.printRequestKey(connectId);
                        PrintJob job = new ImagePrintJob(connectId, name, vendorId, productId, isAutoCutPaper, isRetry);

                        return doPrinting(requestId, job, connectId, inputStream, 15);
                    }
                });
    }

    @Override
    public Observable<PrinterEvent> connectPrinter(final PrinterConnection connection) {
        // Tests a connection by printing. A Sunmi bluetooth record runs the Sunmi test print, a
        // non-bluetooth record sends a BarcodeJob to host and port, and any other bluetooth record
        // sends a TextPrintJob to host. A null connection yields one null item.
        if (connection == null) {
            return Observable.just((PrinterEvent) null);
        } else {
            final String connectId = connection.connectionId;
            if (connection.bluetooth && connection.sunmi) {
                // This stream has no timeout: it ends when PrintCallback fires or printTest
                // throws. Its result carries connectId as the printer id.
                return Observable.create(new Action1<Emitter<PrinterEvent>>() {
                    @Override
                    public void call(Emitter<PrinterEvent> emitter) {
                        try {
                            SunmiPrinterManager.getInstance().printTest(new PrintCallback(emitter, connectId));
                        } catch (Exception e) {
                            emitter.onError(e);
                        }
                    }
                }, Emitter.BackpressureMode.LATEST);

            } else if (!connection.bluetooth) {

                final String ip = connection.host;
                final int port = connection.port;

                return Observable.just(connectId)
                        .concatMap(new Func1<String, Observable<? extends PrinterEvent>>() {
                            @Override
                            public Observable<? extends PrinterEvent> call(String str) {

                                // The request id is derived from the connection id, and both the
                                // wait and printJob use it.
                                final String requestId = PrintingServiceManager.printRequestKey(connectId);
                                final PrintJob job = new BarcodeJob(connectId, ip, port);

                                // Same ordering rule as the connect methods: zip subscribes the
                                // print-event wait before printJob is called, so the result for
                                // requestId cannot slip past. Fifteen seconds without it gives
                                // PRINT_FAILED for connectId.
                                return Observable.zip(
                                        getPrintEvent(requestId)
                                                .timeout(15, TimeUnit.SECONDS)
                                                .first()
                                                .onErrorReturn(new Func1<Throwable, PrinterEvent>() {
                                                    @Override
                                                    public PrinterEvent call(Throwable throwable) {
                                                        return new PrinterEvent(connectId, PrinterState.PRINT_FAILED);
                                                    }
                                                })
                                        , Observable.just("start").map(new Func1<String, String>() {
                                            @Override
                                            public String call(String cid) {
                                                // printJob sends the job with no input stream,
                                                // unlike printStream in doPrinting.
                                                printerManager.printJob(requestId, job);
                                                return cid;
                                            }
                                        })
                                        , new Func2<PrinterEvent, String, PrinterEvent>() {
                                            @Override
                                            public PrinterEvent call(PrinterEvent printerEvent, String str) {
                                                return printerEvent;
                                            }
                                        }
                                );
                            }
                        });

            } else {

                final String ip = connection.host;

                return Observable.just(connectId)
                        .concatMap(new Func1<String, Observable<? extends PrinterEvent>>() {
                            @Override
                            public Observable<? extends PrinterEvent> call(String str) {
                                final String requestId = PrintingServiceManager.printRequestKey(connectId);
                                // Only the host is used on the bluetooth path; the connection's
                                // port plays no part.
                                final PrintJob job = new TextPrintJob(connectId, ip);

                                return Observable.zip(
                                        getPrintEvent(requestId)
                                                .timeout(15, TimeUnit.SECONDS)
                                                .first()
                                                .onErrorReturn(new Func1<Throwable, PrinterEvent>() {
                                                    @Override
                                                    public PrinterEvent call(Throwable throwable) {
                                                        return new PrinterEvent(connectId, PrinterState.PRINT_FAILED);
                                                    }
                                                })
                                        , Observable.just("start").map(new Func1<String, String>() {
                                            @Override
                                            public String call(String cid) {
                                                printerManager.printJob(requestId, job);
                                                return cid;
                                            }
                                        })
                                        , new Func2<PrinterEvent, String, PrinterEvent>() {
                                            @Override
                                            public PrinterEvent call(PrinterEvent printerEvent, String str) {
                                                return printerEvent;
                                            }
                                        }
                                );
                            }
                        });

            }
        }
    }

    /**
     * Shared by the LAN, bluetooth and USB paths. The print wait is subscribed before printStream
     * sends the job. A timeout or an empty completion becomes PRINT_FAILED keyed by connectId in
     * the printer-id slot, not by requestId.
     */
    private Observable<PrinterEvent> doPrinting(final String requestId, final PrintJob job, final String connectId, final InputStream inputStream, int timeout) {

        // An inverted job always waits 50 seconds, whatever timeout was passed. For example,
        // printLan passes 15, and with isInvert true the wait becomes 50.
        int timeOut = job.isInverted()? 50 : timeout;

        return Observable.zip(
                getPrintEvent(requestId)
                        .timeout(timeOut, TimeUnit.SECONDS)
                        .first()
                        .onErrorReturn(new Func1<Throwable, PrinterEvent>() {
                            @Override
                            public PrinterEvent call(Throwable throwable) {
                                AppLogger.INSTANCE.error(LOG_TAG, "[PrinterService] doPrinting getPrintEvent(" + connectId + ") failed due to : " + throwable.getLocalizedMessage());
                                return new PrinterEvent(connectId, PrinterState.PRINT_FAILED);
                            }
                        })
                , Observable.just("start")
                        .map(new Func1<String, String>() {
                            @Override
                            public String call(String pid) {
                                // The caller's InputStream is handed to the manager unread on this
                                // path.
                                printerManager.printStream(requestId, inputStream, job);
                                return pid;
                            }
                        })
                , new Func2<PrinterEvent, String, PrinterEvent>() {
                    @Override
                    public PrinterEvent call(PrinterEvent connectEvent, String str) {
                        return connectEvent;
                    }
                }
        );
    }

    /**
     * Maps a printer record to the connection key that also names its events; a null printer gives
     * an empty key. Special brand is tested first, so a special-brand printer always gets the
     * bluetooth key built from its ip, whatever its connection type.
     */
    private String getPrinterAddress(Printer printer) {
        if (printer == null) {
            return "";
        }
        if (printer.isSpecialBrand() || printer.isUsbConnection()) {
            return PrintingServiceManager.bluetoothKey(printer.ip);
        } else if (printer.isNetworkConnection()) { // lan
            return PrintingServiceManager.kitchenLanKey(printer.ip, printer.port);
        } else if (printer.isBluetoothConnection()) {// usb
            return PrintingServiceManager.usbKey(printer.usbAddress, printer.usbVendorID, printer.usbProductID);
        } else {
            return PrintingServiceManager.lanKey(printer.ip, printer.port);
        }
    }

    /**
     * Adapts the Sunmi listener to an RxJava emitter. The weak reference means the callback does
     * not keep the emitter reachable. If the emitter has been collected when the result arrives,
     * the result is dropped and the waiting stream ends only by a timeout, where one is set.
     */
    private static class PrintCallback implements SunmiPrinterManager.SunmiPrintListener {

        private WeakReference<Emitter<PrinterEvent>> emitterRef;

        private String requestId;

        /**
         * The id becomes the printer id of the emitted event, not its request id.
         */
        public PrintCallback(Emitter<PrinterEvent> emitter, String Id) {
            emitterRef = new WeakReference<>(emitter);
            requestId = Id;
        }

        @Override
        public void onPrintResult(boolean success, int i, String s) throws RemoteException {
            PrinterEvent event = success ? new PrinterEvent(requestId, PrinterState.PRINT_SUCCEED) : new PrinterEvent(requestId, PrinterState.PRINT_FAILED);
            Emitter<PrinterEvent> emitter = emitterRef.get();
            if (emitter != null) {
                emitter.onNext(event);
                emitter.onCompleted();
            }
        }
    }
}
