/*
 * Static setters that write each use case into the package-private fields of a
 * PrinterMenuPresenter; each one is needed before the presenter runs, since its methods use the
 * fields without null checks.
 */
package com.ixtefen.android.ocha.presentation.view.setting.presenter;

import com.ixtefen.android.ocha.domain.interactor.category.usecase.CategoryQueryInteractor;
import com.ixtefen.android.ocha.domain.interactor.kitchenprint.ItemPrinterListTask;
import com.ixtefen.android.ocha.domain.interactor.kitchenprint.PrinterStagingItems;
import com.ixtefen.android.ocha.domain.interactor.printing.interactor.PrinterListUseCase;
import com.ixtefen.android.ocha.domain.interactor.printing.interactor.PrinterToggleUseCase;
import com.ixtefen.android.ocha.domain.interactor.printing.interactor.PrinterSelectUseCase;

public final class PrinterMenuPresenterInjector {

    /**
     * Fills the field loadPrinters, which loadCategories uses for its second load, the printer
     * list.
     */
    public static void setPrinterLoader(PrinterMenuPresenter presenter, PrinterListUseCase printerLoader) {
        presenter.loadPrinters = printerLoader;
    }

    public static void setCategoryLoader(PrinterMenuPresenter presenter, CategoryQueryInteractor categoryLoader) {
        presenter.categoryLoader = categoryLoader;
    }

    public static void setMenuSearcher(PrinterMenuPresenter presenter, PrinterStagingItems menuSearcher) {
        presenter.menuSearcher = menuSearcher;
    }

    public static void setMenuItemSaver(PrinterMenuPresenter presenter, ItemPrinterListTask menuItemSaver) {
        presenter.menuItemSaver = menuItemSaver;
    }

    public static void setPrinterSaver(PrinterMenuPresenter presenter, PrinterSelectUseCase printerSaver) {
        presenter.printerSaver = printerSaver;
    }

    public static void setPrinterBinder(PrinterMenuPresenter presenter, PrinterToggleUseCase printerBinder) {
        presenter.printerBinder = printerBinder;
    }

}
