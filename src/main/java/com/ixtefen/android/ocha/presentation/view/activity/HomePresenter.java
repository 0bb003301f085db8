/*
 * Runs the home screen's presenter logic: each public method configures one injected task and then
 * either executes it or subscribes an anonymous subscriber. Each subscriber casts the raw emission
 * to the expected type and passes it to a view call. The shopSettings and openBillSettings fields
 * are stored by applyShopSettings and read later by the permission predicates, the delivery-state
 * handler and the auto-accept handler, so those see no settings until that load has emitted. Two
 * boolean flags keep the auto-accept and merchant-linking subscriptions to one each.
 * unsubscribeAll tears the subscriptions down through the superclass and then by cancelling each
 * task.
 */
package com.ixtefen.android.ocha.presentation.view.activity;

import android.app.Activity;
import android.content.Context;
import android.os.SystemProperties;
import android.text.TextUtils;
import android.view.View;

import com.ixtefen.android.ocha.domain.interactor.config.task.RefreshEnumConfigTask;
import com.ixtefen.android.ocha.commonui.util.CommonUtils;
import com.ixtefen.android.ocha.commonui.util.ConfirmDialogBuilder;
import com.ixtefen.android.ocha.commonui.util.DateTimeUtils;
import com.ixtefen.android.ocha.commonui.util.ErrorMessages;
import com.ixtefen.android.ocha.commonui.util.FreeTrialStatus;
import com.ixtefen.android.ocha.domain.util.AppLog;
import com.ixtefen.android.ocha.domain.util.FoodyPermissions;
import com.ixtefen.android.ocha.domain.util.LoginSession;
import com.ixtefen.android.ocha.domain.util.StringUtils;
import com.ixtefen.android.ocha.domain.communication.event.PrinterEvent;
import com.ixtefen.android.ocha.domain.exception.NetworkException;
import com.ixtefen.android.ocha.domain.interactor.announcement.usecase.HasUnreadAnnouncementUseCase;
import com.ixtefen.android.ocha.domain.interactor.cashdrawer.session.CashDrawerFlowUpload;
import com.ixtefen.android.ocha.domain.interactor.cashdrawer.session.CashSessionSync;
import com.ixtefen.android.ocha.domain.interactor.cart.model.Cart;
import com.ixtefen.android.ocha.domain.interactor.cart.model.StagingCart;
import com.ixtefen.android.ocha.domain.interactor.cart.task.LoadSavedCartToStagingCartTask;
import com.ixtefen.android.ocha.domain.interactor.delivery.DeliveryState;
import com.ixtefen.android.ocha.domain.interactor.delivery.order.model.OrderCart;
import com.ixtefen.android.ocha.domain.interactor.delivery.task.AutoAcceptCartMonitoringTask;
import com.ixtefen.android.ocha.domain.interactor.delivery.task.GetDeliveryStateTask;
import com.ixtefen.android.ocha.domain.interactor.delivery.task.ResetDeliveryCartStateTask;
import com.ixtefen.android.ocha.domain.interactor.dualscreen.task.CheckShopDualScreenTask;
import com.ixtefen.android.ocha.domain.interactor.dualscreen.task.GetOchaDualScreenAdTask;
import com.ixtefen.android.ocha.domain.interactor.dualscreen.bill.monitor.DualScreenCartFeeTask;
import com.ixtefen.android.ocha.domain.interactor.dualscreen.bill.monitor.ViewTypeUpdateTask;
import com.ixtefen.android.ocha.domain.interactor.dualscreen.standby.event.DualScreenTouchEvent;
import com.ixtefen.android.ocha.domain.interactor.dualscreen.standby.monitor.MonitorDualScreenTouchEventTask;
import com.ixtefen.android.ocha.domain.interactor.enumdata.DineType;
import com.ixtefen.android.ocha.domain.interactor.enumdata.FeatureSettingField;
import com.ixtefen.android.ocha.domain.interactor.enumdata.GridLayoutObjectType;
import com.ixtefen.android.ocha.domain.interactor.enumdata.ShopSettingField;
import com.ixtefen.android.ocha.domain.interactor.grid.DisableGridItemTask;
import com.ixtefen.android.ocha.domain.interactor.grid.ImportGridItemsUseCase;
import com.ixtefen.android.ocha.domain.interactor.grid.GridLayoutObserveTask;
import com.ixtefen.android.ocha.domain.interactor.grid.GridLoadInteractor;
import com.ixtefen.android.ocha.domain.interactor.grid.GridMoveInteractor;
import com.ixtefen.android.ocha.domain.interactor.grid.UpdateGridItemUseCase;
import com.ixtefen.android.ocha.domain.interactor.grid.SetEditModeUseCase;
import com.ixtefen.android.ocha.domain.interactor.grid.SetGridItemUseCase;
import com.ixtefen.android.ocha.domain.interactor.grid.LoadStagingMenuDataTask;
import com.ixtefen.android.ocha.domain.interactor.grid.SwapGridPositionsTask;
import com.ixtefen.android.ocha.domain.interactor.grid.AddGridPageUseCase;
import com.ixtefen.android.ocha.domain.interactor.grid.model.GridSection;
import com.ixtefen.android.ocha.domain.interactor.grid.model.GridState;
import com.ixtefen.android.ocha.domain.interactor.host.model.HostConfig;
import com.ixtefen.android.ocha.domain.interactor.kitchenprint.PrintKitchenCartTask;
import com.ixtefen.android.ocha.domain.interactor.kitchenprint.KitchenBatchPrintingResultData;
import com.ixtefen.android.ocha.domain.interactor.kitchenprint.PrintingRequestCountStream;
import com.ixtefen.android.ocha.domain.interactor.login.LoginEventTask;
import com.ixtefen.android.ocha.domain.interactor.login.LoginSessionInteractor;
import com.ixtefen.android.ocha.domain.interactor.login.LogoutTask;
import com.ixtefen.android.ocha.domain.interactor.login.model.GetLoginTokenResponseModel;
import com.ixtefen.android.ocha.domain.interactor.login.model.VersionInfo;
import com.ixtefen.android.ocha.domain.interactor.order.model.Order;
import com.ixtefen.android.ocha.domain.interactor.order.payment.OfflineTransactionInteractor;
import com.ixtefen.android.ocha.domain.interactor.order.payment.PaymentByIdInteractor;
import com.ixtefen.android.ocha.domain.interactor.order.payment.PaymentResultTask;
import com.ixtefen.android.ocha.domain.interactor.order.payment.SyncOrderAndCartInteractor;
import com.ixtefen.android.ocha.domain.interactor.popnotification.task.PopNotificationByIdInteractor;
import com.ixtefen.android.ocha.domain.interactor.popnotification.task.PopNotificationListInteractor;
import com.ixtefen.android.ocha.domain.interactor.printing.interactor.AutoConnectSunmiInteractor;
import com.ixtefen.android.ocha.domain.interactor.pushtoken.usecase.UploadPushTokenUseCase;
import com.ixtefen.android.ocha.domain.interactor.setting.OpenBillSettings;
import com.ixtefen.android.ocha.domain.interactor.setting.ShopSettings;
import com.ixtefen.android.ocha.domain.interactor.setting.task.LoadSettingWithNotifyTask;
import com.ixtefen.android.ocha.domain.interactor.slave.repo.HostConnectionStatus;
import com.ixtefen.android.ocha.domain.interactor.slave.repo.SlaveRepository;
import com.ixtefen.android.ocha.domain.interactor.slave.connection.HostConnectionStatusUseCase;
import com.ixtefen.android.ocha.domain.interactor.slave.connection.HostNetworkRecover;
import com.ixtefen.android.ocha.domain.interactor.slave.connection.HostRecoverMonitorTask;
import com.ixtefen.android.ocha.domain.interactor.subscription.model.FreeTrialData;
import com.ixtefen.android.ocha.domain.interactor.subscription.model.ImsDeviceData;
import com.ixtefen.android.ocha.domain.interactor.subscription.model.SubscriptionV2Data;
import com.ixtefen.android.ocha.domain.interactor.subscription.interactor.SubscriptionRetryInteractor;
import com.ixtefen.android.ocha.domain.interactor.subscription.interactor.SubscriptionSyncInteractor;
import com.ixtefen.android.ocha.domain.interactor.tablearea.model.TableData;
import com.ixtefen.android.ocha.domain.interactor.cartsetup.StagingTableTask;
import com.ixtefen.android.ocha.framework.service.ServerUrls;
import com.ixtefen.android.ocha.framework.service.popnotification.model.PopNotificationModel;
import com.ixtefen.android.ocha.framework.utils.AppLogger;
import com.ixtefen.android.ocha.framework.utils.NetworkUtils;
import com.ixtefen.android.ocha.presentation.app.OchaApp;
import com.ixtefen.android.ocha.presentation.helper.MessageHelper;
import com.ixtefen.android.ocha.presentation.helper.PermissionUtils;
import com.ixtefen.android.ocha.presentation.helper.PrintStreamFunc;
import com.ixtefen.android.ocha.presentation.helper.PrintStreamListFunc;
import com.ixtefen.android.ocha.presentation.helper.SubscriptionAlertPrefs;
import com.ixtefen.android.ocha.presentation.view.base.ViewSubscriber;
import com.ixtefen.android.ocha.presentation.view.cashdrawer.drawersession.DrawerSessionPresenter;
import com.google.firebase.iid.FirebaseInstanceId;
import com.ochapos.vn.R;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;

/**
 * Extends the drawer-session presenter, which supplies the view field used throughout and the
 * execute helper used by importGridItems; onAmountConfirmed below overrides one of its hooks.
 */
public class HomePresenter extends DrawerSessionPresenter<HomeView> {
    /**
     * None of the task fields from here down is assigned in this class, so each must be set from
     * outside before the method that uses it runs, or that call fails with a NullPointerException.
     */
    AutoAcceptCartMonitoringTask autoAcceptCartTask;
    PrintKitchenCartTask printCartTask;
    PaymentByIdInteractor orderTask;
    OfflineTransactionInteractor offlineTransactionTask;
    SyncOrderAndCartInteractor syncOrderTask;
    SlaveRepository slaveRepository;
    LogoutTask logoutTask;
    UploadPushTokenUseCase firebaseTokenTask;
    PaymentResultTask merchantLinkingTask;
    HasUnreadAnnouncementUseCase hasUnreadAnnouncementUseCase;
    PopNotificationListInteractor popNotificationListTask;
    PopNotificationByIdInteractor popNotificationByIdTask;
    DualScreenCartFeeTask dualScreenCartFeeTask;
    CheckShopDualScreenTask checkShopDualScreenTask;
    SubscriptionSyncInteractor shopSyncTask;
    GetOchaDualScreenAdTask ochaDualScreenAdTask;
    ViewTypeUpdateTask viewTypeUpdateTask;
    MonitorDualScreenTouchEventTask monitorDualScreenTouchTask;
    GridLoadInteractor gridLoadInteractor;
    AddGridPageUseCase addGridPageUseCase;
    LoadStagingMenuDataTask loadStagingMenuDataTask;
    DisableGridItemTask disableGridItemTask;
    UpdateGridItemUseCase updateGridItemUseCase;
    SetEditModeUseCase setEditModeUseCase;
    GridLayoutObserveTask gridLayoutObserveTask;
    SetGridItemUseCase setGridItemUseCase;
    GridMoveInteractor gridMoveInteractor;
    SwapGridPositionsTask swapGridPositionsTask;
    ImportGridItemsUseCase importGridItemsUseCase;
    AutoConnectSunmiInteractor autoConnectSunmiInteractor;
    private boolean isFirstLoad = true;
    /**
     * Set when the auto-accept subscription starts, and cleared only when applyShopSettings
     * cancels it, so repeated settings emissions do not attach a second subscriber to the same
     * task.
     */
    private boolean autoAcceptRunning;
    /**
     * Holds the last non-null value from the offline transaction stream; a failed manual sync
     * shows the error report only while this is true.
     */
    private boolean hasOfflineOrders;
    /**
     * True from the start of a manual sync until its result or error arrives, or until the offline
     * stream reports nothing pending, whichever comes first.
     */
    private boolean syncInProgress;
    /**
     * Same single-subscription guard as autoAcceptRunning, but for the merchant linking stream;
     * applyShopSettings clears it when it cancels that task.
     */
    private boolean merchantLinkingRunning;
    /**
     * Has the same type as shopSyncTask but is a separate field: refreshSubscription executes this
     * one and refreshSubscriptionTask executes the other.
     */
    SubscriptionSyncInteractor shopInfoTask;
    RefreshEnumConfigTask enumConfigTask;
    LoadSettingWithNotifyTask loadSettingWithNotifyTask;
    LoadSavedCartToStagingCartTask loadSavedCartTask;
    StagingTableTask stagingTableTask;
    HostConnectionStatusUseCase hostConnectionStatusTask;
    HostRecoverMonitorTask hostRecoverMonitorTask;
    HostNetworkRecover hostNetworkRecover;
    GetDeliveryStateTask getDeliveryStateTask;
    ResetDeliveryCartStateTask resetDeliveryCartStateTask;
    PrintingRequestCountStream printingRequestCountStream;
    SubscriptionRetryInteractor subscriptionRetryTask;
    CashSessionSync cashSessionSyncTask;
    CashDrawerFlowUpload cashDrawerFlowUpload;
    LoginSessionInteractor loginSessionTask;
    LoginEventTask loginEventTask;
    /**
     * Taken from the last non-null settings emission and null before that, which makes
     * isSubscriptionEnabled and isCoupon return false until settings load.
     */
    private OpenBillSettings openBillSettings;
    /**
     * Overwritten by every settings emission, including a null one, because the assignment in
     * applyShopSettings comes before its null check.
     */
    private ShopSettings shopSettings;

    /**
     * Only hands the view to the superclass; no task is set here, so the fields above stay null
     * until they are set from outside.
     */
    public HomePresenter(HomeView view) {
        super(view);
    }

    /**
     * Executes only the shop dual-screen check task; the notification list itself is loaded by
     * loadPopNotificationList.
     */
    public void loadPopNotifications() {
        checkShopDualScreenTask.execute();
    }

    /**
     * Starts up to three subscriptions: the version check on the login session, the staging menu
     * grid, and the offline transaction stream. The last one starts only when the app is logged
     * out or this is a secondary device.
     */
    public void loadData() {
        // Set before subscribe so that the offline-mode setting is already in place when the
        // session subscription starts.
        loginSessionTask.setOfflineMode(true);
        loginSessionTask.subscribe((Subscriber) new ViewSubscriber<Object>() {
            @Override
            public void onNext(Object response) {
                VersionInfo info = handleResponse(response);
                handleVersionInfo(info);
            }

            private VersionInfo handleResponse(Object response) {
                return ((VersionInfo) response);
            }

            public void handleVersionInfo(VersionInfo info) {
                // The reminder shows only when the server's version number is strictly greater
                // than the build's flavor index. Example: versionNumber 12 against flavorIndex 11
                // shows it, while 11 against 11 or a null info shows nothing.
                if (info != null && info.versionNumber > ServerUrls.flavorIndex) {
                    view.showUpdateReminder(info);
                }
            }
        });

        // This is a plain Subscriber, not a ViewSubscriber, so a grid load error is only logged
        // and never reaches the view.
        loadStagingMenuDataTask.subscribe((Subscriber) new Subscriber<Object>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                AppLog.logException(e);
            }

            @Override
            public void onNext(Object response) {
                GridState gridModelE = handleResponse(response);
                handleGridState(gridModelE);
            }

            private GridState handleResponse(Object response) {
                return ((GridState) response);
            }
            public void handleGridState(GridState gridModelE) {
                view.showGridModelE(gridModelE);
            }
        });

        // A logged-in primary device never subscribes here, so hasOfflineOrders keeps its default
        // false and a failed sync on such a device shows no error report.
        if (!OchaApp.getInstance().isLoggedIn() || slaveRepository.isSlaveDevice()) {
            offlineTransactionTask.subscribe((Subscriber) new ViewSubscriber<Object>() {
                @Override
                public void onNext(Object response) {
                    Boolean hasOfflineTransactions = handleResponse(response);
                    handleOfflineStatus(hasOfflineTransactions);
                }

                private Boolean handleResponse(Object response) {
                    return (Boolean) response;
                }

                public void handleOfflineStatus(Boolean hasOfflineTransactions) {
                    // A null emission is ignored, leaving hasOfflineOrders and the view's offline
                    // badge as they were.
                    if (hasOfflineTransactions == null) {
                        return;
                    }
                    hasOfflineOrders = hasOfflineTransactions;
                    // When a manual sync is running and the stream now reports nothing pending,
                    // the sync counts as done: the success toast shows and the flag clears, so a
                    // later emission of false does not toast a second time.
                    if (!hasOfflineOrders && syncInProgress) {
                        MessageHelper.showCustomToast(R.string.offline_sync_success, R.drawable.ele_radio_button_selected);
                        syncInProgress = false;
                    }
                    // The view is told whether offline transactions are pending.
                    view.setHasOfflineData(hasOfflineTransactions);
                    AppLog.logDebug("[offline transactions] " + hasOfflineTransactions);
                }
            });
        }
    }

    /**
     * Reads the current Firebase instance token at call time and hands it to the upload task
     * before executing it, so every call sends whatever token exists at that moment.
     */
    public void syncFirebaseToken() {
        firebaseTokenTask.setNewToken(FirebaseInstanceId.getInstance().getToken());
        firebaseTokenTask.execute();
    }

    public void checkOfflineSync() {
        // With no network, only a toast shows; syncInProgress and the sync indicator are left
        // untouched.
        if (!NetworkUtils.isNetworkAvailable()) {
            MessageHelper.showCustomToast(R.string.oc_error_network, R.drawable.oc_ele_popup_notification);
        } else {
            syncInProgress = true;
            view.setSyncVisible(syncInProgress);
            // The timeout setting follows login state: a logged-in device syncs with a timeout,
            // while a logged-out one syncs without it.
            syncOrderTask.setWithTimeout(OchaApp.getInstance().isLoggedIn());
            syncOrderTask.subscribeReplacing(new ViewSubscriber<Boolean>() {
                @Override
                public void onNext(Boolean b) {
                    handleSyncResult(b);
                }

                @Override
                public void onError(Throwable e) {
                    // Every error ends the sync state and hides the indicator before deciding
                    // which message to show.
                    syncInProgress = false;
                    view.setSyncVisible(syncInProgress);
                    AppLog.logException(e);
                    // A no-network error only toasts. Any other error shows the error report, and
                    // only while offline orders are still known to be pending; otherwise the error
                    // is only logged.
                    if (CommonUtils.isNoNetworkException(e)) {
                        MessageHelper.showCustomToast(R.string.oc_error_network, R.drawable.oc_ele_popup_notification);
                    } else if (hasOfflineOrders) {
                        view.showErrorReport();
                    }
                }

                public void handleSyncResult(Boolean success) {
                    // The progress flag and indicator are reset before the result is inspected, so
                    // they clear whether the sync succeeded or not.
                    syncInProgress = false;
                    view.setSyncVisible(syncInProgress);
                    // A true result shows the success toast and clears the offline badge directly.
                    // A false result shows the report only if orders are pending, and otherwise
                    // shows nothing.
                    if (success) {
                        MessageHelper.showCustomToast(R.string.offline_sync_success, R.drawable.ele_radio_button_selected);
                        view.setHasOfflineData(false);
                    } else if (hasOfflineOrders) {
                        view.showErrorReport();
                    }
                }
            }, true);
        }
    }

    /**
     * Subscribes the auto-accept stream at most once while the flag is set. The activity is
     * captured so that later batches of carts can request the printing permission through it.
     */
    private void startAutoAcceptCarts(final Activity activity) {
        if (!autoAcceptRunning) {
            autoAcceptRunning = true;

            autoAcceptCartTask.subscribe((Subscriber) new ViewSubscriber<Object>() {
                @Override
                public void onNext(Object response) {
                    List<OrderCart> dummyOrderCarts = handleResponse(response);
                    handleNewCarts(dummyOrderCarts);
                }

                private List<OrderCart> handleResponse(Object response) {
                    return (List<OrderCart>) response;
                }

                public void handleNewCarts(List<OrderCart> carts) {
                    AppLog.logDebug("[AutoAcceptCart] get new carts");

                    // Each batch of new carts is printed only if this device may auto-accept under
                    // the current shopSettings; otherwise the batch is dropped after the log line.
                    if (FoodyPermissions.isFoodyAutoAcceptOnThisDevice(shopSettings)) {
                        printKitchenCarts(activity, carts);
                    }
                }
            });
        }
    }

    /**
     * Uses the same single-subscription guard as startAutoAcceptCarts. Each non-null amount and
     * text pair is passed on to view.showAmount, and a null pair is skipped.
     */
    private void observeMerchantLinking() {
        if (!merchantLinkingRunning) {
            merchantLinkingRunning = true;

            merchantLinkingTask.subscribe((Subscriber) new ViewSubscriber<Object>() {
                @Override
                public void onNext(Object response) {
                    kotlin.Pair<BigDecimal, String> pair = handleResponse(response);
                    handleMerchantLinking(pair);
                }

                private kotlin.Pair<BigDecimal, String> handleResponse(Object response) {
                    return (kotlin.Pair<BigDecimal, String>) response;
                }

                public void handleMerchantLinking(kotlin.Pair<BigDecimal, String> pair) {
                    if (pair != null) {
                        view.showAmount(pair.getFirst(), pair.getSecond());
                    }
                }
            });
        }
    }

    // Prints the pending carts one at a time, taking the last one first.
    private void printKitchenCarts(final Activity activity, final List<OrderCart> carts) {
        AppLog.logDebug("[AutoAcceptCart] printKitchenCarts");
        // A null or empty list ends the print chain; this is also how the chain stops once every
        // cart has been taken.
        if (carts == null || carts.isEmpty()) {
            return;
        }

        // Removes the last element from the caller's own list, so the list must be a mutable
        // ArrayList. It shrinks by one on each call. Example: [A, B, C] prints C, then B, then A,
        // and the fourth call finds it empty and returns.
        final OrderCart orderCart = ((ArrayList<OrderCart>) carts).remove(carts.size() - 1);
        // Each cart waits on the Bluetooth scan permission helper before printing. The lambda
        // returns null only to satisfy the callback's return type.
        PermissionUtils.requireBluetoothScan(activity, () -> {
            printKitchenCart(activity, orderCart, carts);
            return null;
        }, null);
    }

    /**
     * A null cart ends the chain, because only the subscriber callbacks below call
     * printKitchenCarts to start the next cart.
     */
    private void printKitchenCart(Activity activity, OrderCart orderCart, final List<OrderCart> carts) {
        if (orderCart != null) {
            AppLog.logDebug("[AutoAcceptCart] print");
            // The observable is built and the providers and cart are set on this one
            // shared task for every cart, so only one cart can be in flight at a time. The chain
            // above keeps to that by starting the next cart only from this cart's callback.
            printCartTask.buildObservable();
            printCartTask.setPrintDataProvider(new PrintStreamFunc());
            printCartTask.setMultiPrintDataProvider(new PrintStreamListFunc());
            printCartTask.setPrintTemplate(orderCart);

            printCartTask.subscribe((Subscriber) new ViewSubscriber<Object>() {
                @Override
                public void onNext(Object response) {
                    KitchenBatchPrintingResultData printStream = handleResponse(response);
                    handlePrintResult(printStream);
                }

                private KitchenBatchPrintingResultData handleResponse(Object response) {
                    return (KitchenBatchPrintingResultData) response;
                }

                @Override
                public void onError(Throwable e) {
                    // Shows the mapped error text, or a generic message when the mapping is null
                    // or empty, and then moves on so that one failed cart does not stop the
                    // remaining ones.
                    String errorMsg = ErrorMessages.getErrorMessage(e);
                    if (!StringUtils.isNullOrEmpty(errorMsg)) {
                        MessageHelper.showToast(errorMsg);
                    } else {
                        MessageHelper.showToast(R.string.oc_label_something_went_wrong);
                    }

                    printKitchenCarts(activity, carts);
                }

                public void handlePrintResult(KitchenBatchPrintingResultData printStream) {
                    // The next cart is started before this result is inspected, so printer
                    // problems are reported but never halt the queue.
                    printKitchenCarts(activity, carts);

                    PrinterEvent event = printStream == null ? null : printStream.getPrinterEvent();
                    if (event != null) {
                        switch (event.getType()) {
                            case PRINT_SUCCEED:
                                AppLog.logInfo("[Printer] success");
                                break;
                            // Connection failure and print failure both show the same
                            // connect-failed message; any other event type is ignored.
                            case CONNECT_FAILED:
                                MessageHelper.showToast(R.string.oc_error_printer_connect_failed);
                                break;
                            case PRINT_FAILED:
                                MessageHelper.showToast(R.string.oc_error_printer_connect_failed);
                                break;
                            default:
                                break;
                        }
                    }
                }
            });
        }
    }

    /**
     * Executes the add-grid-page use case with no parameters.
     */
    public void refreshGridItems() {
        addGridPageUseCase.execute();
    }

    /**
     * Executes the edit-mode use case with no parameters.
     */
    public void refreshGridLayout() {
        setEditModeUseCase.execute();
    }

    public void setGridPosition(int position) {
        // The position must be set before execute, because the interactor reads it when it runs.
        gridLoadInteractor.setPosition(position);
        gridLoadInteractor.execute();
    }

    public void openBill(TableData tableData, Cart cart) {
        // A null cart is passed on as no saved id and not persisted, which sends a non-null table
        // to the staging path.
        if (cart != null) {
            openTableBill(tableData, cart.clientId, cart.isPersisted());
        } else {
            openTableBill(tableData, null, false);
        }
    }

    public void openTableBill(TableData tableData, String savedCartId, boolean isSaved) {
        // The staging path needs a table and no usable saved cart. Example: a table with a
        // persisted cart "c1" loads the saved cart, while the same table with an unpersisted cart
        // stages the table. A null table always takes the saved-cart branch, even with a null id.
        if (tableData != null && (TextUtils.isEmpty(savedCartId) || !isSaved)) {
            stagingTableTask.setTableData(tableData);
            stagingTableTask.executeReplacing(true);
            // The view is cast to HomeActivity, so this path requires the view to be that
            // activity. The dine type is forced to dine-in before menu page 0 opens.
            HomeActivity homeActivity = (HomeActivity) view;
            homeActivity.setDineType(DineType.DINE_IN.id);
            homeActivity.showMenu(0);
        } else {
            // On this branch tableData is not used; the saved cart is loaded by id, and the first
            // emission is asked to repeat.
            loadSavedCartTask.setSavedCartId(savedCartId);
            loadSavedCartTask.setRepeatFirstEmission(true);
            loadSavedCartTask.subscribeReplacing((Subscriber) new Subscriber<Object>() {
                @Override
                public void onCompleted() {
                }

                @Override
                public void onError(Throwable e) {
                    AppLog.logException(e);
                    AppLog.logException(e);
                }

                @Override
                public void onNext(Object response) {
                    StagingCart stagingCart = handleResponse(response);
                    handleStagingCart(stagingCart);
                }

                private StagingCart handleResponse(Object response) {
                    return (StagingCart) response;
                }

                public void handleStagingCart(StagingCart stagingCart) {
                    // A null staging cart leaves the screen unchanged; otherwise the cart's own
                    // dine type is applied instead of dine-in.
                    if (stagingCart != null) {
                        HomeActivity homeActivity = (HomeActivity) view;
                        homeActivity.setDineType(stagingCart.dineType);
                        homeActivity.showMenu(0);
                    }
                }
            }, true);
        }
    }

    /**
     * Reads the device brand and model from system properties and hands them to the printer
     * auto-connect interactor.
     */
    public void checkSystemProperties() {
        // Throwable is caught because SystemProperties is a hidden platform API and may not be
        // reachable on every device. Failure only logs and the auto-connect does not run.
        try {
            final String brand = SystemProperties.get("ro.product.brand");
            final String model = SystemProperties.get("ro.product.model");

            autoConnectSunmiInteractor.autoConnect(brand, model);
            // The auto-connect runs only after autoConnect returns without throwing.
            autoConnectSunmiInteractor.executeReplacing(true);
        } catch (Throwable t) {
            AppLog.logException(t);
        }
    }

    public void loadGridItemInfo() {
        // Grid errors are only logged, and a null section is skipped, so the view keeps its last
        // pages.
        gridLayoutObserveTask.subscribe((Subscriber) new Subscriber<Object>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                AppLog.logException(e);
            }

            @Override
            public void onNext(Object response) {
                GridSection gridModelF = handleResponse(response);
                handleGridInfo(gridModelF);
            }

            private GridSection handleResponse(Object response) {
                return (GridSection) response;
            }

            public void handleGridInfo(GridSection gridModelF) {
                if (gridModelF != null) {
                    view.showGridPages(gridModelF);
                }
            }
        });
    }

    public void setGridSequences(int sequence1, int sequence2) {
        // Both sequences are stored before execute, because the task swaps the two grid positions
        // they name.
        swapGridPositionsTask.setSequences(sequence1, sequence2);
        swapGridPositionsTask.execute();
    }

    public void disableGridItem(int sequence) {
        // The sequence is set before execute so that the task disables that grid slot.
        disableGridItemTask.setSequence(sequence);
        disableGridItemTask.execute();
    }

    public void setGridItem(int sequence, String itemId) {
        // setGridItem, setGridDiscount and setGridExtraFee share one use case and differ only in
        // the object type tag passed with the sequence and id.
        setGridItemUseCase.setItemData(sequence, itemId, GridLayoutObjectType.GRID_ITEM);
        setGridItemUseCase.execute();
    }

    public void setGridDiscount(int sequence, String discountId) {
        setGridItemUseCase.setItemData(sequence, discountId, GridLayoutObjectType.GRID_DISCOUNT);
        setGridItemUseCase.execute();
    }

    public void setGridExtraFee(int sequence, String extraFeeId) {
        setGridItemUseCase.setItemData(sequence, extraFeeId, GridLayoutObjectType.GRID_EXTRA_FEE);
        setGridItemUseCase.execute();
    }

    public void updateGridItem(int sequence, String newItemId, int parseObjectType) {
        // The object type is passed as the raw int the caller supplies, unlike the setGrid
        // methods, which pass an enum constant.
        updateGridItemUseCase.setItemInfo(sequence, newItemId, parseObjectType);
        updateGridItemUseCase.execute();
    }

    public void moveGridItems(int fromTableSequence, int toTableSequence, int toCatalogSequence) {
        // All three sequences are set together before execute, because the interactor moves items
        // using them.
        gridMoveInteractor.setSwapRange(fromTableSequence, toTableSequence, toCatalogSequence);
        gridMoveInteractor.execute();
    }

    public void importGridItems(int sequence, List<String[]> csvData) {

        // The badge shows before the import starts and is hidden again on the first item, on
        // completion or on error, so it never stays visible after the import finishes.
        view.setBadgeVisible(true);
        importGridItemsUseCase.setImportData(sequence, csvData);
        // Runs through the inherited execute helper instead of calling subscribe on the task.
        execute(importGridItemsUseCase, (Subscriber) new Subscriber<Object>() {
            @Override
            public void onCompleted() {
                view.setBadgeVisible(false);
            }

            @Override
            public void onError(Throwable e) {
                AppLog.logException(e);
                view.setBadgeVisible(false);
                MessageHelper.showToast(R.string.oc_error_add_grid_item);
            }

            @Override
            public void onNext(Object response) {
                view.setBadgeVisible(false);
            }
        });
    }

    public void loadPopNotificationList() {
        // A failure only writes an error log; the view is not told.
        popNotificationListTask.subscribe((Subscriber) new Subscriber<Object>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                AppLogger.INSTANCE.error("[HomePresenter] -> load pop notification failed", e);
            }

            @Override
            public void onNext(Object response) {
                List<PopNotificationModel> notificationList = handleResponse(response);
                handlePopNotifications(notificationList);
            }

            private List<PopNotificationModel> handleResponse(Object response) {
                return (List<PopNotificationModel>) response;
            }

            public void handlePopNotifications(List<? extends PopNotificationModel> notificationList) {
                // A null or empty list shows nothing. Otherwise each notification is shown
                // separately, in list order.
                if (notificationList != null && notificationList.size() > 0) {
                    AppLogger.INSTANCE.debug("[HomePresenter]", "load pop notification, notification list size: %d", notificationList.size());
                    for (PopNotificationModel notification : notificationList) {
                        view.showPopNotification(notification);
                    }
                }
            }
        });
    }

    public void dismissPopNotification(int notificationId) {
        // The id is set before execute so the task acts on that one notification.
        popNotificationByIdTask.setPopNotificationId(notificationId);
        popNotificationByIdTask.execute();
    }

    /**
     * Loads the shop settings and, on each emission, switches the auto-accept and merchant linking
     * streams on or off to match them. The activity is captured for any auto-accept printing.
     */
    public void applyShopSettings(final Activity activity) {

        loadSettingWithNotifyTask.subscribe((Subscriber) new Subscriber<Object>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                AppLogger.INSTANCE.error("HomePresenter", "loadSetting failed", e);
                // Any failure loading settings shows the open-bill update error toast.
                MessageHelper.showToast(R.string.oc_error_update_open_bill_failed);
            }

            @Override
            public void onNext(Object rs) {
                ShopSettings shopSettings = handleResponse(rs);
                handleShopSettings(shopSettings);
            }

            private ShopSettings handleResponse(Object rs) {
                return (ShopSettings) rs;
            }

            public void handleShopSettings(ShopSettings shopSettings) {
                // Stored before the null check, so a null emission clears the field and the
                // permission predicates then read null.
                HomePresenter.this.shopSettings = shopSettings;
                if (shopSettings != null) {
                    // When ordering is inactive, the task is cancelled and the flag cleared, so a
                    // later active setting can subscribe again.
                    if (FoodyPermissions.isFoodyOrderingActive(HomePresenter.this.shopSettings)) {
                        startAutoAcceptCarts(activity);
                    } else {
                        autoAcceptCartTask.cancel();
                        autoAcceptRunning = false;
                    }

                    // The merchant linking stream follows the matching feature flag. Turning it
                    // off cancels the task and clears the guard in the same way.
                    if (HomePresenter.this.shopSettings.isFeatureEnabled(FeatureSettingField.FEATURE_SETTING_FIELD_AIRPAY_MERCHANT_LINKING.id)) {
                        observeMerchantLinking();
                    } else {
                        merchantLinkingTask.cancel();
                        merchantLinkingRunning = false;
                    }

                    // Only a non-null settings emission updates openBillSettings and notifies the
                    // view.
                    openBillSettings = shopSettings.getOpenBillSettings();
                    view.onShopSettingsLoaded(shopSettings);
                }
            }
        });
    }

    public void refreshSubscription() {
        // Executes shopInfoTask; refreshSubscriptionTask executes the other subscription sync
        // field.
        shopInfoTask.execute();
    }

    public void refreshEnumConfig() {
        // Executes the enum config refresh with no parameters.
        enumConfigTask.execute();
    }

    public void loadLoginToken() {
        // Errors are dropped without logging. A non-null token response registers the push user on
        // the application singleton.
        loginEventTask.subscribeReplacing((Subscriber) new Subscriber<Object>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onNext(Object response) {
                GetLoginTokenResponseModel responseModel = handleResponse(response);
                handleLoginToken(responseModel);
            }

            private GetLoginTokenResponseModel handleResponse(Object response) {
                return (GetLoginTokenResponseModel) response;
            }

            public void handleLoginToken(GetLoginTokenResponseModel responseModel) {
                if (responseModel != null) {
                    OchaApp.getInstance().registerPushUser(responseModel);
                }
            }
        }, true);
    }

    public void loadShopSettings() {
        // Resets the delivery cart state before watching delivery state again; despite the
        // method's name, no settings are loaded here.
        resetDeliveryCartStateTask.executeReplacing(true);

        // The task is cancelled before the new subscriber is attached, so repeated calls do not
        // leave an older subscriber on it.
        getDeliveryStateTask.cancel();
        getDeliveryStateTask.subscribe((Subscriber) new ViewSubscriber<Object>() {
            @Override
            public void onNext(Object response) {
                DeliveryState deliveryState = handleResponse(response);
                handleDeliveryState(deliveryState);
            }

            private DeliveryState handleResponse(Object response) {
                return (DeliveryState) response;
            }

            public void handleDeliveryState(DeliveryState ds) {
                // Reads the shopSettings field stored by applyShopSettings, so the new-orders view
                // shows only after settings load and only when the order toast permission allows
                // it.
                if (ds != null && FoodyPermissions.isFoodyOrderToastOn(shopSettings)) {
                    view.showNowOrders(ds);
                }
            }
        });

    }

    public void stopDualScreenBill() {
        // Executes the cart-fee dual-screen task.
        dualScreenCartFeeTask.execute();
    }

    public void stopDualScreenCart() {
        // Executes the dual-screen ad task.
        ochaDualScreenAdTask.execute();
    }

    public void updateViewType(int viewType) {
        // The view type is stored before execute so the update task sends that value.
        viewTypeUpdateTask.setViewType(viewType);
        viewTypeUpdateTask.execute();
    }

    public void monitorDualScreenTouch() {
        // Only events that carry data reach view.showStatus; errors log the message and print the
        // stack trace.
        monitorDualScreenTouchTask.subscribe((Subscriber) new Subscriber<Object>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                AppLogger.INSTANCE.error("HomePresenter", "monitorDualScreenTouchEventTask failed", e.getMessage());
                e.printStackTrace();
            }

            @Override
            public void onNext(Object response) {
                DualScreenTouchEvent event = handleResponse(response);
                handleTouchEvent(event);
            }

            private DualScreenTouchEvent handleResponse(Object response) {
                return (DualScreenTouchEvent) response;
            }

            public void handleTouchEvent(DualScreenTouchEvent event) {
                AppLogger.INSTANCE.info("HomePresenter", "monitorDualScreenTouchEventTask success");
                if (event != null && event.data != null) {
                    view.showStatus(event.data);
                }
            }
        });
    }

    public void verifySubscription(Context context) {
        // Retries the subscription check. The data it emits reaches an empty handler, so only the
        // error path has an effect here.
        subscriptionRetryTask.subscribeReplacing(new Subscriber<kotlin.Triple<SubscriptionV2Data, ImsDeviceData, FreeTrialData>>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {

                // Only a network error with status code 404 opens a dialog showing the error's
                // message. Any other error is only logged.
                if (e instanceof NetworkException && ((NetworkException) e).getStatusCode() == 404) {
                    ConfirmDialogBuilder confirmDialogBuilder = new ConfirmDialogBuilder(context);
                    confirmDialogBuilder.setPositiveText(R.string.oc_button_ok).setPositiveListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Pressing OK logs out as kicked, and every logout state emitted
                            // restarts the app at the login screen; logout errors are ignored.
                            logoutTask.setKicked(true);
                            logoutTask.subscribeReplacing(new Subscriber<LogoutTask.LogoutState>() {
                                @Override
                                public void onCompleted() {
                                }

                                @Override
                                public void onError(Throwable e) {
                                }

                                @Override
                                public void onNext(LogoutTask.LogoutState state) {
                                    handleLogout(state);
                                }

                                public void handleLogout(LogoutTask.LogoutState state) {
                                    HomePresenter.this.view.restartToLogin();
                                }
                            }, true);
                        }
                    }).setButtonColor(R.color.oc_new_green)
                            .setMessage(e.getMessage()).build().show();
                }
                // Runs for every error, including the 404 case, after the dialog is shown.
                AppLog.logException(e);
            }

            @Override
            public void onNext(kotlin.Triple<SubscriptionV2Data, ImsDeviceData, FreeTrialData> data) {
                handleSubscriptionCheck(data);
            }

            public void handleSubscriptionCheck(kotlin.Triple<SubscriptionV2Data, ImsDeviceData, FreeTrialData> data) {
            }
        }, true);
    }

    public void loadPayment(String paymentId) {
        // The payment id must be set before subscribing, because the interactor loads the order
        // for that id.
        orderTask.setPaymentId(paymentId);
        orderTask.subscribeReplacing(new Subscriber<Order>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                AppLog.logException(e);
                view.setHomeLoading(false);
            }

            @Override
            public void onNext(Order model) {
                handlePayment(model);
            }

            public void handlePayment(Order model) {
                // Any null on the way counts as unpaid; paid means the order holds an active payment.
                boolean isPaid = (model != null && model.content != null)
                        && !model.content.getActivePayments().isEmpty();

                // The loading state is shown while the order is paid and cleared otherwise; an
                // error also clears it.
                view.setHomeLoading(isPaid);
            }
        }, true);
    }

    @Override
    protected void onAmountConfirmed(BigDecimal tipAmount) {
        view.setBadgeVisible(true);
    }

    public void refreshSubscriptionTask() {
        // Executes shopSyncTask, the second of the two subscription sync fields.
        shopSyncTask.execute();
    }

    @Override
    public void unsubscribeAll() {
        // The superclass teardown runs first, then each task below is cancelled.
        super.unsubscribeAll();
        autoAcceptCartTask.cancel();

        loadStagingMenuDataTask.cancel();
        gridLayoutObserveTask.cancel();
        gridLoadInteractor.cancel();
        addGridPageUseCase.cancel();
        setEditModeUseCase.cancel();
        swapGridPositionsTask.cancel();
        disableGridItemTask.cancel();
        setGridItemUseCase.cancel();
        importGridItemsUseCase.cancel();
        autoConnectSunmiInteractor.cancel();
        updateGridItemUseCase.cancel();
        loadSettingWithNotifyTask.cancel();
        shopInfoTask.cancel();
        enumConfigTask.cancel();
        loadSavedCartTask.cancel();
        loginEventTask.cancel();
        hostConnectionStatusTask.cancel();
        hostRecoverMonitorTask.cancel();
        hostNetworkRecover.cancel();
        getDeliveryStateTask.cancel();
        resetDeliveryCartStateTask.cancel();
        printingRequestCountStream.cancel();
        subscriptionRetryTask.cancel();
        cashSessionSyncTask.cancel();
        cashDrawerFlowUpload.cancel();
        loginSessionTask.cancel();

        orderTask.cancel();
        // The offline transaction task's subscriptions are cleared before it is cancelled.
        offlineTransactionTask.clearSubscriptions();
        offlineTransactionTask.cancel();
        syncOrderTask.cancel();
        firebaseTokenTask.cancel();
        merchantLinkingTask.cancel();
        hasUnreadAnnouncementUseCase.cancel();

        popNotificationListTask.cancel();
        popNotificationByIdTask.cancel();

        dualScreenCartFeeTask.cancel();
        checkShopDualScreenTask.cancel();

        ochaDualScreenAdTask.cancel();
        viewTypeUpdateTask.cancel();
        monitorDualScreenTouchTask.cancel();

        shopSyncTask.cancel();
    }

    /**
     * Returns the open-bill table management flag, and false while no settings have loaded.
     */
    public boolean isSubscriptionEnabled() {
        return openBillSettings != null && openBillSettings.tableManagementEnabled;
    }

    public boolean isAirpayEnabled() {
        // Returns the restricted-ordering check from the permissions helper for the current
        // shopSettings.
        return FoodyPermissions.isFoodyRestricted(shopSettings);
    }

    public boolean isMembershipDisabled() {
        // True when no settings have loaded or when the membership setting is anything other than
        // the string "1". Example: a value of "0", or no value, counts as disabled.
        return shopSettings == null || !"1".equals(shopSettings.getSettingValue(ShopSettingField.SETTING_MEMBERSHIP_ENABLED));
    }

    public boolean isTaxEnabled() {
        // Returns the manage-orders permission check for the current shopSettings.
        return FoodyPermissions.canManageFoodyOrders(shopSettings);
    }

    public boolean isServiceChargeEnabled() {
        // Returns the delivery-active permission check for the current shopSettings.
        return FoodyPermissions.isFoodyDeliveryActive(shopSettings);
    }

    public boolean isCoupon() {
        // Returns the open-bill show-duration flag, and false while no settings have loaded.
        return openBillSettings != null && openBillSettings.showDuration;
    }


    /**
     * Starts watching host connection status when the given config enables it, and in every case
     * subscribes to the host recovery monitor.
     */
    public void handleHostConfig(HostConfig hostConfig) {

        // Only a switch value of exactly 1 starts the status monitor. A null config or any other
        // value skips it, but the recovery monitor below still subscribes.
        if (hostConfig != null && hostConfig.hostEnableSwitch == 1) {
            hostConnectionStatusTask.subscribeReplacing((Subscriber) new Subscriber<Object>() {
                @Override
                public void onCompleted() {
                }

                @Override
                public void onError(Throwable e) {
                    AppLog.logException(e);
                }

                @Override
                public void onNext(Object response) {
                    HostConnectionStatus status = handleResponse(response);
                    handleConnectionStatus(status);
                }

                private HostConnectionStatus handleResponse(Object response) {
                    return (HostConnectionStatus) response;
                }

                public void handleConnectionStatus(HostConnectionStatus status) {
                    AppLog.logInfo("[HomePagePresenter] Monitor connection status:  Host Connection Status change to: " + status);

                    // Only a disconnect opens the connect-host screen; other statuses are only logged.
                    if (status == HostConnectionStatus.DISCONNECTED) {
                        view.showConnectHost();
                    }
                }
            }, true);
        }

        // Subscribed whatever the given config was, so this monitor runs even when the status
        // monitor was skipped.
        hostRecoverMonitorTask.subscribeReplacing((Subscriber) new Subscriber<Object>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onNext(Object response) {
                HostConfig hostConfig = handleResponse(response);
                // Resolves to the subscriber's own handleHostConfig declared below, not the outer
                // presenter method, so nothing recurses.
                handleHostConfig(hostConfig);
            }

            private HostConfig handleResponse(Object response) {
                return (HostConfig) response;
            }

            public void handleHostConfig(HostConfig hostConfig) {
                view.showHostInfo(hostConfig);

                // For an enabled host, the last host IP is saved. When logged in, recovery runs
                // with this device's local IP and the host info. When logged out, the
                // connect-setting alert shows.
                if (hostConfig != null && hostConfig.isHostEnabled()) {
                    // The saved value is the host's IP, while recovery below is given this
                    // device's local IP.
                    CommonUtils.saveLastConnectedHost(OchaApp.getInstance(), hostConfig.hostIP);

                    if (OchaApp.getInstance().isLoggedIn()) {
                        hostNetworkRecover.setHostIP(NetworkUtils.getLocalIpAddress());
                        hostNetworkRecover.setHostInfo(hostConfig);
                        hostNetworkRecover.executeReplacing(true);
                    } else {
                        view.showConnectSettingChanged();
                    }
                } else {
                    // With no enabled host, the connect-setting alert shows only when logged in.
                    if (OchaApp.getInstance().isLoggedIn()) {
                        view.showConnectSettingChanged();
                    }
                }
            }
        }, true);
    }

    public void showCount() {
        // A null count is skipped and errors are dropped; each other value replaces the pending
        // print count on the view.
        printingRequestCountStream.subscribeReplacing((Subscriber) new Subscriber<Object>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onNext(Object response) {
                Integer count = handleResponse(response);
                handleRequestCount(count);
            }

            private Integer handleResponse(Object response) {
                return (Integer) response;
            }

            public void handleRequestCount(Integer count) {
                if (count != null) {
                    view.setPendingPrintCount(count);
                }
            }
        }, true);

    }

    public void refreshHostStatus() {
        // Runs the cash session sync and then the cash drawer flow upload; no host status is read
        // here.
        cashSessionSyncTask.execute();
        cashDrawerFlowUpload.executeReplacing(true);
    }

    public void loadSyncState() {
        // Each unread-announcement flag is passed straight to setOfflineVisible, and a null flag
        // is passed through unchanged.
        hasUnreadAnnouncementUseCase.subscribe((Subscriber) new ViewSubscriber<Object>() {
            @Override
            public void onNext(Object response) {
                Boolean hasUnread = handleResponse(response);
                handleUnread(hasUnread);
            }

            private Boolean handleResponse(Object response) {
                return (Boolean) response;
            }

            public void handleUnread(Boolean unread) {
                view.setOfflineVisible(unread);
            }
        });
    }

    /**
     * Works out one alert type and one restriction code from the login session's subscription,
     * hardware rental and free trial data. It then lets hardware state raise the alert, tones the
     * alert down for roles that cannot extend the subscription, and suppresses a repeat of the
     * last stored alert.
     */
    public void updateSubscriptionAlert() {
        // With no view there is neither a context nor a target to show the alert on, so the method
        // returns.
        if (view == null) {
            return;
        }
        Context context = view.getViewContext();
        // Holds the alert type (null means no alert) and a restriction code of 0, 1 or 2; the
        // branches below set it.
        kotlin.Pair<SubscriptionAlertType, Integer> alert;
        SubscriptionV2Data loginSubscriptionData = LoginSession.getLoginModel().subscription;
        // A missing subscription, rental or trial part is replaced with the empty or default
        // value, so FreeTrialStatus never receives null.
        SubscriptionV2Data subscriptionData = loginSubscriptionData == null ?
                SubscriptionV2Data.Companion.getEmpty() : loginSubscriptionData;
        ImsDeviceData loginImsDeviceData = LoginSession.getLoginModel().hardwareRental;
        ImsDeviceData imsDeviceData = loginImsDeviceData == null ?
                ImsDeviceData.Companion.getDefault() : loginImsDeviceData;
        FreeTrialData loginFreeTrialData = LoginSession.getLoginModel().freeTrial;
        FreeTrialData freeTrialData = loginFreeTrialData == null ?
                FreeTrialData.Companion.getEmpty() : loginFreeTrialData;
        FreeTrialStatus trialStatus = new FreeTrialStatus(context, subscriptionData, imsDeviceData, freeTrialData);
        // With software disabled, only hardware decides the alert: unsupported hardware gives
        // (null, 0), and each hardware phase gives its alert type with code 1.
        if (!trialStatus.isSoftwareEnabled()) {
            if (!trialStatus.isHardwareSupported()) {
                alert = new kotlin.Pair<>(null, 0);
            } else if (trialStatus.isHardwarePhaseThree()) {
                alert = new kotlin.Pair<>(SubscriptionAlertType.BLOCKED, 1);
            } else if (trialStatus.isHardwarePhaseTwo()) {
                alert = new kotlin.Pair<>(SubscriptionAlertType.WARNING, 1);
            } else if (trialStatus.isHardwarePhaseOne()) {
                alert = new kotlin.Pair<>(SubscriptionAlertType.REMIND, 1);
            } else {
                alert = new kotlin.Pair<>(null, 1);
            }
        } else {
            // With software enabled, trial and software phases set a first alert, and hardware may
            // then raise it in the block that follows.
            if (!trialStatus.isFreeTrialExpired()) {
                if (trialStatus.isInTrialPeriod()) {
                    // An active trial period gives a reminder with code 2.
                    alert = new kotlin.Pair<>(SubscriptionAlertType.REMIND, 2);
                } else {
                    // Outside the trial, an active promo gives a warning in phase two and a block
                    // otherwise, both with code 0; no promo gives a block with code 2.
                    if (trialStatus.isSoftwarePromoActive()) {
                        if (trialStatus.isInPhaseTwo()) {
                            alert = new kotlin.Pair<>(SubscriptionAlertType.WARNING, 0);
                        } else {
                            alert = new kotlin.Pair<>(SubscriptionAlertType.BLOCKED, 0);
                        }
                    } else {
                        alert = new kotlin.Pair<>(SubscriptionAlertType.BLOCKED, 2);
                    }
                }
            } else {
                // An expired trial maps software phases three, two and one to block, warning and
                // reminder with code 0, or to no alert.
                if (trialStatus.isInPhaseThree()) {
                    alert = new kotlin.Pair<>(SubscriptionAlertType.BLOCKED, 0);
                } else if (trialStatus.isInPhaseTwo()) {
                    alert = new kotlin.Pair<>(SubscriptionAlertType.WARNING, 0);
                } else if (trialStatus.isInPhaseOne()) {
                    alert = new kotlin.Pair<>(SubscriptionAlertType.REMIND, 0);
                } else {
                    alert = new kotlin.Pair<>(null, 0);
                }
            }
            if (trialStatus.isHardwareSupported()) {
                if (trialStatus.isHardwarePhaseThree()) {
                    // Hardware phase three turns any alert that is not already a block into
                    // (BLOCKED, 1); an existing block keeps its own code.
                    if (alert.getFirst() != SubscriptionAlertType.BLOCKED) {
                        alert = new kotlin.Pair<>(SubscriptionAlertType.BLOCKED, 1);
                    }
                } else if (trialStatus.isHardwarePhaseTwo()) {
                    // Because && binds tighter than ||, this reads: no alert yet, or a warning
                    // while software outlasts hardware. Example: (WARNING, 0) with software
                    // outlasting becomes (WARNING, 1).
                    if (alert.getFirst() == null ||
                            alert.getFirst() == SubscriptionAlertType.WARNING
                                    && trialStatus.isSoftwareOutlastsHardware()) {
                        alert = new kotlin.Pair<>(SubscriptionAlertType.WARNING, 1);
                    }
                } else if (trialStatus.isHardwarePhaseOne()) {
                    // Four alternatives, each grouped by && first: no alert; a warning with code
                    // 0; a code 0 reminder when software overlaps hardware; a code 2 reminder when
                    // hardware ends before the trial. Example: (REMIND, 2) with hardware ending
                    // first becomes (REMIND, 1).
                    if (alert.getFirst() == null ||
                            alert.getFirst() == SubscriptionAlertType.WARNING
                                    && alert.getSecond() == 0 ||
                            alert.getFirst() == SubscriptionAlertType.REMIND
                                    && alert.getSecond() == 0
                                    && trialStatus.isSoftwareOverlapsHardware() ||
                            alert.getFirst() == SubscriptionAlertType.REMIND
                                    && alert.getSecond() == 2
                                    && trialStatus.isHardwareEndsBeforeTrial()) {
                        alert = new kotlin.Pair<>(SubscriptionAlertType.REMIND, 1);
                    }
                }
            }
        }

        // For roles that cannot extend the subscription, warnings lose their type, and among code
        // 2 alerts a reminder loses its type while a block keeps its type and takes code 0.
        // Example: (REMIND, 2) becomes (null, 2).
        if (!LoginSession.getRoleType().canExtendSubscription()) {
            if (alert.getFirst() == SubscriptionAlertType.WARNING) {
                alert = new kotlin.Pair<>(null, alert.getSecond());
            }
            if (alert.getSecond() == 2) {
                if (alert.getFirst() == SubscriptionAlertType.REMIND) {
                    alert = new kotlin.Pair<>(null, alert.getSecond());
                } else if (alert.getFirst() == SubscriptionAlertType.BLOCKED) {
                    alert = new kotlin.Pair<>(alert.getFirst(), 0);
                }
            }
        }

        // The same alert is not shown again within one day (86400 seconds).
        if (SubscriptionAlertPrefs.Companion.get(context).getAlertType() == alert.getFirst()
                && SubscriptionAlertPrefs.Companion.get(context).getRestrictionType() == alert.getSecond()
                && DateTimeUtils.getNowMillis() - SubscriptionAlertPrefs.Companion.get(context).getAlertTimestamp() < 86400L) {
            // Only the type is cleared and the code is kept. Example: a stored (WARNING, 0) and a
            // new (WARNING, 0) inside the window give (null, 0).
            alert = new kotlin.Pair<>(null, alert.getSecond());
        }

        // The view gets the final type and code, with a fixed third argument of 0L.
        view.showSubscriptionAlert(alert.getFirst(), alert.getSecond(), 0L);
    }
}
