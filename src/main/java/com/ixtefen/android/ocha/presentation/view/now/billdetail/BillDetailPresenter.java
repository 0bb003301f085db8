/*
 * Presenter for a delivery bill screen. It confirms, cancels or rejects a cart through the
 * delivery tasks, moves an order on to ready, and drives receipt, kitchen-ticket and cash-drawer
 * printing, reporting each outcome back through BillDetailView. loadData must run first: its two
 * subscriptions fill printerReady and shopSettings, which isConfirmable reads, and each arrival
 * asks the view to refresh the cash-drawer button. Every task is an injected field that is
 * configured with setters and then subscribed, so the setters must come before subscribe, and a
 * second call overwrites the first call's settings. unsubscribeAll cancels all ten tasks.
 */
package com.ixtefen.android.ocha.presentation.view.now.billdetail;

import android.app.Activity;
import android.view.View;

import com.ixtefen.android.ocha.domain.communication.event.PrinterEvent;
import com.ixtefen.android.ocha.domain.exception.BaseRuntimeException;
import com.ixtefen.android.ocha.domain.interactor.delivery.task.GetDeliveryCartByClientIdTask;
import com.ixtefen.android.ocha.domain.interactor.delivery.task.OrderPaymentLoader;
import com.ixtefen.android.ocha.domain.interactor.delivery.task.SaveDeliveryCartStateTask;
import com.ixtefen.android.ocha.domain.interactor.delivery.task.SaveDeliveryCartTask;
import com.ixtefen.android.ocha.domain.interactor.delivery.task.UpdateDeliveryCartTask;
import com.ixtefen.android.ocha.domain.interactor.enumdata.FoodyOrderRejectReasonType;
import com.ixtefen.android.ocha.domain.interactor.enumdata.OrderPaymentType;
import com.ixtefen.android.ocha.domain.interactor.delivery.order.model.ItemAvailability;
import com.ixtefen.android.ocha.domain.interactor.delivery.order.model.OrderCart;
import com.ixtefen.android.ocha.domain.interactor.delivery.order.model.OrderSyncResponse;
import com.ixtefen.android.ocha.domain.interactor.delivery.order.model.TimedCartItem;
import com.ixtefen.android.ocha.domain.interactor.kitchenprint.KitchenBatchPrintingResultData;
import com.ixtefen.android.ocha.domain.interactor.kitchenprint.PrintKitchenCartTask;
import com.ixtefen.android.ocha.domain.interactor.order.model.OrderPayment;
import com.ixtefen.android.ocha.domain.interactor.printing.interactor.PrintLabelEventUseCase;
import com.ixtefen.android.ocha.domain.interactor.printing.interactor.PrinterLoadUseCase;
import com.ixtefen.android.ocha.domain.interactor.printing.model.PrinterConnection;
import com.ixtefen.android.ocha.domain.interactor.printing.receipt.PrintOrderReceiptInteractor;
import com.ixtefen.android.ocha.domain.interactor.setting.ShopSettings;
import com.ixtefen.android.ocha.domain.interactor.setting.task.LoadSettingWithNotifyTask;
import com.ixtefen.android.ocha.domain.util.AppLog;
import com.ixtefen.android.ocha.domain.util.FoodyPermissions;
import com.ixtefen.android.ocha.domain.util.StringUtils;
import com.ixtefen.android.ocha.presentation.app.OchaApp;
import com.ixtefen.android.ocha.presentation.helper.MessageHelper;
import com.ixtefen.android.ocha.presentation.helper.PermissionUtils;
import com.ixtefen.android.ocha.presentation.helper.PrintModeStreamFunc;
import com.ixtefen.android.ocha.presentation.helper.PrintStreamFunc;
import com.ixtefen.android.ocha.presentation.helper.PrintStreamListFunc;
import com.ixtefen.android.ocha.presentation.view.base.BasePresenter;
import com.ixtefen.android.ocha.presentation.view.base.ViewSubscriber;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * Dependencies arrive by field injection after construction, so the constructor only hands the
 * view to BasePresenter, and no task may be used before injection has run.
 */
public class BillDetailPresenter extends BasePresenter<BillDetailView> {

    @Inject
    UpdateDeliveryCartTask updateDeliveryCartTask;

    @Inject
    SaveDeliveryCartTask saveDeliveryCartTask;

    @Inject
    OrderPaymentLoader orderPaymentLoader;

    @Inject
    PrintOrderReceiptInteractor printOrderReceiptInteractor;

    @Inject
    PrintKitchenCartTask printKitchenCartTask;

    @Inject
    PrintLabelEventUseCase printLabelEventUseCase;

    @Inject
    SaveDeliveryCartStateTask saveDeliveryCartStateTask;

    @Inject
    PrinterLoadUseCase printerLoadUseCase;

    @Inject
    LoadSettingWithNotifyTask loadSettingWithNotifyTask;

    @Inject
    GetDeliveryCartByClientIdTask getDeliveryCartByClientIdTask;

    /**
     * Null until loadSettingWithNotifyTask delivers settings; isConfirmable returns false while it
     * is null.
     */
    private ShopSettings shopSettings;

    public BillDetailPresenter(BillDetailView view) {
        super(view);
    }

    /**
     * Chooses, in printReceipt, between subscribing to the receipt print stream and re-triggering
     * it; it flips to false on the first call and never back.
     */
    private boolean firstPrint = true;
    /**
     * Set true once a printer with a non-empty connection id arrives and never reset, so a later
     * null printer leaves it true.
     */
    private boolean printerReady = false;

    /**
     * Starts the printer and settings loads; these subscribers are built without the view, and
     * they only set fields and ask the view to refresh its cash-drawer button.
     */
    public void loadData() {
        printerLoadUseCase.subscribe(new ViewSubscriber<PrinterConnection>(){
            @Override
            public void onNext(PrinterConnection printer) {
                // A null printer, or one with an empty connection id, is ignored, leaving
                // printerReady unchanged and the label use case without a model.
                if (printer != null && !StringUtils.isEmpty(printer.connectionId)) {
                    printLabelEventUseCase.setPrinterModel(printer);
                    printerReady = true;
                    BillDetailPresenter.this.view.updateCashDrawerButton();
                }
            }
        });
        loadSettingWithNotifyTask.subscribe(new ViewSubscriber<ShopSettings>() {
            @Override
            public void onNext(ShopSettings settings) {
                shopSettings = settings;
                BillDetailPresenter.this.view.updateCashDrawerButton();
            }
        });
    }

    /**
     * Example: settings are loaded, the printer is ready, delivery is finished, the cart is not
     * synced and the first payment has the PAY_CASH id, so supportCash is true and the result
     * rests only on the shop-session check. A null cart, a synced cart or an empty payments list
     * gives false. Only the first payment is inspected.
     */
    public boolean isConfirmable(OrderCart cart) {
        boolean supportCash = cart != null
                && shopSettings != null &&
                printerReady
                && cart.isDeliveryFinished()
                && !cart.isSynced()
                && (cart.getOrderData().getPayments() != null &&
                    !cart.getOrderData().getPayments().isEmpty() &&
                    ((OrderPayment) cart.getOrderData().getPayments().get(0)).type == OrderPaymentType.PAY_CASH.id);
        return
                supportCash &&
                FoodyPermissions.isShopSessionReady(shopSettings);
    }

    /**
     * Saves the cart with the pickup time and note and shows the returned cart; a status of 3 on
     * that cart starts kitchen printing once Bluetooth scanning is permitted.
     */
    public void confirmBill(final Activity activity, final OrderCart orderCart, long pickupTime, String note) {
        view.showLoading();
        saveDeliveryCartTask.setCart(orderCart)
                .setTimestamp(pickupTime)
                .setReason(note);
        AppLog.logInfo("[NowDelivery] begin to confirm Bill: " + (orderCart == null ? "null" : orderCart.clientId)
                + " pickup: " + pickupTime + " note: " + note);
        saveDeliveryCartTask.subscribe(new ViewSubscriber<OrderCart>(view) {
            @Override
            public void onNext(OrderCart orderCart) {
                onBillConfirmed(orderCart);
            }

            public void onBillConfirmed(OrderCart confirmedCart) {
                // ViewSubscriber's own onNext runs first, before the view is told about the new
                // cart.
                super.onNext(confirmedCart);
                BillDetailPresenter.this.view.onBillChanged(confirmedCart);
                if (confirmedCart != null && confirmedCart.getDeliveryStatus() == 3) {
                    // the kitchen ticket is printed for the cart passed in, not the returned one
                    PermissionUtils.requireBluetoothScan(activity, ()-> {
                         printKitchenTicket(activity, orderCart);
                        return null;
                    }, null);
                }
                AppLog.logInfo("[NowDelivery] success confirm Bill: " + (confirmedCart != null ? confirmedCart.getOrderNumber() : "Null"));
            }

            @Override
            public void onError(Throwable error) {
                AppLog.logException(error);
                // Error code 501 is handled here instead of by ViewSubscriber: loading is hidden
                // and the view refreshes with the status of the cart that was sent, since no cart
                // came back.
                if (error instanceof BaseRuntimeException && ((BaseRuntimeException) error).getErrorCode() == 501) {
                    BillDetailPresenter.this.view.hideLoading();
                    BillDetailPresenter.this.view.onRefreshRequested(orderCart.getDeliveryStatus());
                } else {
                    super.onError(error);
                }
            }
        });
    }

    /**
     * Sends the cart through the update task with the given OrderSyncResponse mode and shows the
     * refreshed cart; rejectOutOfStock builds such a mode.
     */
    public void cancelBill(OrderCart orderCart, OrderSyncResponse mode) {
        view.showLoading();
        updateDeliveryCartTask.setCart(orderCart).setMode(mode);
        updateDeliveryCartTask.subscribe(new ViewSubscriber<OrderCart>(view) {
            @Override
            public void onNext(OrderCart orderCart) {
                onBillCancelled(orderCart);
            }

            public void onBillCancelled(OrderCart orderCart) {
                super.onNext(orderCart);
                BillDetailPresenter.this.view.onBillRefreshed(orderCart);
                AppLog.logInfo("[NowDelivery] success cancel the Bill: "  + (orderCart != null ? orderCart.getOrderNumber() : "Null"));
            }

            @Override
            public void onError(Throwable error) {
                AppLog.logException(error);
                // As in confirmBill, code 501 hides loading and requests a refresh. orderCart here
                // is the method argument, because onNext's parameter of the same name is local to
                // that method.
                if (error instanceof BaseRuntimeException && ((BaseRuntimeException) error).getErrorCode() == 501) {
                    BillDetailPresenter.this.view.hideLoading();
                    BillDetailPresenter.this.view.onRefreshRequested(orderCart.getDeliveryStatus());
                } else {
                    super.onError(error);
                }
            }
        });
    }

    /** Opens the cash drawer first (markBillPrinted), which moves the order to ready on success. */
    public void completeOrder(OrderCart orderCart) {
        markBillPrinted(orderCart);
    }

    /**
     * Moves a confirmed order on to ready for pick-up (7) at the server.
     */
    private void moveToReady(OrderCart orderCart) {
        view.showLoading();
        // The status is written into the caller's own order data before the request is built, so
        // that cart object carries status 7 from here on, whatever the server returns.
        orderCart.getOrderData().getDeliveryData().setDeliveryStatus(7);
        orderPaymentLoader.setRequest(orderCart.getOrderData());
        // Only onNext is overridden, so errors fall to ViewSubscriber's default handling.
        orderPaymentLoader.subscribe(new ViewSubscriber<OrderCart>(view) {
            @Override
            public void onNext(OrderCart readyCart) {
                super.onNext(readyCart);
                BillDetailPresenter.this.view.onBillChanged(readyCart);
            }
        });
    }

    /**
     * On successful print the cart is marked synced and saved with fire-and-forget execute, so
     * isConfirmable then returns false for it, and the order moves on to ready. Other printer
     * states are ignored.
     */
    public void markBillPrinted(OrderCart orderCart) {
        // Each call adds a new subscription to the label use case, whose printer model loadData
        // set when a printer arrived.
        printLabelEventUseCase.subscribe(new ViewSubscriber<PrinterEvent>(view) {
            @Override
            public void onNext(PrinterEvent printerEvent) {
                onPrintEvent(printerEvent);
            }

            public void onPrintEvent(PrinterEvent printerEvent) {
                if (printerEvent != null && printerEvent.getState() == PrinterEvent.PrinterState.PRINT_SUCCEED) {
                    orderCart.setSynced(true);
                    saveDeliveryCartStateTask.setCart(orderCart);
                    saveDeliveryCartStateTask.execute();
                    // The view shows the synced cart first; moveToReady then shows its own loading
                    // while status 7 is sent.
                    BillDetailPresenter.this.view.onBillLoaded(orderCart);
                    moveToReady(orderCart);
                }
            }
        });
    }

    /**
     * Configures the receipt print with the order, printCount, the app language as request id and
     * a print-mode stream factory built with 0, then starts or re-triggers it.
     */
    public void printReceipt(OrderCart orderData, int printCount) {
        view.showLoading();
        printOrderReceiptInteractor.buildPrintObservable()
                .withPrintRequest(orderData)
                .withPrintCount(printCount)
                .withRequestId(OchaApp.getInstance().getLanguage())
                .withStreamFactory(new PrintModeStreamFunc(0));
        // only the first call subscribes; later calls retry the existing print stream
        if (!firstPrint) {
            printOrderReceiptInteractor.triggerPrint();
        } else {
            firstPrint = false;
            // This subscriber lives as long as the presenter, so its error and failure popups
            // retry through triggerPrint on the same stream instead of subscribing again.
            printOrderReceiptInteractor.subscribe(new rx.Subscriber() {
                @Override
                public void onNext(Object o) {
                    onPrintResult((PrinterEvent) o);
                }

                @Override
                public void onError(Throwable error) {
                    AppLog.logException(error);
                    view.hideLoading();
                    MessageHelper.showPrintingErrorPopup(
                        view.getContext(),
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                printOrderReceiptInteractor.triggerPrint();
                            }
                        }, null);
                }

                @Override
                public void onCompleted() {

                }

                // Loading is hidden on every result; a null event, or any state other than
                // PRINT_SUCCEED, shows the error popup with a retry.
                public void onPrintResult(PrinterEvent printerEvent) {
                    view.hideLoading();
                    if (printerEvent != null && printerEvent.getState() == PrinterEvent.PrinterState.PRINT_SUCCEED) {
                    } else {
                        MessageHelper.showPrintingErrorPopup(
                            view.getContext(),
                            new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    printOrderReceiptInteractor.triggerPrint();
                                }
                            }, null);
                    }
                }
            });
        }
    }

    /**
     * On each call the task is rebuilt, given single and multi print data providers and the cart
     * as its template, and subscribed afresh.
     */
    public void printKitchenTicket(Activity activity, final OrderCart orderCart) {
        printKitchenCartTask.buildObservable();
        printKitchenCartTask.setPrintDataProvider(new PrintStreamFunc());
        printKitchenCartTask.setMultiPrintDataProvider(new PrintStreamListFunc());
        printKitchenCartTask.setPrintTemplate(orderCart);
        printKitchenCartTask.subscribe(new rx.Subscriber() {
            @Override
            public void onNext(Object o) {
                onKitchenResult((KitchenBatchPrintingResultData) o);
            }

            @Override
            public void onError(Throwable error) {
                AppLog.logException(error);
                showKitchenPrintingError(activity, orderCart, null);
            }

            @Override
            public void onCompleted() {

            }

            // A null result gives a null event and shows no popup; only a non-null event whose
            // state is not PRINT_SUCCEED shows one. onError instead shows the popup with no result
            // data.
            public void onKitchenResult(KitchenBatchPrintingResultData kitchenBatchPrintingResultData) {
                PrinterEvent printerEvent = kitchenBatchPrintingResultData == null ? null :
                        ((KitchenBatchPrintingResultData) kitchenBatchPrintingResultData).getPrinterEvent();
                if (printerEvent != null && printerEvent.getState() != PrinterEvent.PrinterState.PRINT_SUCCEED) {
                    showKitchenPrintingError(activity, orderCart, kitchenBatchPrintingResultData);
                }
            }
        });
    }

    /**
     * The retry button asks for Bluetooth scanning again before reprinting the same cart, so each
     * failure can offer another retry.
     */
    private void showKitchenPrintingError(Activity activity, OrderCart orderCart, KitchenBatchPrintingResultData kitchenBatchPrintingResultData) {
        MessageHelper.showKitchenPrintingErrorPopup(
                view.getContext(),
                orderCart, kitchenBatchPrintingResultData,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        PermissionUtils.requireBluetoothScan(activity, ()-> {
                            printKitchenTicket(activity, orderCart);
                            return null;
                        }, null);
                    }
                }, null);
    }

    /**
     * Fetches the cart by the id taken from getDeliveryAddress and prints a kitchen ticket when it
     * is at status 3, unless mode is 3. Example: mode 2 with a loaded status-3 cart prints; mode
     * 3, or a cart at status 4, does not.
     */
    public void loadDeliveryCart(Activity activity, OrderCart orderCart, int mode) {
        view.showLoading();
        getDeliveryCartByClientIdTask
                .setClientId(orderCart.getDeliveryAddress());
        getDeliveryCartByClientIdTask.subscribe(new ViewSubscriber<OrderCart>(view) {
            @Override
            public void onNext(OrderCart orderCart) {
                onDeliveryCartLoaded(orderCart);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
            }

            public void onDeliveryCartLoaded(OrderCart deliveryCart) {
                super.onNext(deliveryCart);
                if (deliveryCart != null && mode != 3 && deliveryCart.getDeliveryStatus() == 3) {
                    printKitchenTicket(activity, deliveryCart);
                }
            }
        });
    }

    /**
     * Turns unavailable items into a cancel with one wrong-menu reject reason and one
     * TimedCartItem per entry, each copying the cart item and its time window. Example: two
     * entries give one reason and two out-of-stock items. A null or empty list returns before any
     * call, so nothing is cancelled.
     */
    public void rejectOutOfStock(OrderCart orderCart, List<ItemAvailability> itemAvailabilities) {
        if (itemAvailabilities == null || itemAvailabilities.isEmpty()) {
            return;
        }
        OrderSyncResponse cancelMode = new OrderSyncResponse();
        cancelMode.rejectReasons = new ArrayList<>();
        cancelMode.rejectReasons.add(FoodyOrderRejectReasonType.REJECT_REASON_TYPE_WRONG_MENU.id);
        cancelMode.outOfStockItems = new ArrayList<>();
        for (ItemAvailability item : itemAvailabilities) {
            TimedCartItem timedItem = new TimedCartItem();
            timedItem.cartItem = item.cartItem;
            timedItem.startTime = item.startTime;
            timedItem.endTime = item.endTime;
            cancelMode.outOfStockItems.add(timedItem);
        }
        cancelBill(orderCart, cancelMode);
    }

    @Override
    public void unsubscribeAll() {
        super.unsubscribeAll();
        updateDeliveryCartTask.cancel();
        saveDeliveryCartTask.cancel();
        orderPaymentLoader.cancel();
        printOrderReceiptInteractor.cancel();
        printKitchenCartTask.cancel();
        loadSettingWithNotifyTask.cancel();
        printerLoadUseCase.cancel();
        saveDeliveryCartStateTask.cancel();
        printLabelEventUseCase.cancel();
        getDeliveryCartByClientIdTask.cancel();
    }
}
