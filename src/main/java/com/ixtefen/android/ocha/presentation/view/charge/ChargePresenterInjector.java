/*
 * Static setters, each of which assigns one field of ChargePresenter directly from its argument.
 * Each method only assigns, so calling it again replaces the earlier value, and passing null
 * leaves the field null. To find which field a method fills, go by its body and parameter type
 * rather than its name: for example, injectSlaveTask fills soundPlayer and injectMembershipTask
 * fills vatInfoTask. The class holds no state of its own.
 */
package com.ixtefen.android.ocha.presentation.view.charge;

import com.ixtefen.android.ocha.domain.interactor.bill.task.PrintBillTask;
import com.ixtefen.android.ocha.domain.interactor.cart.task.CartChangeCheckTask;
import com.ixtefen.android.ocha.domain.interactor.cart.task.CreateOrderWithCartInHostServerTask;
import com.ixtefen.android.ocha.domain.interactor.cart.task.CreateOrderWithCartTask;
import com.ixtefen.android.ocha.domain.interactor.cart.task.CreateOrderWithCartUpdateTask;
import com.ixtefen.android.ocha.domain.interactor.cart.task.CreateStagingCartTask;
import com.ixtefen.android.ocha.domain.interactor.cart.task.DeleteCartsTask;
import com.ixtefen.android.ocha.domain.interactor.cart.task.MonitorCartUpdateFromServerTask;
import com.ixtefen.android.ocha.domain.interactor.cart.task.SubmitCartTask;
import com.ixtefen.android.ocha.domain.interactor.cartsetup.StagingCartCommit;
import com.ixtefen.android.ocha.domain.interactor.cashdrawer.session.CashDrawerChargeInteractor;
import com.ixtefen.android.ocha.domain.interactor.dualscreen.bill.monitor.OrderMemberUpdateTask;
import com.ixtefen.android.ocha.domain.interactor.dualscreen.bill.monitor.ViewTypeUpdateTask;
import com.ixtefen.android.ocha.domain.interactor.kitchenprint.KitchenPrintCartTask;
import com.ixtefen.android.ocha.domain.interactor.kitchenprint.KitchenPrintRetryTask;
import com.ixtefen.android.ocha.domain.interactor.kitchenprint.SlaveKitchenPrintTask;
import com.ixtefen.android.ocha.domain.interactor.membership.usecase.GetMemberTask;
import com.ixtefen.android.ocha.domain.interactor.order.payment.IsPaymentExistInteractor;
import com.ixtefen.android.ocha.domain.interactor.order.payment.PaymentSucceededInteractor;
import com.ixtefen.android.ocha.domain.interactor.printing.interactor.PrinterLoadUseCase;
import com.ixtefen.android.ocha.domain.interactor.printing.interactor.PrintLabelEventUseCase;
import com.ixtefen.android.ocha.domain.interactor.printing.receipt.PrintChargeReceiptTask;
import com.ixtefen.android.ocha.domain.interactor.setting.task.LoadSettingWithNotifyTask;
import com.ixtefen.android.ocha.domain.interactor.setting.task.LoadVatStatusTask;
import com.ixtefen.android.ocha.domain.interactor.slave.connection.SlaveSyncTask;
import com.ixtefen.android.ocha.framework.utils.SoundPlayer;

/**
 * All members are static, so no instance is ever needed.
 */
public final class ChargePresenterInjector {

   /**
    * Stores the charge receipt print task in receiptTask.
    */
   public static void injectCartLoader(ChargePresenter presenter, PrintChargeReceiptTask task) {
      presenter.receiptTask = task;
   }

   public static void injectBillTask(ChargePresenter presenter, PrintBillTask task) {
      presenter.billTask = task;
   }

   /**
    * Stores the printer load use case in printerEventTask, while injectPrintingTask fills the
    * separate printerTask field.
    */
   public static void injectPrinterLoader(ChargePresenter presenter, PrinterLoadUseCase useCase) {
      presenter.printerEventTask = useCase;
   }

   public static void injectSubmitCartTask(ChargePresenter presenter, SubmitCartTask task) {
      presenter.commitCartTask = task;
   }

   public static void injectPrintingTask(ChargePresenter presenter, PrintLabelEventUseCase useCase) {
      presenter.printerTask = useCase;
   }

   /**
    * Two kitchen print tasks go into chargeTask and chargeTaskV2, and the retry task goes into
    * kitchenPrintTask in a separate method.
    */
   public static void injectQueryTask(ChargePresenter presenter, KitchenPrintCartTask task) {
      presenter.chargeTask = task;
   }

   public static void injectSlaveKitchenPrintTask(ChargePresenter presenter, SlaveKitchenPrintTask task) {
      presenter.chargeTaskV2 = task;
   }

   /**
    * The cash drawer interactor is stored in the field named orderCache.
    */
   public static void injectCashDrawerCharge(ChargePresenter presenter, CashDrawerChargeInteractor interactor) {
      presenter.orderCache = interactor;
   }

   public static void injectStagingCartCommit(ChargePresenter presenter, StagingCartCommit commit) {
      presenter.stagingCartCommit = commit;
   }

   public static void injectLoadSetting(ChargePresenter presenter, LoadSettingWithNotifyTask task) {
      presenter.shopSettingTask = task;
   }

   public static void injectKitchenPrintRetryTask(ChargePresenter presenter, KitchenPrintRetryTask task) {
      presenter.kitchenPrintTask = task;
   }

   /**
    * Despite the method name, this stores the VAT status task in vatInfoTask.
    */
   public static void injectMembershipTask(ChargePresenter presenter, LoadVatStatusTask task) {
      presenter.vatInfoTask = task;
   }

   public static void injectSlaveTask(ChargePresenter presenter, SoundPlayer soundPlayer) {
      presenter.soundPlayer = soundPlayer;
   }

   /**
    * Three order creation tasks fill three separate fields: chargeOrderTask, orderAndCartTask and
    * atomicOrderAndCartTask.
    */
   public static void injectCreateOrderWithCartUpdateTask(ChargePresenter presenter, CreateOrderWithCartUpdateTask task) {
      presenter.chargeOrderTask = task;
   }

   public static void injectCreateOrderWithCartTask(ChargePresenter presenter, CreateOrderWithCartTask task) {
      presenter.orderAndCartTask = task;
   }

   public static void injectCreateOrderWithCartInHostServerTask(ChargePresenter presenter, CreateOrderWithCartInHostServerTask task) {
      presenter.atomicOrderAndCartTask = task;
   }

   /**
    * The slave sync task is stored in the field named slaveDataStore.
    */
   public static void injectSlaveSync(ChargePresenter presenter, SlaveSyncTask task) {
      presenter.slaveDataStore = task;
   }

   public static void injectMemberTask(ChargePresenter presenter, GetMemberTask task) {
      presenter.memberTask = task;
   }

   public static void injectCartEventTask(ChargePresenter presenter, MonitorCartUpdateFromServerTask task) {
      presenter.cartEventTask = task;
   }

   public static void injectPaymentSucceeded(ChargePresenter presenter, PaymentSucceededInteractor interactor) {
      presenter.paymentEventTask = interactor;
   }

   /**
    * The payment exists interactor is stored in receiptSyncTask.
    */
   public static void injectPaymentExists(ChargePresenter presenter, IsPaymentExistInteractor interactor) {
      presenter.receiptSyncTask = interactor;
   }

   public static void injectStagingCartTask(ChargePresenter presenter, CreateStagingCartTask task) {
      presenter.stagingCartTask = task;
   }

   /**
    * The cart change check task is stored in vatSwitchTask.
    */
   public static void injectCartChangeCheck(ChargePresenter presenter, CartChangeCheckTask task) {
      presenter.vatSwitchTask = task;
   }

   /**
    * The delete carts task is stored in cartUploadTask.
    */
   public static void injectDeleteCarts(ChargePresenter presenter, DeleteCartsTask task) {
      presenter.cartUploadTask = task;
   }

   /**
    * The two dual screen tasks fill dualScreenBillTask and dualScreenCustomerTask.
    */
   public static void injectOrderMemberUpdate(ChargePresenter presenter, OrderMemberUpdateTask task) {
      presenter.dualScreenBillTask = task;
   }

   public static void injectViewTypeUpdate(ChargePresenter presenter, ViewTypeUpdateTask task) {
      presenter.dualScreenCustomerTask = task;
   }
}
