/*
 * Static setters that write each use case into the package-private fields of a
 * PrinterConnectPresenter, so code in this package can wire dependencies without constructor
 * arguments. Each call overwrites its field, and all five are needed before the presenter is used,
 * since its methods dereference the fields without null checks.
 */
package com.ixtefen.android.ocha.presentation.view.setting.presenter;

import com.ixtefen.android.ocha.domain.interactor.printing.interactor.ConnectBondedPrinterInteractor;
import com.ixtefen.android.ocha.domain.interactor.printing.interactor.PrinterBondStatusUseCase;
import com.ixtefen.android.ocha.domain.interactor.printing.interactor.PrinterToggleUseCase;
import com.ixtefen.android.ocha.domain.interactor.printing.interactor.PrinterSelectUseCase;
import com.ixtefen.android.ocha.domain.interactor.printing.interactor.ConnectPrinterByAddressInteractor;

public final class PrinterConnectPresenterInjector {

    public static void setPrinterTester(PrinterConnectPresenter presenter, ConnectPrinterByAddressInteractor printerTester) {
        presenter.printerTester = printerTester;
    }

    public static void setPrinterDiscovery(PrinterConnectPresenter presenter, PrinterBondStatusUseCase printerDiscovery) {
        presenter.printerDiscovery = printerDiscovery;
    }

    public static void setPrinterSaver(PrinterConnectPresenter presenter, PrinterSelectUseCase printerSaver) {
        presenter.printerSaver = printerSaver;
    }

    /**
     * The PrinterToggleUseCase set here is the one that PrinterConnectPresenter.unsubscribeAll
     * sets back to null.
     */
    public static void setPrinterNotifier(PrinterConnectPresenter presenter, PrinterToggleUseCase printerNotifier) {
        presenter.printerNotifier = printerNotifier;
    }

    public static void setPrinterConnector(PrinterConnectPresenter presenter, ConnectBondedPrinterInteractor printerConnector) {
        presenter.printerConnector = printerConnector;
    }
}
