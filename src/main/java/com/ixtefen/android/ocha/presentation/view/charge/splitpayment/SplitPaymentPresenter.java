/*
 * Drives a split-payment charge screen. It loads VAT, shop and printer settings, builds a payment
 * ledger for the staging cart, and records each partial payment. It prints per-payment receipts,
 * split cart bills and kitchen notes, then stores the order and cart. A payment enters through
 * checkout, goes through handlePrintResult or printAndCommit, then to submitCart, which saves the
 * order, hands it to the cash drawer and saves print logs. The stagingCart, printed, printedCount,
 * currentPrintLog, printLogs and printLimit fields are shared across these flows. printLimit
 * counts only after loadShopSettings has emitted, because its default of 0 means no limit.
 */
package com.ixtefen.android.ocha.presentation.view.charge.splitpayment;

import android.app.Activity;
import android.view.View;

import com.ixtefen.android.ocha.commonui.util.ErrorMessages;
import com.ixtefen.android.ocha.domain.communication.event.CartEvent;
import com.ixtefen.android.ocha.domain.communication.event.PrinterEvent;
import com.ixtefen.android.ocha.domain.exception.HostSvrConnectLostException;
import com.ixtefen.android.ocha.domain.interactor.cart.model.Cart;
import com.ixtefen.android.ocha.domain.interactor.cart.model.CartPair;
import com.ixtefen.android.ocha.domain.interactor.cart.model.StagingCart;
import com.ixtefen.android.ocha.domain.interactor.cart.task.CartChangeCheckTask;
import com.ixtefen.android.ocha.domain.interactor.cart.task.MonitorCartUpdateFromServerTask;
import com.ixtefen.android.ocha.domain.interactor.cart.task.NewOrderWithCartId;
import com.ixtefen.android.ocha.domain.interactor.cart.task.OrderAndCartDbTask;
import com.ixtefen.android.ocha.domain.interactor.cart.task.SubmitCartTask;
import com.ixtefen.android.ocha.domain.interactor.cart.task.SaveOrderAndDisableCartTask;
import com.ixtefen.android.ocha.domain.interactor.cashdrawer.session.CashDrawerChargeInteractor;
import com.ixtefen.android.ocha.domain.interactor.checkout.PriceBreakdownInteractor;
import com.ixtefen.android.ocha.domain.interactor.checkout.SplitPaymentTransactionInteractor;
import com.ixtefen.android.ocha.domain.interactor.enumdata.FeatureSettingField;
import com.ixtefen.android.ocha.domain.interactor.enumdata.OrderPaymentType;
import com.ixtefen.android.ocha.domain.interactor.enumdata.PrintingLogType;
import com.ixtefen.android.ocha.domain.interactor.enumdata.ShopSettingField;
import com.ixtefen.android.ocha.domain.interactor.kitchenprint.KitchenBatchPrintingResultData;
import com.ixtefen.android.ocha.domain.interactor.kitchenprint.KitchenPrintCartTask;
import com.ixtefen.android.ocha.domain.interactor.kitchenprint.KitchenPrintRetryTask;
import com.ixtefen.android.ocha.domain.interactor.kitchenprint.SlaveKitchenPrintTask;
import com.ixtefen.android.ocha.domain.interactor.order.model.Order;
import com.ixtefen.android.ocha.domain.interactor.order.model.OrderPayment;
import com.ixtefen.android.ocha.domain.interactor.payment.PaymentBreakdown;
import com.ixtefen.android.ocha.domain.interactor.payment.PaymentLedger;
import com.ixtefen.android.ocha.domain.interactor.payment.SplitPayment;
import com.ixtefen.android.ocha.domain.interactor.bill.task.PrintBillTask;
import com.ixtefen.android.ocha.domain.interactor.printing.interactor.PrinterLoadUseCase;
import com.ixtefen.android.ocha.domain.interactor.printing.interactor.PrintLabelEventUseCase;
import com.ixtefen.android.ocha.domain.interactor.printing.model.PrinterConnection;
import com.ixtefen.android.ocha.domain.interactor.printing.receipt.NextReceiptNumberInteractor;
import com.ixtefen.android.ocha.domain.interactor.printing.receipt.PrintReceiptInteractor;
import com.ixtefen.android.ocha.domain.interactor.promotion.model.PrintLog;
import com.ixtefen.android.ocha.domain.interactor.printlog.usecase.PrintLogSaveInteractor;
import com.ixtefen.android.ocha.domain.interactor.setting.ShopSettings;
import com.ixtefen.android.ocha.domain.interactor.setting.TaxInfo;
import com.ixtefen.android.ocha.domain.interactor.setting.task.LoadSettingWithNotifyTask;
import com.ixtefen.android.ocha.domain.interactor.setting.task.LoadVatStatusTask;
import com.ixtefen.android.ocha.domain.interactor.kitchenprint.BasePrintTask;
import com.ixtefen.android.ocha.domain.common.FirstSecondPair;
import com.ixtefen.android.ocha.domain.util.AppLog;
import com.ixtefen.android.ocha.domain.util.LoginSession;
import com.ixtefen.android.ocha.domain.util.StringUtils;
import com.ixtefen.android.ocha.domain.util.TimeUtils;
import com.ixtefen.android.ocha.framework.utils.SoundPlayer;
import com.ixtefen.android.ocha.presentation.app.OchaApp;
import com.ixtefen.android.ocha.presentation.helper.BillPrintFunc;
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
import java.util.List;

import rx.Subscriber;

/**
 * No task field is assigned in this class, so every one must be injected before any public method
 * runs. unsubscribeAll nulls orderHolder and cartHolder, so submitCart cannot complete after that
 * call.
 */
public class SplitPaymentPresenter extends BasePresenter<SplitPaymentView> {

    PrinterLoadUseCase printerSettingsTask;
    PriceBreakdownInteractor checkoutTask;
    PrintBillTask chargeTask;
    PrintReceiptInteractor splitPrintTask;
    PrintLabelEventUseCase printerTask;
    LoadVatStatusTask vatInfoTask;
    /**
     * Two kitchen-print tasks: printAndCommit uses specialPayment when the app reports a logged-in
     * state, and standardPayment otherwise.
     */
    KitchenPrintCartTask standardPayment;
    SlaveKitchenPrintTask specialPayment;
    /**
     * Used by retryPrint to resend a kitchen batch whose earlier result reported a failure.
     */
    KitchenPrintRetryTask paymentTask;
    CartChangeCheckTask confirmTask;
    MonitorCartUpdateFromServerTask cartEventTask;
    SubmitCartTask stagingCartTask;
    SoundPlayer soundPlayer;
    SplitPaymentTransactionInteractor loadCheckoutTask;
    /**
     * checkout uses only the emission of this task as a trigger; the Integer it emits is ignored.
     */
    NextReceiptNumberInteractor resumeTask;
    /**
     * Saves the collected print logs in submitCart, but only when a print limit is set.
     */
    PrintLogSaveInteractor orderItemsTask;
    OrderAndCartDbTask stagingTask;
    SaveOrderAndDisableCartTask cartHolder;
    LoadSettingWithNotifyTask shopSettingsTask;
    CashDrawerChargeInteractor orderHolder;

    /**
     * Must be set before loadCheckoutData, submitCheckout, submitCart, startCartPrint or
     * checkCartAvailability, since each passes or dereferences it.
     */
    public StagingCart stagingCart;
    /**
     * Filled only by loadVatInfo; until that emits, isVatApplicable returns false.
     */
    private TaxInfo vatInfo;
    private boolean vatIncluded;
    /**
     * Cart-bill print logs gathered by printSplitCharge; submitCart saves a copy of them together
     * with each payment summary.
     */
    private List<PrintLog> printLogs = new ArrayList<>();
    /**
     * One log entry per payment breakdown: submitCheckout resets it to null, so the next
     * successful split print creates a fresh entry instead of bumping the old one.
     */
    private PrintLog currentPrintLog = null;
    /**
     * Set to true once the kitchen print succeeds, so a repeated printAndCommit skips printing and
     * goes straight to submitCart.
     */
    public boolean printed = false;
    /**
     * Decides whether printSplitCharge subscribes or only rebuilds the task's observable.
     */
    private boolean firstAttempt = true;

    /**
     * printLimit comes from shop settings, and 0 means unlimited. printCount is supplied through
     * setPrintCount. printedCount counts successful split-charge prints since the last
     * submitCheckout.
     */
    private int printLimit;
    private int printCount;
    private int printedCount;

    public SplitPaymentPresenter(SplitPaymentView view) {
        super(view);
    }

    public void setPrintCount(int printCount) {
        this.printCount = printCount;
    }

    /**
     * All three conditions must hold. For example, a registered shop with vatIncluded false gives
     * false, so handlePrintResult sets copies to 0.
     */
    private boolean isVatApplicable() {
        return vatInfo != null && vatInfo.vatRegistered && vatIncluded;
    }

    /**
     * The pair carries the tax info first and the VAT-included flag second. On error, a toast is
     * shown and the previous values are kept.
     */
    public void loadVatInfo() {
        vatInfoTask.subscribe(new Subscriber<FirstSecondPair<TaxInfo, Boolean>>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                AppLog.logException(e);
                MessageHelper.showToast(OchaApp.getInstance().getLocalizedContext().getString(R.string.oc_error_load_vat_info_failed));
            }

            @Override
            public void onNext(FirstSecondPair<TaxInfo, Boolean> taxInfoBooleanPair) {
                vatIncluded = taxInfoBooleanPair.second;
                vatInfo = taxInfoBooleanPair.first;
            }
        });
    }

    /**
     * The ledger is computed from stagingCart. A null ledger only clears the loading state and
     * shows nothing.
     */
    public void loadCheckoutData() {
        view.setLoading(true);
        loadCheckoutTask.setStagingCart(stagingCart);
        loadCheckoutTask.subscribe(new Subscriber<PaymentLedger>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                AppLog.logException(e);
                view.setLoading(false);
            }

            @Override
            public void onNext(PaymentLedger paymentLedger) {
                view.setLoading(false);
                if (paymentLedger != null) {
                    view.showSplitBill(paymentLedger);
                }
            }
        });
    }

    /**
     * On success the print counter and current log are reset, so limits and logging start over for
     * the new breakdown. An error clears loading and shows a dialog with the mapped message.
     */
    public void submitCheckout(PaymentLedger paymentLedger) {
        view.setLoading(true);
        checkoutTask.setStagingCart(stagingCart);
        checkoutTask.setSplitPaymentTransaction(paymentLedger);
        checkoutTask.subscribeReplacing(new Subscriber<PaymentBreakdown>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                AppLog.logException(e);
                view.setLoading(false);
                MessageHelper.showDialog(view.getContext(), ErrorMessages.getErrorMessage(e));
            }

            @Override
            public void onNext(PaymentBreakdown breakdown) {
                printedCount = 0;
                currentPrintLog = null;
                view.showPaymentSummary(breakdown);
                view.setLoading(false);
            }
        }, true);
    }

    /**
     * Rounding type and interval are passed to view.showError as they stand. If this never emits,
     * printLimit stays 0 and no print limit applies.
     */
    public void loadShopSettings() {
        shopSettingsTask.subscribeReplacing(new Subscriber<ShopSettings>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                AppLog.logException(e);
            }

            @Override
            public void onNext(ShopSettings shopSettings) {
                if (shopSettings != null) {
                    String type = shopSettings.getSettingValue(ShopSettingField.ROUNDING_TYPE);
                    String interval = shopSettings.getSettingValue(ShopSettingField.ROUNDING_INTERVAL);
                    view.showError(type, interval);
                    view.setPrintCartIssueBillEnabled(shopSettings.isPrintCartIssueBillEnabled());
                    view.setAirpayEnabled(shopSettings.isFeatureEnabled(FeatureSettingField.FEATURE_SETTING_FIELD_AIRPAY_MERCHANT_LINKING.id));
                    printLimit = shopSettings.getPrintTimesLimit();
                }
            }
        }, true);
    }

    /**
     * The printer counts as available only when a connection with a non-empty host arrives. The
     * same connection, which may be null, is given to printerTask. Errors are ignored.
     */
    public void loadPrintSettings() {
        printerSettingsTask.subscribe(new Subscriber<PrinterConnection>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(PrinterConnection printerConnection) {
                view.setPrinterAvailable(printerConnection != null && !StringUtils.isEmpty(printerConnection.host));
                printerTask.setPrinterModel(printerConnection);
            }
        });
    }

    /**
     * Owners and a printLimit of 0 bypass the check. Either counter reaching the limit blocks
     * printing. With printLimit 2: printCount 0 and printedCount 2 gives false, and printCount 3
     * gives false whatever printedCount is.
     */
    private boolean isWithinPrintLimit(int printedCount) {
        if (!LoginSession.getRoleType().isOwner() && printLimit != 0) {
            if (printCount >= printLimit || printedCount >= printLimit) {
                return false;
            }
        }
        return true;
    }

    /**
     * Same owner and zero-limit exemptions as isWithinPrintLimit, but only the given count is
     * compared. handlePrintResult passes the last payment's discount printingCount.
     */
    private boolean isWithinLimit(int printedCount) {
        if (!LoginSession.getRoleType().isOwner() && printLimit != 0) {
            if (printedCount >= printLimit) {
                return false;
            }
        }
        return true;
    }

    /**
     * Gates print-log saving in submitCart; a printLimit of 0 skips it.
     */
    private boolean hasPrintLimit() {
        return printLimit > 0;
    }

    /**
     * Does nothing while the view is editable. Otherwise it records the payment and picks one of
     * three paths: ledger fully paid by several payments, fully paid by one payment, or items
     * still unpaid. Loading stays on until a later step clears it. For example, two payments that
     * cover every item with consume true call handlePrintResult with needPopUp true and receipt
     * increment true, so the receipt prints and printAndCommit follows.
     */
    public void checkout(Activity activity, PaymentLedger paymentLedger, BigDecimal pay, BigDecimal cashAmountDecimal, BigDecimal discountAmountDecimal, BigDecimal tenderedDecimal, boolean consume, OrderPaymentType type, String note) {
        if (view.isEditable()) return;
        view.setLoading(true);
        // The argument order differs from this method's parameters: tendered is passed before
        // discount, then null, then the note.
        paymentLedger.addPayment(type, pay, cashAmountDecimal, tenderedDecimal, discountAmountDecimal, null, note);
        if (paymentLedger.getUnpaidItems().isEmpty()) {
            if (paymentLedger.getPayments().size() > 1) {
                if (consume) {
                    // Several payments settle the ledger, so after the receipt prints the flow
                    // moves on to kitchen printing and commit instead of finishing the charge
                    // screen.
                    handlePrintResult(activity, false, paymentLedger, true, true);
                } else {
                    resumeTask.subscribe(new Subscriber<Integer>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            view.setLoading(false);
                            AppLog.logException(e);
                        }

                        @Override
                        public void onNext(Integer integer) {
                            // The emitted number is unused. Once Bluetooth scan permission is
                            // granted, the kitchen print and commit run; null is passed as the
                            // other callback.
                            PermissionUtils.requireBluetoothScan(activity, () -> commitCheckout(activity, paymentLedger), null);
                        }
                    });
                }
            } else {
                if (consume) {
                    // A single payment settles the ledger, so the receipt counter is not
                    // incremented for this print.
                    handlePrintResult(activity, false, paymentLedger, true, false);
                } else {
                    PermissionUtils.requireBluetoothScan(activity, () -> commitCheckout(activity, paymentLedger), null);
                }
            }
        } else {
            if (consume) {
                // Items remain unpaid, so needPopUp is false and a successful print ends with
                // finishCharge instead of committing.
                handlePrintResult(activity, false, paymentLedger, false, true);
            } else {
                resumeTask.subscribe(new Subscriber<Integer>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        view.setLoading(false);
                        AppLog.logException(e);
                    }

                    @Override
                    public void onNext(Integer integer) {
                        // With items still unpaid and consume false, nothing is printed; the
                        // screen just finishes the charge once the task emits.
                        view.setLoading(false);
                        view.finishCharge();
                    }
                });
            }
        }
    }

    /**
     * The Void return lets the lambda passed to requireBluetoothScan produce a value.
     */
    private Void commitCheckout(Activity activity, PaymentLedger paymentLedger) {
        printAndCommit(activity, paymentLedger);
        return null;
    }

    /**
     * Cart monitoring is cancelled first, so server cart events raise no messages while the order
     * is committed. If printed is already true, the kitchen print is skipped and only submitCart
     * runs.
     */
    public void printAndCommit(Activity activity, PaymentLedger paymentLedger) {
        stopCartEvents();
        view.setLoading(true);
        if (!printed) {
            // The task is chosen from the app's logged-in state when each call is made.
            BasePrintTask task = OchaApp.getInstance().isLoggedIn() ? specialPayment : standardPayment;
            task.setSingleStreamListener(new ReceiptStreamFunc());
            task.setListListener(new ReceiptStreamListFunc());
            task.setBatchListener(new PrintStreamsFunc());
            // Only notes are printed, and the queue starts at the number of payments; for example,
            // three payments give a queue start of 3.
            task.setNoteOnly(true);
            task.setQueueStart(paymentLedger.getPayments().size());
            task.subscribe(new Subscriber<KitchenBatchPrintingResultData>() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {
                    AppLog.logException(e);
                    showPrintErrorDialog(activity, null, paymentLedger);
                }

                @Override
                public void onNext(KitchenBatchPrintingResultData result) {
                    // A null result or null event counts as success, so the cart is still
                    // submitted.
                    PrinterEvent event = result == null ? null : result.getPrinterEvent();
                    if (event == null || event.getState() == PrinterEvent.PrinterState.PRINT_SUCCEED) {
                        printed = true;
                        submitCart(paymentLedger);
                    } else {
                        showPrintErrorDialog(activity, result, paymentLedger);
                    }
                }
            });
        } else {
            submitCart(paymentLedger);
        }
    }

    /**
     * Resends the failed batch through paymentTask. Unlike printAndCommit, it leaves printed
     * unchanged on success.
     */
    public void retryPrint(Activity activity, KitchenBatchPrintingResultData result, PaymentLedger paymentLedger) {
        view.setLoading(true);
        paymentTask.setBatchResult(result);
        paymentTask.subscribe(new Subscriber<KitchenBatchPrintingResultData>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                AppLog.logException(e);
                // The outer result is used here; in onNext the parameter shadows it, so a further
                // failure dialog carries the newer batch result.
                showPrintErrorDialog(activity, result, paymentLedger);
            }

            @Override
            public void onNext(KitchenBatchPrintingResultData result) {
                PrinterEvent event = result == null ? null : result.getPrinterEvent();
                if (event == null || event.getState() == PrinterEvent.PrinterState.PRINT_SUCCEED) {
                    submitCart(paymentLedger);
                } else {
                    showPrintErrorDialog(activity, result, paymentLedger);
                }
            }
        });
    }

    /**
     * The popup appears only when isSessionExpired returns true; otherwise the cart is submitted
     * at once without retrying. In the popup, the first button retries and the second submits the
     * cart without printing.
     */
    private void showPrintErrorDialog(Activity activity, KitchenBatchPrintingResultData result, PaymentLedger paymentLedger) {
        if (!OchaApp.getInstance().isSessionExpired()) {
            submitCart(paymentLedger);
            return;
        }

        MessageHelper.showKitchenPrintingErrorPopup(view.getContext(), null, result, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                view.setLoading(false);
                // With a batch result, only that batch is resent after permission. Without one,
                // the whole kitchen print in printAndCommit starts again.
                if (result != null) {
                    PermissionUtils.requireBluetoothScan(activity, () -> retryAndCommit(activity, result, paymentLedger), null);
                } else {
                    printAndCommit(activity, paymentLedger);
                }
            }

            private Void retryAndCommit(Activity activity, KitchenBatchPrintingResultData result, PaymentLedger paymentLedger) {
                retryPrint(activity, result, paymentLedger);
                return null;
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitCart(paymentLedger);
            }
        });
    }

    /**
     * On success, the order goes to the cash drawer interactor and the order-and-cart pair to
     * cartHolder. Print logs are saved when a limit exists, then tab -1 is selected. On error tab
     * 0 is selected. A null emission passes a null order and a null pair onward.
     */
    public void submitCart(PaymentLedger paymentLedger) {
        view.setLoading(true);
        stagingTask.subscribe(paymentLedger, stagingCart, new Subscriber<NewOrderWithCartId>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                AppLog.logException(e);
                view.selectTab(0);
                view.setLoading(false);
            }

            @Override
            public void onNext(NewOrderWithCartId newOrderWithCartId) {
                Order order = newOrderWithCartId == null ? null : newOrderWithCartId.getOrder();

                orderHolder.setOrder(order);
                orderHolder.executeReplacing(false);
                cartHolder.executeWith(newOrderWithCartId);
                if (hasPrintLimit()) {
                    // A copy is made so that adding payment summaries leaves the printLogs field
                    // unchanged. For example, one cart log plus two payments with summaries saves
                    // three logs.
                    List<PrintLog> printLogList = new ArrayList<>(printLogs);
                    if (order != null) {
                        // order.content.payments is iterated directly and must not be null when an
                        // order is present.
                        for (OrderPayment payment : order.content.payments) {
                            if (payment.paymentSummary != null) {
                                printLogList.add(payment.paymentSummary);
                            }
                        }
                    }
                    orderItemsTask.setPrintLogs(printLogList);
                    orderItemsTask.execute();
                }
                view.selectTab(-1);
                view.setLoading(false);
            }
        });
    }

    /**
     * confirmTask must emit a FirstSecondPair of Booleans, and its first value is unboxed, so it
     * must not be null. When first is true, or on error, the staging cart is submitted before
     * printing. When first is false, the bill prints directly after Bluetooth permission.
     */
    public void startCartPrint(Activity activity, PaymentLedger paymentLedger) {
        ViewSubscriber subscriber = new ViewSubscriber() {
            @Override
            public void onNext(Object data) {
                FirstSecondPair<Boolean, Boolean> booleanPair = (FirstSecondPair<Boolean, Boolean>) data;
                super.onNext(booleanPair);
                if (booleanPair.first) {
                    commitStagingCartAndPrint(activity, paymentLedger);
                } else {
                    PermissionUtils.requireBluetoothScan(activity, () -> printLater(paymentLedger), null);
                }
            }

            private Void printLater(PaymentLedger paymentLedger) {
                printSplitCharge(paymentLedger);
                return null;
            }

            @Override
            public void onError(Throwable error) {
                super.onError(error);
                commitStagingCartAndPrint(activity, paymentLedger);
            }
        };
        confirmTask.subscribe(subscriber);
    }

    /**
     * Submits the staging cart once. On success it refreshes stagingCart from the returned cart
     * and prints the split bill after permission, printing even when no cart came back. On error
     * nothing is printed, and only a lost host connection is shown to the user.
     */
    private void commitStagingCartAndPrint(Activity activity, PaymentLedger paymentLedger) {
        AppLog.logInfo("commitStagingCartAndPrint");
        view.setLoading(true);
        stagingCartTask.setOneShot(true);
        stagingCartTask.subscribe(new Subscriber<CartPair>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                AppLog.logException(e);
                view.setLoading(false);

                if (e instanceof HostSvrConnectLostException) {
                    MessageHelper.showError(e);
                }
            }

            @Override
            public void onNext(CartPair cartPair) {
                view.setLoading(false);
                if (cartPair != null && cartPair.getFirst() != null) {
                    // The new note is cleared before the server cart's content is copied in.
                    stagingCart.clearNewNote();
                    stagingCart.copyFromCart(cartPair.getFirst());
                }
                PermissionUtils.requireBluetoothScan(activity, () -> printWithPayment(paymentLedger), null);
            }

            private Void printWithPayment(PaymentLedger paymentLedger) {
                printSplitCharge(paymentLedger);
                return null;
            }
        });
    }

    /**
     * When the limit is reached, loading is cleared and view.showLoading is called instead of
     * printing. Only the ledger's pending items go on the bill.
     */
    private void printSplitCharge(PaymentLedger paymentLedger) {
        if (!isWithinPrintLimit(printedCount)) {
            view.setLoading(false);
            view.showLoading();
            return;
        }
        view.setLoading(true);
        // The app language value is passed to setBillId as it stands.
        chargeTask.setBillId(OchaApp.getInstance().getLanguage());
        chargeTask.setCartItems(paymentLedger.getPendingItems());
        chargeTask.setBillFormatter(new BillPrintFunc());
        chargeTask.setPrintSource("ocha_pos_split_charge");
        chargeTask.setStagingCart(stagingCart);
        // Only the first print subscribes; later prints re-run the task on the existing subscriber.
        if (!firstAttempt) {
            // This path returns before subscribing, so the callbacks below keep the paymentLedger
            // captured on the first call. Their retry and print-log label use that first ledger
            // even when a later call passes another one.
            chargeTask.buildObservable();
            return;
        }
        firstAttempt = false;
        chargeTask.subscribe(new Subscriber<PrinterEvent>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                AppLog.logException(e);
                view.setLoading(false);
                // With a live session, the error is only logged and no retry popup is shown.
                if (!OchaApp.getInstance().isSessionExpired()) {
                    return;
                }
                // A retry calls printSplitCharge again, which now takes the buildObservable path.
                MessageHelper.showPrintingErrorPopup(view.getContext(), view -> retryBill(paymentLedger, view), null);
            }

            private void retryBill(PaymentLedger paymentLedger, View view) {
                printSplitCharge(paymentLedger);
            }

            @Override
            public void onNext(PrinterEvent printerEvent) {
                view.setLoading(false);

                if (printerEvent != null && printerEvent.getState() == PrinterEvent.PrinterState.PRINT_SUCCEED) {
                    // Each success raises printedCount and the current log's printingCount. For
                    // example, two successful prints after submitCheckout give printedCount 2 and
                    // one log with printingCount 2 and the second print's time.
                    printedCount++;
                    if (currentPrintLog == null) {
                        currentPrintLog = new PrintLog(paymentLedger.label, PrintingLogType.PRINTING_LOG_TYPE_CART.id);
                        currentPrintLog.printerId = printerEvent.getPrinterId();
                        printLogs.add(currentPrintLog);
                    }
                    currentPrintLog.printTime = TimeUtils.now();
                    currentPrintLog.printingCount++;
                }
                if (printerEvent == null || printerEvent.getState() != PrinterEvent.PrinterState.PRINT_SUCCEED) {
                    if (OchaApp.getInstance().isSessionExpired()) {
                        MessageHelper.showPrintingErrorPopup(view.getContext(),
                                view -> retryBill(paymentLedger, view), null
                        );
                    }
                }
            }
        });
    }

    /**
     * The flow is skipped when the last payment's discount printingCount has reached the limit,
     * but the charge still moves on. isPrint true stops any navigation after a print. needPopUp
     * chooses between finishCharge and printAndCommit, and is unboxed, so it must not be null. For
     * example, with printLimit 1 and printingCount 1 for a non-owner, nothing prints, and
     * needPopUp true leads to printAndCommit after permission.
     */
    public void handlePrintResult(Activity activity, boolean isPrint, PaymentLedger paymentLedger, Boolean needPopUp, boolean consume) {
        SplitPayment lastPayment = paymentLedger.getLastPayment();
        if (lastPayment != null && lastPayment.getDiscount() != null && !isWithinLimit(lastPayment.getDiscount().printingCount)) {
            view.setLoading(false);
            view.showLoading();
            if (!isPrint) {
                if (!needPopUp) {
                    view.finishCharge();
                } else {
                    PermissionUtils.requireBluetoothScan(activity, () -> printAfterPermission(activity, paymentLedger), null);
                }
            }
            return;
        }

        view.setLoading(true);
        splitPrintTask.setCopies(isVatApplicable() ? 1 : 0);
        splitPrintTask.setLanguage(OchaApp.getInstance().getLanguage());
        // The receipt type follows VAT (1 with VAT, else 0); the receipt stream is built by
        // BillStreamWithCountFunc(0, 2) and its print count restarts at 0 on each call. Receipt
        // numbering moves forward only when consume is true.
        splitPrintTask.setTransformFunc(new BillStreamWithCountFunc(0, 2));
        splitPrintTask.setPrintCount(0);
        splitPrintTask.setSplitPaymentTransaction(paymentLedger);
        splitPrintTask.setIncrementReceiptCount(consume);
        splitPrintTask.setStagingCart(stagingCart);
        splitPrintTask.subscribeReplacing(new Subscriber<PrinterEvent>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                AppLog.logException(e);
                view.setLoading(false);
                // With a live session no retry popup is shown: the failure is reported and the
                // charge flow moves on as if the print was skipped, unless this is a reprint.
                if (!OchaApp.getInstance().isSessionExpired()) {
                    MessageHelper.showToast(ErrorMessages.getErrorMessage(e));
                    if (!isPrint) {
                        if (!needPopUp) {
                            view.finishCharge();
                        } else {
                            printAndCommit(activity, paymentLedger);
                        }
                    }
                    return;
                }
                MessageHelper.showPrintingErrorPopup(view.getContext(),
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Retrying re-enters this method with the same arguments, so the
                                // discount limit check runs again first.
                                handlePrintResult(activity, isPrint, paymentLedger, needPopUp, consume);
                            }
                        }, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (!needPopUp) {
                                    view.finishCharge();
                                } else {
                                    printAndCommit(activity, paymentLedger);
                                }
                            }
                        });
            }

            @Override
            public void onNext(PrinterEvent printerEvent) {
                view.setLoading(false);
                // Only a successful event with isPrint false moves the charge on.
                if (printerEvent != null && printerEvent.getState() == PrinterEvent.PrinterState.PRINT_SUCCEED && !isPrint) {
                    if (!needPopUp) {
                        view.finishCharge();
                    } else {
                        printAndCommit(activity, paymentLedger);
                    }
                }
                // Unlike onError, a failed event while isSessionExpired is false shows nothing and
                // does not move the flow on, leaving only the cleared loading state.
                if (printerEvent == null || printerEvent.getState() != PrinterEvent.PrinterState.PRINT_SUCCEED) {
                    if (OchaApp.getInstance().isSessionExpired()) {
                        MessageHelper.showPrintingErrorPopup(view.getContext(),
                                new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        handlePrintResult(activity, isPrint, paymentLedger, needPopUp, consume);
                                    }
                                }, new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        if (!needPopUp) {
                                            view.finishCharge();
                                        } else {
                                            printAndCommit(activity, paymentLedger);
                                        }
                                    }
                                });
                    }
                }
            }
        }, true);
    }

    /**
     * Used as the permission callback when the discount print limit stops receipt printing.
     */
    private Void printAfterPermission(Activity activity, PaymentLedger paymentLedger) {
        printAndCommit(activity, paymentLedger);
        return null;
    }

    /**
     * Printer events are ignored; only errors reach the user.
     */
    public void watchPrinter() {
        printerTask.subscribe(new Subscriber<PrinterEvent>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                AppLog.logException(e);
                MessageHelper.showError(e);
            }

            @Override
            public void onNext(PrinterEvent event) {
            }
        });
    }

    /**
     * The charge sound is played with the application context; stopChargeSound stops the same
     * resource.
     */
    public void playChargeSound() {
        soundPlayer.play(OchaApp.getInstance().getApplicationContext(), R.raw.charge);
    }

    public void stopChargeSound() {
        soundPlayer.stop(OchaApp.getInstance().getApplicationContext(), R.raw.charge);
    }

    /**
     * Monitoring stays off until checkCartAvailability subscribes again.
     */
    public void stopCartEvents() {
        cartEventTask.cancel();
    }

    /**
     * For the first cart whose clientId matches, it shows at most one message, checked in this
     * order: disabled, zero-weight item, changed total. Totals are compared with compareTo, so
     * 10.0 and 10.00 count as equal. The event data must be a List of Cart with non-null client
     * ids.
     */
    public void checkCartAvailability(String clientId) {
        cartEventTask.subscribe(new Subscriber<CartEvent>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                AppLog.logException(e);
                MessageHelper.showToast(ErrorMessages.getErrorMessage(e));
            }

            @Override
            public void onNext(CartEvent data) {
                if (data == null || data.data == null) {
                    return;
                }
                for (Cart cart : (List<Cart>) data.data) {
                    if (cart.clientId.equals(clientId)) {
                        if (!cart.enabled) {
                            view.showMessageRes(R.string.oc_label_no_item_checking);
                        } else if (cart.hasZeroWeightItem()) {
                            view.showMessageRes(R.string.oc_label_unweight_item_checking);
                        } else if (stagingCart.totalDisplay.compareTo(cart.totalPrice) != 0) {
                            view.showMessageRes(R.string.oc_label_cart_updated_from_another_device);
                        }
                        break;
                    }
                }
            }
        });
    }

    /**
     * stagingTask is cancelled before orderHolder and cartHolder are nulled, and any later
     * submitCart would reach a null holder.
     */
    @Override
    public void unsubscribeAll() {
        super.unsubscribeAll();

        printerSettingsTask.cancel();
        loadCheckoutTask.cancel();
        checkoutTask.cancel();
        stagingTask.cancel();
        chargeTask.cancel();
        splitPrintTask.cancel();
        printerTask.cancel();
        standardPayment.cancel();
        specialPayment.cancel();
        resumeTask.cancel();
        paymentTask.cancel();
        shopSettingsTask.cancel();
        vatInfoTask.cancel();
        orderHolder = null;
        orderItemsTask.cancel();
        cartEventTask.cancel();
        confirmTask.cancel();
        stagingCartTask.cancel();
        cartHolder = null;
    }
}
