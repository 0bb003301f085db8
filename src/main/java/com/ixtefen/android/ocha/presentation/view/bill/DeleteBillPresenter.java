/*
 * Loads the cart list for the view, runs an overdue check on it to toggle a hint, and prints a
 * selection of carts to the kitchen one after another before passing them on to the update and
 * delete tasks. The print task is chosen by login state: the remote one when logged in, the local
 * one otherwise. Print failures open an error popup whose retry button, once Bluetooth scan
 * permission is granted, reprints either the single cart or the failed batch result.
 * `subscription`, `cartSubject` and `printedCount` hold the state of the running batch, and
 * unsubscribeAll cancels every task.
 */
package com.ixtefen.android.ocha.presentation.view.bill;

import android.app.Activity;
import android.view.View;

import com.ixtefen.android.ocha.domain.communication.EventBus;
import com.ixtefen.android.ocha.domain.communication.event.PrinterEvent;
import com.ixtefen.android.ocha.domain.exception.HostSvrConnectLostException;
import com.ixtefen.android.ocha.domain.interactor.BaseTask;
import com.ixtefen.android.ocha.domain.interactor.cart.model.Cart;
import com.ixtefen.android.ocha.domain.interactor.cart.task.CartListTask;
import com.ixtefen.android.ocha.domain.interactor.cart.task.CartSyncTask;
import com.ixtefen.android.ocha.domain.interactor.cart.task.DeleteCartsTask;
import com.ixtefen.android.ocha.domain.interactor.cart.task.DeleteOutdatedCartsTask;
import com.ixtefen.android.ocha.domain.interactor.kitchenprint.BasePrintTask;
import com.ixtefen.android.ocha.domain.interactor.kitchenprint.KitchenBatchPrintingResultData;
import com.ixtefen.android.ocha.domain.interactor.kitchenprint.KitchenPrintCartTask;
import com.ixtefen.android.ocha.domain.interactor.kitchenprint.KitchenPrintRetryTask;
import com.ixtefen.android.ocha.domain.interactor.kitchenprint.SlaveKitchenPrintTask;
import com.ixtefen.android.ocha.domain.util.AppLog;
import com.ixtefen.android.ocha.presentation.app.OchaApp;
import com.ixtefen.android.ocha.presentation.helper.MessageHelper;
import com.ixtefen.android.ocha.presentation.helper.PermissionUtils;
import com.ixtefen.android.ocha.presentation.helper.ReceiptStreamFunc;
import com.ixtefen.android.ocha.presentation.helper.ReceiptStreamListFunc;
import com.ixtefen.android.ocha.presentation.view.base.BasePresenter;
import com.ochapos.vn.R;

import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.functions.Func1;

/**
 * Presenter for the bill cart list: loads carts, flags overdue ones and prints carts to the
 * kitchen one at a time. Task fields are set through DeleteBillPresenterInjector.
 */
public class DeleteBillPresenter extends BasePresenter<CartListView> {
  CartSyncTask cartListTask;
  CartListTask cartUpdateTask;
  /**
   * Run on the printed carts once every result of a batch has arrived; unsubscribeAll sets it to
   * null.
   */
  DeleteCartsTask cartPrintTask;
  KitchenPrintCartTask localPrintTask;
  SlaveKitchenPrintTask remotePrintTask;
  KitchenPrintRetryTask reprintTask;
  EventBus communicationManager;
  DeleteOutdatedCartsTask overdueCheckTask;

  /**
   * Chain of the current print batch; each printCarts call unsubscribes it and builds a new one.
   */
  private Subscription subscription;
  /**
   * Carries the next cart of a batch into the chain. It is created once and reused by every batch.
   */
  private final rx.subjects.PublishSubject<Cart> cartSubject = rx.subjects.PublishSubject.create();

  /**
   * Number of print results received in the current batch, which is also the index of the next
   * cart to print.
   */
  private int printedCount = 0;

  public DeleteBillPresenter(CartListView view) {
    super(view);
  }

  public void loadCarts() {
    // On error the loading indicator is cleared and the error logged, but the displayed list is
    // left as it was.
    view.setLoading(true);
    cartListTask.subscribe(new Subscriber() {
      @Override
      public void onNext(Object ret) {
        cartLoaded((List<Cart>) ret);
      }

      @Override
      public void onError(Throwable e) {
        view.setLoading(false);
        AppLog.logException(e);
      }

      @Override
      public void onCompleted() {
      }
    });
  }

  /**
   * A null list logs a count of 0 and is still passed to showCarts. A non-empty list starts the
   * overdue check with the localized overdue label, and its Boolean result sets the hint's
   * visibility; errors of that check are ignored. An empty or null list cancels any running check
   * and hides the hint.
   */
  private void cartLoaded(List<Cart> ret) {
    view.setLoading(false);
    AppLog.logDebug("load cart list %d", ret == null ? 0 : ret.size());
    view.showCarts(ret);
    if (ret != null && ret.size() > 0) {
      overdueCheckTask.setCartsAndOwnerId(ret, OchaApp.getInstance().getLocalizedContext().getString(R.string.oc_label_overdue));
      overdueCheckTask.subscribeReplacing(new Subscriber<Boolean>() {
        @Override
        public void onCompleted() {

        }

        @Override
        public void onError(Throwable e) {

        }

        @Override
        public void onNext(Boolean ret) {
          view.setHintVisible(ret);
        }
      }, true);
    } else {
      overdueCheckTask.cancel();
      view.setHintVisible(Boolean.valueOf(false));
    }
  }

  public void printCarts(final Activity hostActivity, final List<Cart> carts) {
    // Returns before the loading indicator is shown, so nothing changes on screen.
    if (carts == null || carts.isEmpty()) {
      return;
    }

    view.setLoading(true);
    final BasePrintTask printTask;
    if (OchaApp.getInstance().isLoggedIn()) {
      printTask = remotePrintTask;
    } else {
      printTask = localPrintTask;
    }
    printTask.setSingleStreamListener(new ReceiptStreamFunc());
    printTask.setListListener(new ReceiptStreamListFunc());
    // Drops the chain of an earlier batch before the count is reset for this one.
    if (subscription != null) {
      subscription.unsubscribe();
    }
    // Must be reset before startWith reads carts.get(printedCount), so the batch starts at index
    // 0.
    printedCount = 0;
    // Carts are printed one after another: each print result pushes the next cart into the subject.
    subscription = cartSubject.startWith(carts.get(printedCount))
        .onBackpressureBuffer((long) carts.size())
        .switchMap(new Func1<Cart, Observable<Boolean>>() {
          @Override
          public Observable<Boolean> call(final Cart cart) {
            // The chain only starts the print here; results arrive through the subscriber below,
            // and the chain itself emits just(true) for each cart.
            printTask.setCart(cart);
            printTask.subscribeReplacing(new Subscriber<KitchenBatchPrintingResultData>() {
              @Override
              public void onNext(KitchenBatchPrintingResultData ret) {
                printedCount++;
                PrinterEvent event = ret == null ? null : ret.getPrinterEvent();
                // A missing result, event or state counts as success here.
                if (event != null && event.getState() != null && event.getState() != PrinterEvent.PrinterState.PRINT_SUCCEED) {
                  // The failure popup is shown, but the batch still goes on to the next cart.
                  showPrintFailureDialog(hostActivity, ret);
                }
                // Example with 3 carts: startWith emits cart 0; the first result makes the count 1
                // and pushes cart 1, the second makes it 2 and pushes cart 2, and the third makes
                // it 3, which equals the size, so the update and delete tasks run.
                if (printedCount < carts.size()) {
                  cartSubject.onNext(carts.get(printedCount));
                } else {
                  // The subscriber is attached before executeWithCarts starts the work. On success
                  // the loading indicator and selection are cleared; a lost host connection is
                  // shown to the user, and every error is logged.
                  cartUpdateTask.setCartsWithSubscriber(carts, new Subscriber<List<Cart>>() {
                    @Override
                    public void onNext(List<Cart> ret) {
                      view.setLoading(false);
                      view.clearSelection();
                    }

                    @Override
                    public void onError(Throwable e) {
                      view.setLoading(false);
                      if (e instanceof HostSvrConnectLostException) {
                        MessageHelper.showError(e);
                      }
                      AppLog.logException(e);
                    }

                    @Override
                    public void onCompleted() {
                    }
                  });
                  cartPrintTask.executeWithCarts(carts);
                }
              }

              @Override
              public void onError(Throwable e) {
                // A print error ends the batch: the count is not advanced, no next cart is pushed,
                // and the update and delete tasks do not run. The popup offers a retry of this
                // cart alone.
                view.setLoading(false);
                AppLog.logException(e);
                showPrintDialog(hostActivity, cart);
              }

              @Override
              public void onCompleted() {
              }
            }, true);
            return Observable.just(true);
          }
        })
        .subscribeOn(rx.schedulers.Schedulers.io())
        .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
        .subscribe(BaseTask.LOGGING_OBSERVER);
  }

  /**
   * Retries one cart outside the batch chain, so no loading indicator, count or update and delete
   * step follows it. buildObservable is called before the cart and listeners are set.
   */
  private void printSingleCart(final Activity hostActivity, final Cart cart) {
    BasePrintTask printTask;
    if (OchaApp.getInstance().isLoggedIn()) {
      printTask = remotePrintTask;
    } else {
      printTask = localPrintTask;
    }
    printTask.buildObservable();
    printTask.setCart(cart);
    printTask.setSingleStreamListener(new ReceiptStreamFunc());
    printTask.setListListener(new ReceiptStreamListFunc());
    printTask.subscribe(new Subscriber<KitchenBatchPrintingResultData>() {
      @Override
      public void onNext(KitchenBatchPrintingResultData ret) {
        PrinterEvent event = ret == null ? null : ret.getPrinterEvent();
        if (event != null && event.getState() != null && event.getState() != PrinterEvent.PrinterState.PRINT_SUCCEED) {
          // Stops handling further results of this print before showing the failure popup.
          this.unsubscribe();
          showPrintFailureDialog(hostActivity, ret);
        }
      }

      @Override
      public void onError(Throwable e) {
        AppLog.logException(e);
        showPrintDialog(hostActivity, cart);
      }

      @Override
      public void onCompleted() {
      }
    });
  }

  /**
   * Reprints from a failed batch result. On error the popup opens again with the same result, so
   * the user can retry repeatedly.
   */
  private void printKitchenResult(final Activity hostActivity, final KitchenBatchPrintingResultData result) {
    reprintTask.setBatchResult(result);

    reprintTask.subscribeReplacing(new Subscriber<KitchenBatchPrintingResultData>() {
      @Override
      public void onNext(KitchenBatchPrintingResultData ret) {
        PrinterEvent event = ret == null ? null : ret.getPrinterEvent();
        if (event != null && event.getState() != null && event.getState() != PrinterEvent.PrinterState.PRINT_SUCCEED) {
          showPrintFailureDialog(hostActivity, ret);
        }
      }

      @Override
      public void onError(Throwable e) {
        AppLog.logException(e);
        showPrintFailureDialog(hostActivity, result);
      }

      @Override
      public void onCompleted() {
      }
    }, true);
  }

  /**
   * The retry runs only through PermissionUtils.requireBluetoothScan, so printing is attempted
   * only when the permission is granted.
   */
  private void showPrintDialog(final Activity hostActivity, final Cart cart) {
    final View.OnClickListener listener = new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        PermissionUtils.requireBluetoothScan(hostActivity, () -> {
          printSingleCart(hostActivity, cart);
          return null;
        }, null);
      }
    };

    MessageHelper.showKitchenPrintingErrorPopup(view.getContext(), cart, null, listener, null);
  }

  /**
   * Callers pass a result only after reading a failure event from it, so `result` is non-null
   * here. The cart comes from its failed job and stays null when there is none.
   */
  private void showPrintFailureDialog(final Activity hostActivity, final KitchenBatchPrintingResultData result) {
    Cart cart = null;
    if (result.getFailedJob() != null) {
      cart = result.getFailedJob().cart;
    }

    final View.OnClickListener listener = new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        PermissionUtils.requireBluetoothScan(hostActivity, () -> {
          printKitchenResult(hostActivity, result);
          return null;
        }, null);
      }
    };
    MessageHelper.showKitchenPrintingErrorPopup(view.getContext(), cart, result, listener, null);
  }

  @Override
  public void unsubscribeAll() {
    super.unsubscribeAll();
    cartListTask.cancel();
    cartUpdateTask.cancel();
    localPrintTask.cancel();
    remotePrintTask.cancel();
    reprintTask.cancel();
    overdueCheckTask.cancel();
    cartPrintTask = null;
    if(subscription != null) {
      subscription.unsubscribe();
    }
  }
}
