/*
 * Static setters that fill TableBillPresenter's package-private task fields, one field per method;
 * all of them must run before the presenter's load or merge methods, which call the tasks without
 * null checks.
 */
package com.ixtefen.android.ocha.presentation.view.bill;

import com.ixtefen.android.ocha.domain.interactor.bill.task.CartMergeTask;
import com.ixtefen.android.ocha.domain.interactor.bill.task.StagingCartTask;
import com.ixtefen.android.ocha.domain.interactor.cart.task.DeleteCartsTask;
import com.ixtefen.android.ocha.domain.interactor.cart.task.DeleteOutdatedCartsTask;
import com.ixtefen.android.ocha.domain.interactor.cart.task.LoadSavedCartToStagingCartTask;
import com.ixtefen.android.ocha.domain.interactor.setting.task.LoadSettingWithNotifyTask;
import com.ixtefen.android.ocha.domain.interactor.cartsetup.EnabledAreaList;
import com.ixtefen.android.ocha.domain.interactor.cartsetup.TableAreaDataTask;

public final class TableBillPresenterInjector {
    /**
     * billMerger receives the target cart id and runs the merge in mergeBill.
     */
    public static void injectBillMerger(TableBillPresenter tableBillPresenter, CartMergeTask cartMergeTask) {
        tableBillPresenter.billMerger = cartMergeTask;
    }

    /**
     * openBillsLoader supplies the map of cart lists read by loadOpenBills.
     */
    public static void injectOpenBillsLoader(TableBillPresenter tableBillPresenter, StagingCartTask stagingCartTask) {
        tableBillPresenter.openBillsLoader = stagingCartTask;
    }

    /**
     * statusLoader supplies the shop settings that loadStatus caches and forwards.
     */
    public static void injectStatusLoader(TableBillPresenter tableBillPresenter, LoadSettingWithNotifyTask loadSettingWithNotifyTask) {
        tableBillPresenter.statusLoader = loadSettingWithNotifyTask;
    }

    /**
     * cartUpdater is handed the current and merge-target carts after a successful merge.
     */
    public static void injectCartUpdater(TableBillPresenter tableBillPresenter, DeleteCartsTask deleteCartsTask) {
        tableBillPresenter.cartUpdater = deleteCartsTask;
    }

    /**
     * cartLoader reloads the target cart into staging after a successful merge.
     */
    public static void injectCartLoader(TableBillPresenter tableBillPresenter, LoadSavedCartToStagingCartTask loadSavedCartToStagingCartTask) {
        tableBillPresenter.cartLoader = loadSavedCartToStagingCartTask;
    }

    /**
     * tableLoader supplies the area list that loadTables filters to enabled areas.
     */
    public static void injectTableLoader(TableBillPresenter tableBillPresenter, EnabledAreaList enabledAreaList) {
        tableBillPresenter.tableLoader = enabledAreaList;
    }

    /**
     * tableSelector loads one area by key in loadBillById.
     */
    public static void injectTableSelector(TableBillPresenter tableBillPresenter, TableAreaDataTask tableAreaDataTask) {
        tableBillPresenter.tableSelector = tableAreaDataTask;
    }

    /**
     * The Boolean result from overdueChecker decides whether the adapter shows durations.
     */
    public static void injectOverdueChecker(TableBillPresenter tableBillPresenter, DeleteOutdatedCartsTask deleteOutdatedCartsTask) {
        tableBillPresenter.overdueChecker = deleteOutdatedCartsTask;
    }
}
