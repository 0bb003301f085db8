/*
 * Loads orders for a client id and, when asked, attaches print logs for their payments. With
 * includePrintLogs set, it reads the cached shop settings once. Logs are looked up only when the
 * print-times limit is above zero, and merged into the orders by the order store. The filter
 * fields persist between runs, so reset restores the defaults before a new configuration.
 */
package com.ixtefen.android.ocha.domain.interactor.order.payment;

import com.ixtefen.android.ocha.domain.interactor.BaseTask;
import com.ixtefen.android.ocha.domain.interactor.enumdata.PrintingLogType;
import com.ixtefen.android.ocha.domain.interactor.order.model.Order;
import com.ixtefen.android.ocha.domain.interactor.order.model.OrderPayment;
import com.ixtefen.android.ocha.domain.interactor.order.repository.OrderDataStore;
import com.ixtefen.android.ocha.domain.interactor.promotion.model.PrintLog;
import com.ixtefen.android.ocha.domain.interactor.printlog.datastore.PrintLogDataStore;
import com.ixtefen.android.ocha.domain.interactor.setting.ShopSettings;
import com.ixtefen.android.ocha.domain.interactor.setting.datastore.ShopSettingDataStore;
import com.ixtefen.android.ocha.domain.thread.JobExecutor;
import com.ixtefen.android.ocha.domain.thread.SchedulerProvider;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import rx.Observable;
import rx.functions.Func1;

public class PrintOrdersInteractor extends BaseTask<List<Order>> {
    private OrderDataStore orderDataStore;
    private PrintLogDataStore printingLogDataStore;
    private ShopSettingDataStore printerDataStore;

    private String clientIdFilter;
    /**
     * Only 0 loads orders. Any other value leaves the stream as a single empty list, which still
     * flows through the print-log step.
     */
    private int filterType = 0;
    private boolean includePrintLogs = false;

    protected PrintOrdersInteractor(OrderDataStore orderDataStore,
                                    PrintLogDataStore printingLogDataStore,
                                    ShopSettingDataStore printerDataStore,
                                    JobExecutor batchExecutor,
                                    SchedulerProvider postExecutionThread) {
        super(batchExecutor, postExecutionThread);
        this.orderDataStore = orderDataStore;
        this.printingLogDataStore = printingLogDataStore;
        this.printerDataStore = printerDataStore;
    }

    public void setClientIdFilter(String clientIdFilter) {
        this.clientIdFilter = clientIdFilter;
    }

    public void setFilterType(int filterType) {
        this.filterType = filterType;
    }

    public void setIncludePrintLogs(boolean includePrintLogs) {
        this.includePrintLogs = includePrintLogs;
    }

    /**
     * Sets the client id filter to an empty string, not null, so a later run without
     * setClientIdFilter queries with "".
     */
    public void reset() {
        this.clientIdFilter = "";
        this.filterType = 0;
        this.includePrintLogs = false;
    }

    @Override
    protected Observable<List<Order>> createObservable() {
        // The empty-list default keeps the chain valid for non-zero filter types, so subscribers
        // get one empty emission instead of nothing.
        Observable<List<Order>> ordersObservable = Observable.just(Collections.emptyList());

        if (filterType == 0) {
            ordersObservable = orderDataStore.getOrdersByClientId(clientIdFilter);
        }

        if (includePrintLogs) {
            return ordersObservable.concatMap(new Func1<List<Order>, Observable<List<Order>>>() {

                @Override
                public Observable<List<Order>> call(final List<Order> orders) {
                    // take(1) uses only the first settings emission. Without it, every later
                    // settings change would reload logs and emit the orders again.
                    return printerDataStore.getCachedShopSettings().take(1).flatMap(new Func1<ShopSettings, Observable<List<Order>>>() {
                        @Override
                        public Observable<List<Order>> call(ShopSettings shopSettings1) {
                            // Print logs are only attached when the shop limits the number of prints
                            if (shopSettings1 == null || shopSettings1.getPrintTimesLimit() <= 0) {
                                return Observable.just(orders);
                            } else {
                                // The payment client ids of every order are gathered into one list
                                // so the logs come back in a single query. For example, two orders
                                // with one and two payments give three ids. A null orders list
                                // yields an empty id list.
                                List<String> clientIds = new ArrayList<>();
                                if (orders != null) {
                                    for (Order order : orders) {
                                        for (OrderPayment payment : order.content.payments) {
                                            clientIds.add(payment.clientId);
                                        }
                                    }
                                }
                                // Logs are loaded only for the order-payment log type. 0L is
                                // passed as the second argument.
                                return printingLogDataStore.loadPrintLogs(clientIds, 0L, PrintingLogType.PRINTING_LOG_TYPE_ORDER_PAYMENT.id).flatMap(new Func1<List<PrintLog>, Observable<List<Order>>>() {
                                    @Override
                                    public Observable<List<Order>> call(List<PrintLog> printLogs) {
                                        // Merging is a synchronous store call. Its result is
                                        // wrapped so it fits the flatMap return type.
                                        List<Order> ordersWithPrintLog = orderDataStore.combineOrdersWithPayments(orders, printLogs);
                                        return Observable.just(ordersWithPrintLog);
                                    }
                                });
                            }
                        }
                    });
                }
            });
        }

        return ordersObservable;
    }

}
