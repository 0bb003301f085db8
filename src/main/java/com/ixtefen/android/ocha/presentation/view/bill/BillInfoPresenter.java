/*
 * Saves a bill and then prints it to the kitchen, offering retry popups when printing fails.
 * saveBill configures the injected BuildCartTask; its CartPair result leads to deleting the first
 * cart and, once Bluetooth scan permission is granted, to printCarts. A print that errors goes to
 * showPrintOptions, and one that reports a failed printer state goes to showPrintDialog. The retry
 * in that dialog runs reprintBill, which can loop back to the dialog. Each async step sets the
 * view's loading flag first and clears it on its result or error. That flag is also the guard that
 * makes saveBill ignore calls while work is in progress. unsubscribeAll cancels the tasks when the
 * view stops.
 */
package com.ixtefen.android.ocha.presentation.view.bill;

import android.app.Activity;
import android.view.View;

import com.ixtefen.android.ocha.domain.communication.event.PrinterEvent;
import com.ixtefen.android.ocha.domain.exception.HostSvrConnectLostException;
import com.ixtefen.android.ocha.domain.interactor.cart.model.Cart;
import com.ixtefen.android.ocha.domain.interactor.cart.model.CartPair;
import com.ixtefen.android.ocha.domain.interactor.cart.task.BuildCartTask;
import com.ixtefen.android.ocha.domain.interactor.cart.task.DeleteCartsTask;
import com.ixtefen.android.ocha.domain.interactor.enumdata.DineType;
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

import java.util.Collections;

import rx.Subscriber;

public class BillInfoPresenter extends BasePresenter<BillTableView> {

    /**
     * Filled by the activity component's inject call. It is reset before each save and then set up
     * through chained setters.
     */
    BuildCartTask cartTask;

    DeleteCartsTask cartDeleteTask;

    KitchenPrintCartTask printUseCase;

    /**
     * Used for printing when the app is logged in; printUseCase is used otherwise (see
     * printCarts).
     */
    SlaveKitchenPrintTask printUseCaseV2;

    /**
     * Reprints from a failed batch result, not from carts. Only the retry button of
     * showPrintDialog reaches it.
     */
    KitchenPrintRetryTask reprintUseCase;

    public BillInfoPresenter(BillTableView view) {
        super(view);
    }

    public void saveBill(final Activity activity, DineType dineType, int tableNumber, String takeAwayName, int customerCount, String customerNote) {
        // Drops repeated taps: while a save or print holds the loading flag, nothing new starts.
        if (view.isLoading()) {
            return;
        }
        view.setLoading(true);
        cartTask.reset();
        cartTask
                .setDineType(dineType)
                .setTableNumber(tableNumber)
                .setName(takeAwayName)
                .setCustomerCount(customerCount)
                .setNote(customerNote)
                .subscribe(new Subscriber<CartPair>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Every error is logged and the loading flag cleared, so the screen stays
                        // usable. Only a lost host connection also shows a message to the user.
                        AppLog.logException(e);
                        view.setLoading(false);
                        if (e instanceof HostSvrConnectLostException) {
                            MessageHelper.showError(e);
                        }
                    }

                    @Override
                    public void onNext(CartPair cartPair) {
                        onPrintResult(cartPair);
                    }

                    public void onPrintResult(CartPair cartPair) {
                        // Printing runs inside the permission callback. The delete of the first
                        // cart is issued right after the request, outside that callback, so it
                        // does not depend on the permission outcome.
                        view.setLoading(false);
                        PermissionUtils.requireBluetoothScan(activity, () -> printFromResult(activity, cartPair), null);
                        //delete cart
                        cartDeleteTask.executeWithCarts(Collections.singletonList(cartPair.getFirst()));
                    }

                    // Returns null as Void so it fits the value-returning callback given to
                    // requireBluetoothScan.
                    private Void printFromResult(Activity activity, CartPair cartPair) {
                        printCarts(activity, cartPair.getFirst(), cartPair.getSecond());
                        return null;
                    }
                });
    }

    /**
     * targetCart is the pair's first cart and customer its second; they go to setCart and
     * setOldCart.
     */
    private void printCarts(final Activity activity, final Cart targetCart, final Cart customer) {
        view.setLoading(true);
        // Picks the print task from the login state at the time of each call, so a retry may use a
        // different task than the first try.
        BasePrintTask useCase = OchaApp.getInstance().isLoggedIn() ? printUseCaseV2 : printUseCase;
        useCase.buildObservable();
        useCase.setCart(targetCart);
        useCase.setOldCart(customer);
        useCase.setSingleStreamListener(new ReceiptStreamFunc());
        useCase.setListListener(new ReceiptStreamListFunc());
        useCase.subscribe(new Subscriber<KitchenBatchPrintingResultData>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                view.setLoading(false);
                AppLog.logException(e);
                // The retry popup gets the same two carts, so a retry repeats the full print.
                showPrintOptions(activity, targetCart, customer);
            }

            @Override
            public void onNext(KitchenBatchPrintingResultData result) {
                handlePrintResult(result);
            }

            public void handlePrintResult(KitchenBatchPrintingResultData data) {
                view.setLoading(false);
                final PrinterEvent printerEvent = data == null ? null : data.getPrinterEvent();
                // Counts as failed only when there is a printer event with a non-null state other
                // than PRINT_SUCCEED. Null data, a null event or a null state all finish as
                // success.
                boolean failed = printerEvent != null && printerEvent.getState() != null && printerEvent.getState() != PrinterEvent.PrinterState.PRINT_SUCCEED;

                if (failed) {
                    showPrintDialog(activity, data);
                } else {
                    view.finishWithResult();
                }
            }
        });
    }


    private void showPrintOptions(final Activity activity, final Cart targetCart, final Cart customer) {
        // When the session is not expired, the view finishes without a popup. Only an expired
        // session shows the retry and skip choices.
        final boolean isNotCheckedOut = !OchaApp.getInstance().isSessionExpired();
        if (isNotCheckedOut) {
            view.finishWithResult();
        } else {
            // The popup shows the target cart, or the customer cart when the target is null.
            Cart cart = targetCart == null ? customer : targetCart;
            MessageHelper.showKitchenPrintingErrorPopup(view.getContext(), cart, null, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Retry prints the original carts again through printCarts, after the
                    // permission check.
                    PermissionUtils.requireBluetoothScan(activity, () -> printCartsFromClick(activity, targetCart, customer), null);
                }

                private Void printCartsFromClick(Activity activity, Cart targetCart, Cart customer) {
                    printCarts(activity, targetCart, customer);
                    return null;
                }
            }, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    view.finishWithResult();
                }
            });
        }
    }

    private void showPrintDialog(Activity activity, KitchenBatchPrintingResultData result) {
        final boolean isNotCheckedOut = !OchaApp.getInstance().isSessionExpired();
        if (isNotCheckedOut) {
            view.finishWithResult();
        } else {
            // Shows the cart of the failed job when the result has one; otherwise it passes null
            // along with the whole result.
            Cart cart = result != null && result.getFailedJob() != null ? result.getFailedJob().cart : null;

            MessageHelper.showKitchenPrintingErrorPopup(view.getContext(), cart, result, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Retry hands the batch result to reprintBill instead of printing the carts
                    // again.
                    PermissionUtils.requireBluetoothScan(activity, () -> printResultFromClick(activity, result), null);
                }

                private Void printResultFromClick(Activity activity, KitchenBatchPrintingResultData result) {
                    reprintBill(activity, result);
                    return null;
                }
            }, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    view.finishWithResult();
                }
            });
        }
    }

    private void reprintBill(Activity activity, KitchenBatchPrintingResultData result) {
        view.setLoading(true);
        reprintUseCase.setBatchResult(result);
        reprintUseCase.subscribeReplacing(new Subscriber<KitchenBatchPrintingResultData>() {
            @Override
            public void onNext(KitchenBatchPrintingResultData result) {
                handleReprintResult(result);
            }

            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                // The retry parameter names shadow the outer result, but onError sees the outer
                // one. So after an error the dialog reopens with the batch that was being retried.
                view.setLoading(false);
                AppLog.logException(e);
                showPrintDialog(activity, result);
            }

            public void handleReprintResult(KitchenBatchPrintingResultData data) {
                view.setLoading(false);
                final PrinterEvent printerEvent = data == null ? null : data.getPrinterEvent();
                // Same failure test as in printCarts. A failed retry reopens the dialog, so
                // retries repeat until one succeeds or the user skips.
                final boolean failed = printerEvent != null && printerEvent.getState() != null && printerEvent.getState() != PrinterEvent.PrinterState.PRINT_SUCCEED;

                if (failed) {
                    showPrintDialog(activity, data);
                } else {
                    view.finishWithResult();
                }
            }
        }, true);
    }


    @Override
    public void unsubscribeAll() {
        // Cancels the build task and all three print tasks. The delete task is only released by
        // dropping the reference.
        super.unsubscribeAll();
        cartTask.cancel();
        printUseCase.cancel();
        printUseCaseV2.cancel();
        reprintUseCase.cancel();
        cartDeleteTask = null;
    }
}
