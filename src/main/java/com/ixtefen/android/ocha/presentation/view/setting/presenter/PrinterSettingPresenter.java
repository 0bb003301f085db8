/*
 * Handles printer setup for the settings screen. It shows the stored printer, tests a connection
 * by id, and connects either by IP address and port or to a bonded Bluetooth device. Each connect
 * flow listens for printer events; on CONNECTED it builds a PrinterConnection and hands it to
 * savePrinter, whose successful save closes the view, while the failure states report to the view.
 * retryConnectPrinter first runs against the old connection id and then always continues into
 * connectIpPrinter. The view's in-progress flag gates the test, connect and retry methods;
 * loadPrinterInfo and savePrinter do not check it.
 */
package com.ixtefen.android.ocha.presentation.view.setting.presenter;

import com.ixtefen.android.ocha.domain.communication.event.PrinterEvent;
import com.ixtefen.android.ocha.domain.interactor.printing.model.PrinterConnection;
import com.ixtefen.android.ocha.domain.interactor.printing.interactor.ConnectBondedPrinterInteractor;
import com.ixtefen.android.ocha.domain.interactor.printing.interactor.ConnectPrinterByAddressInteractor;
import com.ixtefen.android.ocha.domain.interactor.printing.interactor.PrinterEventDispatchUseCase;
import com.ixtefen.android.ocha.domain.interactor.printing.interactor.PrinterLoadUseCase;
import com.ixtefen.android.ocha.domain.interactor.printing.interactor.PrinterSaveUseCase;
import com.ixtefen.android.ocha.domain.util.AppLog;
import com.ixtefen.android.ocha.presentation.view.base.BasePresenter;
import com.ixtefen.android.ocha.presentation.view.base.ViewSubscriber;
import com.ixtefen.android.ocha.presentation.view.setting.PrinterSettingView;
import com.ixtefen.android.ocha.presentation.view.setting.view.DeviceItem;

import rx.Subscriber;

public class PrinterSettingPresenter extends BasePresenter<PrinterSettingView> {

    /**
     * networkPrinterInteractor is shared by testPrinterConnection and retryConnectPrinter, each of
     * which sets its printer id just before subscribing; the shared in-progress guard keeps the
     * two from overlapping.
     */
    ConnectPrinterByAddressInteractor addressPrinterInteractor;
    ConnectBondedPrinterInteractor bluetoothPrinterInteractor;
    PrinterEventDispatchUseCase networkPrinterInteractor;
    PrinterLoadUseCase printerInfoInteractor;
    PrinterSaveUseCase savePrinterInteractor;

    public PrinterSettingPresenter(PrinterSettingView printerSettingView) {
        super(printerSettingView);
    }

    @Override
    public void unsubscribeAll() {
        super.unsubscribeAll();
        addressPrinterInteractor.cancel();
        networkPrinterInteractor.cancel();
        printerInfoInteractor.cancel();
        savePrinterInteractor.cancel();
        bluetoothPrinterInteractor.cancel();
    }

    public void loadPrinterInfo() {
        // No in-progress check is made and the flag is never set here, yet a loaded printer clears
        // it; an error is only logged and leaves the view unchanged.
        printerInfoInteractor.subscribe(new Subscriber<PrinterConnection>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                AppLog.logException(e);
            }

            @Override
            public void onNext(PrinterConnection printerConnection) {
                handleLoadedPrinter(printerConnection);
            }

            void handleLoadedPrinter(PrinterConnection printerConnection) {
                view.showPrinterInfo(printerConnection);
                view.setInProgress(false);
            }
        });
    }

    public void testPrinterConnection(String printerId) {
        if (view.isInProgress()) {
            return;
        }
        view.setInProgress(true);
        networkPrinterInteractor.setPrinterId(printerId);
        networkPrinterInteractor.subscribe(new ViewSubscriber<Boolean>() {
            @Override
            public void onError(Throwable e) {
                AppLog.logException(e);
                view.onConnectFailed();
                view.setInProgress(false);
            }

            @Override
            public void onNext(Boolean res) {
                handleTestResult(res);
            }

            // The Boolean is not inspected: any emitted value, true or false, clears the flag and
            // closes the view, and only onError reports onConnectFailed.
            void handleTestResult(Boolean success) {
                view.setInProgress(false);
                view.close();
            }
        });
    }

    public void connectIpPrinter(final String address, final int port, final int connectMode) {
        if (view.isInProgress()) {
            return;
        }
        view.setInProgress(true);
        addressPrinterInteractor.setAddress(address);
        addressPrinterInteractor.setPort(port);
        // Force-reconnect is turned off for this direct connect; address and port are set on the
        // task before subscribing, and the final parameters are captured for building the saved
        // connection.
        addressPrinterInteractor.setForceReconnect(false);
        addressPrinterInteractor.subscribe(new Subscriber<PrinterEvent>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                AppLog.logException(e);
                view.onConnectFailed();
                view.setInProgress(false);
            }

            @Override
            public void onNext(PrinterEvent event) {
                handleIpEvent(event);
            }

            // Every event clears the flag, whatever its state. CONNECTED saves a connection
            // holding the given host, port and mode plus the event's connection id, and the three
            // failure states report onConnectFailed. savePrinter is started inside the switch and
            // does not touch the flag, so the save may still be running once the flag is cleared.
            void handleIpEvent(PrinterEvent event) {
                switch (event.getState()) {
                    case CONNECTED:
                        view.onConnectSuccess();
                        PrinterConnection connection = new PrinterConnection();
                        connection.host = address;
                        connection.port = port;
                        connection.mode = connectMode;
                        connection.connectionId = event.getConnectionId();
                        savePrinter(connection, true);
                        break;
                    case CONNECT_FAILED:
                    case DISCONNECTED:
                    case CONNECTION_LOST: {
                        view.onConnectFailed();
                        break;
                    }
                    default:
                        break;
                }
                view.setInProgress(false);
            }
        });
    }

    public void connectBluetoothPrinter(final DeviceItem selectedDevice, final int port,
                                        boolean sunmiPrinter) {
        if (view.isInProgress()) {
            return;
        }
        view.setInProgress(true);
        // The sunmiPrinter flag selects the bond mode here, and later the driver type and the
        // sunmi field of the saved connection.
        bluetoothPrinterInteractor.setBondMode(sunmiPrinter);
        bluetoothPrinterInteractor.setAddress(selectedDevice.getAddress());
        // sunmiPrinter is not declared final, but the subscriber below captures it, so it must
        // stay effectively final.
        bluetoothPrinterInteractor.subscribe(new Subscriber<PrinterEvent>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                AppLog.logException(e);
                view.onConnectError(selectedDevice.getAddress());
                view.setInProgress(false);
            }

            @Override
            public void onNext(PrinterEvent event) {
                handleBluetoothEvent(event);
            }

            // The port argument goes into the connection's mode field, and host holds the device's
            // Bluetooth address. Failure states report onConnectError with that address instead of
            // onConnectFailed, and as on the IP path every event clears the flag.
            void handleBluetoothEvent(PrinterEvent event) {
                switch (event.getState()) {
                    case CONNECTED:
                        view.onDeviceConnected(selectedDevice);
                        PrinterConnection connection = new PrinterConnection();
                        connection.connectionId = event.getConnectionId();
                        connection.host = selectedDevice.getAddress();
                        connection.bluetooth = true;
                        connection.mode = port;
                        connection.sunmi = sunmiPrinter;
                        connection.driver = bluetoothPrinterInteractor.getPrinterType(sunmiPrinter);
                        savePrinter(connection, true);
                        break;
                    case CONNECT_FAILED:
                    case DISCONNECTED:
                    case CONNECTION_LOST: {
                        view.onConnectError(selectedDevice.getAddress());
                        break;
                    }
                    default:
                        break;
                }
                view.setInProgress(false);
            }
        });
    }

    /**
     * The task is first run against the earlier connection id, and its outcome is ignored: both
     * onNext and onError go on to connectIpPrinter with the new address, port and mode.
     */
    public void retryConnectPrinter(String previousConnectionId, final String address, final int port, final int connectMode) {
        if (view.isInProgress()) {
            return;
        }
        view.setInProgress(true);
        networkPrinterInteractor.setPrinterId(previousConnectionId);
        networkPrinterInteractor.subscribe(new Subscriber<Boolean>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                AppLog.logException(e);
                // The flag must be cleared before connectIpPrinter is called, or that method's own
                // in-progress guard would return at once and skip the connect.
                view.setInProgress(false);
                //connect now
                connectIpPrinter(address, port, connectMode);
            }

            @Override
            public void onNext(Boolean res) {
                handleRetryResult(res);
            }

            void handleRetryResult(Boolean success) {
                // A true or false result is handled the same way as an error, so the retry always
                // falls through to a fresh IP connect.
                view.setInProgress(false);
                //connect now
                connectIpPrinter(address, port, connectMode);
            }
        });
    }

    /**
     * Save errors are logged and reported to the view as a failed connection. notifySuccess only
     * controls whether onPrinterUpdated fires after a
     * successful save.
     */
    public void savePrinter(final PrinterConnection printerConnection, final boolean notifySuccess) {
        // The connection is set on the save task before subscribing; with no in-progress check, a
        // save started from a connect flow proceeds even though the flag is still set.
        savePrinterInteractor.setPrinterModel(printerConnection);
        savePrinterInteractor.subscribe(new Subscriber<PrinterConnection>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                AppLog.logException(e);
                // Bluetooth connections report onConnectError with host, which holds the device
                // address for them; IP connections report onConnectFailed.
                if (printerConnection.bluetooth) {
                    view.onConnectError(printerConnection.host);
                } else {
                    view.onConnectFailed();
                }
            }

            @Override
            public void onNext(PrinterConnection saved) {
                handleSaved(saved);
            }

            private void handleSaved(PrinterConnection saved) {
                // A successful save closes the view only when notifySuccess is true; with false
                // nothing is shown. The saved connection emitted by the task is not used.
                if (notifySuccess) {
                    view.close();
                }
            }
        });
    }
}
