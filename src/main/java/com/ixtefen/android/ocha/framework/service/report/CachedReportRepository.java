/*
 * Implements ReportDataStore by delegating every call to ReportRepository, adding a short-lived
 * cache only to getReportWithFilter and a post-processing step only to getEPaymentReport. Fetched
 * v2 reports are serialised with Gson into the Cache under a key suffixed with
 * LoginSession.getIssuedAt(), together with their write time, and an in-memory filter key records
 * which filters the cached report answers. A cached report is served only when it was written
 * within the last 30 seconds and its filters match the request exactly. Otherwise the server is
 * queried and the cache is rewritten. E-payment results have selected payment methods enriched
 * from the JSON body stored on each method.
 */
package com.ixtefen.android.ocha.framework.service.report;

import com.ixtefen.android.ocha.domain.interactor.base.ApiResponse;
import com.ixtefen.android.ocha.domain.interactor.enumdata.OrderPaymentMethodStatus;
import com.ixtefen.android.ocha.domain.interactor.enumdata.OrderStatus;
import com.ixtefen.android.ocha.domain.interactor.order.model.OrderContent;
import com.ixtefen.android.ocha.domain.interactor.order.model.OrderPayment;
import com.ixtefen.android.ocha.domain.interactor.order.model.OrderPaymentMethod;
import com.ixtefen.android.ocha.domain.interactor.order.model.OrderTransaction;
import com.ixtefen.android.ocha.domain.interactor.pagination.PageBegin;
import com.ixtefen.android.ocha.domain.interactor.stats.repo.ReportDataStore;
import com.ixtefen.android.ocha.domain.interactor.stats.model.CancelledOrdersReply;
import com.ixtefen.android.ocha.domain.interactor.stats.model.MemberSalesReport;
import com.ixtefen.android.ocha.domain.interactor.stats.model.OrdersResponse;
import com.ixtefen.android.ocha.domain.interactor.stats.model.Report;
import com.ixtefen.android.ocha.domain.interactor.stats.model.ShopReport;
import com.ixtefen.android.ocha.domain.interactor.stats.model.carteditingrequest.CartEditingPagination;
import com.ixtefen.android.ocha.domain.interactor.stats.model.page.CartPacksPage;
import com.ixtefen.android.ocha.domain.util.LoginSession;
import com.ixtefen.android.ocha.domain.util.OrderGenerator;
import com.ixtefen.android.ocha.domain.util.RoundingUtils;
import com.ixtefen.android.ocha.framework.utils.gcache.Cache;
import com.ixtefen.android.ocha.framework.utils.gcache.exception.DiskIoOnMainThreadException;
import com.ixtefen.android.ocha.framework.utils.gcache.exception.FileLockedException;
import com.ixtefen.android.ocha.framework.utils.gcache.exception.InvalidKeyException;
import com.google.gson.Gson;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import rx.Observable;
import rx.functions.Func0;
import rx.functions.Func1;

/**
 * This implementation of ReportDataStore caches the report server's v2 report response
 */
public class CachedReportRepository implements ReportDataStore {

    private ReportRepository repository;
    /**
     * Holds both the serialised report and its write timestamp; entries are keyed per
     * LoginSession.getIssuedAt() value.
     */
    private Cache cache;
    private Gson gson;
    // Filters of the report currently held in the cache, or null if unknown.
    private volatile String cachedFilterKey;

    public CachedReportRepository(ReportRepository repository, Cache cache, Gson gson) {
        this.repository = repository;
        this.cache = cache;
        this.gson = gson;
    }

    @Override
    public Observable<ShopReport> getShopReport(long startTime, long endTime) {
        return repository.getShopReport(startTime, endTime);
    }

    @Override
    public Observable<Report> getReportWithFilter(final ArrayList<Integer> orderStatus, final long startTime, final long endTime, final long startTimeComp, final long endTimeComp, final int groupBy, boolean forceSync) {
        // forceSync skips the freshness check, but the fetched report is still written to the
        // cache and its filters become the cached filter key.
        if (forceSync) {
            return fetchReport(orderStatus, startTime, endTime, startTimeComp, endTimeComp, groupBy);
        }

        final String filterKey = filterKey(orderStatus, startTime, endTime, startTimeComp, endTimeComp, groupBy);
        return checkCacheFresh().flatMap(new Func1<Boolean, Observable<Report>>() {
            @Override
            public Observable<Report> call(Boolean cacheFresh) {
                // Both conditions are needed because the stored timestamp is per session but not
                // per filter. Example: a report cached for groupBy 1 and then requested for
                // groupBy 2 within 30 seconds has a different key, so the server is queried.
                if (cacheFresh && filterKey.equals(cachedFilterKey)) {
                    return getCachedReport();
                }
                return fetchReport(orderStatus, startTime, endTime, startTimeComp, endTimeComp, groupBy);
            }
        });
    }

    private static String filterKey(ArrayList<Integer> orderStatus, long startTime, long endTime, long startTimeComp, long endTimeComp, int groupBy) {
        // The key joins the list's toString with the numbers, so [1, 2], 100, 200, 0, 0, 1 becomes
        // "[1, 2]:100:200:0:0:1". A null list gives a key starting with "null:", and the same
        // statuses in another order give a different key and miss the cache.
        return String.valueOf(orderStatus) + ":" + startTime + ":" + endTime + ":" + startTimeComp + ":" + endTimeComp + ":" + groupBy;
    }

    private Observable<Report> fetchReport(ArrayList<Integer> orderStatus, long startTime, long endTime, long startTimeComp, long endTimeComp, int groupBy) {
        final String filterKey = filterKey(orderStatus, startTime, endTime, startTimeComp, endTimeComp, groupBy);
        return repository.getReport(orderStatus, startTime, endTime, startTimeComp, endTimeComp, groupBy).map(new Func1<Report, Report>() {
            @Override
            public Report call(Report report) {
                // The key is set before writing, so a failed write in cacheReport can clear it
                // again and force the next call to refetch.
                cachedFilterKey = filterKey;
                cacheReport(report);
                return report;
            }
        });
    }

    private Observable<Boolean> checkCacheFresh() {
        return Observable.fromCallable(new Func0<Boolean>() {
            @Override
            public Boolean call() {
                 try {
                    // A missing timestamp means nothing has been cached for this session, so the
                    // report is fetched.
                    byte[] expireTime = cache.get("REPORT_V2_CACHE_TIME" + LoginSession.getIssuedAt());
                    if (expireTime == null) {
                        return false;
                    }
                    // The timestamp is decoded with bytesToLong, matching the longToBytes call in
                    // cacheReport. Example: a report written at 1,000,000 ms has an age of 25,000
                    // at 1,025,000 and is fresh, and an age of 31,000 at 1,031,000 and is stale. A
                    // timestamp that is not strictly earlier than now also counts as stale.
                    long expired = RoundingUtils.bytesToLong(expireTime);
                    // fresh when cached within the last 30 seconds
                    return System.currentTimeMillis() > expired && System.currentTimeMillis() - expired <= 30000L;
                } catch (Exception e) {
                    // catch any error of cache, so that it can continue
                    return false;
                }
            }
        });
    }

    private Observable<Report> getCachedReport() {
        return Observable.fromCallable(new Func0<Report>() {
            @Override
            public Report call() {
                try {
                    // A missing entry or a DiskIoOnMainThreadException yields a null report. Only
                    // that exception is caught here, so other failures from the cache or from Gson
                    // reach the subscriber as errors.
                    byte[] bytes = cache.get("REPORT_V2" + LoginSession.getIssuedAt());

                    if (bytes == null) {
                        return null;
                    }

                    // new String(bytes) uses the platform default charset, the same one getBytes
                    // uses in cacheReport.
                    return gson.fromJson(new String(bytes), Report.class);
                } catch (DiskIoOnMainThreadException ignored) {
                    // if gcache is not called in background
                }

                return null;
            }
        });
    }

    private void cacheReport(Report report) {
        try {
            // The report is written before its timestamp, so the freshness entry is updated only
            // after the report bytes are stored.
            cache.put("REPORT_V2" + LoginSession.getIssuedAt(), gson.toJson(report).getBytes());
            cache.put("REPORT_V2_CACHE_TIME" + LoginSession.getIssuedAt(),
                    RoundingUtils.longToBytes(System.currentTimeMillis()));
        } catch (DiskIoOnMainThreadException | IOException | FileLockedException | InvalidKeyException ignored) {
            // Any write failure clears the filter key, so a timestamp left fresh by an earlier
            // write cannot serve a report for the current filters.
            cachedFilterKey = null;
        }
    }

    @Override
    public Observable<CartPacksPage> getCartEditingReport(long startTime, long endTime, long clientStartTime, long clientEndTime, int editingTimeType, CartEditingPagination pagination) {
        return repository.getCartEditingData(startTime, endTime, clientStartTime, clientEndTime, editingTimeType, pagination);
    }

    @Override
    public Observable<OrdersResponse> getTransactionReport(int orderStatus, long startTime, long endTime, long clientStartTime, long clientEndTime, PageBegin pageBegin) {
        return repository.getTransactionHistory(orderStatus, startTime, endTime, clientStartTime, clientEndTime, pageBegin);
    }

    @Override
    public Observable<OrdersResponse> getEPaymentReport(long startTime, long endTime, long clientTimeStart, long clientTimeEnd, List<Integer> cartIds, Integer method, PageBegin pageBegin) {
        // These order and payment statuses are always requested, whatever the caller passes.
        final List<Integer> statusList = Arrays.asList(OrderStatus.ORDER_STATUS_DEFAULT.id, OrderStatus.ORDER_STATUS_REFUNDED.id, OrderStatus.ORDER_STATUS_PAYING.id, OrderStatus.ORDER_STATUS_VOIDED.id);
        final List<Integer> paymentStatusList = Arrays.asList(OrderPaymentMethodStatus.STATUS_SUCCEEDED.id, OrderPaymentMethodStatus.STATUS_REFUNDED.id, OrderPaymentMethodStatus.STATUS_REFUND_PENDING.id);

        // Passing true for ignoreClientTimeType stops the refunded and voided statuses from
        // changing the client time type. cartIds become the payment type list, method becomes the
        // pagination type, and the page size is 100 instead of 20.
        return repository.getTransactionHistory(statusList, startTime, endTime, clientTimeStart, clientTimeEnd, true, cartIds, paymentStatusList, method, pageBegin, 100).map(new Func1<OrdersResponse, OrdersResponse>() {
            @Override
            public OrdersResponse call(OrdersResponse ordersResponse) {
                if (ordersResponse != null) {
                    List<OrderContent> orders = ordersResponse.orders;
                    if (orders != null && !orders.isEmpty()) {
                        for (OrderContent order : orders) {
                            // Each element is null-checked, but order.payments and payment.methods
                            // are dereferenced directly, so they must be non-null lists.
                            if (order != null && !order.payments.isEmpty()) {
                                for (OrderPayment payment : order.payments) {
                                    if (payment != null && !payment.methods.isEmpty()) {
                                        for (OrderPaymentMethod method : payment.methods) {
                                            // Only methods whose type passes isAirpayBscOrDynamic
                                            // are rewritten, in place, from the JSON stored in
                                            // their body.
                                            if (method != null && OrderGenerator.isAirpayBscOrDynamic(method.type)) {
                                                try {
                                                    OrderTransaction transac = gson.fromJson(method.body, OrderTransaction.class);
                                                    method.providerRef = transac.getBuyerRef();
                                                    method.changeAmount = transac.getPayAmount();
                                                    // The transaction time is multiplied by 1000 as if
                                                    // it were in seconds, so 1,500 becomes 1,500,000 ms.
                                                    // An exception while parsing or reading skips the
                                                    // rest of that method's updates without failing the
                                                    // response.
                                                    method.lastUpdateTime = transac.getPayTxnTime() * 1000L;
                                                } catch (Exception ignored) {
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                // The same response object is returned, now carrying the modified payment methods.
                return ordersResponse;
            }
        });
    }

    @Override
    public Observable<CancelledOrdersReply> getCancelledReport(long startTime, long endTime, long startTimeCancelled, long endTimeCancelled) {
        return repository.getCancelledOrders(startTime, endTime, startTimeCancelled, endTimeCancelled);
    }

    @Override
    public Observable<MemberSalesReport> getSalesReport(long startTime, long endTime, long clientTimeStart, long clientTimeEnd) {
        return repository.getSaleByMemberReport(startTime, endTime, clientTimeStart, clientTimeEnd);
    }

    @Override
    public Observable<ApiResponse> getSyncTime(long startTime) {
        // Delegates to the past-report email request, passing startTime as its date.
        return repository.requestPastReportEmail(startTime);
    }
}
