/*
 * Declares the payment repository contract: paying orders, creating payments and QR data, and
 * finding orders by payment client id. It also covers saving online payment updates and the
 * existence and deletion checks the payment tasks wrap. Two pay methods exist, one taking a
 * payment method object and one a numeric payment type id. Each returns its own response type
 * paired with the order.
 */
package com.ixtefen.android.ocha.domain.interactor.order.repository;

import com.ixtefen.android.ocha.domain.interactor.order.model.BsCPaymentStatusResponseModel;
import com.ixtefen.android.ocha.domain.interactor.order.model.ChargeError;
import com.ixtefen.android.ocha.domain.interactor.order.model.OnlinePaymentCheckResponse;
import com.ixtefen.android.ocha.domain.interactor.order.model.OnlinePaymentUpdate;
import com.ixtefen.android.ocha.domain.interactor.order.model.Order;
import com.ixtefen.android.ocha.domain.interactor.order.model.OrderPaymentMethod;
import com.ixtefen.android.ocha.domain.interactor.order.model.OrderRefund;
import com.ixtefen.android.ocha.domain.interactor.order.model.QRCodeData;
import com.google.zxing.WriterException;

import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.util.List;

import kotlin.Pair;

import rx.Observable;

public interface PaymentDataStore {

    Observable<Pair<BsCPaymentStatusResponseModel, Order>> payOrder(long orderId, OrderPaymentMethod paymentMethod, String paymentCid);

    Observable<Order> getPaymentOrder(OrderRefund requestRefundModel);

    Observable<QRCodeData> createPayment(String paymentCid, BigDecimal amount);

    /**
     * Synchronous, and it declares checked exceptions from ZXing encoding and text encoding that
     * callers must handle. It returns a ChargeError built using the given retry error.
     */
    ChargeError generateQrCode(String code, int imageWidth, ChargeError retryError) throws WriterException, UnsupportedEncodingException;

    String getPaymentCid();

    /**
     * PayOrderInteractor passes its enum's numeric id here, not the enum itself.
     */
    Observable<Pair<OnlinePaymentCheckResponse, Order>> payOrderWithType(long orderId, String paymentCid, int paymentType);

    /**
     * onlyWithPayCid is passed through unchanged; how it narrows the list is left to the
     * implementation.
     */
    Observable<List<Order>> markOrdersPaid(List<? extends Order> orders, boolean onlyWithPayCid);

    /**
     * CompletePaymentInteractor uses this with a staging cart's client id when no order id is set.
     * An emitted null is handled as no order.
     */
    Observable<Order> getOrderByPaymentCid(String paymentCid);

    void savePayment(OnlinePaymentUpdate payment);

    /**
     * Blocking boolean checks. The interactors wrap them in fromCallable so they run on
     * subscription.
     */
    boolean isPaymentExist(String paymentCid);

    boolean isPaymentDeleted(String paymentCid);
}
