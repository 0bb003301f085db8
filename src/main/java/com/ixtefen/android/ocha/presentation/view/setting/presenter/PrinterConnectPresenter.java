/*
 * Drives the printer setup screen: it looks up a stored printer, connects to a network printer by
 * address and port or to a device printer by its address, and on a successful connect builds and
 * saves a Printer record. Each operation hands its inputs to an injected use case and reacts in an
 * Rx Subscriber whose onNext casts the emitted object to the expected type. The view's
 * isNetworkTabSelected flag works as a busy guard: connectNetworkPrinter, savePrinter,
 * connectPrinter and connectDevicePrinter return at once while it is set, each sets it before
 * starting, and their callbacks clear it. A stored printer is then passed on to printerNotifier.
 */
package com.ixtefen.android.ocha.presentation.view.setting.presenter;

import com.ixtefen.android.ocha.domain.common.FirstSecondPair;
import com.ixtefen.android.ocha.domain.communication.event.PrinterEvent;
import com.ixtefen.android.ocha.domain.interactor.enumdata.PrinterStatus;
import com.ixtefen.android.ocha.domain.interactor.printing.model.DevicePrinter;
import com.ixtefen.android.ocha.domain.interactor.printing.model.Printer;
import com.ixtefen.android.ocha.domain.interactor.printing.interactor.ConnectBondedPrinterInteractor;
import com.ixtefen.android.ocha.domain.interactor.printing.interactor.PrinterBondStatusUseCase;
import com.ixtefen.android.ocha.domain.interactor.printing.interactor.PrinterToggleUseCase;
import com.ixtefen.android.ocha.domain.interactor.printing.interactor.PrinterSelectUseCase;
import com.ixtefen.android.ocha.domain.interactor.printing.interactor.ConnectPrinterByAddressInteractor;
import com.ixtefen.android.ocha.domain.util.AppLog;
import com.ixtefen.android.ocha.domain.util.TimeUtils;
import com.ixtefen.android.ocha.framework.utils.Clock;
import com.ixtefen.android.ocha.presentation.view.base.BasePresenter;
import com.ixtefen.android.ocha.presentation.view.setting.PrinterConfigView;
import com.ixtefen.android.ocha.presentation.view.setting.view.DeviceItem;

import rx.Subscriber;

/**
 * The use-case fields below are package-private and have no initializer, so they stay null until
 * PrinterConnectPresenterInjector fills them, and each public method dereferences its field
 * without a check.
 */
public class PrinterConnectPresenter extends BasePresenter<PrinterConfigView> {
    /**
     * Takes an address, a port and a force-reconnect flag and emits PrinterEvent values; only
     * connectNetworkPrinter uses it.
     */
    ConnectPrinterByAddressInteractor printerTester;
    /**
     * Looks up a printer by id and emits a FirstSecondPair of the printer and a Boolean that
     * findPrinter passes to setCanDelete.
     */
    PrinterBondStatusUseCase printerDiscovery;
    /**
     * Receives the Printer to save and emits a Printer that savePrinter's subscriber treats as the
     * saved record.
     */
    PrinterSelectUseCase printerSaver;
    /**
     * Executed with each saved printer by notifyPrinterSaved; no subscriber reads its result.
     */
    PrinterToggleUseCase printerNotifier;
    /**
     * Shared by connectPrinter and connectDevicePrinter: it takes a bond mode and an address,
     * emits PrinterEvent values, and also supplies the driver type stored on device printers.
     */
    ConnectBondedPrinterInteractor printerConnector;

    public PrinterConnectPresenter(PrinterConfigView printerConfigView) {
        super(printerConfigView);
    }

    /**
     * Does not check the busy flag, it only sets it, so it can start while another operation holds
     * the flag; the flag is cleared on error or once a result has been shown.
     */
    public void findPrinter(String printerId, final boolean checkBonding) {
        view.setNetworkTabSelected(true);
        printerDiscovery.setPrinterId(printerId);
        printerDiscovery.setCheckBonding(checkBonding);
        printerDiscovery.subscribeReplacing(new Subscriber() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                AppLog.logException(e);
                view.setNetworkTabSelected(false);
            }

            @Override
            public void onNext(Object o) {
                handleBondStatus((FirstSecondPair<Printer, Boolean>) o);
            }

            public void handleBondStatus(FirstSecondPair<Printer, Boolean> firstSecondPair) {
                // A null pair shows no printer and skips the delete permission; with checkBonding
                // false the Boolean is ignored even when present.
                Printer printer = firstSecondPair == null ? null : firstSecondPair.first;
                view.showPrinter(printer);
                if (checkBonding && firstSecondPair != null) {
                    view.setCanDelete(firstSecondPair.second);
                }
                view.setNetworkTabSelected(false);
            }
        }, true);
    }

    /**
     * Tests the connection first and saves only on a CONNECTED event; printer is null for a new
     * printer, or an existing one that is then changed in place before saving.
     */
    public void connectNetworkPrinter(final Printer printer, final String address, final int port, final int mode, final String name, final boolean fastSpeed, final String kitchenOption) {
        if (view.isNetworkTabSelected()) {
            return;
        }
        view.setNetworkTabSelected(true);
        printerTester.setAddress(address);
        printerTester.setPort(port);
        printerTester.setForceReconnect(true);
        printerTester.subscribe(new Subscriber() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                AppLog.logException(e);
                view.onPrinterConnectFailed();
                view.setNetworkTabSelected(false);
            }

            @Override
            public void onNext(Object o) {
                handlePrinterEvent((PrinterEvent) o);
            }

            public void handlePrinterEvent(PrinterEvent printerEvent) {
                // The flag has to be cleared before savePrinter below, which returns without
                // saving while it is set; it is cleared for every event type, including the ones
                // the switch ignores.
                view.setNetworkTabSelected(false);
                switch (printerEvent.getType()) {
                    case CONNECTED:
                        view.onPrinterConnected();
                        Printer printerToSave = printer;
                        // only a newly created printer gets an add time
                        if (printerToSave == null) {
                            printerToSave = new Printer();
                            printerToSave.addTime = TimeUtils.now();
                        }
                        // Network printers get brand 1 and connectProto 1, while
                        // connectDevicePrinter stores connectProto 2 and brand 1 or 2.
                        printerToSave.brand = 1;
                        printerToSave.mode = mode;
                        printerToSave.name = name;
                        // An existing DevicePrinter is reused; its status and addTime are
                        // refreshed on every connect, whereas the Printer's own addTime is set
                        // only when it was created above.
                        DevicePrinter devicePrinter = printerToSave.devicePrinter == null ? new DevicePrinter() : printerToSave.devicePrinter;
                        devicePrinter.printerCid = printerToSave.clientId;
                        devicePrinter.deviceKey = Clock.getDeviceKey();
                        devicePrinter.enabled = true;
                        devicePrinter.status = PrinterStatus.PRINTER_STATUS_CONNECTED.id;
                        devicePrinter.addTime = TimeUtils.now();
                        printerToSave.devicePrinter = devicePrinter;
                        printerToSave.connectProto = 1;
                        printerToSave.ip = address;
                        printerToSave.port = port;
                        // fastSpeed true stores speed mode 2, false stores 1.
                        printerToSave.printerSpeedMode = fastSpeed ? 2 : 1;
                        printerToSave.setKitchenOption(kitchenOption);
                        savePrinter(printerToSave, true);
                        break;
                    case CONNECT_FAILED:
                    case DISCONNECTED:
                        view.onPrinterConnectFailed();
                        break;
                    default:
                        break;
                }
            }
        });
    }

    /**
     * While the busy flag is set the call is dropped and nothing is saved. On the emitted Printer
     * the flag is cleared, printerNotifier runs with that printer, and then standby is scheduled
     * when showSaved is true, as both connect paths pass, or the printer is shown otherwise.
     */
    public void savePrinter(Printer printer, final boolean showSaved) {
        if (view.isNetworkTabSelected()) {
            return;
        }
        view.setNetworkTabSelected(true);
        printerSaver.setPrinter(printer);
        printerSaver.subscribe(new Subscriber() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                AppLog.logException(e);
                view.setNetworkTabSelected(false);
            }

            @Override
            public void onNext(Object o) {
                handleSavedPrinter((Printer) o);
            }

            public void handleSavedPrinter(Printer printer) {
                view.setNetworkTabSelected(false);
                notifyPrinterSaved(printer);
                if (showSaved) {
                    view.scheduleStandbyIfIdle();
                } else {
                    view.showPrinter(printer);
                }
            }
        });
    }

    /**
     * execute() takes no subscriber here, so nothing in this class sees the outcome.
     */
    private void notifyPrinterSaved(Printer printer) {
        printerNotifier.setPrinter(printer);
        printerNotifier.execute();
    }

    /**
     * Reconnects a saved printer using its stored ip as the address and isSpecialBrand as the bond
     * mode; it does nothing while busy, for a null printer, or when isUsbConnection is false, and
     * unlike the other connect paths it saves nothing.
     */
    public void connectPrinter(final Printer printer) {
        if (view.isNetworkTabSelected() || printer == null || !printer.isUsbConnection()) {
            return;
        }
        view.setNetworkTabSelected(true);
        printerConnector.setBondMode(printer.isSpecialBrand());
        printerConnector.setAddress(printer.ip);
        printerConnector.subscribe(new Subscriber() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                AppLog.logException(e);
                view.onPrinterDisconnected(printer.ip);
                view.setNetworkTabSelected(false);
            }

            @Override
            public void onNext(Object o) {
                handleConnectEvent((PrinterEvent) o);
            }

            public void handleConnectEvent(PrinterEvent printerEvent) {
                // Only connect and disconnect-type events clear the flag and report to the view;
                // any other event type leaves the flag unchanged.
                switch (printerEvent.getType()) {
                    case CONNECTED:
                        view.setNetworkTabSelected(false);
                        view.onPrinterConnectSuccess(printer);
                        return;
                    case DISCONNECTED:
                    case CONNECTION_LOST:
                    case CONNECT_FAILED:
                        view.setNetworkTabSelected(false);
                        view.onPrinterDisconnected(printer.ip);
                        return;
                    default:
                        return;
                }
            }
        });
    }

    /**
     * Connects to the device at deviceItem's address and, on CONNECTED, saves either the given
     * printer changed in place or a new one; errors and disconnect-type events report that address
     * through onPrinterDisconnected.
     */
    public void connectDevicePrinter(final Printer printer, final DeviceItem deviceItem, final String name, final int mode, final boolean specialBrand, final String kitchenOption) {
        if (view.isNetworkTabSelected()) {
            return;
        }
        view.setNetworkTabSelected(true);
        printerConnector.setBondMode(specialBrand);
        printerConnector.setAddress(deviceItem.getAddress());
        printerConnector.subscribe(new Subscriber() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                AppLog.logException(e);
                view.onPrinterDisconnected(deviceItem.getAddress());
                view.setNetworkTabSelected(false);
            }

            @Override
            public void onNext(Object o) {
                handleDeviceEvent((PrinterEvent) o);
            }

            public void handleDeviceEvent(PrinterEvent printerEvent) {
                // Cleared before the switch for the same reason as in connectNetworkPrinter:
                // savePrinter would otherwise return without saving.
                view.setNetworkTabSelected(false);
                switch (printerEvent.getType()) {
                    case CONNECTED:
                        Printer printerToSave;
                        view.onPrinterDeviceConnected(deviceItem);
                        if (printer != null) {
                            printerToSave = printer;
                        } else {
                            printerToSave = new Printer();
                        }
                        // Unlike the network path, addTime is reset here even for an existing
                        // printer.
                        printerToSave.addTime = TimeUtils.now();
                        printerToSave.name = name;
                        // Example: specialBrand true gives brand 2, and the same flag picks the
                        // driver type from printerConnector.
                        printerToSave.brand = specialBrand ? 2 : 1;
                        printerToSave.isActive = true;
                        printerToSave.enabled = true;
                        printerToSave.printerDriver = printerConnector.getPrinterType(specialBrand);
                        printerToSave.setKitchenOption(kitchenOption);
                        DevicePrinter devicePrinter = printerToSave.devicePrinter == null ? new DevicePrinter() : printerToSave.devicePrinter;
                        devicePrinter.printerCid = printerToSave.clientId;
                        devicePrinter.deviceKey = Clock.getDeviceKey();
                        devicePrinter.enabled = true;
                        devicePrinter.status = PrinterStatus.PRINTER_STATUS_CONNECTED.id;
                        devicePrinter.addTime = TimeUtils.now();
                        printerToSave.devicePrinter = devicePrinter;
                        // Device printers have no port, so port is 0, the device address goes into
                        // ip, and connectProto is 2.
                        printerToSave.port = 0;
                        printerToSave.ip = deviceItem.getAddress();
                        printerToSave.connectProto = 2;
                        printerToSave.mode = mode;
                        savePrinter(printerToSave, true);
                        return;
                    case DISCONNECTED:
                    case CONNECTION_LOST:
                    case CONNECT_FAILED:
                        view.onPrinterDisconnected(deviceItem.getAddress());
                        return;
                    default:
                        return;
                }
            }
        });
    }

    /**
     * Cancels the four use cases that run with subscribers after the base cleanup; printerNotifier
     * is set to null rather than cancelled.
     */
    @Override
    public void unsubscribeAll() {
        super.unsubscribeAll();
        printerTester.cancel();
        printerDiscovery.cancel();
        printerSaver.cancel();
        printerConnector.cancel();
        printerNotifier = null;
    }
}
