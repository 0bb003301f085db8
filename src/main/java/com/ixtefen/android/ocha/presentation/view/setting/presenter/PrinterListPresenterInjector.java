/*
 * Static setters that write each use case into the package-private fields of a
 * PrinterListPresenter, so code in this package can wire dependencies without constructor
 * arguments. All five are needed before the presenter runs, since its methods use the fields
 * without null checks.
 */
package com.ixtefen.android.ocha.presentation.view.setting.presenter;

import com.ixtefen.android.ocha.domain.interactor.grid.SearchMenuItemsTask;
import com.ixtefen.android.ocha.domain.interactor.kitchenprint.ItemPrinterListTask;
import com.ixtefen.android.ocha.domain.interactor.printing.interactor.LoadKitchenPrintersInteractor;
import com.ixtefen.android.ocha.domain.interactor.printing.interactor.KitchenPrinterUpdateUseCase;
import com.ixtefen.android.ocha.domain.interactor.printing.interactor.PrinterConfigLoader;

public final class PrinterListPresenterInjector {

    public static void setPrinterStatusLoader(PrinterListPresenter presenter, PrinterConfigLoader printerStatusLoader) {
        presenter.printerStatusLoader = printerStatusLoader;
    }

    public static void setGridLoader(PrinterListPresenter presenter, SearchMenuItemsTask gridLoader) {
        presenter.gridLoader = gridLoader;
    }

    public static void setPrinterOrderSaver(PrinterListPresenter presenter, KitchenPrinterUpdateUseCase printerOrderSaver) {
        presenter.printerOrderSaver = printerOrderSaver;
    }

    /**
     * Its parameter is named after the task type, but it fills menuItemSaver, which
     * PrinterListPresenter.unsubscribeAll later sets to null.
     */
    public static void setMenuItemSaver(PrinterListPresenter presenter, ItemPrinterListTask itemPrinterListTask) {
        presenter.menuItemSaver = itemPrinterListTask;
    }

    public static void setPrinterItemLoader(PrinterListPresenter presenter, LoadKitchenPrintersInteractor printerItemLoader) {
        presenter.printerItemLoader = printerItemLoader;
    }
}
