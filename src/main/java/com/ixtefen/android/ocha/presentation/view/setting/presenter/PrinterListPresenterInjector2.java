package com.ixtefen.android.ocha.presentation.view.setting.presenter;

import com.ixtefen.android.ocha.domain.interactor.printing.interactor.PrinterListUseCase;

/**
 * Sets the list task of PrinterListPresenter2 before use.
 */
public final class PrinterListPresenterInjector2 {
    public static void setPrinterListTask(PrinterListPresenter2 presenter, PrinterListUseCase task) {
        presenter.printerListTask = task;
    }
}
