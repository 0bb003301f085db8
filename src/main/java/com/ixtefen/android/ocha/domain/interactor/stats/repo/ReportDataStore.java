/*
 * Supplies report data, each method returning an Observable of one report model. Most methods take
 * two time ranges, fromTime to toTime and fromSyncTime to toSyncTime, which the report use cases
 * fill from their start, end and window fields. Paged reports also take a cursor, a PageBegin or a
 * CartEditingPagination, which the caller passes back for the next page. getSyncTime alone works
 * on one order id rather than a range.
 */
package com.ixtefen.android.ocha.domain.interactor.stats.repo;

import com.ixtefen.android.ocha.domain.interactor.base.ApiResponse;
import com.ixtefen.android.ocha.domain.interactor.pagination.PageBegin;
import com.ixtefen.android.ocha.domain.interactor.stats.model.CancelledOrdersReply;
import com.ixtefen.android.ocha.domain.interactor.stats.model.MemberSalesReport;
import com.ixtefen.android.ocha.domain.interactor.stats.model.OrdersResponse;
import com.ixtefen.android.ocha.domain.interactor.stats.model.Report;
import com.ixtefen.android.ocha.domain.interactor.stats.model.ShopReport;
import com.ixtefen.android.ocha.domain.interactor.stats.model.carteditingrequest.CartEditingPagination;
import com.ixtefen.android.ocha.domain.interactor.stats.model.page.CartPacksPage;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;

public interface ReportDataStore {

    /**
     * Outlet ids, the filter value and forceRefresh are passed through unchanged by ReportUseCase,
     * whose defaults are an empty list, 0 and false.
     */
    Observable<Report> getReportWithFilter(ArrayList<Integer> outletIds, long fromTime, long toTime, long fromSyncTime, long toSyncTime,final int filter ,boolean forceRefresh);

    Observable<ShopReport> getShopReport(long fromTime, long toTime);

    Observable<MemberSalesReport> getSalesReport(long fromTime, long toTime, long fromSyncTime, long toSyncTime);

    Observable<CancelledOrdersReply> getCancelledReport(long fromTime, long toTime, long fromSyncTime, long toSyncTime);

    Observable<ApiResponse> getSyncTime(long orderId);

    Observable<OrdersResponse> getTransactionReport(int type, long fromTime, long toTime, long fromSyncTime, long toSyncTime, PageBegin nextPage);

    /**
     * EPaymentReportUseCase fills paginationMode with its payment type list and type with its
     * pagination type, so the two are matched by position, not by name.
     */
    Observable<OrdersResponse> getEPaymentReport(long fromTime, long toTime, long fromSyncTime, long toSyncTime, List<Integer> paginationMode, final Integer type,PageBegin nextPage);

    Observable<CartPacksPage> getCartEditingReport(long fromTime, long toTime, long fromSyncTime, long toSyncTime, final int editingTimeType, CartEditingPagination pagination);
}
