/*
 * Provides one static setter per task of PrinterSettingPresenter, writing straight into its
 * package-private fields from within the same package. All five must be called before the
 * presenter is used, because unsubscribeAll cancels every task without null checks.
 * setNetworkPrinterInteractor fills the task that both the connection test and the retry path use.
 */
package com.ixtefen.android.ocha.presentation.view.setting.presenter;

import com.ixtefen.android.ocha.domain.interactor.printing.interactor.ConnectBondedPrinterInteractor;
import com.ixtefen.android.ocha.domain.interactor.printing.interactor.ConnectPrinterByAddressInteractor;
import com.ixtefen.android.ocha.domain.interactor.printing.interactor.PrinterEventDispatchUseCase;
import com.ixtefen.android.ocha.domain.interactor.printing.interactor.PrinterLoadUseCase;
import com.ixtefen.android.ocha.domain.interactor.printing.interactor.PrinterSaveUseCase;

public final class PrinterSettingPresenterInjector {
    /**
     * This task backs connectIpPrinter, which retryConnectPrinter also ends in.
     */
    public static void setAddressPrinterInteractor(PrinterSettingPresenter printerSettingPresenter, ConnectPrinterByAddressInteractor addressInteractor) {
        printerSettingPresenter.addressPrinterInteractor = addressInteractor;
    }

    public static void setBluetoothPrinterInteractor(PrinterSettingPresenter printerSettingPresenter, ConnectBondedPrinterInteractor bluetoothPrinterInteractor) {
        printerSettingPresenter.bluetoothPrinterInteractor = bluetoothPrinterInteractor;
    }

    public static void setNetworkPrinterInteractor(PrinterSettingPresenter printerSettingPresenter, PrinterEventDispatchUseCase connectionPrinterInteractor) {
        printerSettingPresenter.networkPrinterInteractor = connectionPrinterInteractor;
    }

    public static void setPrinterInfoInteractor(PrinterSettingPresenter printerSettingPresenter, PrinterLoadUseCase printerInfoInteractor) {
        printerSettingPresenter.printerInfoInteractor = printerInfoInteractor;
    }

    public static void setSavePrinterInteractor(PrinterSettingPresenter printerSettingPresenter, PrinterSaveUseCase savePrinterInteractor) {
        printerSettingPresenter.savePrinterInteractor = savePrinterInteractor;
    }
}
