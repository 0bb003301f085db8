/*
 * Loads one page of orders together with the cursor for the next page, and can attach print logs
 * to the payments. Callers set the cursor, the first-page flag and the time range through the
 * setters or reset, then subscribe. createObservable reads the cached shop settings once to decide
 * whether printing is enabled, then passes that choice to fetchPage. fetchPage picks the source
 * query from the first-page flag and the range, and adds the print-log step when printing is
 * enabled. For a non-first page with a zero cursor, it also puts the orders of the range in front
 * of the page.
 */
package com.ixtefen.android.ocha.domain.interactor.order.payment;

import com.ixtefen.android.ocha.domain.common.FirstSecondPair;
import com.ixtefen.android.ocha.domain.interactor.BaseTask;
import com.ixtefen.android.ocha.domain.interactor.enumdata.PrintingLogType;
import com.ixtefen.android.ocha.domain.interactor.order.repository.OrderDataStore;
import com.ixtefen.android.ocha.domain.interactor.order.model.Order;
import com.ixtefen.android.ocha.domain.interactor.order.model.OrderPayment;
import com.ixtefen.android.ocha.domain.interactor.pagination.PageBegin;
import com.ixtefen.android.ocha.domain.interactor.printlog.datastore.PrintLogDataStore;
import com.ixtefen.android.ocha.domain.interactor.promotion.model.PrintLog;
import com.ixtefen.android.ocha.domain.interactor.setting.datastore.ShopSettingDataStore;
import com.ixtefen.android.ocha.domain.interactor.setting.ShopSettings;
import com.ixtefen.android.ocha.domain.thread.JobExecutor;
import com.ixtefen.android.ocha.domain.thread.SchedulerProvider;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.functions.Func1;
import rx.functions.Func2;

public class OrderPageLoader extends BaseTask<FirstSecondPair<List<Order>, PageBegin>> {

    private OrderDataStore orderDataStore;
    private PrintLogDataStore printLogDataStore;
    private ShopSettingDataStore shopSettingDataStore;

    /**
     * Cursor for the next page. A clientTime of 0 means there is no cursor, which is one of the
     * conditions for merging in the range orders.
     */
    private PageBegin pageBegin = new PageBegin();
    private boolean firstPage = false;
    /**
     * Time range bounds. fetchPage treats them as a pair and sets both to zero when either one is
     * zero or negative.
     */
    private long rangeStart = 0;
    private long rangeEnd = 0;

    protected OrderPageLoader(OrderDataStore orderDataStore, PrintLogDataStore printLogDataStore, ShopSettingDataStore shopSettingDataStore, JobExecutor jobExecutor, SchedulerProvider schedulerProvider) {
        super(jobExecutor, schedulerProvider);
        this.orderDataStore = orderDataStore;
        this.printLogDataStore = printLogDataStore;
        this.shopSettingDataStore = shopSettingDataStore;
    }

    /**
     * Returns the loader to its initial state, so the next load starts from an empty cursor with
     * no range.
     */
    public void reset() {
        pageBegin = new PageBegin();
        firstPage = false;
        rangeStart = 0;
        rangeEnd = 0;
    }

    public void setPageBegin(PageBegin pageBegin) {
        this.pageBegin = pageBegin;
    }

    public void setFirstPage(boolean firstPage) {
        this.firstPage = firstPage;
    }

    public void setRangeStart(long rangeStart) {
        this.rangeStart = rangeStart;
    }

    public void setRangeEnd(long rangeEnd) {
        this.rangeEnd = rangeEnd;
    }

    @Override
    protected Observable<FirstSecondPair<List<Order>, PageBegin>> createObservable() {
        return shopSettingDataStore.getCachedShopSettings().take(1).flatMap(new Func1<ShopSettings, Observable<FirstSecondPair<List<Order>, PageBegin>>>() {
            @Override
            public Observable<FirstSecondPair<List<Order>, PageBegin>> call(ShopSettings shopSettings) {
                // Printing counts as enabled only when settings exist and their print times limit
                // is above zero. take(1) limits each load to one settings value.
                return fetchPage(shopSettings != null && shopSettings.getPrintTimesLimit() > 0);
            }
        });
    }

    private Observable<FirstSecondPair<List<Order>, PageBegin>> fetchPage(boolean printingEnabled) {
        // Example: rangeStart 1000 with rangeEnd 0 becomes 0 and 0, so a half-set range counts as
        // no range.
        if (rangeStart <= 0 || rangeEnd <= 0) {
            rangeStart = 0;
            rangeEnd = 0;
        }

        Observable<FirstSecondPair<List<Order>, PageBegin>> fetchPageObservable;
        // A first page without a range comes from getOrdersByTableId, keyed by the cursor's
        // clientTime. Every other case goes to getOrdersPage with the range and the cursor.
        if (firstPage && rangeStart == 0 && rangeEnd == 0) {
            fetchPageObservable = orderDataStore.getOrdersByTableId(pageBegin.clientTime).map(new Func1<List<Order>, FirstSecondPair<List<Order>, PageBegin>>() {
                @Override
                public FirstSecondPair<List<Order>, PageBegin> call(List<Order> orders) {
                    PageBegin pageBegin = null;
                    // The next cursor is the clientTime of the last order in the list. An empty
                    // list gives a null cursor.
                    if (!orders.isEmpty()) {
                        pageBegin = new PageBegin();
                        pageBegin.clientTime = orders.get(orders.size() - 1).clientTime;
                    }
                    return new FirstSecondPair<List<Order>, PageBegin>(orders, pageBegin);
                }
            });
        } else {
            fetchPageObservable = orderDataStore.getOrdersPage(rangeStart, rangeEnd, pageBegin);
        }

        if (printingEnabled) {
            // Attaches the print logs of every payment on the page to its orders
            fetchPageObservable = fetchPageObservable.flatMap(new Func1<FirstSecondPair<List<Order>, PageBegin>, Observable<FirstSecondPair<List<Order>, PageBegin>>>() {
                @Override
                public Observable<FirstSecondPair<List<Order>, PageBegin>> call(final FirstSecondPair<List<Order>, PageBegin> page) {
                    // A missing page or order list becomes a pair of nulls, and no print logs are
                    // loaded.
                    if (page == null || page.first == null) {
                        return Observable.just(new FirstSecondPair<List<Order>, PageBegin>(null, null));
                    }

                    // The client ids of every payment on every order in the page go into one list,
                    // so all print logs come from a single loadPrintLogs call.
                    List<String> paymentCids = new ArrayList<>();
                    for (Order order : page.first) {
                        for (OrderPayment payment : order.content.payments) {
                            paymentCids.add(payment.clientId);
                        }
                    }

                    return printLogDataStore.loadPrintLogs(paymentCids, 0, PrintingLogType.PRINTING_LOG_TYPE_ORDER_PAYMENT.id).flatMap(new Func1<List<PrintLog>, Observable<FirstSecondPair<List<Order>, PageBegin>>>() {
                        @Override
                        public Observable<FirstSecondPair<List<Order>, PageBegin>> call(List<PrintLog> printLogs) {
                            // The page's cursor is kept unchanged; only the order list is replaced
                            // by the combined one.
                            return Observable.just(new FirstSecondPair<List<Order>, PageBegin>(orderDataStore.combineOrdersWithPayments(page.first, printLogs), page.second));
                        }
                    });
                }
            });
        }

        // Example: firstPage false, a cursor clientTime of 0 and a range of 1000 to 2000 fall
        // through to the merge. firstPage true, or any nonzero cursor, returns the page on its
        // own.
        if (firstPage || pageBegin.clientTime != 0) {
            return fetchPageObservable;
        }

        // The orders of the range come before the orders of the page
        return Observable.combineLatest(orderDataStore.getOrdersByRange(rangeStart, rangeEnd).take(1),
                fetchPageObservable.take(1),
                new Func2<List<Order>, FirstSecondPair<List<Order>, PageBegin>, FirstSecondPair<List<Order>, PageBegin>>() {
                    @Override
                    public FirstSecondPair<List<Order>, PageBegin> call(List<Order> list, FirstSecondPair<List<Order>, PageBegin> page) {
                        // A null range list returns the page as it is. Otherwise the page orders
                        // are appended to the range list itself and the page cursor is kept. If
                        // there are no page orders, the cursor is null.
                        if (list == null) {
                            return page;
                        } else if (page != null && page.first != null) {
                            list.addAll(page.first);
                            return new FirstSecondPair<List<Order>, PageBegin>(list, page.second);
                        }
                        return new FirstSecondPair<List<Order>, PageBegin>(list, null);

                    }
                });
    }

}
