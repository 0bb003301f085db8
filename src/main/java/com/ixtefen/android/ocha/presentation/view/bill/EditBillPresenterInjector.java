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
 * Static setters that fill the package-visible task fields of a EditBillPresenter, which must all be
 * set before its load, save or unsubscribe methods run.
 */
public final class EditBillPresenterInjector {

    /**
     * The delivery provider task is stored in the field named eventTask.
     */
    public static void setProviderTask(EditBillPresenter presenter, LoadDeliveryProviderTask loadDeliveryProviderTask) {
        presenter.eventTask = loadDeliveryProviderTask;
    }

    public static void setPrinterRetryTask(EditBillPresenter presenter, SlaveKitchenPrintTask slaveKitchenPrintTask) {
        presenter.printerRetryTask = slaveKitchenPrintTask;
    }

    public static void setLoadCartTask(EditBillPresenter presenter, GetCartTask getCartTask) {
        presenter.loadCartTask = getCartTask;
    }

    /**
     * The LoadSavedCartToStagingCartTask is stored as deleteCartTask and used by deleteCart.
     */
    public static void setDeleteCartTask(EditBillPresenter presenter, LoadSavedCartToStagingCartTask loadSavedCartToStagingCartTask) {
        presenter.deleteCartTask = loadSavedCartToStagingCartTask;
    }

    /**
     * The settings task is stored as membershipTask and decides whether the "now" provider is
     * hidden.
     */
    public static void setMembershipTask(EditBillPresenter presenter, LoadSettingWithNotifyTask loadSettingWithNotifyTask) {
        presenter.membershipTask = loadSettingWithNotifyTask;
    }

    public static void setReceiptTask(EditBillPresenter presenter, KitchenPrintRetryTask kitchenPrintRetryTask) {
        presenter.receiptTask = kitchenPrintRetryTask;
    }

    public static void setSaveCartTask(EditBillPresenter presenter, CartListTask cartListTask) {
        presenter.saveCartTask = cartListTask;
    }

    public static void setCleanCartTask(EditBillPresenter presenter, DeleteCartsTask deleteCartsTask) {
        presenter.cleanCartTask = deleteCartsTask;
    }

    public static void setPrinterTask(EditBillPresenter presenter, KitchenPrintCartTask kitchenPrintCartTask) {
        presenter.printerTask = kitchenPrintCartTask;
    }
}
