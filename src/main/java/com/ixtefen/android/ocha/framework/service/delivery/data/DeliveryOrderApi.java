/*
 * Builds order-query requests for delivery orders, sends them through OrderService and passes each
 * reply through NetworkUtils.unwrap. Two methods fill an OrderQueryRequest from a column filter,
 * an order filter limited to the delivery order type, and pagination info. One searches by time
 * range with a cursor from the caller; the other fetches a fixed-size page for given server ids. A
 * third wraps a code in a ProviderReference for a separate search call. The injected service is
 * the only state, so the methods can be called in any order.
 */
package com.ixtefen.android.ocha.framework.service.delivery.data;

import com.ixtefen.android.ocha.domain.interactor.enumdata.OrderType;
import com.ixtefen.android.ocha.domain.interactor.enumdata.TransactionHistoryResponseDataType;
import com.ixtefen.android.ocha.domain.interactor.order.model.OrderColumnFilter;
import com.ixtefen.android.ocha.domain.interactor.order.model.OrderFilter;
import com.ixtefen.android.ocha.domain.interactor.order.model.OrderQueryRequest;
import com.ixtefen.android.ocha.domain.interactor.order.model.PaginationInfo;
import com.ixtefen.android.ocha.domain.interactor.order.response.OrderPacksResponse;
import com.ixtefen.android.ocha.domain.interactor.pagination.PageBegin;
import com.ixtefen.android.ocha.framework.service.order.OrderService;
import com.ixtefen.android.ocha.framework.service.order.model.ProviderReference;
import com.ixtefen.android.ocha.framework.service.order.model.SubmitOrderPackRequest;
import com.ixtefen.android.ocha.framework.utils.NetworkUtils;

import java.util.Collections;
import java.util.List;

import rx.Observable;

public class DeliveryOrderApi {

    private OrderService orderService;

    public DeliveryOrderApi(OrderService orderService) {
        this.orderService = orderService;
    }

    // 1. 搜索订单
    public Observable<OrderPacksResponse> getDeliveryOrders(long startTime,
                                                            long endTime,
                                                            long paginationCursor,
                                                            int pageSize,
                                                            int paginationType) {

        OrderColumnFilter columnFilter = new OrderColumnFilter();
        OrderFilter orderFilter = new OrderFilter();

        // order filter 1: only delivery orders
        orderFilter.orderTypes = Collections.singletonList(OrderType.ORDER_TYPE_DELIVERY.id);
        orderFilter.responseDataTypes = Collections.singletonList(TransactionHistoryResponseDataType.RESPONSE_DATA_TYPE_ORDER.id);
        // When both times are zero, the filter's start and end are left unset and the query has no
        // time bound. If either time is nonzero, both are copied, so startTime 0 with endTime 500
        // sends 0 as the start.
        if (startTime != 0 || endTime != 0) {
            orderFilter.startTime = startTime;
            orderFilter.endTime = endTime;
        }

        PaginationInfo pagination = new PaginationInfo();
        pagination.pageBegin = new PageBegin();
        // The cursor is carried only as pageBegin.clientTime, and the repository passes 0 for a
        // first page.
        pagination.pageBegin.clientTime = paginationCursor;
        pagination.pageSize = pageSize;
        pagination.paginationResultCount = paginationType;

        OrderQueryRequest request = new OrderQueryRequest();
        request.columnFilter = columnFilter;
        request.filter = orderFilter;
        request.pagination = pagination;

        return NetworkUtils.unwrap(orderService.getDeliveryOrders(request));
    }


    // 2 获取订单
    public Observable<OrderPacksResponse> getDeliveryOrdersByIds(List<Long> serverIds) {

        OrderColumnFilter columnFilter = new OrderColumnFilter();
        // The server ids are the only column filter, and no time range or response data type is
        // set, unlike the search above.
        columnFilter.orderIdList = serverIds;

        OrderFilter orderFilter = new OrderFilter();

        // order filter 1: only delivery orders
        orderFilter.orderTypes = Collections.singletonList(OrderType.ORDER_TYPE_DELIVERY.id);

        PaginationInfo pagination = new PaginationInfo();
        // Page size 20 and result-count value 2 are the same values the repository passes to
        // getDeliveryOrders, and no pageBegin is set here.
        pagination.pageSize = 20;
        pagination.paginationResultCount = 2;

        OrderQueryRequest request = new OrderQueryRequest();
        request.columnFilter = columnFilter;
        request.filter = orderFilter;
        request.pagination = pagination;

        return NetworkUtils.unwrap(orderService.getDeliveryOrders(request));
    }

    // 3 按编码搜索订单
    public Observable<SubmitOrderPackRequest> searchDeliveryOrderByCode(String code) {

        ProviderReference providerReference = new ProviderReference();
        // The code is sent as providerReference2, and the unwrapped reply is a
        // SubmitOrderPackRequest rather than an OrderPacksResponse.
        providerReference.providerReference2 = code;

        return NetworkUtils.unwrap(orderService.searchNowOrderByCode(providerReference));
    }

}
