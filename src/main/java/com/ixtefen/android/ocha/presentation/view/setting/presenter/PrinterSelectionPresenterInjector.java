package com.ixtefen.android.ocha.presentation.view.setting.presenter;

import com.ixtefen.android.ocha.domain.interactor.printing.interactor.PrinterListUseCase;

/**
 * Sets the list task of PrinterSelectionPresenter before use.
 */
public final class PrinterSelectionPresenterInjector {
    public static void setPrinterListTask(PrinterSelectionPresenter presenter, PrinterListUseCase task) {
        presenter.printerListTask = task;
    }
}
