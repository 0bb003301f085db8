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
 * Field setters for DeleteBillPresenter. Each one writes a package-private field directly, with no null
 * check.
 */
public final class DeleteBillPresenterInjector {
  /**
   * The CartSyncTask goes into cartListTask, which loadCarts subscribes to.
   */
  public static void injectCartListTask(DeleteBillPresenter target, CartSyncTask task) {
    target.cartListTask = task;
  }

  /**
   * The CartListTask goes into cartUpdateTask, which is used after the last cart is printed.
   */
  public static void injectCartUpdateTask(DeleteBillPresenter target, CartListTask task) {
    target.cartUpdateTask = task;
  }

  public static void injectCartPrintTask(DeleteBillPresenter target, DeleteCartsTask task) {
    target.cartPrintTask = task;
  }

  public static void injectLocalPrintTask(DeleteBillPresenter target, KitchenPrintCartTask task) {
    target.localPrintTask = task;
  }

  public static void injectRemotePrintTask(DeleteBillPresenter target, SlaveKitchenPrintTask task) {
    target.remotePrintTask = task;
  }

  public static void injectReprintTask(DeleteBillPresenter target, KitchenPrintRetryTask task) {
    target.reprintTask = task;
  }

  public static void injectOverdueCheckTask(DeleteBillPresenter target, DeleteOutdatedCartsTask task) {
    target.overdueCheckTask = task;
  }

  public static void injectCommunicationManager(DeleteBillPresenter target, EventBus eventBus) {
    target.communicationManager = eventBus;
  }
}
