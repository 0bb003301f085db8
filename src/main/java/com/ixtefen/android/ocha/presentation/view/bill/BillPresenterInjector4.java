package com.ixtefen.android.ocha.presentation.view.bill;

import com.ixtefen.android.ocha.domain.communication.EventBus;
import com.ixtefen.android.ocha.domain.interactor.cart.task.CartListTask;
import com.ixtefen.android.ocha.domain.interactor.cart.task.CartSyncTask;
import com.ixtefen.android.ocha.domain.interactor.cart.task.DeleteCartsTask;
import com.ixtefen.android.ocha.domain.interactor.cart.task.DeleteOutdatedCartsTask;
import com.ixtefen.android.ocha.domain.interactor.kitchenprint.KitchenPrintCartTask;
import com.ixtefen.android.ocha.domain.interactor.kitchenprint.KitchenPrintRetryTask;
import com.ixtefen.android.ocha.domain.interactor.kitchenprint.SlaveKitchenPrintTask;

/**
 * Field setters for BillPresenter3. Each one writes a package-private field directly, with no null
 * check.
 */
public final class BillPresenterInjector4 {
  /**
   * The CartSyncTask goes into cartListTask, which loadCarts subscribes to.
   */
  public static void injectCartListTask(BillPresenter3 target, CartSyncTask object) {
    target.cartListTask = object;
  }

  /**
   * The CartListTask goes into cartUpdateTask, which is used after the last cart is printed.
   */
  public static void injectCartUpdateTask(BillPresenter3 target, CartListTask object) {
    target.cartUpdateTask = object;
  }

  public static void injectCartPrintTask(BillPresenter3 target, DeleteCartsTask object) {
    target.cartPrintTask = object;
  }

  public static void injectLocalPrintTask(BillPresenter3 target, KitchenPrintCartTask object) {
    target.localPrintTask = object;
  }

  public static void injectRemotePrintTask(BillPresenter3 target, SlaveKitchenPrintTask object) {
    target.remotePrintTask = object;
  }

  public static void injectReprintTask(BillPresenter3 target, KitchenPrintRetryTask object) {
    target.reprintTask = object;
  }

  public static void injectOverdueCheckTask(BillPresenter3 target, DeleteOutdatedCartsTask object) {
    target.overdueCheckTask = object;
  }

  public static void injectCommunicationManager(BillPresenter3 target, EventBus object) {
    target.communicationManager = object;
  }
}
