package com.ixtefen.android.ocha.presentation.view.bill;

import com.ixtefen.android.ocha.domain.communication.EventBus;
import com.ixtefen.android.ocha.domain.interactor.cartsetup.CustomerNumberUpdate;
import com.ixtefen.android.ocha.domain.interactor.cart.task.ChangeCartTableTask;
import com.ixtefen.android.ocha.domain.interactor.cart.task.CartListTask;
import com.ixtefen.android.ocha.domain.interactor.cart.task.DeleteCartsTask;
import com.ixtefen.android.ocha.domain.interactor.cart.task.LoadCartsTask;
import com.ixtefen.android.ocha.domain.interactor.cart.task.LoadSavedCartToStagingCartTask;
import com.ixtefen.android.ocha.domain.interactor.cart.task.ObserveStagingCartTask;
import com.ixtefen.android.ocha.domain.interactor.kitchenprint.KitchenPrintCartTask;
import com.ixtefen.android.ocha.domain.interactor.kitchenprint.KitchenPrintRetryTask;
import com.ixtefen.android.ocha.domain.interactor.kitchenprint.SlaveKitchenPrintTask;

/**
 * Static setters that fill the package-visible task fields of a BillPresenter4. Setter names do
 * not match the field types they assign, so pick by the parameter type, not the name.
 */
public final class BillFieldInjector {

    public static void setDeliveryTask(BillPresenter4 presenter4, LoadCartsTask loadCartsTask) {
        presenter4.loadCartsTask = loadCartsTask;
    }

    public static void setCartUpdateTask(BillPresenter4 presenter4, ObserveStagingCartTask observeStagingCartTask) {
        presenter4.loadCartTask = observeStagingCartTask;
    }

    public static void setSaveTask(BillPresenter4 presenter4, CartListTask cartListTask) {
        presenter4.saveCartTask = cartListTask;
    }

    public static void setCleanTask(BillPresenter4 presenter4, DeleteCartsTask deleteCartsTask) {
        presenter4.cartUpdateTask = deleteCartsTask;
    }

    /**
     * Despite the name, this stores a LoadSavedCartToStagingCartTask, not a delete task.
     */
    public static void setDeleteTask(BillPresenter4 presenter4, LoadSavedCartToStagingCartTask loadSavedCartToStagingCartTask) {
        presenter4.checkoutTask = loadSavedCartToStagingCartTask;
    }

    /**
     * Despite the name, this stores a ChangeCartTableTask, not a print task.
     */
    public static void setPrintTask(BillPresenter4 presenter4, ChangeCartTableTask changeCartTableTask) {
        presenter4.selectTableTask = changeCartTableTask;
    }

    public static void setEventBus(BillPresenter4 presenter4, EventBus eventBus) {
        presenter4.eventBus = eventBus;
    }

    public static void setPrinterTask(BillPresenter4 presenter4, KitchenPrintCartTask kitchenPrintCartTask) {
        presenter4.printTask = kitchenPrintCartTask;
    }

    /**
     * Stores a SlaveKitchenPrintTask; the KitchenPrintRetryTask is set by setReceiptTask instead.
     */
    public static void setPrinterRetryTask(BillPresenter4 presenter4, SlaveKitchenPrintTask slaveKitchenPrintTask) {
        presenter4.printTaskAlt = slaveKitchenPrintTask;
    }

    public static void setMembershipTask(BillPresenter4 presenter4, CustomerNumberUpdate customerNumberUpdate) {
        presenter4.updateCustomerTask = customerNumberUpdate;
    }

    public static void setReceiptTask(BillPresenter4 presenter4, KitchenPrintRetryTask kitchenPrintRetryTask) {
        presenter4.printJobTask = kitchenPrintRetryTask;
    }
}
