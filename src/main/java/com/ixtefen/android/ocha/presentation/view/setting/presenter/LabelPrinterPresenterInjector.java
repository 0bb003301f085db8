/*
 * Four static setters, each assigning one package-private task field of LabelPrinterPresenter,
 * which they can reach because both classes share this package.
 */
package com.ixtefen.android.ocha.presentation.view.setting.presenter;

import com.ixtefen.android.ocha.domain.interactor.printing.interactor.ConnectVidPidPrinterInteractor;
import com.ixtefen.android.ocha.domain.interactor.printing.interactor.PrinterBondingUseCase;
import com.ixtefen.android.ocha.domain.interactor.printing.interactor.PrinterToggleUseCase;
import com.ixtefen.android.ocha.domain.interactor.printing.interactor.PrinterRegistry;

/**
 * Fills the package-private task fields of LabelPrinterPresenter; every setter must be called
 * before the presenter is used.
 */
public final class LabelPrinterPresenterInjector {
    public static void setConnectPrinterTask(LabelPrinterPresenter presenter, ConnectVidPidPrinterInteractor task) {
        presenter.connectPrinterTask = task;
    }

    public static void setLoadPrinterTask(LabelPrinterPresenter presenter, PrinterBondingUseCase task) {
        presenter.loadPrinterTask = task;
    }

    /**
     * This task runs only on the success path of printTestReceipt, and it is set to null by the
     * presenter's unsubscribeAll.
     */
    public static void setPrinterStore(LabelPrinterPresenter presenter, PrinterToggleUseCase task) {
        presenter.printerStore = task;
    }

    /**
     * Backs printReceiptTask despite its registry-like type: printTestReceipt calls setPrinter on
     * it and then subscribes.
     */
    public static void setPrintReceiptTask(LabelPrinterPresenter presenter, PrinterRegistry task) {
        presenter.printReceiptTask = task;
    }
}
