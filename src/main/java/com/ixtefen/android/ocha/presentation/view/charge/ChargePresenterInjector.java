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
 * Assigns dependencies straight into ChargePresenter fields. Each method sets exactly one field,
 * and the method name does not always match that field.
 */
public final class ChargePresenterInjector {

   /**
    * Sets the field printChargeReceiptTask, not a cart loader.
    */
   public static void injectCartLoader(ChargePresenter presenter, PrintChargeReceiptTask task) {
      presenter.printChargeReceiptTask = task;
   }

   public static void injectBillTask(ChargePresenter presenter, PrintBillTask task) {
      presenter.printBillTask = task;
   }

   public static void injectPrinterLoader(ChargePresenter presenter, PrinterLoadUseCase useCase) {
      presenter.printerLoadUseCase = useCase;
   }

   public static void injectSubmitCartTask(ChargePresenter presenter, SubmitCartTask task) {
      presenter.submitCartTask = task;
   }

   /**
    * Sets the label print use case, whatever the method name says.
    */
   public static void injectPrintingTask(ChargePresenter presenter, PrintLabelEventUseCase useCase) {
      presenter.printLabelEventUseCase = useCase;
   }

   /**
    * Sets the kitchen print cart task.
    */
   public static void injectQueryTask(ChargePresenter presenter, KitchenPrintCartTask task) {
      presenter.kitchenPrintCartTask = task;
   }

   public static void injectSlaveKitchenPrintTask(ChargePresenter presenter, SlaveKitchenPrintTask task) {
      presenter.slaveKitchenPrintTask = task;
   }

   public static void injectCashDrawerCharge(ChargePresenter presenter, CashDrawerChargeInteractor interactor) {
      presenter.cashDrawerChargeInteractor = interactor;
   }

   public static void injectStagingCartCommit(ChargePresenter presenter, StagingCartCommit commit) {
      presenter.stagingCartCommit = commit;
   }

   public static void injectLoadSetting(ChargePresenter presenter, LoadSettingWithNotifyTask task) {
      presenter.loadSettingWithNotifyTask = task;
   }

   public static void injectKitchenPrintRetryTask(ChargePresenter presenter, KitchenPrintRetryTask task) {
      presenter.kitchenPrintRetryTask = task;
   }

   /**
    * Sets the VAT status task, not a membership task.
    */
   public static void injectMembershipTask(ChargePresenter presenter, LoadVatStatusTask task) {
      presenter.loadVatStatusTask = task;
   }

   /**
    * Sets the sound player, not a slave task.
    */
   public static void injectSlaveTask(ChargePresenter presenter, SoundPlayer soundPlayer) {
      presenter.soundPlayer = soundPlayer;
   }

   public static void injectCreateOrderWithCartUpdateTask(ChargePresenter presenter, CreateOrderWithCartUpdateTask task) {
      presenter.createOrderWithCartUpdateTask = task;
   }

   public static void injectCreateOrderWithCartTask(ChargePresenter presenter, CreateOrderWithCartTask task) {
      presenter.createOrderWithCartTask = task;
   }

   public static void injectCreateOrderWithCartInHostServerTask(ChargePresenter presenter, CreateOrderWithCartInHostServerTask task) {
      presenter.createOrderWithCartInHostServerTask = task;
   }

   public static void injectSlaveSync(ChargePresenter presenter, SlaveSyncTask task) {
      presenter.slaveSyncTask = task;
   }

   public static void injectMemberTask(ChargePresenter presenter, GetMemberTask task) {
      presenter.getMemberTask = task;
   }

   public static void injectCartEventTask(ChargePresenter presenter, MonitorCartUpdateFromServerTask task) {
      presenter.monitorCartUpdateFromServerTask = task;
   }

   public static void injectPaymentSucceeded(ChargePresenter presenter, PaymentSucceededInteractor interactor) {
      presenter.paymentSucceededInteractor = interactor;
   }

   public static void injectPaymentExists(ChargePresenter presenter, IsPaymentExistInteractor interactor) {
      presenter.isPaymentExistInteractor = interactor;
   }

   public static void injectStagingCartTask(ChargePresenter presenter, CreateStagingCartTask task) {
      presenter.createStagingCartTask = task;
   }

   public static void injectCartChangeCheck(ChargePresenter presenter, CartChangeCheckTask task) {
      presenter.cartChangeCheckTask = task;
   }

   public static void injectDeleteCarts(ChargePresenter presenter, DeleteCartsTask task) {
      presenter.deleteCartsTask = task;
   }

   public static void injectOrderMemberUpdate(ChargePresenter presenter, OrderMemberUpdateTask task) {
      presenter.orderMemberUpdateTask = task;
   }

   public static void injectViewTypeUpdate(ChargePresenter presenter, ViewTypeUpdateTask task) {
      presenter.viewTypeUpdateTask = task;
   }
}
