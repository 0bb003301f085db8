/*
 * Sets each injected field of ChargePresenter by hand, one static setter per field, using package
 * access to its package-private fields. Each setter stores the given value without checks, so null
 * is stored as given and replaces whatever the presenter held.
 */
package com.ixtefen.android.ocha.presentation.view.charge.splitamount;

import com.ixtefen.android.ocha.domain.interactor.cart.task.CartChangeCheckTask;
import com.ixtefen.android.ocha.domain.interactor.cart.task.CreateOrderWithCartInHostServerTask;
import com.ixtefen.android.ocha.domain.interactor.cart.task.CreateOrderWithCartTask;
import com.ixtefen.android.ocha.domain.interactor.cart.task.CreateOrderWithCartUpdateTask;
import com.ixtefen.android.ocha.domain.interactor.cart.task.CreateStagingCartTask;
import com.ixtefen.android.ocha.domain.interactor.cart.task.MonitorCartUpdateFromServerTask;
import com.ixtefen.android.ocha.domain.interactor.cartsetup.StagingCartCommit;
import com.ixtefen.android.ocha.domain.interactor.cashdrawer.session.CashDrawerChargeInteractor;
import com.ixtefen.android.ocha.domain.interactor.kitchenprint.KitchenPrintCartTask;
import com.ixtefen.android.ocha.domain.interactor.kitchenprint.KitchenPrintRetryTask;
import com.ixtefen.android.ocha.domain.interactor.kitchenprint.SlaveKitchenPrintTask;
import com.ixtefen.android.ocha.domain.interactor.printing.interactor.PrintLabelEventUseCase;
import com.ixtefen.android.ocha.domain.interactor.printing.interactor.PrinterLoadUseCase;
import com.ixtefen.android.ocha.domain.interactor.printing.receipt.PrintChargeReceiptTask;
import com.ixtefen.android.ocha.domain.interactor.setting.task.LoadSettingWithNotifyTask;
import com.ixtefen.android.ocha.domain.interactor.setting.task.LoadVatStatusTask;
import com.ixtefen.android.ocha.domain.interactor.slave.connection.SlaveSyncTask;
import com.ixtefen.android.ocha.framework.utils.SoundPlayer;

/**
 * Has only static members and is never instantiated; the setter names mostly follow the field
 * names, with the differences noted below.
 */
public final class ChargePresenterInjector {

    /**
     * Sets the receipt print task used by printReceipt.
     */
    public static void setOrderSubmitTask( ChargePresenter presenter, PrintChargeReceiptTask task ) {
        presenter.orderSubmitTask = task;
    }


    public static void setPrinterTask( ChargePresenter presenter, PrinterLoadUseCase task ) {
        presenter.printerTask = task;
    }


    public static void setKitchenPrintTask( ChargePresenter presenter, PrintLabelEventUseCase task ) {
        presenter.kitchenPrintTask = task;
    }


    /**
     * Despite its name, this sets chargeTask, the kitchen print task used when not logged in.
     */
    public static void setOrderChargeDefault( ChargePresenter presenter, KitchenPrintCartTask task ) {
        presenter.chargeTask = task;
    }


    /**
     * Sets the kitchen print task used when logged in.
     */
    public static void setOrderChargeTask( ChargePresenter presenter, SlaveKitchenPrintTask task ) {
        presenter.orderChargeTask = task;
    }


    /**
     * After unsubscribeAll sets this field to null, this setter is the shown way to give the
     * presenter a task again.
     */
    public static void setOrderSaveTask( ChargePresenter presenter, CashDrawerChargeInteractor task ) {
        presenter.orderSaveTask = task;
    }


    /**
     * Takes a StagingCartCommit; the similarly named setter below takes the settings loader.
     */
    public static void setShopSettingTask( ChargePresenter presenter, StagingCartCommit task ) {
        presenter.shopSettingTask = task;
    }


    /**
     * Sets the loader whose settings supply rounding values and the print limit.
     */
    public static void setShopSettingsTask( ChargePresenter presenter, LoadSettingWithNotifyTask task ) {
        presenter.shopSettingsTask = task;
    }


    /**
     * Sets the task that reprints an earlier kitchen batch.
     */
    public static void setPrintKitchenTask( ChargePresenter presenter, KitchenPrintRetryTask task ) {
        presenter.printKitchenTask = task;
    }


    public static void setVatInfoTask( ChargePresenter presenter, LoadVatStatusTask task ) {
        presenter.vatInfoTask = task;
    }


    public static void setSoundPlayer( ChargePresenter presenter, SoundPlayer soundPlayer ) {
        presenter.soundPlayer = soundPlayer;
    }


    /**
     * Sets the task used by submitOrder.
     */
    public static void setOrderCreateTask( ChargePresenter presenter, CreateOrderWithCartUpdateTask task ) {
        presenter.orderCreateTask = task;
    }


    /**
     * Sets the local split-order task used when not logged in.
     */
    public static void setOrderAndCartTask( ChargePresenter presenter, CreateOrderWithCartTask task ) {
        presenter.orderAndCartTask = task;
    }


    /**
     * Sets the host-server split-order task used when logged in.
     */
    public static void setCartTask( ChargePresenter presenter, CreateOrderWithCartInHostServerTask task ) {
        presenter.cartTask = task;
    }


    public static void setSlaveSyncTask( ChargePresenter presenter, SlaveSyncTask task ) {
        presenter.slaveSyncTask = task;
    }


    /**
     * Sets the cart event stream that checkCartUpdate reads.
     */
    public static void setCartEventTask( ChargePresenter presenter, MonitorCartUpdateFromServerTask task ) {
        presenter.cartEventTask = task;
    }


    public static void setCartStagingTask( ChargePresenter presenter, CreateStagingCartTask task ) {
        presenter.cartStagingTask = task;
    }


    public static void setCartSyncTask( ChargePresenter presenter, CartChangeCheckTask task ) {
        presenter.cartSyncTask = task;
    }
}
