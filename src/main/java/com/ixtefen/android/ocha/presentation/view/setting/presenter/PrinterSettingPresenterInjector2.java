package com.ixtefen.android.ocha.presentation.view.setting.presenter;

import com.ixtefen.android.ocha.domain.interactor.printing.interactor.ConnectVidPidPrinterInteractor;
import com.ixtefen.android.ocha.domain.interactor.printing.interactor.PrinterBondingUseCase;
import com.ixtefen.android.ocha.domain.interactor.printing.interactor.PrinterToggleUseCase;
import com.ixtefen.android.ocha.domain.interactor.printing.interactor.PrinterRegistry;

/**
 * Fills the package-private task fields of PrinterSettingPresenter2; every setter must be called
 * before the presenter is used.
 */
public final class PrinterSettingPresenterInjector2 {
    public static void setConnectPrinterTask(PrinterSettingPresenter2 presenter, ConnectVidPidPrinterInteractor task) {
        presenter.connectPrinterTask = task;
    }

    public static void setLoadPrinterTask(PrinterSettingPresenter2 presenter, PrinterBondingUseCase task) {
        presenter.loadPrinterTask = task;
    }

    public static void setPrinterStore(PrinterSettingPresenter2 presenter, PrinterToggleUseCase task) {
        presenter.printerStore = task;
    }

    public static void setPrintReceiptTask(PrinterSettingPresenter2 presenter, PrinterRegistry task) {
        presenter.printReceiptTask = task;
    }
}
