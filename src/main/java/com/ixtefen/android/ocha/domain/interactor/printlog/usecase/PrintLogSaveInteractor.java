/*
 * Records print events and sends them to the server through the print log data store.
 * createObservable sends whatever list is in the public printLogs field and keeps only the first
 * result. printOrderPayment and printCart each read the first settings value, build a single
 * PrintLog, overwrite printLogs with it and return createObservable. This makes printLogs shared
 * state that each of those calls replaces. printKitchenOrder never reaches the server and instead
 * updates or attaches a PrintLog on the ledger's last split payment. All three emit false when
 * settings are missing, the print times limit is zero or less, or their target object is null.
 */
package com.ixtefen.android.ocha.domain.interactor.printlog.usecase;

import com.ixtefen.android.ocha.domain.interactor.BaseTask;
import com.ixtefen.android.ocha.domain.interactor.cart.model.Cart;
import com.ixtefen.android.ocha.domain.interactor.cart.ops.CartInteractor;
import com.ixtefen.android.ocha.domain.interactor.enumdata.PrintingLogType;
import com.ixtefen.android.ocha.domain.interactor.order.repository.OrderDataStore;
import com.ixtefen.android.ocha.domain.interactor.order.model.Order;
import com.ixtefen.android.ocha.domain.interactor.order.model.OrderPayment;
import com.ixtefen.android.ocha.domain.interactor.payment.PaymentLedger;
import com.ixtefen.android.ocha.domain.interactor.payment.SplitPayment;
import com.ixtefen.android.ocha.domain.interactor.printlog.datastore.PrintLogDataStore;
import com.ixtefen.android.ocha.domain.interactor.promotion.model.PrintLog;
import com.ixtefen.android.ocha.domain.interactor.setting.datastore.ShopSettingDataStore;
import com.ixtefen.android.ocha.domain.thread.JobExecutor;
import com.ixtefen.android.ocha.domain.thread.SchedulerProvider;
import com.ixtefen.android.ocha.domain.util.TimeUtils;

import java.util.List;
import java.util.concurrent.Executor;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

import rx.Observable;

public final class PrintLogSaveInteractor extends BaseTask<Boolean> {

    private final PrintLogDataStore printLogDataStore;
    private final CartInteractor cartDataStore;
    private final OrderDataStore orderDataStore;
    private final ShopSettingDataStore settingDataStore;

    /**
     * Overwritten by printOrderPayment and printCart inside their flatMap steps just before
     * createObservable reads it.
     */
    public List<? extends PrintLog> printLogs;

    public PrintLogSaveInteractor(
           PrintLogDataStore printLogDataStore,
           CartInteractor cartDataStore,
           OrderDataStore orderDataStore,
           ShopSettingDataStore settingDataStore,
           JobExecutor batchExecutor,
           SchedulerProvider postExecutionThread) {
        super((Executor) batchExecutor, postExecutionThread);
        Intrinsics.checkNotNullParameter(printLogDataStore, "printLogDataStore");
        Intrinsics.checkNotNullParameter(cartDataStore, "cartDataStore");
        Intrinsics.checkNotNullParameter(orderDataStore, "orderDataStore");
        Intrinsics.checkNotNullParameter(settingDataStore, "settingDataStore");
        Intrinsics.checkNotNullParameter(batchExecutor, "batchExecutor");
        Intrinsics.checkNotNullParameter(postExecutionThread, "postExecutionThread");
        this.printLogDataStore = printLogDataStore;
        this.cartDataStore = cartDataStore;
        this.orderDataStore = orderDataStore;
        this.settingDataStore = settingDataStore;
    }

    /**
     * Throws UninitializedPropertyAccessException when printLogs was never assigned, so
     * createObservable cannot send a null list.
     */
    public final List<PrintLog> getPrintLogs() {
        List<? extends PrintLog> list = this.printLogs;
        if (list == null) {
            Intrinsics.throwUninitializedPropertyAccessException("printLogs");
            return null;
        }
        return (List<PrintLog>)list;
    }

    /**
     * Rejects null, which keeps getPrintLogs from throwing once any list has been set.
     */
    public final void setPrintLogs(List<? extends PrintLog> list) {
        Intrinsics.checkNotNullParameter(list, "<set-?>");
        this.printLogs = list;
    }

    @Override
    protected Observable<Boolean> createObservable() {
        // take(1) keeps only the data store's first answer, so the returned stream completes after
        // one Boolean.
        Observable<Boolean> observable = this.printLogDataStore.addPrintLogsToServer(this.getPrintLogs()).take(1);
        Intrinsics.checkNotNullExpressionValue(observable, "printLogDataStore.addPri\u2026Server(printLogs).take(1)");
        return observable;
    }

    /**
     * Emits false unless paymentIndex is below the order's payment count; for example, with two
     * payments an index of 2 emits false. Before sending the log, it also bumps printingCount on
     * the payment itself.
     */
    public final Observable<Boolean> printOrderPayment(Order order, int paymentIndex, String printerId) {
        Intrinsics.checkNotNullParameter(printerId, "printerId");
        final Observable observable = this.settingDataStore.getSettingStream().take(1).flatMap(settings -> {
            // Print logging is only recorded when the shop setting enables it
            if (settings != null && settings.getPrintTimesLimit() > 0 && order != null
                    && paymentIndex < order.content.payments.size()) {
                // A null entry at a valid index also falls through to the false result.
                OrderPayment payment = order.content.payments.get(paymentIndex);
                if (payment != null) {
                    // Runs before the log is built, so the order store sees the payment's client
                    // id even though the send happens later.
                    this.orderDataStore.updateOrderClientId(order.clientId, payment.clientId);
                    // Increments the in-memory payment's counter, while the new log's
                    // printingCount stays at its default of 0.
                    payment.printingCount++;
                    PrintLog printLog = new PrintLog(PrintingLogType.PRINTING_LOG_TYPE_ORDER_PAYMENT.id);
                    printLog.objectCid = payment.clientId;
                    // Links the log to its order through objectRefCid, while objectCid identifies
                    // the payment.
                    printLog.objectRefCid = order.clientId;
                    printLog.printTime = TimeUtils.currentTime();
                    printLog.printerId = printerId;
                    // Replaces any previous list, so only this one log is sent by the following
                    // createObservable call.
                    this.setPrintLogs(CollectionsKt.listOf(printLog));
                    return this.createObservable();
                }
            }
            return Observable.just(Boolean.valueOf(false));
        });
        Intrinsics.checkNotNullExpressionValue(observable, "settingDataStore.loadSet\u2026(false)\n                }");
        return observable;
    }

    /**
     * Touches only the ledger and never calls the print log data store, so the true result does
     * not mean a server write happened.
     */
    public final Observable<Boolean> printKitchenOrder(final PaymentLedger paymentLedger, final String printerId) {
        Intrinsics.checkNotNullParameter(printerId, "printerId");
        final Observable observable = this.settingDataStore.getSettingStream().take(1).flatMap(settings -> {
            if (settings == null || settings.getPrintTimesLimit() <= 0 || paymentLedger == null) {
                return Observable.just(Boolean.valueOf(false));
            }
            // Throws if the ledger has no last payment, because checkNotNull does not allow null.
            SplitPayment splitPayment = paymentLedger.getLastPayment();
            Intrinsics.checkNotNull(splitPayment);
            PrintLog printLog = splitPayment.getDiscount();
            // A log already attached to the last payment is reused, so its count rises by one and
            // its printTime is refreshed, while its printerId stays unchanged.
            if (printLog != null) {
                printLog.printingCount++;
                printLog.printTime = TimeUtils.currentTime();
            } else {
                // A first print starts the count at 1 and records the printer. objectCid is not
                // set here.
                PrintLog newPrintLog = new PrintLog(PrintingLogType.PRINTING_LOG_TYPE_ORDER_PAYMENT.id);
                newPrintLog.printerId = printerId;
                newPrintLog.printingCount = 1;
                newPrintLog.printTime = TimeUtils.currentTime();
                // Fetches the last payment again and checks it again before attaching the new log.
                SplitPayment currentSplitPayment = paymentLedger.getLastPayment();
                Intrinsics.checkNotNull(currentSplitPayment);
                currentSplitPayment.setDiscount(newPrintLog);
            }
            // Both branches emit true once the ledger has been updated.
            return Observable.just(Boolean.valueOf(true));
        });
        Intrinsics.checkNotNullExpressionValue(observable, "settingDataStore.loadSet\u2026(false)\n                }");
        return observable;
    }

    public final Observable<Boolean> printCart(final Cart cart, final String printerId) {
        Intrinsics.checkNotNullParameter(printerId, "printerId");
        final Observable observable = this.settingDataStore.getSettingStream().take(1).flatMap(settings -> {
            if (settings == null || settings.getPrintTimesLimit() <= 0 || cart == null) {
                return Observable.just(Boolean.valueOf(false));
            }
            // Marks the cart as printed before the log is sent, so the mark stays in place even if
            // the server call fails.
            this.cartDataStore.markCartPrinted(cart.clientId);
            // Uses the constructor that sets objectCid, so the log points at the cart's client id
            // with the cart type.
            PrintLog printLog = new PrintLog(cart.clientId, PrintingLogType.PRINTING_LOG_TYPE_CART.id);
            printLog.printTime = TimeUtils.currentTime();
            printLog.printerId = printerId;
            this.setPrintLogs(CollectionsKt.listOf(printLog));
            // Sends the single-element list that was just stored in printLogs.
            return this.createObservable();
        });
        Intrinsics.checkNotNullExpressionValue(observable, "settingDataStore.loadSet\u2026(false)\n                }");
        return observable;
    }
}
