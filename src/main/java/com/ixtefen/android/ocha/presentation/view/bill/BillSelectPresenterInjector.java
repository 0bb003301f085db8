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
 * Static setters that fill the package-visible task fields of a BillSelectPresenter, each named
 * after the field it sets.
 */
public final class BillSelectPresenterInjector {

    public static void setLoadCartsTask(BillSelectPresenter presenter, LoadCartsTask loadCartsTask) {
        presenter.loadCartsTask = loadCartsTask;
    }

    public static void setLoadCartTask(BillSelectPresenter presenter, ObserveStagingCartTask observeStagingCartTask) {
        presenter.loadCartTask = observeStagingCartTask;
    }

    public static void setSaveCartTask(BillSelectPresenter presenter, CartListTask cartListTask) {
        presenter.saveCartTask = cartListTask;
    }

    public static void setCartUpdateTask(BillSelectPresenter presenter, DeleteCartsTask deleteCartsTask) {
        presenter.cartUpdateTask = deleteCartsTask;
    }

    public static void setCheckoutTask(BillSelectPresenter presenter, LoadSavedCartToStagingCartTask loadSavedCartToStagingCartTask) {
        presenter.checkoutTask = loadSavedCartToStagingCartTask;
    }

    public static void setSelectTableTask(BillSelectPresenter presenter, ChangeCartTableTask changeCartTableTask) {
        presenter.selectTableTask = changeCartTableTask;
    }

    public static void setEventBus(BillSelectPresenter presenter, EventBus eventBus) {
        presenter.eventBus = eventBus;
    }

    public static void setPrintTask(BillSelectPresenter presenter, KitchenPrintCartTask kitchenPrintCartTask) {
        presenter.printTask = kitchenPrintCartTask;
    }

    /**
     * Stores a SlaveKitchenPrintTask; the KitchenPrintRetryTask is set by setPrintJobTask instead.
     */
    public static void setPrintTaskAlt(BillSelectPresenter presenter, SlaveKitchenPrintTask slaveKitchenPrintTask) {
        presenter.printTaskAlt = slaveKitchenPrintTask;
    }

    public static void setUpdateCustomerTask(BillSelectPresenter presenter, CustomerNumberUpdate customerNumberUpdate) {
        presenter.updateCustomerTask = customerNumberUpdate;
    }

    public static void setPrintJobTask(BillSelectPresenter presenter, KitchenPrintRetryTask kitchenPrintRetryTask) {
        presenter.printJobTask = kitchenPrintRetryTask;
    }
}
