/*
 * Writes each collaborator straight into a package-visible field of BillPanelPresenter, with one
 * static method per field, so the presenter needs no constructor arguments or setters for these
 * tasks. Every method is a single unguarded assignment. It stores whatever it is given, null
 * included, and replaces any earlier value, so calling a method twice keeps only the last task. No
 * method reads another field, so the order of calls does not matter, but a field only receives its
 * task once its method has run.
 */
package com.ixtefen.android.ocha.presentation.view.bill;

import com.ixtefen.android.ocha.domain.interactor.bill.task.CartUpdateTask;
import com.ixtefen.android.ocha.domain.interactor.bill.task.PrintBillTask;
import com.ixtefen.android.ocha.domain.interactor.bill.task.SplitBillTask;
import com.ixtefen.android.ocha.domain.interactor.cart.task.BuildCartTask;
import com.ixtefen.android.ocha.domain.interactor.cart.task.CartChangeCheckTask;
import com.ixtefen.android.ocha.domain.interactor.cart.task.CartListTask;
import com.ixtefen.android.ocha.domain.interactor.cart.task.DeleteCartsTask;
import com.ixtefen.android.ocha.domain.interactor.cart.task.EditStagingCartTask;
import com.ixtefen.android.ocha.domain.interactor.cart.task.GetCartByTable;
import com.ixtefen.android.ocha.domain.interactor.cart.task.LoadSavedCartToStagingCartTask;
import com.ixtefen.android.ocha.domain.interactor.cart.task.ObserveStagingCartTask;
import com.ixtefen.android.ocha.domain.interactor.cart.task.OrderCountTask;
import com.ixtefen.android.ocha.domain.interactor.cart.task.PlainCartTask;
import com.ixtefen.android.ocha.domain.interactor.cart.task.SetDineTypeTask;
import com.ixtefen.android.ocha.domain.interactor.cart.task.SetStagingTableTask;
import com.ixtefen.android.ocha.domain.interactor.cart.task.SubmitCartTask;
import com.ixtefen.android.ocha.domain.interactor.cart.task.SyncStagingCartTask;
import com.ixtefen.android.ocha.domain.interactor.cart.task.UpdateOrderEventTask;
import com.ixtefen.android.ocha.domain.interactor.cart.task.UpdateStagingItemsTask;
import com.ixtefen.android.ocha.domain.interactor.cartsetup.LoadStagingCartTask;
import com.ixtefen.android.ocha.domain.interactor.cartsetup.PrinterStatusTask;
import com.ixtefen.android.ocha.domain.interactor.cartsetup.StagingCartCommit;
import com.ixtefen.android.ocha.domain.interactor.membership.usecase.AddOrUpdateMemberTask;
import com.ixtefen.android.ocha.domain.interactor.membership.usecase.CalculateMemberFeeTask;
import com.ixtefen.android.ocha.domain.interactor.membership.usecase.CartMemberRedeemableLoader;
import com.ixtefen.android.ocha.domain.interactor.membership.usecase.GetMemberTask;
import com.ixtefen.android.ocha.domain.interactor.order.payment.IsPaymentDeletedInteractor;
import com.ixtefen.android.ocha.domain.interactor.kitchenprint.KitchenPrintCartTask;
import com.ixtefen.android.ocha.domain.interactor.kitchenprint.KitchenPrintRetryTask;
import com.ixtefen.android.ocha.domain.interactor.kitchenprint.SlaveKitchenPrintTask;
import com.ixtefen.android.ocha.domain.interactor.setting.task.LoadSettingWithNotifyTask;
import com.ixtefen.android.ocha.domain.interactor.slave.connection.SlaveSyncTask;

/**
 * Injector for BillPanelPresenter.
 */
public final class BillFragmentInjector {

    /**
     * Stores a LoadSavedCartToStagingCartTask in splitCartTask. The field's type, not its name,
     * decides which task the presenter runs through it.
     */
    public static void injectSplitCartTask(BillPanelPresenter instance, LoadSavedCartToStagingCartTask fieldSplitCartTask) {
        instance.splitCartTask = fieldSplitCartTask;
    }

    /**
     * loadCartTask receives an ObserveStagingCartTask, while cartLoadTask below receives a
     * LoadStagingCartTask. These are two separate fields of different types despite the similar
     * names.
     */
    public static void injectLoadCartTask(BillPanelPresenter instance, ObserveStagingCartTask fieldLoadCartTask) {
        instance.loadCartTask = fieldLoadCartTask;
    }

    /**
     * cartSyncTask holds a PlainCartTask, and cartStateTask further down takes a
     * SyncStagingCartTask; the two are kept apart.
     */
    public static void injectCartSyncTask(BillPanelPresenter instance, PlainCartTask fieldCartSyncTask) {
        instance.cartSyncTask = fieldCartSyncTask;
    }

    public static void injectCartBuilderTask(BillPanelPresenter instance, BuildCartTask fieldCartBuilderTask) {
        instance.cartBuilderTask = fieldCartBuilderTask;
    }

    public static void injectCartLoadTask(BillPanelPresenter instance, LoadStagingCartTask fieldCartLoadTask) {
        instance.cartLoadTask = fieldCartLoadTask;
    }

    public static void injectDineTypeTask(BillPanelPresenter instance, SetDineTypeTask fieldDineTypeTask) {
        instance.dineTypeTask = fieldDineTypeTask;
    }

    /**
     * The shop setting field receives a LoadSettingWithNotifyTask, and the printer setting field
     * below receives a PrinterStatusTask.
     */
    public static void injectShopSettingTask(BillPanelPresenter instance, LoadSettingWithNotifyTask fieldShopSettingTask) {
        instance.shopSettingTask = fieldShopSettingTask;
    }

    public static void injectPrinterSettingTask(BillPanelPresenter instance, PrinterStatusTask fieldPrinterSettingTask) {
        instance.printerSettingTask = fieldPrinterSettingTask;
    }

    /**
     * pendingOrderTask is typed as a SubmitCartTask, so whatever the presenter does through this
     * field is a cart submission.
     */
    public static void injectPendingOrderTask(BillPanelPresenter instance, SubmitCartTask fieldPendingOrderTask) {
        instance.pendingOrderTask = fieldPendingOrderTask;
    }

    public static void injectBillPrintTask(BillPanelPresenter instance, PrintBillTask fieldBillPrintTask) {
        instance.billPrintTask = fieldBillPrintTask;
    }

    /**
     * cartSaveTask is given a CartListTask and cartUpdateTask a DeleteCartsTask, while
     * billDetailTask at the end takes the class named CartUpdateTask.
     */
    public static void injectCartSaveTask(BillPanelPresenter instance, CartListTask fieldCartSaveTask) {
        instance.cartSaveTask = fieldCartSaveTask;
    }

    public static void injectCartUpdateTask(BillPanelPresenter instance, DeleteCartsTask fieldCartUpdateTask) {
        instance.cartUpdateTask = fieldCartUpdateTask;
    }

    /**
     * Kitchen printing arrives through three fields: localPrintTask takes a KitchenPrintCartTask,
     * cloudPrintTask a SlaveKitchenPrintTask, and printRetryTask later a KitchenPrintRetryTask.
     */
    public static void injectLocalPrintTask(BillPanelPresenter instance, KitchenPrintCartTask fieldLocalPrintTask) {
        instance.localPrintTask = fieldLocalPrintTask;
    }

    public static void injectCloudPrintTask(BillPanelPresenter instance, SlaveKitchenPrintTask fieldCloudPrintTask) {
        instance.cloudPrintTask = fieldCloudPrintTask;
    }

    public static void injectBillDisplayTask(BillPanelPresenter instance, StagingCartCommit fieldBillDisplayTask) {
        instance.billDisplayTask = fieldBillDisplayTask;
    }

    /**
     * tableSelectTask receives a SetStagingTableTask, and tableCartTask further down a
     * GetCartByTable; each method fills only its own field.
     */
    public static void injectTableSelectTask(BillPanelPresenter instance, SetStagingTableTask fieldTableSelectTask) {
        instance.tableSelectTask = fieldTableSelectTask;
    }

    /**
     * orderNumberTask takes an OrderCountTask, and the next method gives takeAwayNumberTask an
     * UpdateOrderEventTask.
     */
    public static void injectOrderNumberTask(BillPanelPresenter instance, OrderCountTask fieldOrderNumberTask) {
        instance.orderNumberTask = fieldOrderNumberTask;
    }

    public static void injectTakeAwayNumberTask(BillPanelPresenter instance, UpdateOrderEventTask fieldTakeAwayNumberTask) {
        instance.takeAwayNumberTask = fieldTakeAwayNumberTask;
    }

    public static void injectItemUpdateTask(BillPanelPresenter instance, UpdateStagingItemsTask fieldItemUpdateTask) {
        instance.itemUpdateTask = fieldItemUpdateTask;
    }

    public static void injectPrintRetryTask(BillPanelPresenter instance, KitchenPrintRetryTask fieldPrintRetryTask) {
        instance.printRetryTask = fieldPrintRetryTask;
    }

    /**
     * dirtyCheckTask holds the CartChangeCheckTask that belongs to this presenter instance.
     */
    public static void injectDirtyCheckTask(BillPanelPresenter instance, CartChangeCheckTask fieldDirtyCheckTask) {
        instance.dirtyCheckTask = fieldDirtyCheckTask;
    }

    public static void injectCartStateTask(BillPanelPresenter instance, SyncStagingCartTask fieldCartStateTask) {
        instance.cartStateTask = fieldCartStateTask;
    }

    /**
     * splitBillTask is separate from splitCartTask at the top of the class, which holds the loader
     * that moves a saved cart into staging.
     */
    public static void injectSplitBillTask(BillPanelPresenter instance, SplitBillTask fieldSplitBillTask) {
        instance.splitBillTask = fieldSplitBillTask;
    }

    public static void injectTableCartTask(BillPanelPresenter instance, GetCartByTable fieldTableCartTask) {
        instance.tableCartTask = fieldTableCartTask;
    }

    public static void injectSlaveSyncTask(BillPanelPresenter instance, SlaveSyncTask fieldSlaveSyncTask) {
        instance.slaveSyncTask = fieldSlaveSyncTask;
    }

    /**
     * customerInfoTask is given an EditStagingCartTask. BillNotePresenter's cartTask has the same
     * type, but each injector sets only its own presenter's field.
     */
    public static void injectCustomerInfoTask(BillPanelPresenter instance, EditStagingCartTask fieldCustomerInfoTask) {
        instance.customerInfoTask = fieldCustomerInfoTask;
    }

    /**
     * The four membership fields are filled one per method: memberInfoTask with GetMemberTask,
     * memberUpdateTask with AddOrUpdateMemberTask, memberPointTask with CartMemberRedeemableLoader
     * and redeemAmountTask with CalculateMemberFeeTask.
     */
    public static void injectMemberInfoTask(BillPanelPresenter instance, GetMemberTask fieldMemberInfoTask) {
        instance.memberInfoTask = fieldMemberInfoTask;
    }

    public static void injectMemberUpdateTask(BillPanelPresenter instance, AddOrUpdateMemberTask fieldMemberUpdateTask) {
        instance.memberUpdateTask = fieldMemberUpdateTask;
    }

    public static void injectMemberPointTask(BillPanelPresenter instance, CartMemberRedeemableLoader fieldMemberPointTask) {
        instance.memberPointTask = fieldMemberPointTask;
    }

    public static void injectRedeemAmountTask(BillPanelPresenter instance, CalculateMemberFeeTask fieldRedeemAmountTask) {
        instance.redeemAmountTask = fieldRedeemAmountTask;
    }

    /**
     * orderSyncTask is typed as IsPaymentDeletedInteractor, the only dependency here named as an
     * interactor.
     */
    public static void injectOrderSyncTask(BillPanelPresenter instance, IsPaymentDeletedInteractor fieldOrderSyncTask) {
        instance.orderSyncTask = fieldOrderSyncTask;
    }

    public static void injectBillDetailTask(BillPanelPresenter instance, CartUpdateTask fieldBillDetailTask) {
        instance.billDetailTask = fieldBillDetailTask;
    }
}
