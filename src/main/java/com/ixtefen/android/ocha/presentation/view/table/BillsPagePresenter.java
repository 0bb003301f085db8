/*
 * Drives the bills page by subscribing injected tasks and turning what they emit into view calls:
 * table areas, one table, carts grouped under string keys, shop settings, table toggle flags, and
 * staging cart detail with optional member redemption data. Shop settings set the membership flag
 * that loadCartDetail reads, so until settings emit, a cart's detail is shown without a member
 * lookup. Merging sends the merge cart and, when the two carts differ, prints after Bluetooth scan
 * permission. A failed print opens a popup whose button prints again, and a printer event that is
 * not successful opens a popup that runs a retry task. unsubscribeAll cancels the tasks.
 */
package com.ixtefen.android.ocha.presentation.view.table;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import com.ixtefen.android.ocha.domain.communication.event.PrinterEvent;
import com.ixtefen.android.ocha.domain.exception.HostErrorException;
import com.ixtefen.android.ocha.domain.exception.HostSvrConnectLostException;
import com.ixtefen.android.ocha.domain.interactor.cart.CartChange;
import com.ixtefen.android.ocha.domain.interactor.cart.CartChangeCalculator;
import com.ixtefen.android.ocha.domain.interactor.cart.model.Cart;
import com.ixtefen.android.ocha.domain.interactor.cart.model.StagingCart;
import com.ixtefen.android.ocha.domain.interactor.cart.task.DeleteCartsTask;
import com.ixtefen.android.ocha.domain.interactor.cart.task.DeleteOutdatedCartsTask;
import com.ixtefen.android.ocha.domain.interactor.cart.task.CartListTask;
import com.ixtefen.android.ocha.domain.interactor.cart.task.LoadAndTransformCartListTask;
import com.ixtefen.android.ocha.domain.interactor.cart.task.LoadSavedCartToStagingCartTask;
import com.ixtefen.android.ocha.domain.interactor.enumdata.ShopSettingField;
import com.ixtefen.android.ocha.domain.interactor.kitchenprint.BasePrintTask;
import com.ixtefen.android.ocha.domain.interactor.kitchenprint.KitchenBatchPrintingResultData;
import com.ixtefen.android.ocha.domain.interactor.kitchenprint.KitchenPrintCartTask;
import com.ixtefen.android.ocha.domain.interactor.kitchenprint.KitchenPrintRetryTask;
import com.ixtefen.android.ocha.domain.interactor.kitchenprint.SlaveKitchenPrintTask;
import com.ixtefen.android.ocha.domain.interactor.membership.model.MemberRedeemData;
import com.ixtefen.android.ocha.domain.interactor.membership.usecase.CartMemberRedeemableLoader;
import com.ixtefen.android.ocha.domain.interactor.setting.ShopSettings;
import com.ixtefen.android.ocha.domain.interactor.setting.ToggleFlags;
import com.ixtefen.android.ocha.domain.interactor.setting.task.LoadSettingWithNotifyTask;
import com.ixtefen.android.ocha.domain.interactor.setting.task.TableStatusTask;
import com.ixtefen.android.ocha.domain.interactor.slave.connection.SlaveSyncTask;
import com.ixtefen.android.ocha.domain.interactor.tablearea.model.TableAreaData;
import com.ixtefen.android.ocha.domain.interactor.cartsetup.EnabledAreaList;
import com.ixtefen.android.ocha.domain.interactor.cartsetup.TableAreaDataTask;
import com.ixtefen.android.ocha.domain.util.AppLog;
import com.ixtefen.android.ocha.framework.utils.AppLogger;
import com.ixtefen.android.ocha.presentation.app.OchaApp;
import com.ixtefen.android.ocha.presentation.helper.MessageHelper;
import com.ixtefen.android.ocha.presentation.helper.PermissionUtils;
import com.ixtefen.android.ocha.presentation.helper.ReceiptStreamFunc;
import com.ixtefen.android.ocha.presentation.helper.ReceiptStreamListFunc;
import com.ixtefen.android.ocha.presentation.view.base.BasePresenter;
import com.ixtefen.android.ocha.presentation.view.table.model.TableArea;
import com.ochapos.vn.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import rx.Subscriber;

/**
 * BillsPage presenter
 */
public class BillsPagePresenter extends BasePresenter<TableAreaDataView> {

    /**
     * The task fields are package-private so that BillsPagePresenterInjector can assign them. None
     * is null-checked, and unsubscribeAll cancels each of them, so all must be injected before the
     * presenter is used.
     */
    EnabledAreaList tableListInteractor;

    TableAreaDataTask tableDetailInteractor;

    LoadAndTransformCartListTask cartsByTableTask;

    LoadSettingWithNotifyTask shopSettingTask;

    CartListTask cartSendTask;

    DeleteCartsTask cartCancelTask;

    KitchenPrintCartTask printBillTask;

    SlaveKitchenPrintTask printReceiptTask;

    LoadSavedCartToStagingCartTask cartDetailTask;

    SlaveSyncTask slaveConnectionTask;

    TableStatusTask tableStatusTask;

    CartMemberRedeemableLoader memberTask;

    KitchenPrintRetryTask printEventTask;

    DeleteOutdatedCartsTask overdueCartsTask;

    /**
     * Set by setGuestCount and also replaced on each non-null shop settings emission.
     */
    private int guestCount;

    /**
     * Only stored and returned here; none of the loads in this class read it.
     */
    private Cart selectedCart;

    /**
     * False until a shop settings emission sets it, so until then loadCartDetail shows staging
     * carts without fetching member data.
     */
    private boolean membershipPointEnabled;

    public BillsPagePresenter(TableAreaDataView view) {
        super(view);
    }

    /**
     * load enabled table areas dataflow
     */
    public void loadTableList() {
        tableListInteractor.setNeedNotify(true);
        tableListInteractor.subscribe(new Subscriber<List<? extends TableAreaData>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(List<? extends TableAreaData> tableAreaList) {
                handleTableAreas(tableAreaList);
            }

            /**
             * skip disabled areas
             */
            public void handleTableAreas(List<? extends TableAreaData> tableAreaList) {

                // A new list is built on every emission, and a null or empty input still reaches
                // the view as an empty list. Example: areas A (enabled), B (disabled) and C
                // (enabled) become [A, C], in the same order.
                List<TableArea> areaList = new ArrayList<>();

                if (tableAreaList != null && tableAreaList.size() > 0) {
                    for (TableAreaData tableAreaData : tableAreaList) {
                        if (!tableAreaData.enabled) {
                            continue;
                        }

                        TableArea tableArea = new TableArea(tableAreaData);

                        areaList.add(tableArea);
                    }
                }

                view.showTables(areaList);
            }
        });
    }

    /**
     * load table detail dataflow
     */
    public void loadTable(String tableId) {
        // Cancels any earlier lookup first, so only the subscription for the latest table id can
        // deliver to the view.
        tableDetailInteractor.cancel();
        tableDetailInteractor.loadByKey(tableId, new Subscriber<TableAreaData>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                AppLog.logException(e);
            }

            @Override
            public void onNext(TableAreaData data) {
                handleTableArea(data);
            }

            public void handleTableArea(TableAreaData tableArea) {
                view.showTableArea(tableArea);
            }
        });
    }

    /**
     * load cart list dataflow
     */
    public void loadCartList() {
        // Each emission maps string keys to cart lists and rebuilds both the overdue check and the
        // cart display.
        cartsByTableTask.executeWithPrintCount(true, true, new Subscriber<HashMap<String, List<Cart>>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                AppLog.logException(e);
            }

            @Override
            public void onNext(HashMap<String, List<Cart>> mapList) {

                handleCartsByTable(mapList);
            }

            public void handleCartsByTable(HashMap<String, List<Cart>> map) {

                AppLog.logDebug("load cart list %d", map == null ? 0 : map.size());

                final List<Cart> allCartDataList = new ArrayList<>();

                // With no carts, the overdue check is cancelled and the view is disabled, but
                // showCartsByTable below still runs, with the null or empty map.
                if (map == null || map.isEmpty()) {
                    overdueCartsTask.cancel();
                    view.showEnabledState(false);
                } else {

                    // The lists are flattened before outdated carts are removed further down, so
                    // the overdue task also receives the outdated carts.
                    for (List<Cart> carts : map.values()) {
                        allCartDataList.addAll(carts);
                    }
                    // The localized overdue label is passed as the owner id.
                    overdueCartsTask.setCartsAndOwnerId(allCartDataList,
                            OchaApp.getInstance().getLocalizedContext().getString(R.string.oc_label_overdue));
                    // The Boolean this subscriber receives decides the view's enabled state, so
                    // the enabled state follows the latest overdue result.
                    overdueCartsTask.subscribeReplacing(new Subscriber<Boolean>() {

                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {

                        }

                        @Override
                        public void onNext(Boolean enabled) {
                            handleOverdueResult(enabled);
                        }

                        public void handleOverdueResult(Boolean enabled) {
                            view.showEnabledState(enabled);
                        }
                    }, true);

                    // Outdated carts are removed in place from the map's own lists, and i is
                    // decremented after each removal so that the element shifted into slot i is
                    // checked too. Example: in [a, b(outdated), c], b is removed at i=1, i drops
                    // to 0, and the loop's increment then checks c at index 1.
                    for (List<Cart> carts : map.values()) {
                        for (int i = 0; i < carts.size(); i++) {
                            Cart cart = carts.get(i);
                            if (cart.isOutdated()) {
                                AppLogger.INSTANCE.error("[Cart]BillsPagePresenter", "remove card because outdate " + cart.clientId);
                                carts.remove(i);
                                i--;
                            }
                        }
                    }
                }
                // The view gets the map after filtering, so it never shows outdated carts, while
                // the overdue task already holds them.
                view.showCartsByTable(map);
            }
        });
    }

    public void setGuestCount(int count) {
        guestCount = count;
    }

    /**
     * Each non-null emission updates the order detail view, guestCount and the membership flag. A
     * null emission leaves all three unchanged.
     */
    public void loadShopSetting() {
        shopSettingTask.subscribe(new Subscriber<ShopSettings>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                AppLog.logException(e);
            }

            @Override
            public void onNext(ShopSettings setting) {
                handleShopSetting(setting);
            }

            public void handleShopSetting(ShopSettings setting) {
                if (setting == null) {
                    return;
                }

                view.showOrderDetail(setting.getOpenBillSettings());
                guestCount = setting.getPrintTimesLimit();
                // Compared against the literal "1", so a null or missing value leaves the flag
                // false.
                membershipPointEnabled = "1".equals(setting.getSettingValue(ShopSettingField.SETTING_MEMBERSHIP_POINT_SYSTEM_ENABLED));
            }
        });
    }

    /**
     * load cart detail dataflow, and convert cart to staging data
     */
    public void loadCartDetail(String clientId) {
        // Null or empty ids are ignored, and any earlier detail subscription keeps running.
        if (TextUtils.isEmpty(clientId)) {
            return;
        }

        cartDetailTask.setSavedCartId(clientId);
        cartDetailTask.setRepeatFirstEmission(true);
        // The true argument is passed to subscribeReplacing, the same way as in the other
        // replacing subscriptions in this class.
        cartDetailTask.subscribeReplacing(new Subscriber<StagingCart>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                AppLog.logException(e);
            }

            @Override
            public void onNext(StagingCart stagingCart) {
                handleStagingCart(stagingCart);
            }

            public void handleStagingCart(StagingCart stagingCart) {

                // Member data is fetched only when both the shop-level flag and the cart's own
                // membership are enabled. In that case loadMembership shows the cart, so
                // showStagingCart is skipped.
                if (membershipPointEnabled
                    && stagingCart.membership != null
                    && stagingCart.membership.enabled) {
                    // get member redemption information if membership redemption is enabled
                    loadMembership(stagingCart.membership.getMemberId(), stagingCart);
                    return;
                }

                view.showStagingCart(stagingCart);
            }
        }, true);
    }

    /**
     * Progress is set here and cleared in the send's onNext or onError. Printing can start only
     * from onNext.
     */
    public void mergeCarts(final Activity activity, final Cart cart, final Cart mergeCart) {
        view.setInProgress(true);

        cartSendTask.setCartsWithSubscriber(Collections.singletonList(mergeCart), new Subscriber<List<Cart>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                // A lost host connection shows an error message, and host error code 13 resets the
                // slave connection instead. Every error is then logged and progress is cleared.
                if (e instanceof HostSvrConnectLostException) {
                    MessageHelper.showError(e);
                } else if (e instanceof HostErrorException && ((HostErrorException) e).getErrorCode() == 13) {
                    resetSlaveConnection();
                }
                AppLog.logException(e);
                view.setInProgress(false);
            }

            @Override
            public void onNext(List<Cart> posCarts) {
                handleCartSent(posCarts);
            }

            public void handleCartSent(List<Cart> posCarts) {
                // The change is computed from the two carts passed to mergeCarts, not from the
                // carts the send returns.
                CartChange change = CartChangeCalculator.computeChange(cart, mergeCart);

                view.setInProgress(false);

                // When there is no change, nothing prints. Otherwise printing waits for Bluetooth
                // scan permission, and the callback returns null because it must return a value.
                if (change.hasChanges(true)) {
                    PermissionUtils.requireBluetoothScan(activity, () -> {
                        onPermissionGranted(activity, mergeCart, cart);
                        return null;
                    }, null);
                }
            }

            private Void onPermissionGranted(Activity activity, Cart cart, Cart mergeCart) {
                printBill(activity, cart, mergeCart);
                return null;
            }
        });


        // Starts deleting mergeCart right after the send is started, without waiting for the
        // send's result.
        cartCancelTask.executeWithCarts(Collections.<Cart>singletonList(mergeCart));
    }

    /**
     * print the carts with the print task that matches the app mode
     */
    private void printBill(final Activity activity, final Cart cart, final Cart mergeCart) {
        BasePrintTask task;
        // Logged-in mode prints with printReceiptTask and otherwise with printBillTask. Both are
        // driven through the same BasePrintTask calls below.
        if (OchaApp.getInstance().isLoggedIn()) {
            task = printReceiptTask;
        } else {
            task = printBillTask;
        }
        task.buildObservable();
        task.setSingleStreamListener(new ReceiptStreamFunc());
        task.setListListener(new ReceiptStreamListFunc());
        task.setOldCart(mergeCart);
        task.setCart(cart);
        task.subscribe(new Subscriber<KitchenBatchPrintingResultData>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                // A print error clears progress and opens a popup whose button retries the whole
                // print with the same two carts.
                AppLog.logException(e);
                view.setInProgress(false);
                showCartPrintDialog(activity, cart, mergeCart);
            }

            @Override
            public void onNext(KitchenBatchPrintingResultData batchPrintingResultData) {
                handlePrintResult(batchPrintingResultData);
            }

            public void handlePrintResult(KitchenBatchPrintingResultData batchPrintingResultData) {

                PrinterEvent event;
                // A null result or null event counts as no failure. Only a non-null event in a
                // state other than PRINT_SUCCEED opens the printer-event popup.
                if (batchPrintingResultData == null) {
                    event = null;
                } else {
                    event = batchPrintingResultData.getPrinterEvent();
                }

                view.setInProgress(false);
                if (event != null && event.getState() != PrinterEvent.PrinterState.PRINT_SUCCEED) {
                    showPrinterEventDialog(activity, batchPrintingResultData);
                }
            }
        });
    }

    private void showCartPrintDialog(final Activity activity, final Cart cart, final Cart mergeCart) {
        final Cart kitchenPrintCart;
        // The popup names cart and falls back to mergeCart when cart is null.
        if (cart == null) {
            kitchenPrintCart = mergeCart;
        } else {
            kitchenPrintCart = cart;
        }
        // The button asks for Bluetooth scan permission again and reruns printBill, so every retry
        // can fail back into this same popup.
        MessageHelper.showKitchenPrintingErrorPopup(view.getContext(), kitchenPrintCart, null,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        PermissionUtils.requireBluetoothScan(activity, () -> {
                            onPermissionGranted(activity, cart, mergeCart);
                            return null;
                        }, null);
                    }

                    private Void onPermissionGranted(Activity activity, Cart cart, Cart mergeCart) {
                        printBill(activity, cart, mergeCart);
                        return null;
                    }
                }, null);
    }

    /**
     * show kitchen printing error dialog and event retry handler
     */
    private void showPrinterEventDialog(final Activity activity, final KitchenBatchPrintingResultData event) {
        // cart of the failed job, used by the popup message
        Cart cart;
        // With no failed job, the popup gets a null cart but still receives the whole result.
        if (event.getFailedJob() != null) {
            cart = event.getFailedJob().cart;
        } else {
            cart = null;
        }

        MessageHelper.showKitchenPrintingErrorPopup(view.getContext(), cart, event,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Retrying here goes through retryPrinterEvent with the earlier batch
                        // result rather than printing the carts again.
                        PermissionUtils.requireBluetoothScan(activity, () -> {
                            onPermissionGranted(activity, event);
                            return null;
                        }, null);
                    }

                    private Void onPermissionGranted(Activity activity, KitchenBatchPrintingResultData event) {
                        retryPrinterEvent(activity, event);
                        return null;
                    }
                }, null);
    }

    /**
     * re-trigger print task with previous event
     */
    private void retryPrinterEvent(final Activity activity, final KitchenBatchPrintingResultData event) {
        // The previous batch result is handed to the retry task before it is subscribed.
        printEventTask.setBatchResult(event);
        printEventTask.subscribe(new Subscriber<KitchenBatchPrintingResultData>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                AppLog.logException(e);
                // On error the popup reopens with the original result, so the same batch can be
                // retried again.
                showPrinterEventDialog(activity, event);
            }

            @Override
            public void onNext(KitchenBatchPrintingResultData batchResult) {
                handleRetryResult(batchResult);
            }

            public void handleRetryResult(KitchenBatchPrintingResultData batchResult) {

                PrinterEvent event;

                if (batchResult == null) {
                    event = null;
                } else {
                    event = batchResult.getPrinterEvent();
                }

                // A null result, null event, null state or success ends handling here with the
                // subscription still active. A state that still fails unsubscribes this subscriber
                // before reopening the popup, and the next retry subscribes a fresh one.
                if (event == null || event.getState() == null || event.getState() == PrinterEvent.PrinterState.PRINT_SUCCEED) {
                    return;
                }

                unsubscribe();
                showPrinterEventDialog(activity, batchResult);
            }
        });
    }

    /**
     * load table status dataflow
     */
    public void loadTableStatus() {
        tableStatusTask.setNeedNotify(true);
        tableStatusTask.subscribe(new Subscriber<ToggleFlags>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                AppLog.logException(e);
            }

            @Override
            public void onNext(ToggleFlags enabledState) {

                handleToggleFlags(enabledState);
            }

            public void handleToggleFlags(ToggleFlags enabledState) {
                // onNext can run repeatedly; null flags are ignored rather than passed to the
                // view.
                if (enabledState != null) {
                    view.showOrderSummary(enabledState);
                }
            }
        });
    }

    /**
     * Success and error both clear progress and call showMemberCart, with null member data on
     * error, so the staging cart reaches the view in either case.
     */
    public void loadMembership(long memberId, StagingCart stagingCart) {
        view.setInProgress(true);
        memberTask.setMemberId(memberId);
        // Replacing the subscriber keeps only the latest member lookup active.
        memberTask.subscribeReplacing(new Subscriber<MemberRedeemData>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                view.setInProgress(false);
                view.showMemberCart(null, stagingCart);
                AppLog.logException(e);
            }

            @Override
            public void onNext(MemberRedeemData data) {
                handleMemberRedeemData(data);
            }

            public void handleMemberRedeemData(MemberRedeemData data) {
                view.setInProgress(false);
                view.showMemberCart(data, stagingCart);
            }
        }, true);
    }

    public void setSelectedCart(Cart cart) {
        selectedCart = cart;
    }

    public Cart getSelectedCart() {
        return selectedCart;
    }

    /**
     * reset slave connection, used on host error code 13
     */
    private void resetSlaveConnection() {
        slaveConnectionTask.setEnabled(false);
        slaveConnectionTask.executeReplacing(true);
    }

    @Override
    public void unsubscribeAll() {
        // The base class cleanup runs first, then each injected task is cancelled, including tasks
        // that were never subscribed.
        super.unsubscribeAll();

        tableListInteractor.cancel();
        tableDetailInteractor.cancel();
        shopSettingTask.cancel();
        cartSendTask.cancel();
        printBillTask.cancel();
        printReceiptTask.cancel();
        cartsByTableTask.cancel();
        cartDetailTask.cancel();
        slaveConnectionTask.cancel();
        tableStatusTask.cancel();
        memberTask.cancel();
        printEventTask.cancel();
        overdueCartsTask.cancel();
        cartCancelTask = null;
    }
}
