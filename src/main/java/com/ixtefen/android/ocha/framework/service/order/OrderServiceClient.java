/*
 * Turns plain arguments from callers into the request models that OrderService posts, mostly
 * returning the service's Observable for the caller to subscribe to. The order-history queries
 * fill a column filter of allowed order and payment statuses, an order-type filter and paging,
 * then send one OrderQueryRequest to the history endpoint. Submissions wrap order packs with a
 * receipt count, either deferred or run at once on the calling thread by
 * createOrUpdateOrderBlocking, which folds every outcome into an OrderPageResponse instead of
 * throwing. Some results pass through NetworkUtils.composeRequest or composeQrRequest and the
 * AirPay and unpaid-order calls are returned straight from the service.
 */
package com.ixtefen.android.ocha.framework.service.order;

import com.ixtefen.android.ocha.domain.interactor.enumdata.OrderPaymentMethodStatus;
import com.ixtefen.android.ocha.domain.interactor.enumdata.OrderStatus;
import com.ixtefen.android.ocha.domain.interactor.enumdata.OrderType;
import com.ixtefen.android.ocha.domain.interactor.enumdata.TransactionHistoryResponseDataType;
import com.ixtefen.android.ocha.domain.interactor.order.model.AirPayRefundResponse;
import com.ixtefen.android.ocha.domain.interactor.order.model.BsCPaymentRequestModel;
import com.ixtefen.android.ocha.domain.interactor.order.model.BsCPaymentStatusResponseModel;
import com.ixtefen.android.ocha.domain.interactor.order.model.CsBPaymentRequestModel;
import com.ixtefen.android.ocha.domain.interactor.order.model.CsBQRPaymentResponseModel;
import com.ixtefen.android.ocha.domain.interactor.order.model.InvoiceCopyResponse;
import com.ixtefen.android.ocha.domain.interactor.order.model.InvoiceResponse;
import com.ixtefen.android.ocha.domain.interactor.order.model.OnlinePaymentCheckRequestModel;
import com.ixtefen.android.ocha.domain.interactor.order.model.OnlinePaymentCheckResponse;
import com.ixtefen.android.ocha.domain.interactor.order.model.OrderColumnFilter;
import com.ixtefen.android.ocha.domain.interactor.order.model.OrderContent;
import com.ixtefen.android.ocha.domain.interactor.order.model.OrderFilter;
import com.ixtefen.android.ocha.domain.interactor.order.model.OrderListResponse;
import com.ixtefen.android.ocha.domain.interactor.order.model.OrderPageResponse;
import com.ixtefen.android.ocha.domain.interactor.order.model.OrderQueryRequest;
import com.ixtefen.android.ocha.domain.interactor.order.model.OrderRefund;
import com.ixtefen.android.ocha.domain.interactor.order.model.OrderUpdateData;
import com.ixtefen.android.ocha.domain.interactor.order.model.PaginationInfo;
import com.ixtefen.android.ocha.domain.interactor.order.model.RefundAirPayRequest;
import com.ixtefen.android.ocha.domain.interactor.order.model.TaxInvoice;
import com.ixtefen.android.ocha.domain.interactor.order.model.UnpaidOrderSyncFilter;
import com.ixtefen.android.ocha.domain.interactor.order.model.UnpaidOrderSyncPage;
import com.ixtefen.android.ocha.domain.interactor.order.model.UnpaidOrderSyncRequest;
import com.ixtefen.android.ocha.domain.interactor.order.model.UnpaidOrderSyncResponseModel;
import com.ixtefen.android.ocha.domain.interactor.order.model.UnpaidOrderUpdateRequestModel;
import com.ixtefen.android.ocha.domain.interactor.order.model.UnpaidOrderUpdateResponseModel;
import com.ixtefen.android.ocha.domain.interactor.pagination.PageBegin;
import com.ixtefen.android.ocha.domain.interactor.search.model.SearchParam;
import com.ixtefen.android.ocha.domain.interactor.search.model.SearchRequest;
import com.ixtefen.android.ocha.domain.util.AppLog;
import com.ixtefen.android.ocha.framework.service.order.model.SubmitOrderPacksRequest;
import com.ixtefen.android.ocha.framework.service.order.model.SubmitOrderPacksWithCartRequest;
import com.ixtefen.android.ocha.framework.utils.NetworkUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

import rx.Observable;

public class OrderServiceClient {

    /**
     * Every method reads this one Retrofit-built service and never reassigns it.
     */
    private OrderService service;

    public OrderServiceClient(OrderService service) {
        this.service = service;
    }

    public Observable<OrderPageResponse> getOrdersByClientTime(long clientTime) {
        // Fixes the page size at 20; with clientTime 5000 this becomes getOrdersWithFilter(0, 0,
        // 5000, 20, 2).
        return getOrdersByClientTimePage(clientTime, 20);
    }

    public Observable<OrderPageResponse> getOrdersByClientTimePage(long clientTime, int pageSize) {
        // Passing 0 for both times leaves the date range off the filter, and the trailing 2 lands
        // in paginationResultCount.
        return getOrdersWithFilter(0, 0, clientTime, pageSize, 2);
    }

    /**
     * Lists OCHA-type orders in default, voided or refunded status, paged from clientTime. Passing
     * startTime and endTime both as 0 leaves the range unset; any other pair is sent as the range as it
     * stands.
     */
    public Observable<OrderPageResponse> getOrdersWithFilter(long startTime,
                                                             long endTime,
                                                             long clientTime,
                                                             int pageSize,
                                                             int page) {
        // Only orders in default, voided or refunded status are asked for; paying orders are left
        // out here, unlike getOrdersByIdsAndPaying with isPaying true.
        OrderColumnFilter columnFilter = new OrderColumnFilter();
        columnFilter.statusList = new ArrayList<>();
        columnFilter.statusList.add(OrderStatus.ORDER_STATUS_DEFAULT.id);
        columnFilter.statusList.add(OrderStatus.ORDER_STATUS_VOIDED.id);
        columnFilter.statusList.add(OrderStatus.ORDER_STATUS_REFUNDED.id);

        // Payment status INIT is absent from this list but present in the by-ids query, so an
        // order whose payment is still initialising can be found by id yet not by this listing.
        columnFilter.paymentStatusList = new ArrayList<>();
        columnFilter.paymentStatusList.add(OrderPaymentMethodStatus.STATUS_NA.id);
        columnFilter.paymentStatusList.add(OrderPaymentMethodStatus.STATUS_SUCCEEDED.id);
        columnFilter.paymentStatusList.add(OrderPaymentMethodStatus.STATUS_REFUNDED.id);
        columnFilter.paymentStatusList.add(OrderPaymentMethodStatus.STATUS_REFUND_PENDING.id);

        OrderFilter filter = new OrderFilter();
        filter.orderTypes = Collections.singletonList(OrderType.ORDER_TYPE_OCHA.id);
        // Restricts the reply to order records among the transaction-history data types the
        // endpoint can return.
        filter.responseDataTypes = Collections.singletonList(TransactionHistoryResponseDataType.RESPONSE_DATA_TYPE_ORDER.id);
        if (!(startTime == 0 && endTime == 0)) {
            filter.startTime = startTime;
            filter.endTime = endTime;
        }

        PaginationInfo paging = new PaginationInfo();
        paging.pageBegin = new PageBegin();
        // clientTime is the page anchor sent to the server; the other PageBegin fields keep their
        // defaults.
        paging.pageBegin.clientTime = clientTime;
        paging.pageSize = pageSize;
        // The page argument is stored as paginationResultCount, not as a page index.
        paging.paginationResultCount = page;

        OrderQueryRequest queryRequest = new OrderQueryRequest();
        queryRequest.columnFilter = columnFilter;
        queryRequest.filter = filter;
        queryRequest.pagination = paging;

        return NetworkUtils.composeRequest(service.getOrders(queryRequest));
    }

    public Observable<OrderPageResponse> getOrdersByIds(List<Long> ids) {
        return getOrdersByIdsAndPaying(ids, false);
    }

    /**
     * Looks orders up by id instead of by time, so neither a date range nor a page anchor is set.
     */
    public Observable<OrderPageResponse> getOrdersByIdsAndPaying(List<Long> ids, boolean isPaying) {
        OrderColumnFilter columnFilter = new OrderColumnFilter();
        // The caller's id list is handed over as is, with no copy or null check.
        columnFilter.orderIdList = ids;
        // filter by order status
        columnFilter.statusList = new ArrayList<>();
        columnFilter.statusList.add(OrderStatus.ORDER_STATUS_DEFAULT.id);
        columnFilter.statusList.add(OrderStatus.ORDER_STATUS_VOIDED.id);
        columnFilter.statusList.add(OrderStatus.ORDER_STATUS_REFUNDED.id);
        // With isPaying true a fourth status is accepted, so orders still mid-payment come back
        // along with settled ones.
        if (isPaying) {
            columnFilter.statusList.add(OrderStatus.ORDER_STATUS_PAYING.id);
        }

        columnFilter.paymentStatusList = new ArrayList<>();
        columnFilter.paymentStatusList.add(OrderPaymentMethodStatus.STATUS_NA.id);
        columnFilter.paymentStatusList.add(OrderPaymentMethodStatus.STATUS_INIT.id);
        columnFilter.paymentStatusList.add(OrderPaymentMethodStatus.STATUS_SUCCEEDED.id);
        columnFilter.paymentStatusList.add(OrderPaymentMethodStatus.STATUS_REFUNDED.id);
        columnFilter.paymentStatusList.add(OrderPaymentMethodStatus.STATUS_REFUND_PENDING.id);

        OrderFilter filter = new OrderFilter();
        filter.orderTypes = Collections.singletonList(OrderType.ORDER_TYPE_OCHA.id);

        PaginationInfo paging = new PaginationInfo();
        // Paging stays at 20 and 2 whatever the number of ids passed.
        paging.pageSize = 20;
        paging.paginationResultCount = 2;

        OrderQueryRequest queryRequest = new OrderQueryRequest();
        queryRequest.columnFilter = columnFilter;
        queryRequest.filter = filter;
        queryRequest.pagination = paging;

        return NetworkUtils.composeRequest(service.getOrders(queryRequest));
    }

    /**
     * Wraps one pack in a singleton list, stores everSynced as receiptCount and sets the
     * cart-deletion flag; it posts to the same update path as updateOrder.
     */
    public Observable<OrderPageResponse> createOrderAndDeleteCart(OrderContent orderPack, int everSynced) {
        SubmitOrderPacksWithCartRequest request = new SubmitOrderPacksWithCartRequest();
        request.orderPacks = Collections.singletonList(orderPack);
        request.receiptCount = everSynced;
        request.toDeleteCart = true;
        return NetworkUtils.composeRequest(service.createOrderWithCartDeleted(request));
    }

    /**
     * Sends exactly one pack; createOrUpdateOrders below takes a whole list but builds the body
     * the same way.
     */
    public Observable<OrderPageResponse> updateOrder(OrderContent orderPack, int everSynced) {
        SubmitOrderPacksRequest request = new SubmitOrderPacksRequest();
        request.orderPacks = Collections.singletonList(orderPack);
        request.receiptCount = everSynced;
        return NetworkUtils.composeRequest(service.createOrUpdateOrder(request));
    }

    public Observable<OrderPageResponse> createOrUpdateOrders(List<OrderContent> orderPack,int everSynced) {
        SubmitOrderPacksRequest request = new SubmitOrderPacksRequest();
        request.orderPacks = orderPack;
        request.receiptCount = everSynced;
        return NetworkUtils.composeRequest(service.createOrUpdateOrder(request));
    }

    public Observable<InvoiceCopyResponse> updateTaxInvoice(TaxInvoice taxInvoice) {
        InvoiceResponse request = new InvoiceResponse();
        request.invoice = taxInvoice;
        return NetworkUtils.composeRequest(service.updateTaxInvoice(request));
    }

    /**
     * Runs the update call on the calling thread, so it must not run where blocking is disallowed;
     * _id goes into the request's receiptCount and every failure comes back as an error code,
     * never an exception.
     */
    public OrderPageResponse createOrUpdateOrderBlocking(List<OrderContent> orderPacks, int _id) {
        OrderPageResponse result = new OrderPageResponse();
        // A null or empty list skips the network and returns errorCode 0 with the same list and
        // the given receipt count, so callers read it as success.
        if (orderPacks==null || orderPacks.isEmpty()) {
            // nothing to submit: hand the input back unchanged
            result.errorCode = 0;
            result.orderPacks = orderPacks;
            result.receiptCount = _id;
            return result;
        }

        SubmitOrderPacksRequest submitOrderPacksRequest = new SubmitOrderPacksRequest();
        submitOrderPacksRequest.orderPacks = orderPacks;
        submitOrderPacksRequest.receiptCount = _id;
        Call<OrderPageResponse> call = service.createOrUpdateOrderSync(submitOrderPacksRequest);
        try {
            Response<OrderPageResponse> execute = call.execute();
            if (execute.isSuccessful()) {
                // On a 2xx reply the fresh result object is discarded and the server's parsed body
                // is returned instead.
                result = execute.body();
            } else {
                // A non-2xx reply keeps the empty result and records the HTTP status, so a 500
                // from the server yields errorCode 500 with its reason phrase.
                result.errorCode = execute.code();
                result.errorMessage = execute.message();
            }
        } catch (Exception e) {
            AppLog.logInfo(e.getMessage());
            // Any thrown exception, such as an I/O failure during execute, is reported as
            // errorCode 1, a value no HTTP status uses.
            result.errorCode = 1;
            result.errorMessage = e.getLocalizedMessage();
        }
        return result;
    }

    public Observable<OrderListResponse> searchOrders(String filterContent) {
        SearchRequest request = new SearchRequest();
        request.searchData = new SearchParam();
        // Searches with search type 1 and the caller's text as the search value.
        request.searchData.type = 1;
        request.searchData.value = filterContent;
        return NetworkUtils.composeRequest(service.searchOrders(request));
    }

    /**
     * The request model takes the update list and ts directly, and the service Observable is
     * returned without composeRequest.
     */
    public Observable<UnpaidOrderUpdateResponseModel> updateUnpaidOrder(List<OrderUpdateData> orderUpdates, Integer ts) {
        UnpaidOrderUpdateRequestModel requestModel = new UnpaidOrderUpdateRequestModel(orderUpdates, ts);
        return service.updateUnpaidOrder(requestModel);
    }

    public Observable<BsCPaymentStatusResponseModel> qrPayOrder(String buyerCode, String opmCid, BigDecimal price) {
        BsCPaymentRequestModel requestModel = new BsCPaymentRequestModel(opmCid, price, buyerCode);
        return service.qrPayOrder(requestModel);
    }

    /**
     * This is the only call routed through composeQrRequest instead of composeRequest.
     */
    public Observable<CsBQRPaymentResponseModel> getQRCodeDynamic(String opmCid, BigDecimal price) {
        CsBPaymentRequestModel requestModel = new CsBPaymentRequestModel(opmCid, price);
        return NetworkUtils.composeQrRequest(service.getQRCodeDynamic(requestModel));
    }

    public Observable<OnlinePaymentCheckResponse> inquiryPayment(String opmCid, int mcid) {
        OnlinePaymentCheckRequestModel requestModel = new OnlinePaymentCheckRequestModel(opmCid, mcid);
        return service.inquiryPayment(requestModel);
    }

    /**
     * The refund model is built from the caller's OrderRefund and posted to the refund endpoint
     * unchanged.
     */
    public Observable<AirPayRefundResponse> refundAirPay(OrderRefund orderRefund) {
        RefundAirPayRequest request = new RefundAirPayRequest(orderRefund);
        return service.refundAirPay(request);
    }

    /**
     * lastModified is unboxed for the comparison, so it must not be null.
     */
    public Observable<UnpaidOrderSyncResponseModel> getUnpaidOrders(List<String> opmCIdList, Long lastModified, UnpaidOrderSyncPage page) {
        UnpaidOrderSyncFilter filter;
        // Zero or a negative value sends a null time in the filter; for example lastModified 0
        // builds the filter with null and the id list, while 1234 passes 1234 through.
        if (lastModified<=0) {
            filter = new UnpaidOrderSyncFilter(null, opmCIdList);
        } else {
            filter = new UnpaidOrderSyncFilter(lastModified, opmCIdList);
        }

        UnpaidOrderSyncRequest request = new UnpaidOrderSyncRequest(page, filter);
        return service.getUnpaidOrders(request);
    }
}
