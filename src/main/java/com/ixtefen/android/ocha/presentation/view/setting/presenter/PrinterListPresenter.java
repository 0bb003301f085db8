/*
 * Backs a settings screen that shows printer bond status, searches grid items and saves
 * kitchen-printer ordering. Bond status and search results go straight to the view; saveItemOrder
 * and refreshPrinterItems both feed the ItemPrinter list they receive into menuItemSaver with the
 * print-items flag set, run it and close the view. The view's loading indicator is shown before
 * each of those three loads and hidden on their result or error.
 */
package com.ixtefen.android.ocha.presentation.view.setting.presenter;

import com.ixtefen.android.ocha.domain.interactor.grid.SearchMenuItemsTask;
import com.ixtefen.android.ocha.domain.interactor.grid.model.GridItem;
import com.ixtefen.android.ocha.domain.interactor.kitchenprint.ItemPrinterListTask;
import com.ixtefen.android.ocha.domain.interactor.printing.model.ItemPrinter;
import com.ixtefen.android.ocha.domain.interactor.printing.interactor.LoadKitchenPrintersInteractor;
import com.ixtefen.android.ocha.domain.interactor.printing.interactor.KitchenPrinterUpdateUseCase;
import com.ixtefen.android.ocha.domain.interactor.printing.interactor.PrinterBondsInfo;
import com.ixtefen.android.ocha.domain.interactor.printing.interactor.PrinterConfigLoader;
import com.ixtefen.android.ocha.domain.util.AppLog;
import com.ixtefen.android.ocha.presentation.view.base.BasePresenter;
import com.ixtefen.android.ocha.presentation.view.setting.GridSettingView;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;

public class PrinterListPresenter extends BasePresenter<GridSettingView> {
    PrinterConfigLoader printerStatusLoader;
    SearchMenuItemsTask gridLoader;
    KitchenPrinterUpdateUseCase printerOrderSaver;
    ItemPrinterListTask menuItemSaver;
    LoadKitchenPrintersInteractor printerItemLoader;
    /**
     * True from the first loadGridItems call until cancelGridLoad; a finished or failed search
     * does not reset it.
     */
    private boolean gridLoading = false;

    public PrinterListPresenter(GridSettingView gridSettingView) {
        super(gridSettingView);
    }

    public void loadPrinterStatus() {
        view.setLoadingVisible(true);
        printerStatusLoader.subscribeReplacing(new Subscriber() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                AppLog.logException(e);
                view.setLoadingVisible(false);
            }

            @Override
            public void onNext(Object o) {
                handleStatus((PrinterBondsInfo) o);
            }

            public void handleStatus(PrinterBondsInfo result) {
                view.setLoadingVisible(false);
                // A null result only hides the loading indicator.
                if (result != null) {
                    view.showPrinterBonds(result);
                }
            }
        }, true);
    }

    /**
     * Example: loadGridItems("a") starts a search, and a later loadGridItems("ab") only passes
     * "ab" to setQuery; a new search subscriber is made only after cancelGridLoad.
     */
    public void loadGridItems(String query) {
        // a search is already running: only update its query
        if (gridLoading) {
            gridLoader.setQuery(query);
            return;
        }
        gridLoading = true;
        gridLoader.search(query, new Subscriber() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                // Errors are only logged and gridLoading stays true, so later calls still go to
                // setQuery.
                AppLog.logException(e);
            }

            @Override
            public void onNext(Object o) {
                handleGridItems((List<GridItem>) o);
            }

            public void handleGridItems(List<GridItem> gridItemList) {
                view.applySearchResults(gridItemList);
            }
        });
    }

    /**
     * Needed before the next loadGridItems can start a fresh search.
     */
    public void cancelGridLoad() {
        gridLoader.cancel();
        gridLoading = false;
    }

    /**
     * printerIds carries the new printer order; the ItemPrinter list emitted after saving is
     * forwarded to menuItemSaver.
     */
    public void saveItemOrder(ArrayList<String> printerIds) {
        view.setLoadingVisible(true);
        printerOrderSaver.setPrinterIds(printerIds);
        executeAndTrack(printerOrderSaver, new Subscriber() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                view.setLoadingVisible(false);
                AppLog.logException(e);
            }

            @Override
            public void onNext(Object o) {
                handleSavedItems((ArrayList<ItemPrinter>) o);
            }

            public void handleSavedItems(ArrayList<ItemPrinter> itemPrinterList) {
                view.setLoadingVisible(false);
                menuItemSaver.buildObservable();
                menuItemSaver.setItemPrinterList(itemPrinterList);
                menuItemSaver.setPrintItemsFlag(true);
                menuItemSaver.executeReplacing(true);
                // The view closes right after executeReplacing is called, without waiting for
                // menuItemSaver's result.
                view.close();
            }
        }, true);
    }

    /**
     * Same follow-up as saveItemOrder, but it starts from the loaded kitchen printer items instead
     * of a save.
     */
    public void refreshPrinterItems() {
        view.setLoadingVisible(true);
        executeAndTrack(printerItemLoader, new Subscriber() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                view.setLoadingVisible(false);
                AppLog.logException(e);
            }

            @Override
            public void onNext(Object o) {
                handleSavedItems((ArrayList<ItemPrinter>) o);
            }

            public void handleSavedItems(ArrayList<ItemPrinter> itemPrinterList) {
                view.setLoadingVisible(false);
                menuItemSaver.buildObservable();
                menuItemSaver.setItemPrinterList(itemPrinterList);
                menuItemSaver.setPrintItemsFlag(true);
                menuItemSaver.executeReplacing(true);
                view.close();
            }
        }, true);
    }

    /**
     * Cancels the four use cases that run with subscribers and sets menuItemSaver to null;
     * gridLoading is not reset here.
     */
    @Override
    public void unsubscribeAll() {
        super.unsubscribeAll();
        printerStatusLoader.cancel();
        gridLoader.cancel();
        printerOrderSaver.cancel();
        printerItemLoader.cancel();
        menuItemSaver = null;
    }
}
