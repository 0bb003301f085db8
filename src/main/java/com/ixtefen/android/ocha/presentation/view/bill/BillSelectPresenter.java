/*
 * Connects the bill detail screen to the cart, table, customer and kitchen-print tasks. It loads
 * the staging cart or the saved carts and passes them back to the view, saves an edited cart and
 * then prints its changes to the kitchen, moves a cart to another table before saving it, updates
 * customer count and note, and checks out a saved cart. Save, update and checkout paths end by
 * calling view.finishActivity, while print failures open popups that can retry the print after a
 * Bluetooth scan permission check. unsubscribeAll cancels the tasks when the presenter is torn
 * down.
 */
package com.ixtefen.android.ocha.presentation.view.bill;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import com.ixtefen.android.ocha.domain.communication.EventBus;
import com.ixtefen.android.ocha.domain.communication.event.PrinterEvent;
import com.ixtefen.android.ocha.domain.exception.HostSvrConnectLostException;
import com.ixtefen.android.ocha.domain.interactor.cart.CartChange;
import com.ixtefen.android.ocha.domain.interactor.cart.CartChangeCalculator;
import com.ixtefen.android.ocha.domain.interactor.cart.model.Cart;
import com.ixtefen.android.ocha.domain.interactor.cart.model.CartPair;
import com.ixtefen.android.ocha.domain.interactor.cart.model.StagingCart;
import com.ixtefen.android.ocha.domain.interactor.cart.task.ChangeCartTableTask;
import com.ixtefen.android.ocha.domain.interactor.cart.task.CartListTask;
import com.ixtefen.android.ocha.domain.interactor.cart.task.DeleteCartsTask;
import com.ixtefen.android.ocha.domain.interactor.cart.task.LoadCartsTask;
import com.ixtefen.android.ocha.domain.interactor.cart.task.LoadSavedCartToStagingCartTask;
import com.ixtefen.android.ocha.domain.interactor.cart.task.ObserveStagingCartTask;
import com.ixtefen.android.ocha.domain.interactor.cartsetup.CustomerNumberUpdate;
import com.ixtefen.android.ocha.domain.interactor.kitchenprint.KitchenBatchPrintingResultData;
import com.ixtefen.android.ocha.domain.interactor.kitchenprint.BasePrintTask;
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

import java.util.Collections;
import java.util.List;

import javax.inject.Inject;

public class BillSelectPresenter extends BasePresenter<BillSelectView> {

    // Usecase
    @Inject
    ObserveStagingCartTask loadCartTask;

    @Inject
    LoadCartsTask loadCartsTask;

    /**
     * Saves carts; submitCart passes it the edited cart together with the subscriber that handles
     * the saved result.
     */
    @Inject
    CartListTask saveCartTask;

    /**
     * Run by submitCart with the same single-cart list right after the save subscriber is
     * registered.
     */
    @Inject
    DeleteCartsTask cartUpdateTask;

    /**
     * Loads a saved cart by id as a staging cart; checkout uses it to finish the screen.
     */
    @Inject
    LoadSavedCartToStagingCartTask checkoutTask;

    @Inject
    ChangeCartTableTask selectTableTask;

    @Inject
    EventBus eventBus;

    @Inject
    KitchenPrintCartTask printTask;

    /**
     * Chosen over printTask whenever the app reports a logged-in session.
     */
    @Inject
    SlaveKitchenPrintTask printTaskAlt;

    @Inject
    CustomerNumberUpdate updateCustomerTask;

    @Inject
    KitchenPrintRetryTask printJobTask;

    /**
     * The task fields are injected after construction through the activity component, so no method
     * here may run before that injection.
     */
    public BillSelectPresenter(BillSelectView view) {
        super(view);
    }


    /**
     * Each staging cart emitted is forwarded to the view's onCartLoaded. Errors are only logged,
     * so the screen keeps whatever it already shows.
     */
    public void loadCart() {
        loadCartTask.subscribeReplacing(new rx.Subscriber<StagingCart>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                AppLog.logException(e);
            }

            @Override
            public void onNext(StagingCart cart) {
                handleCart(cart);
            }

            private void handleCart(StagingCart cart) {
                view.onCartLoaded(cart);
            }
        }, true);
    }


    /**
     * Each list of saved carts emitted is forwarded to onCartsLoaded; errors are only logged.
     */
    public void loadCarts() {

        loadCartsTask.subscribe(new rx.Subscriber<List<Cart>>() {

            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                AppLog.logException(e);
            }

            @Override
            public void onNext(List<Cart> cartList) {
                handleCarts(cartList);
            }

            private void handleCarts(List<Cart> cartList) {
                view.onCartsLoaded(cartList);
            }
        });
    }

    /**
     * An empty or null id does nothing. Otherwise the saved cart is loaded as the staging cart,
     * and its first emission closes the screen with RESULT_OK.
     */
    public void checkout(String cartId) {
        if (!TextUtils.isEmpty(cartId)) {
            // checkout the cart
            checkoutTask.setSavedCartId(cartId);

            checkoutTask.setRepeatFirstEmission(true);
            checkoutTask.subscribeReplacing(new rx.Subscriber<StagingCart>() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {
                    AppLog.logException(e);
                }

                @Override
                public void onNext(StagingCart stagingCart) {
                    handleCheckout(stagingCart);
                }

                private void handleCheckout(StagingCart stagingCart) {
                    view.finishActivity(Activity.RESULT_OK);
                }
            }, true);
        }
    }

    /**
     * Picks the print task as in submitCart and gives it both carts so the kitchen receives the
     * difference. A stream error opens the failure popup, whose retry calls this method again. A
     * printer event that is not PRINT_SUCCEED opens the pending-receipt popup. A null result or
     * null event counts as success.
     */
    private void printCartReceipt(Activity activity, Cart oldCart, Cart currentCart) {
        BasePrintTask printTaskRef = OchaApp.getInstance().isLoggedIn() ?  printTaskAlt : printTask;
        printTaskRef.buildObservable();
        printTaskRef.setSingleStreamListener(new ReceiptStreamFunc());
        printTaskRef.setListListener(new ReceiptStreamListFunc());
        printTaskRef.setOldCart(oldCart);
        printTaskRef.setCart(currentCart);
        printTaskRef.subscribe(new rx.Subscriber<KitchenBatchPrintingResultData>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                AppLog.logException(e);
                // failed to obtain print result
                showPrintFailure(activity, oldCart, currentCart);
            }

            @Override
            public void onNext(KitchenBatchPrintingResultData result) {
                PrinterEvent printerEvent = result == null ? null : result.getPrinterEvent();
                if (printerEvent != null && printerEvent.getState() != PrinterEvent.PrinterState.PRINT_SUCCEED) {
                    // printer error
                    printPendingReceipt(activity, result);
                }
            }
        });
    }

    /**
     * Resubmits an earlier batch result. When that fails, the pending-receipt popup opens again,
     * so the user can keep retrying. Unlike the first print, a null printer state is also treated
     * as no error.
     */
    private void retryPrint(Activity activity, KitchenBatchPrintingResultData result) {
        printJobTask.setBatchResult(result);
        printJobTask.subscribeReplacing(new rx.Subscriber<KitchenBatchPrintingResultData>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                AppLog.logException(e);
                // failed to obtain print result
                printPendingReceipt(activity, result);
            }

            @Override
            public void onNext(KitchenBatchPrintingResultData printResult) {
                PrinterEvent printerEvent = printResult == null ? null : printResult.getPrinterEvent();
                if (printerEvent != null && printerEvent.getState() != null && printerEvent.getState() != PrinterEvent.PrinterState.PRINT_SUCCEED) {
                    // printer error
                    printPendingReceipt(activity, printResult);
                }
            }
        }, true);
    }

    /**
     * Shows the current cart, or the old cart when the current one is null. Retry first requires
     * the Bluetooth scan permission and then reprints the full old-to-new change.
     */
    private void showPrintFailure(Activity activity, Cart oldCart, Cart currentCart) {
        Cart cart = currentCart == null ? oldCart : currentCart;
        MessageHelper.showKitchenPrintingErrorPopup(view.getContext(),
                cart, null, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        PermissionUtils.requireBluetoothScan(activity, () -> {
                            printCartReceipt(activity, oldCart, currentCart);
                            return null;
                        }, null);
                    }
                }, null);
    }

    /**
     * Print pending or failed receipts
     */
    private void printPendingReceipt(Activity activity, KitchenBatchPrintingResultData result) {
        // The popup shows the cart of the failed job, or null when there is no failed job. Retry
        // resubmits this same batch result. Callers only reach this method after a non-null result
        // has been checked.
        Cart cart = null;
        if (result.getFailedJob() != null) {
            cart = result.getFailedJob().cart;
        }
        MessageHelper.showKitchenPrintingErrorPopup(view.getContext(),
                cart, result, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        PermissionUtils.requireBluetoothScan(activity, () -> {
                            retryPrint(activity, result);
                            return null;
                        }, null);
                    }
                }, null);
    }

    /**
     * Submit cart for saving with permission check
     *
     * @param oldCart  old cart
     * @param newCart     updated cart
     */
    public void submitCartWithPermission(Activity activity, final Cart oldCart, final Cart newCart) {
        // Saves only after the Bluetooth scan requirement is met, and passes no saved-cart id, so
        // the flow ends with RESULT_CANCELED rather than a checkout.
        PermissionUtils.requireBluetoothScan(activity, () -> {
            submitCart(activity, oldCart, newCart, null);
            return null;
        }, null);
    }


    /**
     * Turns loading on and saves newCart. When the save succeeds, the old-to-new change is
     * computed and printed only if there are changes, and the flow ends with a checkout when
     * clickedSavedCartId is non-null, otherwise with RESULT_CANCELED. When the save fails, loading
     * is cleared and the screen stays open.
     */
    private void submitCart(Activity activity, final Cart oldCart, final Cart newCart, final String clickedSavedCartId) {
        view.setLoading(true);
        saveCartTask.setCartsWithSubscriber(Collections.singletonList(newCart), new rx.Subscriber<List<Cart>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                // A lost host connection shows its own error; other save errors show a generic
                // toast. Loading is cleared in both cases.
                view.setLoading(false);
                if (e instanceof HostSvrConnectLostException) {
                    MessageHelper.showError(e);
                } else {
                    MessageHelper.showToast(R.string.oc_error_database);
                }
                AppLog.logException(e);
            }

            @Override
            public void onNext(List<Cart> carts) {
                handleCartsSaved(carts);
            }

            private void handleCartsSaved(List<Cart> carts) {
                // print
                CartChange changeCalculator = CartChangeCalculator.computeChange(oldCart, newCart);
                // Printing runs only when the computed change reports changes for the flag value
                // true; otherwise the flow goes straight to finishing.
                if (changeCalculator.hasChanges(true)) {
                    BasePrintTask printTaskRef = OchaApp.getInstance().isLoggedIn() ? printTaskAlt : printTask;
                    printTaskRef.buildObservable();
                    printTaskRef.setSingleStreamListener(new ReceiptStreamFunc());
                    printTaskRef.setListListener(new ReceiptStreamListFunc());
                    printTaskRef.setOldCart(oldCart);
                    printTaskRef.setCart(newCart);
                    printTaskRef.subscribe(new rx.Subscriber<KitchenBatchPrintingResultData>() {

                        @Override
                        public void onCompleted() {

                        }

                        // A print stream error still lets the flow finish or check out, but the
                        // failure popup is opened first so the user can retry.
                        @Override
                        public void onError(Throwable e) {
                            AppLog.logException(e);
                            view.setLoading(false);
                            // failed to obtain print result
                            showPrintFailure(activity, oldCart, newCart);
                            if (clickedSavedCartId != null) {
                                // only submitted
                                checkout(clickedSavedCartId);
                            } else {
                                view.finishActivity(Activity.RESULT_CANCELED);
                            }
                        }

                        @Override
                        public void onNext(KitchenBatchPrintingResultData result) {
                            handlePrintResult(result);
                        }


                        private void handlePrintResult(KitchenBatchPrintingResultData result) {
                            // The pending-receipt popup is opened even though the flow then
                            // finishes the screen or checks out.
                            view.setLoading(false);
                            PrinterEvent printerEvent = result == null ? null : result.getPrinterEvent();
                            if (printerEvent != null && printerEvent.getState() != PrinterEvent.PrinterState.PRINT_SUCCEED) {
                                // printer error
                                printPendingReceipt(activity, result);
                            }

                            if (clickedSavedCartId != null) {
                                // only submitted
                                checkout(clickedSavedCartId);
                            } else {
                                view.finishActivity(Activity.RESULT_CANCELED);
                            }
                        }

                    });
                } else {
                    view.setLoading(false);
                    if (clickedSavedCartId != null) {
                        // only submitted
                        checkout(clickedSavedCartId);
                    } else {
                        view.finishActivity(Activity.RESULT_CANCELED);
                    }
                }
            }

        });

        // Runs as soon as the save subscriber is registered, with a list holding the same newCart.
        cartUpdateTask.executeWithCarts(Collections.singletonList(newCart));
    }

    /**
     * Turns loading on and moves the cart to newTableNumber. The task returns a pair; only when
     * both carts in it are present is the cart saved, after the Bluetooth scan permission check.
     * Otherwise loading is cleared and a database error toast appears. Passing the cart id means a
     * successful save ends in checkout, which closes the screen with RESULT_OK.
     */
    public void selectTable(Activity activity, int newTableNumber, String clickedSavedCartId) {
        view.setLoading(true);
        selectTableTask.setNewTableNo(newTableNumber);
        execute(selectTableTask, new rx.Subscriber<CartPair>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                AppLog.logException(e);
                view.setLoading(false);
                MessageHelper.showToast(R.string.oc_error_database);
            }

            @Override
            public void onNext(CartPair result) {
                handleTableSelected(result);
            }

            private void handleTableSelected(CartPair result) {
                if (result != null && result.getFirst() != null && result.getSecond() != null) {
                    PermissionUtils.requireBluetoothScan(activity, () -> submitSelectedCart(activity, result, clickedSavedCartId), null);
                } else {
                    view.setLoading(false);
                    MessageHelper.showToast(R.string.oc_error_database);
                }
            }
        });
    }

    /**
     * Returns Void so it can serve as the value-returning permission callback. The pair's second
     * cart is treated as the old cart and its first as the new one.
     */
    private Void submitSelectedCart(Activity activity, CartPair result, String clickedSavedCartId) {
        // proceed to submit the cart.
        submitCart(activity, result.getSecond(), result.getFirst(), clickedSavedCartId);
        return null;
    }

    /**
     * Sends the count and note to the update task. Both success and error close the screen with
     * RESULT_CANCELED; an error is logged first.
     */
    public void updateCustomerAndNote(int customerCount, String note) {
        updateCustomerTask.setCustomerNo(customerCount);
        updateCustomerTask.setFnote(note);
        executeAndTrack(updateCustomerTask, new rx.Subscriber<StagingCart>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                AppLog.logException(e);
                view.finishActivity(Activity.RESULT_CANCELED);
            }

            @Override
            public void onNext(StagingCart cart) {
                handleUpdated(cart);
            }

            private void handleUpdated(StagingCart stagingCart) {
                view.finishActivity(Activity.RESULT_CANCELED);
            }
        }, true);
    }


    @Override
    public void unsubscribeAll() {
        super.unsubscribeAll();
        loadCartTask.cancel();
        loadCartsTask.cancel();
        saveCartTask.cancel();
        checkoutTask.cancel();
        printTask.cancel();
        printTaskAlt.cancel();
        updateCustomerTask.cancel();
        selectTableTask.cancel();
        printJobTask.cancel();
        cartUpdateTask = null;
    }


}
