/*
 * Assigns the presenter's package-private task fields from outside the presenter, with one static
 * setter per field and no checks on null or repeated calls. All fourteen setters must run before
 * the presenter's loads and unsubscribeAll, because those methods use the fields without null
 * checks.
 */
package com.ixtefen.android.ocha.presentation.view.table;

import com.ixtefen.android.ocha.domain.interactor.cart.task.DeleteCartsTask;
import com.ixtefen.android.ocha.domain.interactor.cart.task.DeleteOutdatedCartsTask;
import com.ixtefen.android.ocha.domain.interactor.cart.task.CartListTask;
import com.ixtefen.android.ocha.domain.interactor.cart.task.LoadAndTransformCartListTask;
import com.ixtefen.android.ocha.domain.interactor.cart.task.LoadSavedCartToStagingCartTask;
import com.ixtefen.android.ocha.domain.interactor.kitchenprint.KitchenPrintCartTask;
import com.ixtefen.android.ocha.domain.interactor.kitchenprint.KitchenPrintRetryTask;
import com.ixtefen.android.ocha.domain.interactor.kitchenprint.SlaveKitchenPrintTask;
import com.ixtefen.android.ocha.domain.interactor.membership.usecase.CartMemberRedeemableLoader;
import com.ixtefen.android.ocha.domain.interactor.setting.task.LoadSettingWithNotifyTask;
import com.ixtefen.android.ocha.domain.interactor.setting.task.TableStatusTask;
import com.ixtefen.android.ocha.domain.interactor.slave.connection.SlaveSyncTask;
import com.ixtefen.android.ocha.domain.interactor.cartsetup.EnabledAreaList;
import com.ixtefen.android.ocha.domain.interactor.cartsetup.TableAreaDataTask;

/**
 * Holds only static setters, and each one overwrites a single field of the given presenter.
 */
public final class BillsPagePresenterInjector {

    /**
     * Supplies the task behind loadTableList, which sets its notify flag on each call.
     */
    public static void setTableListInteractor(BillsPagePresenter component, EnabledAreaList interactor) {
        component.tableListInteractor = interactor;
    }

    public static void setTableDetailInteractor(BillsPagePresenter component, TableAreaDataTask interactor) {
        component.tableDetailInteractor = interactor;
    }

    public static void setCartsByTableTask(BillsPagePresenter component, LoadAndTransformCartListTask interactor) {
        component.cartsByTableTask = interactor;
    }

    public static void setShopSettingTask(BillsPagePresenter component, LoadSettingWithNotifyTask interactor) {
        component.shopSettingTask = interactor;
    }

    public static void setCartSendTask(BillsPagePresenter component, CartListTask interactor) {
        component.cartSendTask = interactor;
    }

    /**
     * Supplies the delete task that mergeCarts runs after sending. unsubscribeAll sets this field
     * to null rather than cancelling it.
     */
    public static void setCartCancelTask(BillsPagePresenter component, DeleteCartsTask interactor) {
        component.cartCancelTask = interactor;
    }

    /**
     * printBill picks this task when the app is not logged in.
     */
    public static void setPrintBillTask(BillsPagePresenter component, KitchenPrintCartTask interactor) {
        component.printBillTask = interactor;
    }

    /**
     * printBill picks this task when the app is logged in.
     */
    public static void setPrintReceiptTask(BillsPagePresenter component, SlaveKitchenPrintTask interactor) {
        component.printReceiptTask = interactor;
    }

    public static void setCartDetailTask(BillsPagePresenter component, LoadSavedCartToStagingCartTask interactor) {
        component.cartDetailTask = interactor;
    }

    /**
     * Used when a merge fails with host error code 13, and cancelled by unsubscribeAll.
     */
    public static void setSlaveConnectionTask(BillsPagePresenter component, SlaveSyncTask interactor) {
        component.slaveConnectionTask = interactor;
    }

    public static void setTableStatusTask(BillsPagePresenter component, TableStatusTask interactor) {
        component.tableStatusTask = interactor;
    }

    public static void setMemberTask(BillsPagePresenter component, CartMemberRedeemableLoader interactor) {
        component.memberTask = interactor;
    }

    /**
     * Used when a failed printer event is retried.
     */
    public static void setPrintEventTask(BillsPagePresenter component, KitchenPrintRetryTask interactor) {
        component.printEventTask = interactor;
    }

    /**
     * On each cart-list emission, this task receives the flattened carts before outdated ones are
     * filtered out.
     */
    public static void setOverdueCartsTask(BillsPagePresenter component, DeleteOutdatedCartsTask interactor) {
        component.overdueCartsTask = interactor;
    }

}
