/*
 * Handles print logs that have already been printed, but only when the first emitted shop settings
 * have a positive print times limit; otherwise it emits false. The caller must assign the public
 * printLogs field before subscribing. createObservable splits that list by objectType into cart
 * logs and order-payment logs. It passes the cart logs to the cart store's updatePrintedCarts and
 * the payment logs to the order store's getOrdersWithPayments. It emits true once both have
 * produced a first item.
 */
package com.ixtefen.android.ocha.domain.interactor.printlog.usecase;

import com.ixtefen.android.ocha.domain.interactor.BaseTask;
import com.ixtefen.android.ocha.domain.interactor.cart.ops.CartInteractor;
import com.ixtefen.android.ocha.domain.interactor.enumdata.PrintingLogType;
import com.ixtefen.android.ocha.domain.interactor.order.repository.OrderDataStore;
import com.ixtefen.android.ocha.domain.interactor.promotion.model.PrintLog;
import com.ixtefen.android.ocha.domain.interactor.setting.datastore.ShopSettingDataStore;
import com.ixtefen.android.ocha.domain.thread.JobExecutor;
import com.ixtefen.android.ocha.domain.thread.SchedulerProvider;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

import kotlin.jvm.internal.Intrinsics;

import rx.Observable;

public final class PrintLogPrintedInteractor extends BaseTask<Boolean> {
    private final CartInteractor cartDataStore;
    private final OrderDataStore orderDataStore;
    private final ShopSettingDataStore settingDataStore;

    /**
     * Must be assigned before createObservable's stream runs, because getPrintLogs throws while
     * this is null.
     */
    public List<? extends PrintLog> printLogs;

    public PrintLogPrintedInteractor(
           CartInteractor cartDataStore,
           OrderDataStore orderDataStore,
           ShopSettingDataStore settingDataStore,
           JobExecutor batchExecutor,
           SchedulerProvider postExecutionThread) {
        super((Executor) batchExecutor, postExecutionThread);
        Intrinsics.checkNotNullParameter(cartDataStore, "cartDataStore");
        Intrinsics.checkNotNullParameter(orderDataStore, "orderDataStore");
        Intrinsics.checkNotNullParameter(settingDataStore, "settingDataStore");
        Intrinsics.checkNotNullParameter(batchExecutor, "batchExecutor");
        Intrinsics.checkNotNullParameter(postExecutionThread, "postExecutionThread");
        this.cartDataStore = cartDataStore;
        this.orderDataStore = orderDataStore;
        this.settingDataStore = settingDataStore;
    }

    /**
     * Throws UninitializedPropertyAccessException naming "printLogs" when the field was never
     * assigned, so callers never receive null from here.
     */
    public final List<PrintLog> getPrintLogs() {
        List<? extends PrintLog> list = this.printLogs;
        if (list == null) {
            Intrinsics.throwUninitializedPropertyAccessException("printLogs");
            return null;
        }
        return (List<PrintLog>)list;
    }

    @Override
    public Observable<Boolean> createObservable() {
        // take(1) limits the work to the settings value current at subscription, so later settings
        // changes do not re-run the update.
        final Observable observable = this.settingDataStore.getSettingStream().take(1).flatMap(settings -> {
            // A missing settings object or a limit of zero or less counts as disabled, and neither
            // store is touched.
            if (settings == null || settings.getPrintTimesLimit() <= 0) {
                return Observable.just(Boolean.valueOf(false));
            }
            // These two lists feed the zip, which emits only after both store calls emit, and
            // completes without emitting true if either completes empty.
            ArrayList cartPrintLogs = new ArrayList<>();
            ArrayList paymentPrintLogs = new ArrayList<>();
            List<PrintLog> currentPrintLogs = this.getPrintLogs();
            if (currentPrintLogs != null) {
                for (PrintLog printLog : currentPrintLogs) {
                    // Logs whose type is neither cart nor order payment are dropped. For example,
                    // a cart log, a payment log and a third-type log give one entry in each list.
                    if (printLog.objectType == PrintingLogType.PRINTING_LOG_TYPE_CART.id) {
                        cartPrintLogs.add(printLog);
                        continue;
                    }
                    if (printLog.objectType == PrintingLogType.PRINTING_LOG_TYPE_ORDER_PAYMENT.id) {
                        paymentPrintLogs.add(printLog);
                    }
                }
            }
            // Updates carts and order payments together and reports success once both finish
            return Observable.zip(this.cartDataStore.updatePrintedCarts((List) cartPrintLogs).take(1),
                    this.orderDataStore.getOrdersWithPayments((List) paymentPrintLogs).take(1),
                    (cartResult, paymentResult) -> true).take(1);
        });
        // Fails fast if the flatMap chain produced null, before it is handed to BaseTask.
        Intrinsics.checkNotNullExpressionValue(observable, "settingDataStore.loadSet\u2026ble.just(false)\n        }");
        return observable;
    }
}
