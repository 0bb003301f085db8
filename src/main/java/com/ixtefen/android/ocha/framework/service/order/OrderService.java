/*
 * Declares the Retrofit HTTP endpoints for order sync, transaction history, unpaid-order handling
 * and AirPay payments and refunds; each is a POST whose single @Body model is serialized as the
 * request. Most methods return an RxJava Observable, so the request runs only on subscription,
 * while createOrUpdateOrderSync returns a Call that its caller executes itself. Several methods
 * share one path and differ only in request or response model, so one server call can be read into
 * different shapes.
 */
package com.ixtefen.android.ocha.framework.service.order;

import com.ixtefen.android.ocha.domain.interactor.order.model.AirPayRefundResponse;
import com.ixtefen.android.ocha.domain.interactor.order.model.BsCPaymentRequestModel;
import com.ixtefen.android.ocha.domain.interactor.order.model.BsCPaymentStatusResponseModel;
import com.ixtefen.android.ocha.domain.interactor.order.model.CsBPaymentRequestModel;
import com.ixtefen.android.ocha.domain.interactor.order.model.CsBQRPaymentResponseModel;
import com.ixtefen.android.ocha.domain.interactor.order.model.InvoiceCopyResponse;
import com.ixtefen.android.ocha.domain.interactor.order.model.InvoiceResponse;
import com.ixtefen.android.ocha.domain.interactor.order.model.OnlinePaymentCheckRequestModel;
import com.ixtefen.android.ocha.domain.interactor.order.model.OnlinePaymentCheckResponse;
import com.ixtefen.android.ocha.domain.interactor.order.model.OrderListResponse;
import com.ixtefen.android.ocha.domain.interactor.order.model.OrderPageResponse;
import com.ixtefen.android.ocha.domain.interactor.order.model.OrderQueryRequest;
import com.ixtefen.android.ocha.domain.interactor.order.model.RefundAirPayRequest;
import com.ixtefen.android.ocha.domain.interactor.order.model.UnpaidOrderSyncRequest;
import com.ixtefen.android.ocha.domain.interactor.order.model.UnpaidOrderSyncResponseModel;
import com.ixtefen.android.ocha.domain.interactor.order.model.UnpaidOrderUpdateRequestModel;
import com.ixtefen.android.ocha.domain.interactor.order.model.UnpaidOrderUpdateResponseModel;
import com.ixtefen.android.ocha.domain.interactor.search.model.SearchRequest;
import com.ixtefen.android.ocha.domain.interactor.order.response.OrderPacksResponse;
import com.ixtefen.android.ocha.framework.service.order.model.ProviderReference;
import com.ixtefen.android.ocha.framework.service.order.model.SubmitOrderPackRequest;
import com.ixtefen.android.ocha.framework.service.order.model.SubmitOrderPacksRequest;
import com.ixtefen.android.ocha.framework.service.order.model.SubmitOrderPacksWithCartRequest;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

import rx.Observable;

public interface OrderService {

    @POST("/api/order/invoice/update/")
    Observable<InvoiceCopyResponse> updateTaxInvoice(@Body InvoiceResponse request);

    /**
     * These three methods hit the same update path; the first two send identical bodies and differ
     * only in being a deferred Observable or a Call run by the caller, while
     * createOrderWithCartDeleted sends a body type that also carries a cart-deletion flag.
     */
    @POST("/api/order/update/")
    Observable<OrderPageResponse> createOrUpdateOrder(@Body SubmitOrderPacksRequest request);

    @POST("/api/order/update/")
    Call<OrderPageResponse> createOrUpdateOrderSync(@Body SubmitOrderPacksRequest request);

    @POST("/api/order/update/")
    Observable<OrderPageResponse> createOrderWithCartDeleted(@Body SubmitOrderPacksWithCartRequest request);

    /**
     * Both history methods post the same query model to one path; only the declared response type
     * decides whether the reply is read as an order page or as order packs.
     */
    @POST("/api/transaction/history/")
    Observable<OrderPageResponse> getOrders(@Body OrderQueryRequest request);

    @POST("/api/transaction/history/")
    Observable<OrderPacksResponse> getDeliveryOrders(@Body OrderQueryRequest request);

    @POST("/api/transaction/history/search/")
    Observable<OrderListResponse> searchOrders(@Body SearchRequest request);

    /**
     * Declared with Object as its response type, so no model class shapes the search result and
     * callers must inspect whatever the converter produces.
     */
    @POST("/api/transaction/history/search/")
    Observable<Object> searchDeliveryOrders(@Body SearchRequest request);

    @POST("/api/unpaid_order/details/")
    Observable<UnpaidOrderSyncResponseModel> getUnpaidOrders(@Body UnpaidOrderSyncRequest request);

    /**
     * The reply is read into the same single-pack model used when submitting orders, looked up by
     * the provider reference sent in the body.
     */
    @POST("/api/delivery/order/get/reference/")
    Observable<SubmitOrderPackRequest> searchNowOrderByCode(@Body ProviderReference referenceRequest);

    @POST("/api/unpaid_order/update/")
    Observable<UnpaidOrderUpdateResponseModel> updateUnpaidOrder(@Body UnpaidOrderUpdateRequestModel requestModel);

    /**
     * The AirPay calls split by path: bsc/pay posts a request holding the buyer's code, csb/pay
     * asks for a QR code, order_payment/check asks for payment state and refund/add submits a
     * refund.
     */
    @POST("/api/airpay/bsc/pay/")
    Observable<BsCPaymentStatusResponseModel> qrPayOrder(@Body BsCPaymentRequestModel requestModel);

    @POST("/api/airpay/csb/pay/")
    Observable<CsBQRPaymentResponseModel> getQRCodeDynamic(@Body CsBPaymentRequestModel requestModel);

    @POST("/api/airpay/order_payment/check/")
    Observable<OnlinePaymentCheckResponse> inquiryPayment(@Body OnlinePaymentCheckRequestModel requestModel);

    @POST("/api/order/refund/add/")
    Observable<AirPayRefundResponse> refundAirPay(@Body RefundAirPayRequest request);
}
