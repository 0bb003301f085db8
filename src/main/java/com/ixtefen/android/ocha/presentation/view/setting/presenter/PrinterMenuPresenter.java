/*
 * Backs a menu setting screen that assigns menu items to kitchen printers. loadCategories loads
 * categories into categoryMenus and then the printer list, and showFilteredMenus later filters
 * those categories by a given item list. searchMenus fetches items for a query, savePrinter stores
 * a printer and then runs printerBinder on it, and saveCategoryMenus runs menuItemSaver twice:
 * first for a category and its items, then for the ItemPrinter list that run emits. The view's
 * loading flag guards loadCategories and savePrinter.
 */
package com.ixtefen.android.ocha.presentation.view.setting.presenter;

import com.ixtefen.android.ocha.domain.common.FirstSecondPair;
import com.ixtefen.android.ocha.domain.interactor.category.model.Category;
import com.ixtefen.android.ocha.domain.interactor.category.usecase.CategoryQueryInteractor;
import com.ixtefen.android.ocha.domain.interactor.item.model.Item;
import com.ixtefen.android.ocha.domain.interactor.kitchenprint.ItemPrinterListTask;
import com.ixtefen.android.ocha.domain.interactor.kitchenprint.PrinterStagingItems;
import com.ixtefen.android.ocha.domain.interactor.printing.model.ItemPrinter;
import com.ixtefen.android.ocha.domain.interactor.printing.model.Printer;
import com.ixtefen.android.ocha.domain.interactor.printing.interactor.PrinterListUseCase;
import com.ixtefen.android.ocha.domain.interactor.printing.interactor.PrinterToggleUseCase;
import com.ixtefen.android.ocha.domain.interactor.printing.interactor.PrinterSelectUseCase;
import com.ixtefen.android.ocha.domain.util.AppLog;
import com.ixtefen.android.ocha.presentation.view.base.BasePresenter;
import com.ixtefen.android.ocha.presentation.view.menu.libraryitem.LibraryItemExtras;
import com.ixtefen.android.ocha.presentation.view.setting.MenuSettingView;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import rx.Subscriber;

public class PrinterMenuPresenter extends BasePresenter<MenuSettingView> {

    /**
     * Set only by loadCategories; showFilteredMenus reads it, so a load has to finish before that
     * method gets a non-empty list.
     */
    private List<Category> categoryMenus;

    PrinterListUseCase loadPrinters;
    CategoryQueryInteractor categoryLoader;
    PrinterStagingItems menuSearcher;
    ItemPrinterListTask menuItemSaver;
    PrinterSelectUseCase printerSaver;
    PrinterToggleUseCase printerBinder;

    public PrinterMenuPresenter(MenuSettingView menuSettingView) {
        super(menuSettingView);
    }

    /**
     * Example: items in categories A, A and B with categoryMenus A, B, C yield extras for A and B,
     * kept in categoryMenus order; a null or empty list sends an empty list to the view.
     */
    public void showFilteredMenus(List<Item> menuItemList) {
        List<LibraryItemExtras> allCategoryMenuExtrasList = new ArrayList<>();
        if (menuItemList != null && !menuItemList.isEmpty()) {
            Set<String> categoryCidSet = new HashSet<>();
            for (Item Item : menuItemList) {
                categoryCidSet.add(Item.categoryId);
            }
            // keep only the categories that contain at least one of the given items
            for (Category categoryMenu : categoryMenus) {
                if (categoryCidSet.contains(categoryMenu.clientId)) {
                    allCategoryMenuExtrasList.add(new LibraryItemExtras(categoryMenu, 0));
                }
            }
        }
        view.setMenuItems(allCategoryMenuExtrasList);
    }

    /**
     * Chains two loads: printers are requested only after categories arrive, and the loading flag
     * stays set until the printer list is shown or either load fails.
     */
    public void loadCategories() {
        if (view.isLoading()) {
            return;
        }
        view.setLoading(true);
        categoryLoader.subscribe(new Subscriber() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                AppLog.logException(e);
                view.setLoading(false);
            }

            @Override
            public void onNext(Object o) {
                handleCategories((List<Category>) o);
            }

            public void handleCategories(List<Category> categoryList) {
                categoryMenus = categoryList;
                loadPrinters.subscribeReplacing(new Subscriber() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        AppLog.logException(e);
                        view.setLoading(false);
                    }

                    @Override
                    public void onNext(Object o) {
                        handlePrinters((List<Printer>) o);
                    }

                    public void handlePrinters(List<Printer> printerList) {
                        view.setLoading(false);
                        view.setPrinters(printerList);
                    }
                }, true);
            }
        });
    }

    /**
     * The query is passed to the searcher as its kitchen printer with name sorting on, and handed
     * back to the view together with the results.
     */
    public void searchMenus(String query) {
        menuSearcher.setSortByName(true);
        menuSearcher.setKitchenPrinter(query);
        menuSearcher.subscribeReplacing(new Subscriber() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                AppLog.logException(e);
            }

            @Override
            public void onNext(Object o) {
                handleMenus((List<? extends Item>) o);
            }

            public void handleMenus(List<? extends Item> categoryMenuList) {
                view.setItemsForClient(query, categoryMenuList);
            }
        }, true);
    }

    /**
     * Dropped while the view is loading; the emitted Printer is then handed to printerBinder,
     * whose execute() has no subscriber here.
     */
    public void savePrinter(Printer printer) {
        if (view.isLoading()) {
            return;
        }
        view.setLoading(true);
        printerSaver.setPrinter(printer);
        printerSaver.subscribe(new Subscriber() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                AppLog.logException(e);
                view.setLoading(false);
            }

            @Override
            public void onNext(Object o) {
                handlePrinter((Printer) o);
            }

            public void handlePrinter(Printer printer) {
                view.setLoading(false);
                applyPrinterChange(printer);
            }
        });
    }

    private void applyPrinterChange(Printer printer) {
        printerBinder.setPrinter(printer);
        printerBinder.execute();
    }

    /**
     * Has no loading guard. The pair of categoryId and menuList runs with the print-items flag
     * false; the ItemPrinter list it emits is then written back through the same menuItemSaver
     * with the flag true, after the view reloads that category's items.
     */
    public void saveCategoryMenus(final String categoryId, List<Item> menuList) {
        view.setLoading(true);
        FirstSecondPair<String, List<Item>> firstSecondPair = new FirstSecondPair<>(categoryId, menuList);
        menuItemSaver.buildObservable();
        menuItemSaver.setPairSource(firstSecondPair);
        menuItemSaver.setPrintItemsFlag(false);
        menuItemSaver.subscribe(new Subscriber() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                AppLog.logException(e);
                view.setLoading(false);
            }

            @Override
            public void onNext(Object o) {
                handleItemPrinters((ArrayList<ItemPrinter>) o);
            }

            public void handleItemPrinters(ArrayList<ItemPrinter> itemPrinterList) {
                view.loadClientItems(categoryId);
                view.setLoading(false);
                persistMenuItems(itemPrinterList);
            }
        });
    }

    /**
     * Reuses the task that just emitted: it is rebuilt, and the new list and flag are set before
     * executeReplacing.
     */
    private void persistMenuItems(ArrayList<ItemPrinter> itemPrinterList) {
        menuItemSaver.buildObservable();
        menuItemSaver.setItemPrinterList(itemPrinterList);
        menuItemSaver.setPrintItemsFlag(true);
        menuItemSaver.executeReplacing(true);
    }

    /**
     * Cancels all six injected use cases after the base cleanup; categoryMenus is kept.
     */
    @Override
    public void unsubscribeAll() {
        super.unsubscribeAll();
        loadPrinters.cancel();
        menuSearcher.cancel();
        menuItemSaver.cancel();
        printerSaver.cancel();
        printerBinder.cancel();
        categoryLoader.cancel();
    }
}
