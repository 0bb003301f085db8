/*
 * Runs a split-amount charge screen: load methods fill fields with VAT status, the staging cart
 * pair, the printer connection and shop print limits, and addPayment collects the payment lines.
 * chargeWithPrinting prints kitchen tickets first through printKitchenAndCharge, unless an earlier
 * run already set printed. On success it calls submitOrderAndCart, which creates the split order
 * with the host-server task when logged in and with the local task otherwise. createOrderCallback
 * then stores the order and hands it to printReceipt, and kitchen print failures go through
 * showKitchenRetry. The caller must set stagingCart before an order is submitted or cart events
 * arrive, because its fields are read without a null check.
 */
package com.ixtefen.android.ocha.presentation.view.charge.splitamount;

import android.app.Activity;
import android.view.View;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.ixtefen.android.ocha.commonui.util.CommonUtils;
import com.ixtefen.android.ocha.commonui.util.ErrorMessages;
import com.ixtefen.android.ocha.domain.common.FirstSecondPair;
import com.ixtefen.android.ocha.domain.interactor.cashdrawer.session.CashDrawerChargeInteractor;
import com.ixtefen.android.ocha.domain.interactor.cart.model.Cart;
import com.ixtefen.android.ocha.domain.interactor.cart.model.StagingCart;
import com.ixtefen.android.ocha.domain.interactor.cart.task.CartChangeCheckTask;
import com.ixtefen.android.ocha.domain.interactor.cart.task.CreateOrderWithCartInHostServerTask;
import com.ixtefen.android.ocha.domain.interactor.cart.task.CreateOrderWithCartTask;
import com.ixtefen.android.ocha.domain.interactor.cart.task.CreateOrderWithCartUpdateTask;
import com.ixtefen.android.ocha.domain.interactor.cart.task.CreateStagingCartTask;
import com.ixtefen.android.ocha.domain.interactor.cart.task.MonitorCartUpdateFromServerTask;
import com.ixtefen.android.ocha.domain.interactor.cart.task.NewOrderWithCartId;
import com.ixtefen.android.ocha.domain.interactor.cartsetup.StagingCartCommit;
import com.ixtefen.android.ocha.domain.communication.event.CartEvent;
import com.ixtefen.android.ocha.domain.communication.event.PrinterEvent;
import com.ixtefen.android.ocha.domain.exception.HostErrorException;
import com.ixtefen.android.ocha.domain.exception.HostSvrConnectLostException;
import com.ixtefen.android.ocha.domain.interactor.enumdata.FeatureSettingField;
import com.ixtefen.android.ocha.domain.interactor.enumdata.OrderPaymentType;
import com.ixtefen.android.ocha.domain.interactor.enumdata.OrderStatus;
import com.ixtefen.android.ocha.domain.interactor.enumdata.ShopSettingField;
import com.ixtefen.android.ocha.domain.interactor.kitchenprint.BasePrintTask;
import com.ixtefen.android.ocha.domain.interactor.kitchenprint.KitchenBatchPrintingResultData;
import com.ixtefen.android.ocha.domain.interactor.kitchenprint.KitchenPrintCartTask;
import com.ixtefen.android.ocha.domain.interactor.kitchenprint.KitchenPrintRetryTask;
import com.ixtefen.android.ocha.domain.interactor.kitchenprint.SlaveKitchenPrintTask;
import com.ixtefen.android.ocha.domain.interactor.membership.model.OrderMemberData;
import com.ixtefen.android.ocha.domain.interactor.order.model.Order;
import com.ixtefen.android.ocha.domain.interactor.order.model.OrderPayment;
import com.ixtefen.android.ocha.domain.interactor.order.model.TaxInvoice;
import com.ixtefen.android.ocha.domain.interactor.payment.PaymentDetail;
import com.ixtefen.android.ocha.domain.interactor.printing.interactor.PrintLabelEventUseCase;
import com.ixtefen.android.ocha.domain.interactor.printing.interactor.PrinterLoadUseCase;
import com.ixtefen.android.ocha.domain.interactor.printing.model.PrinterConnection;
import com.ixtefen.android.ocha.domain.interactor.printing.receipt.PrintChargeReceiptTask;
import com.ixtefen.android.ocha.domain.interactor.setting.ShopSettings;
import com.ixtefen.android.ocha.domain.interactor.setting.TaxInfo;
import com.ixtefen.android.ocha.domain.interactor.setting.task.LoadSettingWithNotifyTask;
import com.ixtefen.android.ocha.domain.interactor.setting.task.LoadVatStatusTask;
import com.ixtefen.android.ocha.domain.interactor.slave.connection.SlaveSyncTask;
import com.ixtefen.android.ocha.domain.util.AppLog;
import com.ixtefen.android.ocha.domain.util.LoginSession;
import com.ixtefen.android.ocha.domain.util.OrderGenerator;
import com.ixtefen.android.ocha.domain.util.StringUtils;
import com.ixtefen.android.ocha.framework.utils.NetworkUtils;
import com.ixtefen.android.ocha.framework.utils.SoundPlayer;
import com.ixtefen.android.ocha.presentation.app.OchaApp;
import com.ixtefen.android.ocha.presentation.helper.BillStreamWithCountFunc;
import com.ixtefen.android.ocha.presentation.helper.MessageHelper;
import com.ixtefen.android.ocha.presentation.helper.PermissionUtils;
import com.ixtefen.android.ocha.presentation.helper.PrintStreamsFunc;
import com.ixtefen.android.ocha.presentation.helper.ReceiptStreamFunc;
import com.ixtefen.android.ocha.presentation.helper.ReceiptStreamListFunc;
import com.ixtefen.android.ocha.presentation.view.base.BasePresenter;
import com.ixtefen.android.ocha.presentation.view.base.ViewSubscriber;
import com.ochapos.vn.R;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.inject.Inject;

import rx.Subscriber;

/**
 * Keeps charge state across several asynchronous tasks; callbacks write their results into the
 * fields below and call the view, so these fields carry data from the load methods into the charge
 * flow.
 */
public class ChargePresenter extends BasePresenter<SplitAmountView> {

    /**
     * Prints the customer receipt in printReceipt; it is rebuilt and reconfigured on every call.
     */
    @Inject
    PrintChargeReceiptTask orderSubmitTask;

    /**
     * Source of the printer connection read by loadPrinterInfo.
     */
    @Inject
    PrinterLoadUseCase printerTask;

    /**
     * Receives the printer connection from loadPrinterInfo; clearPrinter executes it.
     */
    @Inject
    PrintLabelEventUseCase kitchenPrintTask;

    /**
     * Kitchen print task used by printKitchenAndCharge when the app is not logged in.
     */
    @Inject
    KitchenPrintCartTask chargeTask;

    /**
     * Kitchen print task used by printKitchenAndCharge when the app is logged in.
     */
    @Inject
    SlaveKitchenPrintTask orderChargeTask;

    /**
     * Given each order that createOrderCallback receives; unsubscribeAll sets it to null.
     */
    @Inject
    CashDrawerChargeInteractor orderSaveTask;

    @Inject
    StagingCartCommit shopSettingTask;

    /**
     * Delivers the shop settings read by loadRoundingSettings.
     */
    @Inject
    LoadSettingWithNotifyTask shopSettingsTask;

    /**
     * Reprints only the jobs held in an earlier batch result; used by printKitchenWithResult.
     */
    @Inject
    KitchenPrintRetryTask printKitchenTask;

    /**
     * Delivers the VAT info and enabled flag pair to loadVatInfo.
     */
    @Inject
    LoadVatStatusTask vatInfoTask;

    @Inject
    SoundPlayer soundPlayer;

    /**
     * Creates the order for submitOrderInternal, through either the invoice flow or the base flow.
     */
    @Inject
    CreateOrderWithCartUpdateTask orderCreateTask;

    /**
     * Creates the split order locally when the app is not logged in.
     */
    @Inject
    CreateOrderWithCartTask orderAndCartTask;

    /**
     * Creates the split order on the host server when the app is logged in.
     */
    @Inject
    CreateOrderWithCartInHostServerTask cartTask;

    /**
     * Run again after the host reports error code 13 in createOrderCallback.
     */
    @Inject
    SlaveSyncTask slaveSyncTask;

    /**
     * Streams cart events for checkCartUpdate until stopCartEvents cancels it.
     */
    @Inject
    MonitorCartUpdateFromServerTask cartEventTask;

    /**
     * Delivers the current and old cart pair to loadStagingCart.
     */
    @Inject
    CreateStagingCartTask cartStagingTask;

    @Inject
    CartChangeCheckTask cartSyncTask;

    /**
     * Set from outside and passed to every order-creation call; submitOrderAndCart reads clientId
     * and checkCartUpdate reads totalDisplay, so it must be non-null before either runs.
     */
    public StagingCart stagingCart;
    /**
     * Recomputed on each printReceipt call and read by its print callback, so a later call
     * overwrites the value an earlier pending print sees.
     */
    private boolean hasTaxInvoice;

    /**
     * Together with vatEnabled, this is filled only by a successful loadVatInfo; until then
     * isVatEnabled returns false.
     */
    private TaxInfo vatInfo;
    private boolean vatEnabled;

    /**
     * first is the cart to print and second the old cart, both passed to kitchen printing; null
     * until loadStagingCart delivers.
     */
    private FirstSecondPair<Cart, Cart> cartPair;
    /**
     * Built by createOrderDraft and passed as is into order creation, so it stays null if that
     * method was never called.
     */
    private OrderMemberData orderDraft;
    /**
     * Copied onto tax invoices before submit; it becomes false after a tax-invoice receipt prints
     * successfully, so later copies are not marked as originals.
     */
    private boolean originalCopy = true;
    /**
     * Once true, chargeWithPrinting skips kitchen printing and submits straight away, so a retried
     * charge does not print the kitchen tickets twice.
     */
    public boolean printed = false;
    /**
     * Grows with each addPayment call and is never cleared here; submitOrderAndCart does nothing
     * while it is empty.
     */
    private List<PaymentDetail> payments = new ArrayList();
    /**
     * Holds the shop's print times limit, not a rounding value; 0 means isPrintingAllowed never
     * blocks.
     */
    private int roundingInterval = 0;

    public ChargePresenter( SplitAmountView view) {
        super(view);
    }

    /**
     * Stores and returns new member data with the login expiry, the member id, zero counters, an
     * empty string and the default order status. Spend and points are copied only when spend is
     * above zero: for memTotalSpend 0 or null, memPoints is ignored.
     */
    public OrderMemberData createOrderDraft(long memId, BigDecimal memTotalSpend, long memPoints) {
        this.orderDraft = new OrderMemberData(LoginSession.getExpiresAt(), memId, Long.valueOf(0L), Long.valueOf(0L), "", OrderStatus.ORDER_STATUS_DEFAULT.id);
        if (memTotalSpend != null && memTotalSpend.compareTo(BigDecimal.ZERO) > 0) {
            this.orderDraft.setAmount(memTotalSpend);
            this.orderDraft.setVersion(memPoints);
        }

        return this.orderDraft;
    }

    /**
     * Appends without merging, so duplicates stay as separate lines; the first line added later
     * supplies the order's payment type and reference.
     */
    public void addPayment(OrderPaymentType paymentType, BigDecimal money, BigDecimal moneyRounding, BigDecimal moneyCollected, BigDecimal moneyTip, String reference) {
        PaymentDetail paymentDetail = new PaymentDetail(paymentType, money, moneyRounding, moneyCollected, moneyTip, reference);
        this.payments.add(paymentDetail);
    }

    /**
     * VAT counts only when info is loaded, the shop is VAT-registered and the loaded flag is on;
     * any one missing gives false.
     */
    public boolean isVatEnabled() {
        return this.vatInfo != null && this.vatInfo.vatRegistered && this.vatEnabled;
    }

    /**
     * Turns on VAT use before subscribing; on error the fields keep their previous values and only
     * a toast is shown.
     */
    public void loadVatInfo() {
        this.vatInfoTask.setUseVat(true);
        this.vatInfoTask.subscribe(new Subscriber<FirstSecondPair<TaxInfo, Boolean>>() {
            public void onCompleted() {
            }

            public void onError(Throwable e) {
                AppLog.logException(e);
                MessageHelper.showToast(OchaApp.getInstance().getString(R.string.oc_error_load_vat_info_failed));
            }

            public void onNext(FirstSecondPair<TaxInfo, Boolean> vatInfoPair) {
                this.handleVatInfo(vatInfoPair);
            }

            private void handleVatInfo(FirstSecondPair<TaxInfo, Boolean> vatInfoPair) {
                ChargePresenter.this.vatEnabled = vatInfoPair.second.booleanValue();
                ChargePresenter.this.vatInfo = vatInfoPair.first;
                // The fields are updated even when the info is null, but the view is told about
                // VAT only when info exists, and it receives the same three-way check as
                // isVatEnabled.
                if (ChargePresenter.this.vatInfo != null) {
                    ((SplitAmountView)ChargePresenter.this.view).applyDiscount(ChargePresenter.this.vatInfo, ChargePresenter.this.vatInfo.vatRegistered && ChargePresenter.this.vatEnabled);
                }

            }
        });
    }

    public void loadStagingCart() {
        this.cartStagingTask.subscribe(new ViewSubscriber<FirstSecondPair<Cart, Cart>>() {
            public void onNext(FirstSecondPair<Cart, Cart> cartPair) {
                this.handleCartPair(cartPair);
            }

            private void handleCartPair(FirstSecondPair<Cart, Cart> cartPair) {
                ChargePresenter.this.cartPair = cartPair;
            }
        });
    }

    /**
     * A connection with a non-empty id turns auto split on and is handed to kitchenPrintTask; a
     * null connection or an empty id turns it off. Errors are ignored, so the view keeps its last
     * state.
     */
    public void loadPrinterInfo() {
        this.printerTask.subscribeReplacing(new Subscriber<PrinterConnection>() {
            public void onCompleted() {
            }

            public void onError(Throwable e) {
            }

            public void onNext(PrinterConnection connection) {
                this.handlePrinterConnection(connection);
            }

            private void handlePrinterConnection(PrinterConnection connection) {
                if (connection != null && !StringUtils.isEmpty(connection.connectionId)) {
                    ((SplitAmountView)ChargePresenter.this.view).setAutoSplit(true);
                    ChargePresenter.this.kitchenPrintTask.setPrinterModel(connection);
                } else {
                    ((SplitAmountView)ChargePresenter.this.view).setAutoSplit(false);
                }

            }
        }, true);
    }

    public void setOriginalCopy(boolean originalCopy) {
        this.originalCopy = originalCopy;
    }

    public void clearPrinter() {
        this.kitchenPrintTask.execute();
    }

    /**
     * Passes the rounding type and interval strings to the view as they are, along with the
     * merchant linking flag, and keeps the print times limit for isPrintingAllowed. A null
     * settings object changes nothing.
     */
    public void loadRoundingSettings() {
        this.shopSettingsTask.subscribeReplacing(new Subscriber<ShopSettings>() {
            public void onCompleted() {
            }

            public void onError(Throwable e) {
                AppLog.logException(e);
            }

            public void onNext(ShopSettings shopSetting) {
                this.handleShopSettings(shopSetting);
            }

            private void handleShopSettings(ShopSettings shopSetting) {
                if (shopSetting != null) {
                    String roundingType = shopSetting.getSettingValue(ShopSettingField.ROUNDING_TYPE);
                    String roundingInterval = shopSetting.getSettingValue(ShopSettingField.ROUNDING_INTERVAL);
                    ((SplitAmountView)ChargePresenter.this.view).setCustomerInfo(roundingType, roundingInterval);
                    ((SplitAmountView)ChargePresenter.this.view).setMerchantLinkingEnabled(shopSetting.isFeatureEnabled(FeatureSettingField.FEATURE_SETTING_FIELD_AIRPAY_MERCHANT_LINKING.id));
                    ChargePresenter.this.roundingInterval = shopSetting.getPrintTimesLimit();
                }

            }
        }, true);
    }

    /**
     * The loading indicator doubles as a re-entry guard: a call made while it is visible is
     * ignored. Until printed is true, kitchen printing runs only after the Bluetooth scan
     * permission callback fires.
     */
    public void chargeWithPrinting(final Activity activity, final boolean afterSubmit, final TaxInvoice taxInvoice, final boolean autoShareReport, final boolean autoReturnSales) {
        if (!this.view.isLoadingVisible()) {
            this.view.setLoadingVisible(true);
            // The invoice takes the current originalCopy value before it is printed or submitted.
            if (taxInvoice != null) {
                taxInvoice.originalCopy = this.originalCopy;
            }

            if (!this.printed) {
                PermissionUtils.requireBluetoothScan(activity, () -> {
                    this.printKitchenAndCharge(activity, afterSubmit, taxInvoice, autoShareReport, autoReturnSales);
                    return null;
                }, null);
            } else {
                this.submitOrderAndCart(afterSubmit, taxInvoice, autoShareReport, autoReturnSales);
            }

        }
    }

    /**
     * The logged-in state picks the task; both run note-only with the cart pair and report a batch
     * result.
     */
    private void printKitchenAndCharge(final Activity activity, final boolean afterSubmit, final TaxInvoice taxInvoice, final boolean autoShareReport, final boolean autoReturnSales) {
        BasePrintTask task;
        if (OchaApp.getInstance().isLoggedIn()) {
            task = this.orderChargeTask;
        } else {
            task = this.chargeTask;
        }

        task.buildObservable();
        task.setSingleStreamListener(new ReceiptStreamFunc());
        task.setListListener(new ReceiptStreamListFunc());
        task.setBatchListener(new PrintStreamsFunc());
        task.setNoteOnly(true);
        // Without a loaded cart pair, both carts go to the task as null.
        task.setCart(this.cartPair != null ? this.cartPair.first : null);
        task.setOldCart(this.cartPair != null ? this.cartPair.second : null);
        task.subscribe(new Subscriber<KitchenBatchPrintingResultData>() {
            public void onCompleted() {
            }

            // Any error reaches the retry path with a null result, so a retry there prints the
            // whole batch again rather than only the failed jobs.
            public void onError(Throwable e) {
                AppLog.logVerbose("Charge flow printKitchen:" + e.getMessage());
                ChargePresenter.this.showKitchenRetry(activity, null, afterSubmit, taxInvoice, autoShareReport, autoReturnSales);
            }

            public void onNext(KitchenBatchPrintingResultData result) {
                this.handleKitchenResult(result);
            }

            private void handleKitchenResult(KitchenBatchPrintingResultData printResult) {
                PrinterEvent event = printResult == null?null:printResult.getPrinterEvent();
                AppLog.logDebug("KitchenPrinter done print: %s... generate order", event);
                // A null result, or a result with no event, counts as success; only an event in a
                // state other than PRINT_SUCCEED leads to a retry.
                if (event != null && event.getState() != PrinterEvent.PrinterState.PRINT_SUCCEED) {
                    ChargePresenter.this.showKitchenRetry(activity, printResult, afterSubmit, taxInvoice, autoShareReport, autoReturnSales);
                } else {
                    ChargePresenter.this.printed = true;
                    ChargePresenter.this.submitOrderAndCart(afterSubmit, taxInvoice, autoShareReport, autoReturnSales);
                }

            }
        });
    }

    /**
     * Retries printing only the jobs in an earlier batch result. Like printKitchenAndCharge,
     * success here sets printed.
     */
    public void printKitchenWithResult(final Activity activity, final KitchenBatchPrintingResultData result, final boolean afterSubmit, final TaxInvoice taxInvoice, final boolean autoShareReport, final boolean autoReturnSales) {
        // Unlike chargeWithPrinting, this sets the loading indicator without first checking it.
        this.view.setLoadingVisible(true);
        this.printKitchenTask.setBatchResult(result);
        this.printKitchenTask.subscribe(new Subscriber<KitchenBatchPrintingResultData>() {
            public void onCompleted() {
            }

            public void onError(Throwable e) {
                AppLog.logException(e);
                // The original batch is passed on, so the next retry still targets the same jobs.
                ChargePresenter.this.showKitchenRetry(activity, result, afterSubmit, taxInvoice, autoShareReport, autoReturnSales);
            }

            public void onNext(KitchenBatchPrintingResultData retryResult) {
                this.handleKitchenResult(retryResult);
            }

            private void handleKitchenResult(KitchenBatchPrintingResultData printResult) {
                PrinterEvent event = printResult == null?null:printResult.getPrinterEvent();
                AppLog.logDebug("KitchenPrinter done print: %s... generate order", event);
                if (event != null && event.getState() != PrinterEvent.PrinterState.PRINT_SUCCEED) {
                    ChargePresenter.this.showKitchenRetry(activity, printResult, afterSubmit, taxInvoice, autoShareReport, autoReturnSales);
                } else {
                    ChargePresenter.this.printed = true;
                    ChargePresenter.this.submitOrderAndCart(afterSubmit, taxInvoice, autoShareReport, autoReturnSales);
                }

            }
        });
    }

    /**
     * The popup appears only when the session reports expired; otherwise the order is submitted at
     * once with no retry offered. In the popup, retry reprints only the failed batch when a result
     * exists and the app is not logged in, and otherwise runs the full kitchen print again.
     */
    private void showKitchenRetry(final Activity activity, final KitchenBatchPrintingResultData result, final boolean afterSubmit, final TaxInvoice taxInvoice, final boolean autoShareReport, final boolean autoReturnSales) {
        if (OchaApp.getInstance().isSessionExpired()) {
            this.view.setLoadingVisible(false);
            MessageHelper.showKitchenPrintingErrorPopup(((SplitAmountView)this.view).getViewContext(), null, result, new View.OnClickListener() {
                public void onClick(View v) {
                    ((SplitAmountView)ChargePresenter.this.view).setLoadingVisible(true);
                    if (result != null && !OchaApp.getInstance().isLoggedIn()) {
                        PermissionUtils.requireBluetoothScan(activity, () -> {
                            this.retryKitchenPrint(activity, result, afterSubmit, taxInvoice, autoShareReport, autoReturnSales);
                            return null;
                        }, null);
                    } else {
                        printKitchenAndCharge(activity, afterSubmit, taxInvoice, autoShareReport, autoReturnSales);
                    }

                }

                private void retryKitchenPrint(Activity activity, KitchenBatchPrintingResultData result, boolean afterSubmit, TaxInvoice taxInvoice, boolean autoShareReport, boolean autoReturnSales) {
                    ChargePresenter.this.printKitchenWithResult(activity, result, afterSubmit, taxInvoice, autoShareReport, autoReturnSales);
                }
            }, new View.OnClickListener() {
                // Skips kitchen printing and submits the order; printed stays false.
                public void onClick(View v) {
                    ((SplitAmountView)ChargePresenter.this.view).setLoadingVisible(true);
                    ChargePresenter.this.submitOrderAndCart(afterSubmit, taxInvoice, autoShareReport, autoReturnSales);
                }
            });
        } else {
            this.submitOrderAndCart(afterSubmit, taxInvoice, autoShareReport, autoReturnSales);
        }

    }

    /**
     * Tips and collected amounts are summed over all payment lines, while type and reference come
     * from the first line. Example: lines with tip 5 and 0 and collected 100 and 50 give tip 5,
     * collected 150, and the first line's type. With no payments nothing is submitted and the
     * loading indicator stays on.
     */
    private void submitOrderAndCart(final boolean afterSubmit, final TaxInvoice taxInvoice, final boolean autoShareReport, final boolean autoReturnSales) {
        if (!this.payments.isEmpty()) {
            BigDecimal moneyTip = BigDecimal.ZERO;
            BigDecimal moneyCollected = BigDecimal.ZERO;
            OrderPaymentType paymentType = this.payments.get(0).getPaymentType();
            String reference = this.payments.get(0).getReference();

            for (PaymentDetail paymentDetail : payments) {
                moneyTip = moneyTip.add(paymentDetail.getMoneyTips());
                moneyCollected = moneyCollected.add(paymentDetail.getMoneyCollected());
            }

            if (OchaApp.getInstance().isLoggedIn()) {
                com.ixtefen.android.ocha.domain.util.AppLog.logInfo("ChargePresenter atomicOrderAndCartTask mStagingCart id " + stagingCart.clientId);
                this.cartTask.createSplitOrder(this.payments, moneyTip, moneyCollected, paymentType, taxInvoice, reference, this.orderDraft, this.stagingCart);
                this.cartTask.subscribe(createOrderCallback(afterSubmit, taxInvoice, autoShareReport, autoReturnSales));
            } else {
                this.orderAndCartTask.createOrderWithSplitAmounts(this.payments, moneyTip, moneyCollected, paymentType, taxInvoice, reference, this.orderDraft, this.stagingCart);
                // The cart update is turned off only when a tax invoice is sent with
                // autoShareReport; every other case keeps it on.
                if (taxInvoice != null && autoShareReport) {
                    this.orderAndCartTask.setWithCartUpdate(false);
                } else {
                    this.orderAndCartTask.setWithCartUpdate(true);
                }
                com.ixtefen.android.ocha.domain.util.AppLog.logInfo("ChargePresenter orderAndCartTask mStagingCart id " + stagingCart.clientId);
                this.orderAndCartTask.subscribe(createOrderCallback(afterSubmit, taxInvoice, autoShareReport, autoReturnSales));
            }
        }

    }

    /**
     * afterSubmit is always true here, so a successful order goes on to printReceipt.
     */
    public void submitOrder(Order order, TaxInvoice taxInvoice, boolean autoShareReport, boolean autoReturnSales) {
        this.submitOrderInternal(order, taxInvoice, autoShareReport, true, autoReturnSales);
    }

    /**
     * Uses the loading indicator as a re-entry guard, like chargeWithPrinting.
     */
    private void submitOrderInternal(Order order, TaxInvoice taxInvoice, final boolean autoShareReport, final boolean afterSubmit, final boolean autoReturnSales) {
        if (!this.view.isLoadingVisible()) {
            this.view.setLoadingVisible(true);
            TaxInvoice oldTaxInvoice = null;
            // Only with autoShareReport and at least one payment is the first payment's invoice
            // swapped: the old one is kept for prepareOrder, and the new one gets the payment and
            // order ids.
            if (autoShareReport && order != null && order.content != null && order.content.payments != null && !order.content.payments.isEmpty()) {
                OrderPayment orderPayment = order.content.payments.get(0);
                if (orderPayment != null) {
                    oldTaxInvoice = orderPayment.taxInvoice;
                    if (taxInvoice != null) {
                        taxInvoice.orderPaymentId = orderPayment.clientId;
                        taxInvoice.orderId = order.clientId;
                        taxInvoice.originalCopy = this.originalCopy;
                    }

                    // When taxInvoice is null this clears the payment's invoice.
                    orderPayment.taxInvoice = taxInvoice;
                }
            }

            // The invoice flow prepares the order with both the new and old invoice and leaves the
            // base flow off; every other case only applies the order and cart.
            if (taxInvoice != null && autoShareReport) {
                this.orderCreateTask.prepareOrder(order, taxInvoice, oldTaxInvoice, this.stagingCart);
                this.orderCreateTask.setUseBaseFlow(false);
            } else {
                this.orderCreateTask.applyOrderAndCart(order, this.stagingCart);
                this.orderCreateTask.setUseBaseFlow(true);
            }

            this.orderCreateTask.subscribe(new Subscriber<NewOrderWithCartId>() {
                public void onCompleted() {
                }

                public void onError(Throwable e) {
                    AppLog.logException(e);
                    ((SplitAmountView)ChargePresenter.this.view).setLoadingVisible(false);
                    if (CommonUtils.isNoNetworkException(e)) {
                        MessageHelper.showToast(R.string.oc_error_network);
                    } else {
                        MessageHelper.showToast(R.string.oc_label_something_went_wrong);
                    }

                }

                public void onNext(NewOrderWithCartId task) {
                    this.handleOrderResult(task);
                }

                private void handleOrderResult(NewOrderWithCartId task) {
                    ((SplitAmountView)ChargePresenter.this.view).setLoadingVisible(false);
                    Order resultOrder = task != null?task.getOrder():null;
                    // An upload error needs a non-null task with no uploaded order; a null task
                    // instead yields a null order, and both cases end in the toast branch.
                    boolean hasError = task != null && task.getUploadedOrder() == null;
                    if (!hasError && resultOrder != null) {
                        TaxInvoice uploadedInvoice = taxInvoice;
                        // The invoice is replaced by the copy with the same clientId found inside
                        // the result order, so printing uses the stored version.
                        if (uploadedInvoice != null) {
                            uploadedInvoice = OrderGenerator.findTaxInvoice(taxInvoice.clientId, resultOrder);
                        }

                        if (afterSubmit) {
                            ChargePresenter.this.printReceipt(resultOrder.clientId, resultOrder, uploadedInvoice, autoShareReport, autoReturnSales);
                        } else if (autoReturnSales) {
                            ((SplitAmountView)ChargePresenter.this.view).finishWithResult(Activity.RESULT_OK);
                        }
                    } else if (!NetworkUtils.isConnected()) {
                        MessageHelper.showToast(R.string.oc_error_network);
                    } else {
                        MessageHelper.showToast(R.string.oc_label_something_went_wrong);
                    }

                }
            });
        }
    }

    /**
     * Shared by both split-order tasks, so local and host-server creation finish the same way.
     */
    private Subscriber<NewOrderWithCartId> createOrderCallback(final boolean afterSubmit, final TaxInvoice taxInvoice, final boolean autoShareReport, final boolean autoReturnSales) {
        return new Subscriber<NewOrderWithCartId>() {
            public void onCompleted() {
            }

            public void onError(Throwable e) {
                ((SplitAmountView)ChargePresenter.this.view).setLoadingVisible(false);
                AppLog.logException(e);
                if (CommonUtils.isNoNetworkException(e)) {
                    MessageHelper.showToast(R.string.oc_error_network);
                } else if (e instanceof HostSvrConnectLostException) {
                    MessageHelper.showError(e);
                } else if (e instanceof HostErrorException && ((HostErrorException) e).getErrorCode() == 13) {
                    // Local data is outdated: resync with the host and close the screen
                    ChargePresenter.this.slaveSyncTask.setEnabled(false);
                    ChargePresenter.this.slaveSyncTask.executeReplacing(true);
                    MessageHelper.showDialogWithCallback(((SplitAmountView)ChargePresenter.this.view).getViewContext(), R.string.oc_error_data_outdated, new MaterialDialog.SingleButtonCallback() {
                        public void onClick(MaterialDialog dialog, DialogAction action) {
                            ((SplitAmountView)ChargePresenter.this.view).finishWithResult(Activity.RESULT_CANCELED);
                        }
                    });
                } else {
                    MessageHelper.showToast(R.string.oc_label_something_went_wrong);
                }
                ((SplitAmountView)ChargePresenter.this.view).setLoadingVisible(false);
            }

            public void onNext(NewOrderWithCartId task) {
                this.handleOrderResult(task);
            }

            private void handleOrderResult(NewOrderWithCartId task) {
                Order resultOrder = task != null ? task.getOrder() : null;
                boolean hasError = task != null && task.getUploadedOrder() == null;
                // The order is shown and saved whenever one comes back, before the upload status
                // is checked, so an order that failed to upload is still kept.
                if (resultOrder != null) {
                    ((SplitAmountView)ChargePresenter.this.view).setOrder(resultOrder);
                    ChargePresenter.this.orderSaveTask.setOrder(resultOrder);
                    ChargePresenter.this.orderSaveTask.executeReplacing(false);
                }
                if (hasError) {
                    if (!NetworkUtils.isConnected()) {
                        MessageHelper.showToast(R.string.oc_error_network);
                    } else {
                        MessageHelper.showToast(R.string.oc_label_something_went_wrong);
                    }
                } else if (resultOrder != null && afterSubmit) {
                    TaxInvoice uploadedInvoice = taxInvoice;
                    if (uploadedInvoice != null) {
                        uploadedInvoice = OrderGenerator.findTaxInvoice(taxInvoice.clientId, resultOrder);
                    }
                    ChargePresenter.this.printReceipt(resultOrder.clientId, resultOrder, uploadedInvoice, autoShareReport, autoReturnSales);
                    return;
                }
                // With afterSubmit false the screen closes as OK even after an upload error toast.
                if (!afterSubmit) {
                    ((SplitAmountView)ChargePresenter.this.view).finishWithResult(Activity.RESULT_OK);
                }
                ((SplitAmountView)ChargePresenter.this.view).setLoadingVisible(false);
            }
        };
    }

    /**
     * Owners are never limited. For others, printing is blocked once the count reaches the limit:
     * with a limit of 2, a count of 1 prints and a count of 2 is blocked; a limit of 0 never
     * blocks.
     */
    private boolean isPrintingAllowed(int printCount) {
        if (!LoginSession.getRoleType().isOwner() && this.roundingInterval != 0 && printCount >= this.roundingInterval) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * For a receipt without a tax invoice, the first payment's sequence becomes the print count
     * and its printing count is checked against the limit; this reads
     * order.content.payments.get(0), so the order must have at least one payment.
     */
    public void printReceipt(String clientId, final Order order, TaxInvoice taxInvoice, final boolean autoShareReport, final boolean autoReturnSales) {
        int orderPos = 0;
        this.hasTaxInvoice = taxInvoice != null && autoShareReport;
        OrderPayment payment;
        if (order != null && !this.hasTaxInvoice) {
            payment = order.content.payments.get(0);
            if (payment != null) {
                orderPos = payment.sequence;
            }

            // When blocked, the limit error is shown, the screen closes if autoReturnSales is set,
            // and nothing is printed.
            if (payment != null && !this.isPrintingAllowed(payment.printingCount)) {
                this.view.showPrintTimeLimitError();
                if (autoReturnSales) {
                    ((SplitAmountView)this.view).finishWithResult(Activity.RESULT_OK);
                }

                this.view.setLoadingVisible(false);
                return;
            }
        }

        this.orderSubmitTask.buildObservable();
        // The data source flag follows current connectivity.
        this.orderSubmitTask.setDataSourceFlag(NetworkUtils.isConnected());
        this.orderSubmitTask.setClientId(clientId);
        this.orderSubmitTask.setOrder(order);
        PrintChargeReceiptTask task = this.orderSubmitTask;
        int receiptType;
        // 2 means VAT with autoShareReport, 1 means VAT without it, and 0 means no VAT. Example: a
        // VAT-registered shop with VAT on and autoShareReport false gets type 1.
        if (this.isVatEnabled() && autoShareReport) {
            receiptType = 2;
        } else if (this.isVatEnabled() && !autoShareReport) {
            receiptType = 1;
        } else {
            receiptType = 0;
        }

        task.setReceiptType(receiptType);
        this.orderSubmitTask.setOrderNo(OchaApp.getInstance().getLanguage());
        this.orderSubmitTask.setPrintCount(orderPos);
        // Tax-invoice receipts skip recording the charge.
        this.orderSubmitTask.setSkipRecordCharge(this.hasTaxInvoice);
        this.orderSubmitTask.setPrintDataSupplier(new BillStreamWithCountFunc(orderPos, 2));
        this.view.setLoadingVisible(true);
        this.orderSubmitTask.subscribeReplacing(new Subscriber<PrinterEvent>() {
            public void onCompleted() {
            }

            // Retry calls printReceipt again with the same arguments, so the print limit is
            // checked again; the other button only closes the screen when autoReturnSales is set.
            public void onError(Throwable e) {
                AppLog.logException(e);
                MessageHelper.showPrintingErrorPopup(((SplitAmountView)ChargePresenter.this.view).getViewContext(), new View.OnClickListener() {
                    public void onClick(View view) {
                        ChargePresenter.this.printReceipt(clientId, order, taxInvoice, autoShareReport, autoReturnSales);
                    }
                }, new View.OnClickListener() {
                    public void onClick(View view) {
                        if (autoReturnSales) {
                            ((SplitAmountView)ChargePresenter.this.view).finishWithResult(Activity.RESULT_OK);
                        }

                    }
                });
            }

            public void onNext(PrinterEvent event) {
                this.handlePrinterEvent(event);
            }

            private void handlePrinterEvent(PrinterEvent event) {
                ((SplitAmountView)ChargePresenter.this.view).setLoadingVisible(false);
                if (event != null && event.getState() == PrinterEvent.PrinterState.PRINT_SUCCEED) {
                    // After a tax-invoice receipt prints, later invoices in this presenter are no
                    // longer marked as originals.
                    if (ChargePresenter.this.hasTaxInvoice) {
                        ChargePresenter.this.originalCopy = false;
                    }

                    if (autoReturnSales) {
                        ((SplitAmountView)ChargePresenter.this.view).finishWithResult(Activity.RESULT_OK);
                    }
                } else {
                    // A null event or a failed state gets the same retry-or-close popup as an
                    // error.
                    MessageHelper.showPrintingErrorPopup(((SplitAmountView)ChargePresenter.this.view).getViewContext(), new View.OnClickListener() {
                        public void onClick(View view) {
                            ChargePresenter.this.printReceipt(clientId, order, taxInvoice, autoShareReport, autoReturnSales);
                        }
                    }, new View.OnClickListener() {
                        public void onClick(View view) {
                            if (autoReturnSales) {
                                ((SplitAmountView)ChargePresenter.this.view).finishWithResult(Activity.RESULT_OK);
                            }

                        }
                    });
                }

            }
        }, true);
    }

    /**
     * Plays the charge sound through the application context; stopChargeSound stops the same sound
     * resource.
     */
    public void playChargeSound() {
        this.soundPlayer.play(OchaApp.getInstance().getApplicationContext(), R.raw.charge);
    }

    public void stopChargeSound() {
        this.soundPlayer.stop(OchaApp.getInstance().getApplicationContext(), R.raw.charge);
    }

    /**
     * Stops the cart event stream started by checkCartUpdate.
     */
    public void stopCartEvents() {
        this.cartEventTask.cancel();
    }

    /**
     * Each event is scanned for the cart with this id, and the first match is checked in order:
     * disabled, then a zero-weight item, then a total that differs from stagingCart.totalDisplay.
     * Any one of these ends the screen with an error. compareTo ignores scale, so 10.0 and 10.00
     * count as equal; events without the cart, or with no data, are ignored.
     */
    public void checkCartUpdate(final String cartId) {
        this.cartEventTask.subscribe(new Subscriber<CartEvent>() {
            public void onCompleted() {
            }

            public void onError(Throwable e) {
                AppLog.logException(e);
                MessageHelper.showToast(ErrorMessages.getErrorMessage(e));
            }

            public void onNext(CartEvent event) {
                this.handleCartEvent(event);
            }

            private void handleCartEvent(CartEvent event) {
                if (event != null && event.data != null) {
                    // The event data is read as a raw list and each element is cast to Cart.
                    Iterator iterator = ((List)event.data).iterator();

                    while(true) {
                        while(iterator.hasNext()) {
                            Cart item = (Cart)iterator.next();
                            if (item.clientId.equals(cartId)) {
                                if (!item.enabled) {
                                    ((SplitAmountView)ChargePresenter.this.view).showErrorAndFinish(R.string.oc_label_no_item_checking);
                                } else if (item.hasZeroWeightItem()) {
                                    ((SplitAmountView)ChargePresenter.this.view).showErrorAndFinish(R.string.oc_label_unweight_item_checking);
                                } else if (ChargePresenter.this.stagingCart.totalDisplay.compareTo(item.totalPrice) != 0) {
                                    ((SplitAmountView)ChargePresenter.this.view).showErrorAndFinish(R.string.oc_label_cart_updated_from_another_device);
                                }
                                // Only the first matching cart is checked, and the handler returns
                                // after one pass.
                                break;
                            }
                        }

                        return;
                    }
                } else {
                    return;
                }
            }
        });
    }

    /**
     * Cancels every injected task after the base cleanup, except orderSaveTask, which is set to
     * null; the sound player is not stopped here.
     */
    @Override
    public void unsubscribeAll() {
        super.unsubscribeAll();
        this.orderSubmitTask.cancel();
        this.printerTask.cancel();
        this.kitchenPrintTask.cancel();
        this.chargeTask.cancel();
        this.orderChargeTask.cancel();
        this.printKitchenTask.cancel();
        this.shopSettingTask.cancel();
        this.shopSettingsTask.cancel();
        this.vatInfoTask.cancel();
        this.orderCreateTask.cancel();
        this.orderAndCartTask.cancel();
        this.cartTask.cancel();
        this.orderSaveTask = null;
        this.slaveSyncTask.cancel();
        this.cartEventTask.cancel();
        this.cartStagingTask.cancel();
        this.cartSyncTask.cancel();
    }
}
