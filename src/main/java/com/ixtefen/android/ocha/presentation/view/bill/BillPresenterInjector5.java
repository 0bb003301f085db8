package com.ixtefen.android.ocha.presentation.view.bill;

import com.ixtefen.android.ocha.domain.interactor.cart.task.CartListTask;
import com.ixtefen.android.ocha.domain.interactor.cart.task.DeleteCartsTask;
import com.ixtefen.android.ocha.domain.interactor.cart.task.GetCartTask;
import com.ixtefen.android.ocha.domain.interactor.cart.task.LoadSavedCartToStagingCartTask;
import com.ixtefen.android.ocha.domain.interactor.config.task.LoadDeliveryProviderTask;
import com.ixtefen.android.ocha.domain.interactor.kitchenprint.KitchenPrintCartTask;
import com.ixtefen.android.ocha.domain.interactor.kitchenprint.KitchenPrintRetryTask;
import com.ixtefen.android.ocha.domain.interactor.kitchenprint.SlaveKitchenPrintTask;
import com.ixtefen.android.ocha.domain.interactor.setting.task.LoadSettingWithNotifyTask;

/**
 * Static setters that fill the package-visible task fields of a BillPresenter5, which must all be
 * set before its load, save or unsubscribe methods run.
 */
public final class BillPresenterInjector5 {

    /**
     * The delivery provider task is stored in the field named eventTask.
     */
    public static void setProviderTask(BillPresenter5 presenter5, LoadDeliveryProviderTask loadDeliveryProviderTask) {
        presenter5.eventTask = loadDeliveryProviderTask;
    }

    public static void setPrinterRetryTask(BillPresenter5 presenter5, SlaveKitchenPrintTask slaveKitchenPrintTask) {
        presenter5.printerRetryTask = slaveKitchenPrintTask;
    }

    public static void setLoadCartTask(BillPresenter5 presenter5, GetCartTask getCartTask) {
        presenter5.loadCartTask = getCartTask;
    }

    /**
     * The LoadSavedCartToStagingCartTask is stored as deleteCartTask and used by deleteCart.
     */
    public static void setDeleteCartTask(BillPresenter5 presenter5, LoadSavedCartToStagingCartTask loadSavedCartToStagingCartTask) {
        presenter5.deleteCartTask = loadSavedCartToStagingCartTask;
    }

    /**
     * The settings task is stored as membershipTask and decides whether the "now" provider is
     * hidden.
     */
    public static void setMembershipTask(BillPresenter5 presenter5, LoadSettingWithNotifyTask loadSettingWithNotifyTask) {
        presenter5.membershipTask = loadSettingWithNotifyTask;
    }

    public static void setReceiptTask(BillPresenter5 presenter5, KitchenPrintRetryTask kitchenPrintRetryTask) {
        presenter5.receiptTask = kitchenPrintRetryTask;
    }

    public static void setSaveCartTask(BillPresenter5 presenter5, CartListTask cartListTask) {
        presenter5.saveCartTask = cartListTask;
    }

    public static void setCleanCartTask(BillPresenter5 presenter5, DeleteCartsTask deleteCartsTask) {
        presenter5.cleanCartTask = deleteCartsTask;
    }

    public static void setPrinterTask(BillPresenter5 presenter5, KitchenPrintCartTask kitchenPrintCartTask) {
        presenter5.printerTask = kitchenPrintCartTask;
    }
}
