/*
 * Declares the report server endpoints as a Retrofit interface. Each method POSTs its argument as
 * the request body, serialised by the configured converter, to the given path, and returns an
 * RxJava Observable of the decoded reply. The paths start with a slash, so Retrofit resolves them
 * against the host of its base URL instead of appending them to any base path.
 */
package com.ixtefen.android.ocha.framework.service.report;

import com.ixtefen.android.ocha.domain.interactor.base.ApiResponse;
import com.ixtefen.android.ocha.domain.interactor.stats.model.CancelledOrdersReply;
import com.ixtefen.android.ocha.domain.interactor.stats.model.CancelledOrdersRequest;
import com.ixtefen.android.ocha.domain.interactor.stats.model.MemberSalesReport;
import com.ixtefen.android.ocha.domain.interactor.stats.model.MemberSalesRequest;
import com.ixtefen.android.ocha.domain.interactor.stats.model.Report;
import com.ixtefen.android.ocha.domain.interactor.stats.model.ReportRequest;
import com.ixtefen.android.ocha.domain.interactor.stats.model.ShopReport;
import com.ixtefen.android.ocha.domain.interactor.stats.model.OrdersResponse;
import com.ixtefen.android.ocha.domain.interactor.stats.model.carteditingrequest.CartEditingRequest;
import com.ixtefen.android.ocha.domain.interactor.stats.model.page.CartPacksPage;
import com.ixtefen.android.ocha.framework.service.report.request.DateMsRef;
import com.ixtefen.android.ocha.framework.service.report.request.HomeReportRequest;
import com.ixtefen.android.ocha.framework.service.report.request.ReportFilterRequest;
import com.ixtefen.android.ocha.framework.service.report.request.ReportMenuVersion;
import com.ixtefen.android.ocha.framework.service.report.request.ReportQuery;
import com.ixtefen.android.ocha.framework.service.report.request.ShopRef;

import retrofit2.http.Body;
import retrofit2.http.POST;

import rx.Observable;

public interface ReportService {

    @POST("/api/report/homepage/")
    Observable<Object> getHomeReportData(@Body HomeReportRequest reportRequest);

    @POST("/api/report/bill/current/")
    Observable<Object> getCurrentBillReport(@Body ShopRef shopId);

    @POST("/api/report/shop/")
    Observable<ShopReport> getShopReport(@Body ReportQuery query);

    @POST("/api/transaction/history/")
    Observable<OrdersResponse> getTransactionHistory(@Body ReportRequest reportRequest);

    @POST("/api/transaction/history/cancelled/get/")
    Observable<CancelledOrdersReply> getCancelledOrders(@Body CancelledOrdersRequest request);

    /**
     * Called through ReportRepository.requestPastReportEmail, which wraps the observable with
     * NetworkUtils.wrap.
     */
    @POST("/api/email/dailyreport/")
    Observable<ApiResponse> requestPastReportEmail(@Body DateMsRef dateMsRef);

    @POST("/api/report/menu/get/")
    Observable<Object> getMenuReport(@Body ReportMenuVersion reportMenuVersion);

    @POST("/api/report/member/sales/get/")
    Observable<MemberSalesReport> getSaleByMemberReport(@Body MemberSalesRequest request);

    @POST("/api/report/cart/editing/load/")
    Observable<CartPacksPage> getCartEditingData(@Body CartEditingRequest request);

    /**
     * The v2 report endpoint used by ReportRepository.getReport; its replies are what
     * CachedReportRepository stores in its cache.
     */
    @POST("/api/report/v2/")
    Observable<Report> getReport(@Body ReportFilterRequest request);
}
