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
 * Static setters used by the dependency injector to fill the presenter's package-private task
 * fields.
 */
public final class ChargePresenterInjector {

    public static void setOrderSubmitTask( ChargePresenter object, PrintChargeReceiptTask method ) {
        object.orderSubmitTask = method;
    }


    public static void setPrinterTask( ChargePresenter object, PrinterLoadUseCase method ) {
        object.printerTask = method;
    }


    public static void setKitchenPrintTask( ChargePresenter object, PrintLabelEventUseCase method ) {
        object.kitchenPrintTask = method;
    }


    /**
     * The method name differs from the field it sets, which is chargeTask.
     */
    public static void setOrderChargeDefault( ChargePresenter object, KitchenPrintCartTask method ) {
        object.chargeTask = method;
    }


    public static void setOrderChargeTask( ChargePresenter object, SlaveKitchenPrintTask method ) {
        object.orderChargeTask = method;
    }


    public static void setOrderSaveTask( ChargePresenter object, CashDrawerChargeInteractor method ) {
        object.orderSaveTask = method;
    }


    public static void setShopSettingTask( ChargePresenter object, StagingCartCommit method ) {
        object.shopSettingTask = method;
    }


    public static void setShopSettingsTask( ChargePresenter object, LoadSettingWithNotifyTask method ) {
        object.shopSettingsTask = method;
    }


    public static void setPrintKitchenTask( ChargePresenter object, KitchenPrintRetryTask method ) {
        object.printKitchenTask = method;
    }


    public static void setVatInfoTask( ChargePresenter object, LoadVatStatusTask method ) {
        object.vatInfoTask = method;
    }


    public static void setSoundPlayer( ChargePresenter object, SoundPlayer method ) {
        object.soundPlayer = method;
    }


    public static void setOrderCreateTask( ChargePresenter object, CreateOrderWithCartUpdateTask method ) {
        object.orderCreateTask = method;
    }


    public static void setOrderAndCartTask( ChargePresenter object, CreateOrderWithCartTask method ) {
        object.orderAndCartTask = method;
    }


    public static void setCartTask( ChargePresenter object, CreateOrderWithCartInHostServerTask method ) {
        object.cartTask = method;
    }


    public static void setSlaveSyncTask( ChargePresenter object, SlaveSyncTask method ) {
        object.slaveSyncTask = method;
    }


    public static void setCartEventTask( ChargePresenter object, MonitorCartUpdateFromServerTask method ) {
        object.cartEventTask = method;
    }


    public static void setCartStagingTask( ChargePresenter object, CreateStagingCartTask method ) {
        object.cartStagingTask = method;
    }


    public static void setCartSyncTask( ChargePresenter object, CartChangeCheckTask method ) {
        object.cartSyncTask = method;
    }
}
