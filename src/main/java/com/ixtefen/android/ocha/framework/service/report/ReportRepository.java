/*
 * Turns report queries into request objects and sends them through ReportService, returning the
 * service's observables unchanged; the one exception is requestPastReportEmail, which passes its
 * observable through NetworkUtils.wrap. Every request is scoped to a shop id read from
 * LoginSession.getIssuedAt() at call time, so results follow whatever session is current when the
 * method runs. getReport and getCartEditingData treat a zero time as not given and leave the
 * matching field unset. getTransactionHistory, getCancelledOrders and getSaleByMemberReport copy
 * their window times as they are.
 */
package com.ixtefen.android.ocha.framework.service.report;

import com.ixtefen.android.ocha.domain.interactor.base.ApiResponse;
import com.ixtefen.android.ocha.domain.interactor.enumdata.OrderStatus;
import com.ixtefen.android.ocha.domain.interactor.enumdata.TransactionHistoryClientTimeType;
import com.ixtefen.android.ocha.domain.interactor.pagination.PageBegin;
import com.ixtefen.android.ocha.domain.interactor.stats.model.CancelledOrdersReply;
import com.ixtefen.android.ocha.domain.interactor.stats.model.CancelledOrdersRequest;
import com.ixtefen.android.ocha.domain.interactor.stats.model.MemberSalesReport;
import com.ixtefen.android.ocha.domain.interactor.stats.model.MemberSalesRequest;
import com.ixtefen.android.ocha.domain.interactor.stats.model.OrdersResponse;
import com.ixtefen.android.ocha.domain.interactor.stats.model.Report;
import com.ixtefen.android.ocha.domain.interactor.stats.model.ReportFilter;
import com.ixtefen.android.ocha.domain.interactor.stats.model.ReportGrouping;
import com.ixtefen.android.ocha.domain.interactor.stats.model.ReportRequest;
import com.ixtefen.android.ocha.domain.interactor.stats.model.ShopReport;
import com.ixtefen.android.ocha.domain.interactor.stats.model.carteditingrequest.CartEditingFilter;
import com.ixtefen.android.ocha.domain.interactor.stats.model.carteditingrequest.CartEditingPagination;
import com.ixtefen.android.ocha.domain.interactor.stats.model.carteditingrequest.CartEditingRequest;
import com.ixtefen.android.ocha.domain.interactor.stats.model.page.CartPacksPage;
import com.ixtefen.android.ocha.domain.util.LoginSession;
import com.ixtefen.android.ocha.framework.service.report.request.DateMsRef;
import com.ixtefen.android.ocha.framework.service.report.request.ReportFilterRequest;
import com.ixtefen.android.ocha.framework.service.report.request.ReportQuery;
import com.ixtefen.android.ocha.framework.utils.NetworkUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import rx.Observable;

/**
 * This is the main implementation for report data source,
 * it handles the network request to the report server directly
 */
public class ReportRepository {

    /**
     * Endpoint interface that performs the HTTP calls; each public method here ends in one call on
     * it.
     */
    private ReportService service;

    public ReportRepository(ReportService service) {
        this.service = service;
    }

    public Observable<Report> getReport(ArrayList<Integer> orderStatus, long startTime, long endTime, long startDateComp, long endDateComp, int groupBy) {
        ReportFilterRequest request = new ReportFilterRequest();
        ReportFilter reportFilter = new ReportFilter();
        reportFilter.startTime = startTime;
        reportFilter.endTime = endTime;
        // The comparison window is sent only when both bounds are non-zero; a 0 for either bound
        // leaves it unset.
        if (startDateComp != 0 && endDateComp != 0) {
            reportFilter.timeWindowStartTime = startDateComp;
            reportFilter.timeWindowEndTime = endDateComp;
        }
        reportFilter.shopId = LoginSession.getIssuedAt();
        reportFilter.uid = LoginSession.getExpiresAt();
        // orderStatus must not be null, because the list is sent as the order types.
        reportFilter.orderTypes = new ArrayList<>(orderStatus);

        // A groupBy of 0 means no report type. Any other value is sent as a one-element list, so 3
        // becomes [3].
        if (groupBy != 0) {
            ArrayList<Integer> groupBys = new ArrayList<>();
            groupBys.add(groupBy);
            reportFilter.reportTypes = groupBys;
        }

        request.filter = reportFilter;

        // start to set grouping filter, these are fixed values
        if (startTime != 0 && endTime != 0) {
            // Hour and day grouping are both requested whenever a main time range is given; with a
            // zero start or end, no grouping object is attached.
            ReportGrouping grouping = new ReportGrouping();
            grouping.groupByTimeHour = true;
            grouping.groupByTimeDay = true;
            request.grouping = grouping;
        }

        return service.getReport(request);
    }

    public Observable<ShopReport> getShopReport(long startTime, long endTime) {
        ReportQuery query = new ReportQuery();
        query.shopId = LoginSession.getIssuedAt();
        query.startTime = startTime;
        query.endTime = endTime;
        return service.getShopReport(query);
    }

    public Observable<CartPacksPage> getCartEditingData(long startTime, long endTime, long clientStartTime, long clientEndTime, int editingTimeType, CartEditingPagination pagination) {
        CartEditingRequest request = new CartEditingRequest();
        // The caller's pagination object is sent as it is.
        request.pagination = pagination;
        request.filter = new CartEditingFilter();
        request.filter.shopId = LoginSession.getIssuedAt();
        request.filter.startTime = startTime;
        request.filter.endTime = endTime;
        request.filter.editingTimeType = editingTimeType;
        // The client window is applied only when both bounds are non-zero, as in getReport.
        if (clientStartTime != 0 && clientEndTime != 0) {
            request.filter.timeWindowStartTime = clientStartTime;
            request.filter.timeWindowEndTime = clientEndTime;
        }
        return service.getCartEditingData(request);
    }

    public Observable<OrdersResponse> getTransactionHistory(int orderStatus, long startTime, long endTime, long clientStartTime, long clientEndTime, PageBegin pageBegin) {
        // Single-status form: the status becomes a one-element list, a refunded or voided status
        // may set the client time type, and because length is null the page size stays at 20.
        return getTransactionHistory(Collections.singletonList(orderStatus), startTime, endTime, clientStartTime, clientEndTime, false,null, null, null, pageBegin,null);
    }

    public Observable<OrdersResponse> getTransactionHistory(List<Integer> orderStatus, long startTime, long endTime, long clientStartTime, long clientEndTime, boolean ignoreClientTimeType, List<Integer> cartIds, List<Integer> paymentStatus, Integer paymentMethod, PageBegin pageBegin, Integer length) {
        // ReportRequest must supply a non-null filter and columnFilter, including the status and
        // payment status lists, because they are used here without being created. Only the
        // pagination object is built here.
        ReportRequest request = new ReportRequest();

        // start to set column filter
        if (orderStatus != null) {
            for (Integer status : orderStatus) {
                if (status != null) {
                    // Null entries are skipped. When several statuses are given, the last refunded
                    // or voided one in list order decides clientTimeType, so [REFUNDED, VOIDED]
                    // ends with the void type.
                    request.columnFilter.statusList.add(status);

                    // refunded and voided orders use their own client time type
                    if (!ignoreClientTimeType && status.intValue() == OrderStatus.ORDER_STATUS_REFUNDED.id) {
                        request.filter.clientTimeType = TransactionHistoryClientTimeType.CLIENT_TIME_TYPE_REFUND.id;
                    } else if (!ignoreClientTimeType && status.intValue() == OrderStatus.ORDER_STATUS_VOIDED.id) {
                        request.filter.clientTimeType = TransactionHistoryClientTimeType.CLIENT_TIME_TYPE_VOID.id;
                    }
                }
            }
        }

        // Payment statuses are appended to the request's existing list rather than replacing it.
        if (paymentStatus != null) { request.columnFilter.paymentStatusList.addAll(paymentStatus); }

        // Empty payment type lists are left unset instead of being sent as empty.
        if (cartIds != null && !cartIds.isEmpty()) { request.columnFilter.paymentTypeList = cartIds; }

        // start to set normal filter
        request.filter.shopId = LoginSession.getIssuedAt();
        request.filter.startTime = startTime;
        request.filter.endTime = endTime;
        // Unlike getReport, the window times are copied even when they are zero.
        request.filter.timeWindowStartTime = clientStartTime;
        request.filter.timeWindowEndTime = clientEndTime;

        request.pagination = new ReportRequest.RequestPagination();
        // The default page size is 20 unless length is given; getEPaymentReport in
        // CachedReportRepository passes 100.
        request.pagination.pageSize = 20;
        request.pagination.pageBegin = pageBegin;
        if (length != null) {
            request.pagination.pageSize = length;
        }
        if (paymentMethod != null) {
            // The payment method goes into the pagination's type field, not into the column
            // filter.
            request.pagination.type = paymentMethod;
        }
        return service.getTransactionHistory(request);
    }

    public Observable<CancelledOrdersReply> getCancelledOrders(long startTime, long endTime, long startTimeCancelled, long endTimeCancelled) {
        CancelledOrdersRequest request = new CancelledOrdersRequest();
        // request.filter is written without being assigned, so CancelledOrdersRequest must create
        // it.
        request.filter.shopId = LoginSession.getIssuedAt();
        request.filter.startTime = startTime;
        request.filter.endTime = endTime;
        request.filter.timeWindowStartTime = startTimeCancelled;
        request.filter.timeWindowEndTime = endTimeCancelled;
        return service.getCancelledOrders(request);
    }

    public Observable<MemberSalesReport> getSaleByMemberReport(long startTime, long endTime, long clientTimeStart, long clientTimeEnd) {
        MemberSalesRequest request = new MemberSalesRequest();

        // Unlike the other requests, the filter and its shop list are created here.
        request.filter = new MemberSalesRequest.MemberSalesQuery();
        request.filter.shopIds = new ArrayList<>();
        // The shop list holds only the shop id taken from getIssuedAt().
        request.filter.shopIds.add(LoginSession.getIssuedAt());
        request.filter.startTime = startTime;
        request.filter.endTime = endTime;
        request.filter.timeWindowStartTime = clientTimeStart;
        request.filter.timeWindowEndTime = clientTimeEnd;

        return service.getSaleByMemberReport(request);
    }

    /**
     * Requests the daily report email for the given date.
     * @param dateMs the date's timestamp
     */
    public Observable<ApiResponse> requestPastReportEmail(long dateMs) {
        DateMsRef dateMsRef = new DateMsRef();
        // The date is sent as the single field of a DateMsRef body.
        dateMsRef.dateMs = dateMs;
        return NetworkUtils.wrap(service.requestPastReportEmail(dateMsRef));
    }
}
