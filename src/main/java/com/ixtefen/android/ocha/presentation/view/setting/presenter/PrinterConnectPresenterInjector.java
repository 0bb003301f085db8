package com.ixtefen.android.ocha.presentation.view.setting.presenter;

import com.ixtefen.android.ocha.domain.interactor.printing.usecase.PrinterConnectTask;
import com.ixtefen.android.ocha.domain.interactor.printing.usecase.PrinterDiscoverTask;
import com.ixtefen.android.ocha.domain.interactor.printing.usecase.PrinterNotifyUseCase;
import com.ixtefen.android.ocha.domain.interactor.printing.usecase.PrinterSaveTask;
import com.ixtefen.android.ocha.domain.interactor.printing.usecase.PrinterTestUseCase;

/**
 * Field setters for PrinterConnectPresenter. Each one only assigns the given use case, and a field
 * left unset stays null.
 */
public final class PrinterConnectPresenterInjector {

    public static void setPrinterTester(PrinterConnectPresenter presenter, PrinterTestUseCase printerTester) {
        presenter.printerTester = printerTester;
    }

    public static void setPrinterDiscovery(PrinterConnectPresenter presenter, PrinterDiscoverTask printerDiscovery) {
        presenter.printerDiscovery = printerDiscovery;
    }

    public static void setPrinterSaver(PrinterConnectPresenter presenter, PrinterSaveTask printerSaver) {
        presenter.printerSaver = printerSaver;
    }

    public static void setPrinterNotifier(PrinterConnectPresenter presenter, PrinterNotifyUseCase printerNotifier) {
        presenter.printerNotifier = printerNotifier;
    }

    public static void setPrinterConnector(PrinterConnectPresenter presenter, PrinterConnectTask printerConnector) {
        presenter.printerConnector = printerConnector;
    }
}
