/*
 * Wraps a network client, a byte cache, Gson and an event bus to load, update and pay orders.
 * Orders from the server arrive as content packs, and each method links a pack's order back to its
 * pack before handing it on. markOrdersPaid merges the server's answer into the caller's own Order
 * objects rather than returning new ones. After a succeeded payment check, the order is fetched
 * again and its electronic payment methods are filled in from their JSON bodies. Two payment ids
 * are kept in the cache under keys suffixed with the login session's issued-at value, and
 * savePayment reads one of them to choose an event's purpose.
 */
package com.ixtefen.android.ocha.framework.service.order;

import com.ixtefen.android.ocha.domain.communication.EventBus;
import com.ixtefen.android.ocha.domain.communication.event.EPaymentEvent;
import com.ixtefen.android.ocha.domain.exception.NetworkException;
import com.ixtefen.android.ocha.domain.interactor.base.SyncHostEntity;
import com.ixtefen.android.ocha.domain.interactor.enumdata.OrderPaymentMethodStatus;
import com.ixtefen.android.ocha.domain.interactor.enumdata.OrderPaymentType;
import com.ixtefen.android.ocha.domain.interactor.order.repository.PaymentDataStore;
import com.ixtefen.android.ocha.domain.interactor.order.model.ChargeError;
import com.ixtefen.android.ocha.domain.interactor.order.model.BsCPaymentStatusResponseModel;
import com.ixtefen.android.ocha.domain.interactor.order.model.OnlinePaymentCheckResponse;
import com.ixtefen.android.ocha.domain.interactor.order.model.OnlinePaymentUpdate;
import com.ixtefen.android.ocha.domain.interactor.order.model.Order;
import com.ixtefen.android.ocha.domain.interactor.order.model.OrderContent;
import com.ixtefen.android.ocha.domain.interactor.order.model.OrderPayment;
import com.ixtefen.android.ocha.domain.interactor.order.model.OrderPaymentMethod;
import com.ixtefen.android.ocha.domain.interactor.order.model.OrderRefund;
import com.ixtefen.android.ocha.domain.interactor.order.model.OrderTransaction;
import com.ixtefen.android.ocha.domain.interactor.order.model.OrderUpdateData;
import com.ixtefen.android.ocha.domain.interactor.order.model.PointsMoney;
import com.ixtefen.android.ocha.domain.interactor.order.model.QRCodeData;
import com.ixtefen.android.ocha.domain.interactor.order.model.UnpaidOrderSyncPage;
import com.ixtefen.android.ocha.domain.interactor.order.model.UnpaidOrderSyncPageResult;
import com.ixtefen.android.ocha.domain.util.AppLog;
import com.ixtefen.android.ocha.domain.util.LoginSession;
import com.ixtefen.android.ocha.domain.util.OrderGenerator;
import com.ixtefen.android.ocha.domain.util.StringUtils;
import com.ixtefen.android.ocha.framework.QrCodeGenerator;
import com.ixtefen.android.ocha.framework.utils.gcache.Cache;
import com.google.gson.Gson;
import com.google.zxing.WriterException;

import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

import kotlin.Pair;

import rx.Observable;

public final class OrderServiceImpl implements PaymentDataStore {

    private final OrderServiceClient orderRequest;
    /**
     * Holds payment client ids as UTF-8 bytes under per-session keys; reads treat a missing or
     * zero-length value as absent.
     */
    private final Cache gCache;
    private final Gson gson;
    private final com.ixtefen.android.ocha.domain.communication.EventBus eventBus;

    public OrderServiceImpl(OrderServiceClient orderRequest, Cache gCache, Gson gson,
            EventBus eventBus) {
        this.orderRequest = orderRequest;
        this.gCache = gCache;
        this.gson = gson;
        this.eventBus = eventBus;
    }

    /**
     * Loads unpaid orders for the single cart id with a fixed first page request and emits the
     * first order, or null when the load emitted null or found no orders.
     */
    @Override
    public Observable<Order> getOrderByPaymentCid(String cartCid) {
        return loadUnpaidOrdersFromNetwork(Collections.singletonList(cartCid),
                new UnpaidOrderSyncPage(20, 0L))
                .map(page -> (page == null || page.getFirst() == null || page.getFirst().isEmpty())
                        ? null : page.getFirst().get(0));
    }

    @Override
    public Observable<List<Order>> markOrdersPaid(List<? extends Order> orders, boolean keepCart) {
        // Keyed by client id so server packs can be matched back to the caller's objects; with
        // duplicate client ids the later order wins.
        HashMap<String, OrderContent> packMap = new HashMap<>();
        ArrayList<OrderUpdateData> updateList = new ArrayList<>();
        HashMap<String, String> orderCartMap = new HashMap<>();
        for (Order it : orders) {
            packMap.put(it.clientId, it.content);
            // The cart id is saved and blanked before sending, so the update goes out with an
            // empty cart id; it is put back on failure and on each matched pack after success.
            if (!keepCart) {
                orderCartMap.put(it.clientId, it.cartCid);
                it.content.order.cartCid = "";
            }
            updateList.add(new OrderUpdateData(it.content, false));
        }

        return orderRequest.updateUnpaidOrder(updateList, null)
                .map(response -> {
                    if (!response.isSuccess()) {
                        if (!keepCart) {
                            for (Order order : orders) {
                                order.content.order.cartCid = orderCartMap.get(order.clientId);
                            }
                        }
                        // Throwing inside map makes the Observable emit this NetworkException as
                        // an error, after the cart ids are restored.
                        throw new NetworkException(response.errorCode, response.errorMessage);
                    }
                    for (OrderContent it : response.getOrderPacks()) {
                        OrderContent pack = packMap.get(it.order.clientId);
                        if (pack != null) {
                            pack.order.updateFrom((SyncHostEntity) it.order);
                            if (!keepCart) {
                                pack.order.cartCid = orderCartMap.get(pack.order.clientId);
                            }
                            // Server payments indexed by client id; a local payment with no server
                            // match keeps its current methods.
                            HashMap<String, OrderPayment> map = new HashMap<>();
                            for (OrderPayment payment : it.payments) {
                                map.put(payment.clientId, payment);
                            }
                            for (OrderPayment payment : pack.payments) {
                                OrderPayment serverPayment = map.get(payment.clientId);
                                if (serverPayment != null) {
                                    payment.syncMethodsFrom(serverPayment);
                                }
                            }
                            // Re-links the order to its own pack, since updateFrom is fed the
                            // server's order.
                            pack.order.content = pack;
                        }
                    }
                    // Emits the same list object passed in, now updated in place.
                    return (List<Order>) orders;
                });
    }

    /**
     * Charges the QR code for the method's amount, then fetches the order only if the charge
     * reports success.
     */
    @Override
    public Observable<Pair<BsCPaymentStatusResponseModel, Order>> payOrder(long orderId, OrderPaymentMethod paymentMethod, String qrCode) {
        return orderRequest.qrPayOrder(qrCode, paymentMethod.clientId, paymentMethod.moneyToPay)
                .flatMap(payment -> handleCheckedBSCPaymentResult(payment, orderId));
    }

    /**
     * Null hints from the server become empty strings, so QRCodeData always gets non-null hint
     * text.
     */
    @Override
    public Observable<QRCodeData> createPayment(String paymentCid, BigDecimal paymentAmount) {
        return orderRequest
                .getQRCodeDynamic(paymentCid, paymentAmount)
                .map(it -> new QRCodeData(
                        it.getQrCode(),
                        it.getHintEn() == null ? "" : it.getHintEn(),
                        it.getHintLocalize() == null ? "" : it.getHintLocalize()
                ));
    }

    /**
     * Asks the server for the status of the payment method of the given type; the order is fetched
     * only on success.
     */
    @Override
    public Observable<Pair<OnlinePaymentCheckResponse, Order>> payOrderWithType(
            long orderId,
            String paymentMethodCid,
            int paymentType
    ) {
        return orderRequest.inquiryPayment(paymentMethodCid, paymentType)
                .flatMap(payment -> handleCheckedPaymentResult(payment, orderId));
    }

    /**
     * A null refund emits a single null without calling the server; an unsuccessful refund
     * response becomes a NetworkException error.
     */
    @Override
    public Observable<Order> getPaymentOrder(OrderRefund refund) {
        if (refund == null) {
            return Observable.just(null);
        }
        return orderRequest.refundAirPay(refund)
                .map(response -> {
                    if (!response.isSuccess()) {
                        throw new NetworkException(response.errorCode, response.errorMessage);
                    } else {
                        OrderContent content = response.getOrderPack();
                        Order order = content.order;
                        order.content = content;
                        return order;
                    }
                });
    }

    /**
     * Null or empty cart ids emit null without a request. The session's valid-until value goes
     * with the request, a null or unsuccessful result maps to null rather than an error, and
     * missing packs give an empty list paired with the page result.
     */
    public Observable<Pair<List<Order>, UnpaidOrderSyncPageResult>> loadUnpaidOrdersFromNetwork(
            List<String> cartCids, UnpaidOrderSyncPage page
    ) {
        if (cartCids == null || cartCids.isEmpty()) {
            return Observable.just(null);
        }
        return orderRequest.getUnpaidOrders(cartCids, LoginSession.getValidUntil(), page)
                .map(pageResult -> {
                    if (pageResult == null || !pageResult.isSuccess()) {
                        return null;
                    }
                    List<Order> orders = new ArrayList<>();
                    List<OrderContent> orderPacks = pageResult.getOrderPacks();
                    if (orderPacks != null) {
                        for (OrderContent i : orderPacks) {
                            Order order = i.order;
                            order.content = i;
                            orders.add(order);
                        }
                    }
                    return new Pair<>(orders, pageResult.getPage());
                });
    }

    /**
     * Compares the update's method client id with the stored charging id; when no charging id is
     * stored (null or empty), the event always goes out as a NOTIFICATION.
     */
    @Override
    public void savePayment(OnlinePaymentUpdate payment) {
        String paymentCid = getChargingPaymentCid();

        // Updates for the payment currently being charged go to the charge page
        boolean isPaymentExist = !StringUtils.isEmpty(paymentCid)
                && Objects.equals(paymentCid, payment.getOrderPaymentMethod().clientId);
        if (isPaymentExist) {
            eventBus.post(new EPaymentEvent(payment, EPaymentEvent.PurposeType.CHARGE_PAGE));
        } else {
            eventBus.post(new EPaymentEvent(payment, EPaymentEvent.PurposeType.NOTIFICATION));
        }
    }

    /**
     * Any exception while reading is logged and yields null, the same as a missing or zero-length
     * value.
     */
    public String getChargingPaymentCid() {
        try {
            // The issued-at suffix makes the key differ per login session, so a value stored under
            // an earlier session is not found under a later one.
            String paymentCidKey = "KEY_E_PAYMENT_CHARGING" + LoginSession.getIssuedAt();
            byte[] bytes = gCache.get(paymentCidKey);
            if (bytes != null && bytes.length != 0) {
                return new String(bytes, StandardCharsets.UTF_8);
            }
        } catch (Exception e) {
            AppLog.logException(e);
        }
        return null;
    }

    /**
     * Stores the given id as the charging payment id and returns true once the put succeeds; any
     * exception, including a null id failing on getBytes, is logged and gives false.
     */
    @Override
    public boolean isPaymentExist(String paymentCid) {
        try {
            String paymentCidKey = "KEY_E_PAYMENT_CHARGING" + LoginSession.getIssuedAt();
            gCache.put(paymentCidKey, paymentCid.getBytes(StandardCharsets.UTF_8));
            return true;
        } catch (Exception e) {
            AppLog.logException(e);
        }
        return false;
    }

    /**
     * Reads the unsaved-cart payment id under its own per-session key, with the same null rules as
     * getChargingPaymentCid.
     */
    @Override
    public String getPaymentCid() {
        try {
            String paymentCidKey = "KEY_E_PAYMENT_UNSAVED_CART" + LoginSession.getIssuedAt();
            byte[] bytes = gCache.get(paymentCidKey);
            if (bytes != null && bytes.length != 0) {
                return new String(bytes, StandardCharsets.UTF_8);
            }
        } catch (Exception e) {
            AppLog.logException(e);
        }
        return null;
    }

    /**
     * Stores the given id under the unsaved-cart key; returns true on a successful put and false
     * after logging any exception.
     */
    @Override
    public boolean isPaymentDeleted(String paymentCid) {
        try {
            String paymentCidKey = "KEY_E_PAYMENT_UNSAVED_CART" + LoginSession.getIssuedAt();
            gCache.put(paymentCidKey, paymentCid.getBytes(StandardCharsets.UTF_8));
            return true;
        } catch (Exception e) {
            AppLog.logException(e);
        }
        return false;
    }

    /**
     * Walks every method of every payment and skips null or empty levels at each step, so partly
     * filled orders are left as they are.
     */
    private void parseEPaymentMethods(List<? extends Order> orders) {
        for (Order order : orders) {
            if (order.content == null
                    || order.content.payments == null
                    || order.content.payments.isEmpty()) {
                continue;
            }
            for (OrderPayment op : order.content.payments) {
                if (op == null || op.methods == null || op.methods.isEmpty()) {
                    continue;
                }
                for (OrderPaymentMethod opm : op.methods) {
                    // Provider details are stored as JSON in the method body
                    if (opm != null && OrderGenerator.isAirpayBscOrDynamic(opm.type)) {
                        try {
                            // The Airpay, BSC or dynamic body is parsed as an OrderTransaction;
                            // the refund time is used when the payment is refunded, else the pay
                            // time, each scaled by 1000 (a time of 1500 gives 1500000).
                            OrderTransaction transaction = gson.fromJson(opm.body, OrderTransaction.class);
                            opm.providerRef = transaction.getBuyerRef();
                            opm.changeAmount = transaction.getPayAmount();
                            opm.lastUpdateTime = op.isRefunded()
                                    ? transaction.getRefundTxnTime() * 1000
                                    : transaction.getPayTxnTime() * 1000;
                        } catch (Exception ignore) {
                        }
                    }
                    // Point payments with a body get their PointsMoney parsed into
                    // paymentProvider; a method can be checked by both blocks, as they are
                    // separate ifs.
                    if (opm != null && opm.type == OrderPaymentType.PAY_POINT.id && opm.body != null) {
                        try {
                            PointsMoney pointsMoney = gson.fromJson(opm.body, PointsMoney.class);
                            opm.paymentProvider = pointsMoney;
                        } catch (Exception ignore) {
                        }
                    }
                }
            }
        }
    }

    /**
     * Delegates to QrCodeGenerator with the given size and callback; encoding failures reach the
     * caller as the declared exceptions.
     */
    @Override
    public ChargeError generateQrCode(String qrCode, int size, ChargeError iQrCallback) throws WriterException, UnsupportedEncodingException {
        ChargeError process = QrCodeGenerator.encodeQrWithLogo(qrCode, size, iQrCallback);
        return process == null ? null : process;
    }

    /**
     * A status other than succeeded emits the response with a null order and makes no further
     * call; on success the order is fetched by id, its first pack is linked and its payment
     * methods are parsed.
     */
    private Observable<Pair<BsCPaymentStatusResponseModel, Order>> handleCheckedBSCPaymentResult(BsCPaymentStatusResponseModel payment, long orderId) {
        if (payment.getStatus() != OrderPaymentMethodStatus.STATUS_SUCCEEDED.id) {
            return Observable.just(new Pair<BsCPaymentStatusResponseModel, Order>(payment, null));
        } else {
            return orderRequest.getOrdersByIds(Collections.singletonList(orderId))
                    .map(it -> {
                        // An empty or missing pack list still emits the payment response, paired
                        // with a null order.
                        if(it.orderPacks == null || it.orderPacks.isEmpty()) {
                            return new Pair<BsCPaymentStatusResponseModel, Order>(payment, null);
                        } else {
                            Order order = it.orderPacks.get(0).order;
                            order.content = it.orderPacks.get(0);
                            parseEPaymentMethods(Collections.singletonList(order));
                            return new Pair<BsCPaymentStatusResponseModel, Order>(payment, order);
                        }
                    });
        }
    }

    /**
     * Same flow as handleCheckedBSCPaymentResult, but reads the status through getPaymentStatus on
     * the online check response.
     */
    private Observable<Pair<OnlinePaymentCheckResponse, Order>> handleCheckedPaymentResult(OnlinePaymentCheckResponse payment, long orderId) {
        if (payment.getPaymentStatus() != OrderPaymentMethodStatus.STATUS_SUCCEEDED.id) {
            return Observable.just(new Pair<OnlinePaymentCheckResponse, Order>(payment, null));
        } else {
            return orderRequest.getOrdersByIds(Collections.singletonList(orderId))
                    .map(it -> {
                        if(it.orderPacks == null || it.orderPacks.isEmpty()) {
                            return new Pair<OnlinePaymentCheckResponse, Order>(payment, null);
                        } else {
                            Order order = it.orderPacks.get(0).order;
                            order.content = it.orderPacks.get(0);
                            parseEPaymentMethods(Collections.singletonList(order));
                            return new Pair<OnlinePaymentCheckResponse, Order>(payment, order);
                        }
                    });
        }
    }
}
