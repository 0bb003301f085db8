/*
 * Backs the printer settings screen. It loads the current printer with its settings, connects a
 * printer by address and vid/pid, and prints a test receipt whose resulting Printer is then stored
 * before the view reloads. The view's loading flag is raised by loading and connecting, but only
 * connectPrinter checks it, so a connect attempt during a load or another connect is ignored.
 * unsubscribeAll cancels the three subscribing tasks and drops the store task.
 */
package com.ixtefen.android.ocha.presentation.view.setting.presenter;

import com.ixtefen.android.ocha.domain.communication.event.PrinterEvent;
import com.ixtefen.android.ocha.domain.interactor.printing.model.Printer;
import com.ixtefen.android.ocha.domain.interactor.printing.model.PrinterWithSettings;
import com.ixtefen.android.ocha.domain.interactor.printing.interactor.ConnectVidPidPrinterInteractor;
import com.ixtefen.android.ocha.domain.interactor.printing.interactor.PrinterBondingUseCase;
import com.ixtefen.android.ocha.domain.interactor.printing.interactor.PrinterToggleUseCase;
import com.ixtefen.android.ocha.domain.interactor.printing.interactor.PrinterRegistry;
import com.ixtefen.android.ocha.domain.util.AppLog;
import com.ixtefen.android.ocha.presentation.view.base.BasePresenter;
import com.ixtefen.android.ocha.presentation.view.setting.PrintSettingView;

import rx.Subscriber;

/**
 * Presenter for the printer settings screen; the four tasks are assigned by
 * LabelPrinterPresenterInjector and must be set before any method here runs.
 */
public class LabelPrinterPresenter extends BasePresenter<PrintSettingView> {

    PrinterBondingUseCase loadPrinterTask;

    ConnectVidPidPrinterInteractor connectPrinterTask;

    /**
     * Used only after a successful test print: setPrinter, then execute, with no subscriber
     * watching the result.
     */
    PrinterToggleUseCase printerStore;

    PrinterRegistry printReceiptTask;


    public LabelPrinterPresenter(PrintSettingView view) {
        super(view);
    }

    /**
     * Has no loading guard, so repeated calls each subscribe again.
     */
    public void loadPrinters() {
        view.setLoading(true);
        loadPrinterTask.subscribe(new Subscriber() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onNext(Object o) {
                onPrinterLoaded((PrinterWithSettings) o);
            }

            @Override
            public void onError(Throwable e) {
                view.setLoading(false);
                AppLog.logException(e);
            }

            void onPrinterLoaded(PrinterWithSettings printerWithSettings) {
                view.showPrinterInfo(printerWithSettings);
                view.setLoading(false);
            }
        });
    }

    public void connectPrinter(final String name, final String address, final int vid, final int pid, final boolean isNeedNegotiate) {
        // A call made while the view reports loading returns silently, with no feedback to the
        // user.
        if (view.isLoading()) return;
        view.setLoading(true);
        // Only the address, vid and pid reach the task. name and isNeedNegotiate are captured
        // solely to be handed back through onPrinterConnected.
        connectPrinterTask.setAddress(address);
        connectPrinterTask.setVid(vid);
        connectPrinterTask.setPid(pid);
        connectPrinterTask.subscribe(new Subscriber() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onNext(Object o) {
                onConnectResult((PrinterEvent) o);
            }

            @Override
            public void onError(Throwable e) {
                AppLog.logException(e);
                view.onPrinterConnectFailed();
                view.setLoading(false);
            }

            void onConnectResult(PrinterEvent event) {
                // Loading is cleared for every event state. Any state other than the four named
                // below clears loading but makes no connect callback.
                view.setLoading(false);
                switch (event.getState()) {
                    case CONNECTED: {
                        view.onPrinterConnected(name, address, vid, pid, isNeedNegotiate);
                        break;
                    }
                    case CONNECT_FAILED:
                    case DISCONNECTED:
                    case CONNECTION_LOST:
                        view.onPrinterConnectFailed();
                        break;
                }
            }
        });
    }

    public void printTestReceipt(Printer printer) {
        printReceiptTask.setPrinter(printer);
        printReceiptTask.subscribe(new Subscriber() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                AppLog.logException(e);
            }

            @Override
            public void onNext(Object o) {
                onPrinted((Printer) o);
            }

            void onPrinted(Printer printer) {
                // The printer emitted by the print task, not the argument passed to
                // printTestReceipt, is the one stored before the view reloads.
                printerStore.setPrinter(printer);
                printerStore.execute();
                view.reload();
            }
        });
    }

    @Override
    public void unsubscribeAll() {
        super.unsubscribeAll();
        connectPrinterTask.cancel();
        loadPrinterTask.cancel();
        printReceiptTask.cancel();
        // The store task is never cancelled, only set to null, so setPrinterStore must be called
        // again before reusing this presenter for printing after teardown.
        printerStore = null;
    }
}
