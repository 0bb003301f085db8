/*
 * Loads one cart for BillActivity, saves edits to it, prints it when CartChangeCalculator reports
 * changes, and then tells the view to close. Both onNoteChanged and deleteBill copy the cart as
 * old, change the shared cart field in place, wait for the Bluetooth scan permission callback and
 * then run saveAndPrint. saveAndPrint compares old with the edited cart to decide whether to
 * print. A failed print opens a popup whose button retries: through printReceipt when the whole
 * print errored, or through retryPrint when the result reports a failure, and each retry can
 * reopen the popup. The cart field is set only by loadCart, so the edit and delete methods need it
 * to have emitted first.
 */
package com.ixtefen.android.ocha.presentation.view.bill;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import com.ixtefen.android.ocha.domain.communication.event.PrinterEvent;
import com.ixtefen.android.ocha.domain.exception.HostSvrConnectLostException;
import com.ixtefen.android.ocha.domain.interactor.cart.CartChangeCalculator;
import com.ixtefen.android.ocha.domain.interactor.cart.model.Cart;
import com.ixtefen.android.ocha.domain.interactor.cart.model.CartEditing;
import com.ixtefen.android.ocha.domain.interactor.cart.model.CartItem;
import com.ixtefen.android.ocha.domain.interactor.cart.model.StagingCart;
import com.ixtefen.android.ocha.domain.interactor.cart.task.CartListTask;
import com.ixtefen.android.ocha.domain.interactor.cart.task.DeleteCartsTask;
import com.ixtefen.android.ocha.domain.interactor.cart.task.GetCartTask;
import com.ixtefen.android.ocha.domain.interactor.cart.task.LoadSavedCartToStagingCartTask;
import com.ixtefen.android.ocha.domain.interactor.config.model.EnumConfig;
import com.ixtefen.android.ocha.domain.interactor.enumdata.CartObjectActionType;
import com.ixtefen.android.ocha.domain.interactor.enumdata.CartObjectType;
import com.ixtefen.android.ocha.domain.interactor.config.task.LoadDeliveryProviderTask;
import com.ixtefen.android.ocha.domain.interactor.kitchenprint.BasePrintTask;
import com.ixtefen.android.ocha.domain.interactor.kitchenprint.KitchenBatchPrintingResultData;
import com.ixtefen.android.ocha.domain.interactor.kitchenprint.KitchenPrintCartTask;
import com.ixtefen.android.ocha.domain.interactor.kitchenprint.KitchenPrintRetryTask;
import com.ixtefen.android.ocha.domain.interactor.kitchenprint.SlaveKitchenPrintTask;
import com.ixtefen.android.ocha.domain.interactor.setting.ShopSettings;
import com.ixtefen.android.ocha.domain.interactor.setting.task.LoadSettingWithNotifyTask;
import com.ixtefen.android.ocha.domain.util.AppLog;
import com.ixtefen.android.ocha.domain.util.FoodyPermissions;
import com.ixtefen.android.ocha.domain.util.LoginSession;
import com.ixtefen.android.ocha.domain.util.TimeUtils;
import com.ixtefen.android.ocha.presentation.app.OchaApp;
import com.ixtefen.android.ocha.presentation.helper.MessageHelper;
import com.ixtefen.android.ocha.presentation.helper.PermissionUtils;
import com.ixtefen.android.ocha.presentation.helper.ReceiptStreamFunc;
import com.ixtefen.android.ocha.presentation.helper.ReceiptStreamListFunc;
import com.ixtefen.android.ocha.presentation.view.base.BasePresenter;
import com.ixtefen.android.ocha.presentation.view.base.ViewSubscriber;

import java.util.Collections;
import java.util.List;

import rx.Subscriber;

public class EditBillPresenter extends BasePresenter<BillItemView> {

    GetCartTask loadCartTask;
    CartListTask saveCartTask;
    /**
     * Run by saveAndPrint on the same one-cart list right after the save is set up.
     */
    DeleteCartsTask cleanCartTask;
    /**
     * Print task chosen when the app is not logged in.
     */
    KitchenPrintCartTask printerTask;
    /**
     * Print task chosen when the app is logged in.
     */
    SlaveKitchenPrintTask printerRetryTask;
    /**
     * Used only by retryPrint.
     */
    KitchenPrintRetryTask receiptTask;
    /**
     * Used only by deleteCart.
     */
    LoadSavedCartToStagingCartTask deleteCartTask;
    /**
     * Used only by loadMembership; it emits ShopSettings.
     */
    LoadSettingWithNotifyTask membershipTask;
    /**
     * Used only by loadProviders.
     */
    LoadDeliveryProviderTask eventTask;

    /**
     * Set only in loadCart's onNext and then changed in place by onNoteChanged and deleteBill.
     */
    private Cart cart;

    public EditBillPresenter(BillItemView view) {
        super(view);
    }

    public void onNoteChanged(Activity activity, String note) {
        // An unchanged note, including both being null, closes with result 0 without saving or
        // printing.
        if (TextUtils.equals(note, cart.note)) {
            view.finishActivity(0);
            return;
        }
        // The copy is taken before the change so that saveAndPrint can compare the old state with
        // the edited one.
        Cart old = new Cart(cart);
        cart.note = note;
        // Saving and printing start only from the permission callback.
        PermissionUtils.requireBluetoothScan(activity, () -> deleteAfterPermission(activity,old), null);
    }

    private Void deleteAfterPermission(Activity activity, Cart old) {
        saveAndPrint(activity, old, cart);
        return null;
    }

    public void deleteBill(Activity activity, String reason) {
        Cart old = new Cart(cart);
        // Disabling the cart and adding the item edits below are what make this save a deletion;
        // old keeps the enabled state for the change check.
        cart.enabled = false;
        if (cart.cartItems != null) {
            // Record a delete edit for every item of the cart
            for (CartItem cartItem : cart.cartItems) {
                CartEditing cartEditing = new CartEditing();
                cartEditing.uid = LoginSession.getExpiresAt();
                cartEditing.deviceId = LoginSession.getValidUntil();
                cartEditing.objectAction = CartObjectActionType.CART_OBJECT_ACTION_DELETE_CART.id;
                cartEditing.cartId = cart.clientId;
                cartEditing.clientTime = TimeUtils.now();
                cartEditing.reason = reason;
                cartEditing.objectType = CartObjectType.CART_OBJECT_ITEM.id;
                cartEditing.objectId = cartItem.clientId;
                cart.addAddition(cartEditing);

            }
        }
        PermissionUtils.requireBluetoothScan(activity, () -> deleteCartAfterPermission(activity, old), null);
    }

    private Void deleteCartAfterPermission(Activity activity, Cart old) {
        saveAndPrint(activity, old, cart);
        return null;
    }

    public void loadCart(String cartId) {
        // Progress stays on until the cart is emitted or the load fails; a failure closes the
        // screen through reload.
        view.showProgress(true);
        loadCartTask.setClientId(cartId);
        loadCartTask.subscribe(new Subscriber<Cart>() {
            @Override
            public void onCompleted() {
                view.showProgress(false);
            }

            @Override
            public void onError(Throwable e) {
                AppLog.logException(e);
                view.showProgress(false);
                view.reload();
            }

            @Override
            public void onNext(Cart cart) {
                view.showProgress(false);
                // Stored before showCart, so actions started from the shown screen find the cart.
                EditBillPresenter.this.cart = cart;
                view.showCart(cart);
            }
        });
    }

    private void saveAndPrint(final Activity activity, final Cart old, final Cart cart) {
        // Each outcome below hides this progress again, except that a save emitting nothing would
        // leave it shown.
        view.showProgress(true);
        saveCartTask.setCartsWithSubscriber(Collections.singletonList(cart), new Subscriber<List<Cart>>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                view.showProgress(false);
                // Only a lost host connection is shown to the user; other errors are just logged,
                // and the screen stays open with progress hidden.
                if (e instanceof HostSvrConnectLostException) {
                    MessageHelper.showError(e);
                }
                AppLog.logException(e);
            }

            @Override
            public void onNext(List<Cart> saveOrDeleteCarts) {
                // Printing happens only when the comparison of old with cart reports changes;
                // otherwise the screen just closes.
                if (CartChangeCalculator.computeChange(old, cart).hasChanges(true)) {

                    BasePrintTask printerTask;
                    // The logged-in case uses the SlaveKitchenPrintTask field and the other case
                    // uses KitchenPrintCartTask; both are set up in the same way.
                    if (OchaApp.getInstance().isLoggedIn()) {
                        printerTask = EditBillPresenter.this.printerRetryTask;
                    } else {
                        printerTask = EditBillPresenter.this.printerTask;
                    }
                    // Same sequence as printReceipt: build, set the listeners, set the old cart
                    // and then the new one, then subscribe.
                    printerTask.buildObservable();
                    printerTask.setSingleStreamListener(new ReceiptStreamFunc());
                    printerTask.setListListener(new ReceiptStreamListFunc());
                    printerTask.setOldCart(old);
                    printerTask.setCart(cart);

                    printerTask.subscribe(new Subscriber<KitchenBatchPrintingResultData>() {
                        @Override
                        public void onCompleted() {
                        }

                        @Override
                        public void onError(Throwable e1) {
                            AppLog.logException(e1);
                            view.showProgress(false);
                            // A failed print still closes the screen right after the popup opens;
                            // the popup's retry works on the activity and carts captured here.
                            EditBillPresenter.this.showReceiptDialog(activity, old, cart);
                            view.finishActivity(0);
                        }

                        @Override
                        public void onNext(KitchenBatchPrintingResultData printerEventListEvent) {
                            view.showProgress(false);

                            PrinterEvent printerEvent = printerEventListEvent == null ? null : printerEventListEvent.getPrinterEvent();
                            // Only a state other than success opens the result popup; a null
                            // result or event counts as nothing to report, and the screen closes
                            // either way.
                            if (printerEvent != null && printerEvent.getState() != PrinterEvent.PrinterState.PRINT_SUCCEED) {
                                EditBillPresenter.this.showPrintResult(activity, printerEventListEvent);
                            }
                            view.finishActivity(0);
                        }
                    });
                } else {
                    view.showProgress(false);
                    view.finishActivity(0);
                }
            }
        });
        // Called right after the save is set up, not from its callback, so here it does not wait
        // for the save result.
        cleanCartTask.executeWithCarts(Collections.singletonList(cart));
    }

    private void showReceiptDialog(final Activity activity, final Cart old, final Cart cart) {
        // Falls back to old when cart is null, so the popup gets whichever cart exists.
        Cart printCart = cart == null ? old : cart;
        MessageHelper.showKitchenPrintingErrorPopup(view.getContext(), printCart, null, new View.OnClickListener() {
            public void onClick(View v) {
                // The retry goes through the same permission gate before printReceipt runs.
                PermissionUtils.requireBluetoothScan(activity, () -> printReceiptChecked(activity,old,cart), null);
            }
            private Void printReceiptChecked(Activity activity, Cart old, Cart cart) {
                EditBillPresenter.this.printReceipt(activity, old, cart);
                return null;
            }
        }, null);
    }

    private void showPrintResult(final Activity activity, final KitchenBatchPrintingResultData printingResult) {
        // The popup shows the failed job's cart, or no cart when no failed job is recorded.
        Cart tempCart = printingResult.getFailedJob() != null ? printingResult.getFailedJob().cart : null;
        MessageHelper.showKitchenPrintingErrorPopup(view.getContext(), tempCart, printingResult, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PermissionUtils.requireBluetoothScan(activity, () -> retryPrintChecked(activity,printingResult), null);
            }
            private Void retryPrintChecked(Activity activity, KitchenBatchPrintingResultData result) {
                EditBillPresenter.this.retryPrint(activity, result);
                return null;
            }
        }, null);
    }

    /**
     * Repeats the printing half of saveAndPrint without touching progress or closing the screen;
     * errors reopen the receipt popup and failed states open the result popup, so the user can
     * keep retrying.
     */
    private void printReceipt(final Activity activity, final Cart old, final Cart cart) {
        BasePrintTask printerTask;
        if (OchaApp.getInstance().isLoggedIn()) {
            printerTask = this.printerRetryTask;
        } else {
            printerTask = this.printerTask;
        }
        printerTask.buildObservable();
        printerTask.setSingleStreamListener(new ReceiptStreamFunc());
        printerTask.setListListener(new ReceiptStreamListFunc());
        printerTask.setOldCart(old);
        printerTask.setCart(cart);
        printerTask.subscribe(new Subscriber<KitchenBatchPrintingResultData>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e1) {
                AppLog.logException(e1);
                EditBillPresenter.this.showReceiptDialog(activity, old, cart);
            }

            @Override
            public void onNext(KitchenBatchPrintingResultData printerEventRespond) {
                PrinterEvent printerEvent = printerEventRespond == null ? null : printerEventRespond.getPrinterEvent();
                if (printerEvent != null && printerEvent.getState() != PrinterEvent.PrinterState.PRINT_SUCCEED) {
                    EditBillPresenter.this.showPrintResult(activity, printerEventRespond);
                }
            }
        });
    }

    private void retryPrint(final Activity activity, final KitchenBatchPrintingResultData printerEventRespond) {
        // The earlier batch result is what gets retried.
        receiptTask.setBatchResult(printerEventRespond);

        receiptTask.subscribeReplacing(new Subscriber<KitchenBatchPrintingResultData>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                AppLog.logException(e);
                // On error the popup shows the earlier result again, since no new one exists.
                EditBillPresenter.this.showPrintResult(activity, printerEventRespond);
            }

            @Override
            public void onNext(KitchenBatchPrintingResultData printerEventRespond) {
                PrinterEvent printerEvent = printerEventRespond == null ? null : printerEventRespond.getPrinterEvent();
                // A missing event or state means nothing to report, so no popup opens.
                if (printerEvent == null || printerEvent.getState() == null) {
                    return;
                }
                // Success ends the retry chain silently; any other state reopens the popup for
                // another attempt.
                if (printerEvent.getState() == PrinterEvent.PrinterState.PRINT_SUCCEED) {

                } else {
                    EditBillPresenter.this.showPrintResult(activity, printerEventRespond);
                }
            }
        }, true);
    }

    public void deleteCart() {
        deleteCartTask.setSavedCartId(cart.clientId);
        // The view closes with RESULT_OK on the first emitted staging cart; errors are only logged
        // and leave the screen open.
        deleteCartTask.setRepeatFirstEmission(true);
        deleteCartTask.subscribeReplacing(new Subscriber<StagingCart>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                AppLog.logException(e);
            }

            @Override
            public void onNext(StagingCart stagingCart) {
                view.finishActivity(Activity.RESULT_OK);
            }
        }, true);
    }

    public void loadMembership() {
        membershipTask.subscribe(new Subscriber<ShopSettings>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                AppLog.logException(e);
            }

            @Override
            public void onNext(ShopSettings shopSettings) {
                // Null settings leave the now option as it is.
                if (shopSettings != null) {
                    // A true value hides the now provider option in the view.
                    view.setHideNow(FoodyPermissions.isFoodyOrderingActive(shopSettings));
                }
            }
        });
    }

    public void loadProviders() {
        eventTask.subscribe(new ViewSubscriber<List<EnumConfig.EnumValue>>() {
            @Override
            public void onNext(List<EnumConfig.EnumValue> enumValues) {
                // A null list never reaches the view, so the delivery container is not shown; an
                // empty list shows the container with no providers.
                if (enumValues != null) {
                    view.showProviders(enumValues);
                }
            }
        });
    }

    @Override
    public void unsubscribeAll() {
        // Eight tasks are cancelled; cleanCartTask only has its reference cleared, and the base
        // class cleanup runs last.
        saveCartTask.cancel();
        deleteCartTask.cancel();
        printerTask.cancel();
        printerRetryTask.cancel();
        receiptTask.cancel();
        loadCartTask.cancel();
        membershipTask.cancel();
        eventTask.cancel();

        cleanCartTask = null;
        super.unsubscribeAll();
    }
}
