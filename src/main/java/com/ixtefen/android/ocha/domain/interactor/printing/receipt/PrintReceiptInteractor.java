/*
 * Builds and prints a receipt for the latest payment of a split payment. It joins fee/tax and shop
 * settings with an order count, turns the staging cart into an Order, and hands that order to a
 * PrintTabReceiptTask. Before the observable is created the caller must set
 * splitPaymentTransaction, language, transformFunc and stagingCart, because their getters throw
 * when they are unset; copies, printCount and incrementReceiptCount may be left at their defaults.
 * After a successful print the split transaction is logged against the printer id and, when asked,
 * the receipt counter task runs before the event is emitted again; other printer events pass
 * through unchanged.
 */
package com.ixtefen.android.ocha.domain.interactor.printing.receipt;

import com.ixtefen.android.ocha.domain.common.FirstSecondPair;
import com.ixtefen.android.ocha.domain.communication.EventBus;
import com.ixtefen.android.ocha.domain.communication.event.PrinterEvent;
import com.ixtefen.android.ocha.domain.interactor.CommunicationTask;
import com.ixtefen.android.ocha.domain.interactor.cart.model.StagingCart;
import com.ixtefen.android.ocha.domain.interactor.fee.FeeTaxSettings;
import com.ixtefen.android.ocha.domain.interactor.order.repository.OrderDataStore;
import com.ixtefen.android.ocha.domain.interactor.order.model.Order;
import com.ixtefen.android.ocha.domain.interactor.payment.PaymentLedger;
import com.ixtefen.android.ocha.domain.interactor.printing.model.PrinterConnection;
import com.ixtefen.android.ocha.domain.interactor.printlog.usecase.PrintLogSaveInteractor;
import com.ixtefen.android.ocha.domain.interactor.receipt.ReceiptInfo;
import com.ixtefen.android.ocha.domain.interactor.setting.ShopSettings;
import com.ixtefen.android.ocha.domain.interactor.tax.usecase.TaxAndSettingInteractor;
import com.ixtefen.android.ocha.domain.thread.JobExecutor;
import com.ixtefen.android.ocha.domain.thread.SchedulerProvider;
import com.ixtefen.android.ocha.domain.util.LoginSession;
import com.ixtefen.android.ocha.domain.util.OrderGenerator;

import java.io.InputStream;
import java.util.concurrent.Executor;

import kotlin.jvm.internal.Intrinsics;
import rx.Observable;
import rx.functions.Func2;

public final class PrintReceiptInteractor extends CommunicationTask<PrinterEvent> {
    private final PrintTabReceiptTask printTask;
    private final TaxAndSettingInteractor loadTaxInfoTask;
    private final OrderDataStore orderDataStore;
    private final NextReceiptNumberInteractor incrementReceiptCountTask;
    private final PrintLogSaveInteractor addPrintLogsTask;
    /**
     * Passed to printTask.setReceiptType in printOrder; stays 0 unless setCopies is called.
     */
    private int copies;
    /**
     * When true, a successful print also runs incrementReceiptCountTask; defaults to false.
     */
    private boolean incrementReceiptCount;
    public PaymentLedger splitPaymentTransaction;
    public String language;
    public Func2<ReceiptInfo, PrinterConnection, InputStream> transformFunc;
    public StagingCart stagingCart;
    /**
     * Forwarded to printTask.setPrintCount; defaults to 0.
     */
    private int printCount;

    /**
     * Each setter for the four object properties rejects null with an exception. Each matching
     * getter throws UninitializedPropertyAccessException if it is read before being set, so all
     * four must be assigned before the chain runs.
     */
    public final void setSplitPaymentTransaction(final PaymentLedger paymentLedger) {
        Intrinsics.checkNotNullParameter(paymentLedger, "<set-?>");
        this.splitPaymentTransaction = paymentLedger;
    }

    public final PaymentLedger getSplitPaymentTransaction() {
        final PaymentLedger paymentLedger = this.splitPaymentTransaction;
        if (paymentLedger == null) {
            Intrinsics.throwUninitializedPropertyAccessException("splitPaymentTransaction");
            return null;
        } else {
            return paymentLedger;
        }
    }

    public final void setLanguage(final String language) {
        Intrinsics.checkNotNullParameter(language, "<set-?>");
        this.language = language;
    }

    public final String getLanguage() {
        final String language = this.language;
        if (language == null) {
            Intrinsics.throwUninitializedPropertyAccessException("language");
            return null;
        } else {
            return language;
        }
    }

    public final void setTransformFunc(final Func2<ReceiptInfo, PrinterConnection, InputStream> transformFunc) {
        Intrinsics.checkNotNullParameter(transformFunc, "<set-?>");
        this.transformFunc = transformFunc;
    }

    public final Func2<ReceiptInfo, PrinterConnection, InputStream> getTransformFunc() {
        final Func2<ReceiptInfo, PrinterConnection, InputStream> transformFunc = this.transformFunc;
        if (transformFunc == null) {
            Intrinsics.throwUninitializedPropertyAccessException("transformFunc");
            return null;
        } else {
            return transformFunc;
        }
    }

    public final void setStagingCart(final StagingCart stagingCart) {
        Intrinsics.checkNotNullParameter(stagingCart, "<set-?>");
        this.stagingCart = stagingCart;
    }

    public final StagingCart getStagingCart() {
        final StagingCart stagingCart = this.stagingCart;
        if (stagingCart == null) {
            Intrinsics.throwUninitializedPropertyAccessException("stagingCart");
            return null;
        } else {
            return stagingCart;
        }
    }

    public final void setCopies(final int copies) {
        this.copies = copies;
    }

    public final void setIncrementReceiptCount(final boolean incrementReceiptCount) {
        this.incrementReceiptCount = incrementReceiptCount;
    }

    public final void setPrintCount(final int printCount) {
        this.printCount = printCount;
    }

    /**
     * All collaborators must be non-null; the executor and scheduler go to the base class, and the
     * rest are kept for building and printing orders.
     */
    public PrintReceiptInteractor(final EventBus eventBus, final JobExecutor batchExecutor, final SchedulerProvider postExecutionThread, final PrintTabReceiptTask printReceiptTask, final TaxAndSettingInteractor loadTaxInfoAndSettingTask, final OrderDataStore orderDataStore, final NextReceiptNumberInteractor incrementReceiptCountTask, final PrintLogSaveInteractor addPrintLogsTask) {
        super(eventBus, (Executor) batchExecutor, postExecutionThread);
        Intrinsics.checkNotNullParameter(eventBus, "eventBus");
        Intrinsics.checkNotNullParameter(batchExecutor, "batchExecutor");
        Intrinsics.checkNotNullParameter(postExecutionThread, "postExecutionThread");
        Intrinsics.checkNotNullParameter(printReceiptTask, "printReceiptTask");
        Intrinsics.checkNotNullParameter(loadTaxInfoAndSettingTask, "loadTaxInfoAndSettingTask");
        Intrinsics.checkNotNullParameter(orderDataStore, "orderDataStore");
        Intrinsics.checkNotNullParameter(incrementReceiptCountTask, "incrementReceiptCountTask");
        Intrinsics.checkNotNullParameter(addPrintLogsTask, "addPrintLogsTask");
        this.printTask = printReceiptTask;
        this.loadTaxInfoTask = loadTaxInfoAndSettingTask;
        this.orderDataStore = orderDataStore;
        this.incrementReceiptCountTask = incrementReceiptCountTask;
        this.addPrintLogsTask = addPrintLogsTask;
    }

    @Override
    protected Observable<PrinterEvent> createObservable() {
        // Copied into a local, so onPrinterEvent uses the value in effect when the chain is built,
        // even if setIncrementReceiptCount is called again later.
        final boolean incrementReceiptCount = this.incrementReceiptCount;
        this.loadTaxInfoTask.setNotifyEnabled(false);
        // combineLatest emits only after both the settings pair and the order count have emitted
        // once, and again on each later emission of either. Every such emission builds and prints
        // another order, and each resulting printer event then goes through onPrinterEvent.
        return Observable.combineLatest(this.loadTaxInfoTask.buildObservable(), this.orderDataStore.countOrders(), (pair, nextReceiptCount) -> buildOrder(this, pair, nextReceiptCount)).flatMap(order -> printOrder(this, order)).flatMap(printerEvent -> onPrinterEvent(this, incrementReceiptCount, printerEvent));
    }

    /**
     * The pair's first value is cast to FeeTaxSettings and its second to ShopSettings, and the
     * emitted order count is passed as the count argument to OrderGenerator. The payment list must
     * not be empty: with three payments, subList(2, 3) passes just the third; with none,
     * subList(-1, 0) throws IndexOutOfBoundsException.
     */
    private static final Order buildOrder(final PrintReceiptInteractor interactor, final FirstSecondPair firstSecondPair, final Integer nextReceiptCount) {
        Intrinsics.checkNotNullParameter(interactor, "this$0");
        final ShopSettings shopSettings = (ShopSettings)firstSecondPair.second;
        final String offlineToken = LoginSession.getOfflineToken();
        final FeeTaxSettings feeTaxSettings = (FeeTaxSettings)firstSecondPair.first;
        final StagingCart stagingCart = interactor.getStagingCart();
        Intrinsics.checkNotNullExpressionValue(nextReceiptCount, "nextReceiptCount");
        // only the latest payment of the split transaction goes on this receipt
        return OrderGenerator.generateOrder(shopSettings, offlineToken, feeTaxSettings, stagingCart, nextReceiptCount.intValue(), interactor.getSplitPaymentTransaction().getPayments().subList(interactor.getSplitPaymentTransaction().getPayments().size() - 1, interactor.getSplitPaymentTransaction().getPayments().size()), false, null, null, 448, null);
    }

    /**
     * Configures the one shared printTask from this interactor's fields each time an order
     * arrives, then returns that task's observable; values from an earlier order are overwritten,
     * not cleared.
     */
    private static final Observable<PrinterEvent> printOrder(final PrintReceiptInteractor interactor, final Order order) {
        Intrinsics.checkNotNullParameter(interactor, "this$0");
        interactor.printTask.buildObservable();
        interactor.printTask.setReceiptType(interactor.copies);
        interactor.printTask.setOrder(order);
        interactor.printTask.setOrderNo(interactor.getLanguage());
        interactor.printTask.setPrintDataSupplier(interactor.getTransformFunc());
        interactor.printTask.setPrintCount(interactor.printCount);
        interactor.printTask.setSkipRecordCharge(true);
        return interactor.printTask.createObservable();
    }

    /**
     * Ignores the counter value, so the chain keeps emitting the original PrinterEvent for each
     * value the receipt count task emits.
     */
    private static final PrinterEvent passPrinterEvent(final PrinterEvent printerEvent, final Integer count) {
        return printerEvent;
    }

    /**
     * Only a non-null event in the PRINT_SUCCEED state triggers side effects; a null event or any
     * other state is emitted again unchanged through Observable.just.
     */
    private static final Observable<PrinterEvent> onPrinterEvent(final PrintReceiptInteractor interactor, final boolean incrementReceiptCount, final PrinterEvent printerEvent) {
        Intrinsics.checkNotNullParameter(interactor, "this$0");
        if (printerEvent != null && printerEvent.getState() == PrinterEvent.PrinterState.PRINT_SUCCEED) {
            final PrintLogSaveInteractor addPrintLogsTask = interactor.addPrintLogsTask;
            final PaymentLedger splitPaymentTransaction = interactor.getSplitPaymentTransaction();
            final String printerId = printerEvent.getPrinterId();
            Intrinsics.checkNotNullExpressionValue(printerId, "printerEvent.printerId");
            // The print log save gets its own subscription, limited to its first result, and is
            // not part of the returned stream, so the printer event does not wait for it.
            addPrintLogsTask.printKitchenOrder(splitPaymentTransaction, printerId).take(1).subscribe(PrintReceiptInteractor.LOGGING_OBSERVER);
            // Uses the flag captured in createObservable, not the current field value.
            if (incrementReceiptCount) {
                return interactor.incrementReceiptCountTask.createObservable().map(count -> passPrinterEvent(printerEvent, count));
            }
        }
        return Observable.just(printerEvent);
    }
}
