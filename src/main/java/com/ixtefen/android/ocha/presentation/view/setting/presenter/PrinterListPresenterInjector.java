package com.ixtefen.android.ocha.presentation.view.setting.presenter;

import com.ixtefen.android.ocha.domain.interactor.grid.GridItemsUseCase;
import com.ixtefen.android.ocha.domain.interactor.kitchenprint.ItemPrinterListTask;
import com.ixtefen.android.ocha.domain.interactor.printing.usecase.PrinterItemLoadUseCase;
import com.ixtefen.android.ocha.domain.interactor.printing.usecase.PrinterOrderSaveUseCase;
import com.ixtefen.android.ocha.domain.interactor.printing.usecase.PrinterStatusUseCase;

/**
 * Field setters for PrinterListPresenter. Each one only assigns a field; menuItemSaver must be set
 * again after unsubscribeAll before any further save.
 */
public final class PrinterListPresenterInjector {

    public static void setPrinterStatusLoader(PrinterListPresenter presenter, PrinterStatusUseCase printerStatusLoader) {
        presenter.printerStatusLoader = printerStatusLoader;
    }

    public static void setGridLoader(PrinterListPresenter presenter, GridItemsUseCase gridLoader) {
        presenter.gridLoader = gridLoader;
    }

    public static void setPrinterOrderSaver(PrinterListPresenter presenter, PrinterOrderSaveUseCase printerOrderSaver) {
        presenter.printerOrderSaver = printerOrderSaver;
    }

    public static void setMenuItemSaver(PrinterListPresenter presenter, ItemPrinterListTask itemPrinterListTask) {
        presenter.menuItemSaver = itemPrinterListTask;
    }

    public static void setPrinterItemLoader(PrinterListPresenter presenter, PrinterItemLoadUseCase printerItemLoader) {
        presenter.printerItemLoader = printerItemLoader;
    }
}
