/*
 * Connects this device to another host over TCP and serves that host's carts, orders, tax
 * invoices, logins and kitchen print jobs through Observables built on the client from
 * TcpClient.getInstance(). Connection state lives in the volatile connected and connecting flags
 * and in host and port. doConnect is the only method that sets these, and only after the client
 * has connected. Most remote calls forward their arguments to the client, turn a reply into a list
 * or a success flag, and log any error while still passing it on. getHostConnectionStatus turns
 * HostConnectionEvent messages from the EventBus into a status stream for each subscriber. Remote
 * calls do not check the connection first; that is up to the caller.
 */
package com.ixtefen.android.ocha.framework.service.slave;

import com.ixtefen.android.ocha.domain.communication.EventBus;
import com.ixtefen.android.ocha.domain.communication.event.HostConnectionEvent;
import com.ixtefen.android.ocha.domain.exception.HostErrorException;
import com.ixtefen.android.ocha.domain.interactor.cart.model.Cart;
import com.ixtefen.android.ocha.domain.interactor.cart.model.CartEditing;
import com.ixtefen.android.ocha.domain.interactor.cart.model.CartPayload;
import com.ixtefen.android.ocha.domain.interactor.host.model.HostListResponse;
import com.ixtefen.android.ocha.domain.interactor.order.model.InvoiceCopyResponse;
import com.ixtefen.android.ocha.domain.interactor.order.model.OrderContent;
import com.ixtefen.android.ocha.domain.interactor.order.model.HostOrderListResponse;
import com.ixtefen.android.ocha.domain.interactor.order.model.OrderPageResponse;
import com.ixtefen.android.ocha.domain.interactor.order.model.TaxInvoice;
import com.ixtefen.android.ocha.domain.interactor.kitchencart.PrinterJob;
import com.ixtefen.android.ocha.domain.interactor.kitchencart.model.AndroidKitchenPrintTaskRequest;
import com.ixtefen.android.ocha.domain.interactor.slave.model.OrderReceiptResponse;
import com.ixtefen.android.ocha.domain.interactor.slave.model.SaltResponse;
import com.ixtefen.android.ocha.domain.interactor.slave.model.SessionTokenResponse;
import com.ixtefen.android.ocha.domain.interactor.slave.repo.HostConnectionStatus;
import com.ixtefen.android.ocha.domain.interactor.slave.repo.SlaveRepository;
import com.ixtefen.android.ocha.domain.util.AppLog;
import com.ixtefen.android.ocha.framework.service.cart.model.CartListResponse;
import com.ixtefen.android.ocha.framework.service.cart.model.CartPacksResult;
import com.ixtefen.android.ocha.framework.service.tcp.TcpClient;
import com.ixtefen.android.ocha.framework.utils.AppLogger;
import com.ixtefen.android.ocha.framework.utils.Clock;
import com.ixtefen.android.ocha.framework.utils.CryptoUtils;
import com.ixtefen.android.ocha.framework.utils.NetworkUtils;

import java.io.IOException;
import java.util.Collections;
import java.util.List;

import rx.Emitter;
import rx.Observable;
import rx.Subscriber;

public final class TcpHostRepository implements SlaveRepository {

    private final EventBus mEventBus;
    private final TcpClient tcpClient;
    /**
     * doConnect may run on whatever thread subscribes to its Observable, while other threads read
     * this flag; volatile makes the write visible to them without locking.
     */
    private volatile boolean connected;
    /**
     * This is true only while doConnect runs its client calls. The finally block clears it even
     * when one of those calls throws an IOException.
     */
    private volatile boolean connecting;
    /**
     * This is null until the first successful connect. doDisconnect and clearSession do not clear
     * it, and hasLocalData relies on that address surviving after the socket closes.
     */
    private String host;
    private String sessionTag;
    /**
     * This starts from NetworkUtils.getHostPort() and is replaced by the port given to each
     * successful connect. getStoreId returns this value.
     */
    private int port;

    public TcpHostRepository(EventBus eventBus) {
        mEventBus = eventBus;
        tcpClient = TcpClient.getInstance();
        port = NetworkUtils.getHostPort();
    }

    @Override
    public boolean isConnected() {
        // Both flags are needed: connected records that a connection was established here, while
        // the client reports whether the socket is still open.
        return connected && tcpClient.isConnected();
    }

    @Override
    public boolean isConnecting() {
        return connecting;
    }

    /**
     * Whether the host connected to is this device's own host.
     */
    private boolean isCurrentHost() {
        // The comparison is null-safe both ways. A null device IP gives false, and before any
        // connect host is null, so equals also returns false.
        String currentIp = NetworkUtils.getHostIp();
        return currentIp != null && currentIp.equals(host);
    }

    // A connection was made, the socket has dropped and a host address is still known.
    @Override
    public boolean hasLocalData() {
        // disconnect and clearSession both reset connected first, so this is true only when the
        // socket closed without going through them.
        return connected && !tcpClient.isConnected() &&
                host != null && host.length() > 0;
    }

    @Override
    public String getHostIp() {
        return host;
    }

    @Override
    public String getSessionToken() {
        // This returns the stored host address, the same value as getHostIp; the sessionTag given
        // to connect is not returned.
        return host;
    }

    @Override
    public int getStoreId() {
        // This returns the stored port number, either the default from NetworkUtils or the port of
        // the last successful connect.
        return port;
    }

    /**
     * The name of the host device when it is this device; the name of another host is not known
     * here.
     */
    @Override
    public String getHostName() {
        return isCurrentHost() ? Clock.getDeviceName() : null;
    }

    @Override
    public String getDeviceName() {
        return Clock.getDeviceName();
    }

    @Override
    public boolean isLoggedIn() {
        // Login is decided only by the IP match and does not depend on the connected flag. It is
        // true whenever the device IP equals the stored host, even after a disconnect.
        return isCurrentHost();
    }

    @Override
    public boolean isSlaveDevice() {
        return isConnected() && !isCurrentHost();
    }

    @Override
    public boolean hasPendingSync() {
        // This gives the same answer as isConnected.
        return isConnected();
    }

    @Override
    public Observable<Boolean> fetchConnectionState() {
        // fromCallable runs isConnected at subscription time, so the value reflects the state when
        // subscribed, not when this method was called.
        return Observable.fromCallable(this::isConnected);
    }

    @Override
    public Observable<Boolean> disconnect() {
        // Nothing is closed until the returned Observable is subscribed; calling this alone leaves
        // the connection open.
        return Observable.fromCallable(this::doDisconnect);
    }

    private Boolean doDisconnect() {
        // The flag is cleared before the socket closes, so isConnected and hasLocalData already
        // give false while close runs.
        connected = false;
        tcpClient.close(false);
        return true;
    }

    /**
     * This does the same work as doDisconnect, but at once rather than through an Observable. host
     * and port are kept.
     */
    @Override
    public void clearSession() {
        connected = false;
        tcpClient.close(false);
    }

    @Override
    public void closeConnection() {
        clearSession();
    }

    @Override
    public Observable<Boolean> connect(String ip, int port, String sessionTag) {
        // doConnect runs only on subscription; an IOException from it reaches the subscriber as
        // onError, and connected stays unchanged.
        return Observable.fromCallable(() -> doConnect(ip, port, sessionTag));
    }

    /**
     * The host, port and tag are stored only after connect and connectSocket both succeed, so a
     * failed attempt throws out of the Observable and leaves the previous ones untouched.
     */
    private Boolean doConnect(String ip, int port, String sessionTag) throws IOException {
        connecting = true;
        try {
            // The address and the EventBus listener are set before connect, so the events raised
            // while connecting reach subscribers of getHostConnectionStatus.
            tcpClient.setServerAddress(ip, port);
            tcpClient.setListener(this.mEventBus);
            tcpClient.connect();
            tcpClient.connectSocket();
        } finally {
            connecting = false;
        }

        // connected is set only once the client is live and receiving.
        connected = true;
        host = ip;
        this.port = port;
        this.sessionTag = sessionTag;
        return true;
    }

    @Override
    public Observable<com.ixtefen.android.ocha.domain.interactor.slave.repo.HostConnectionStatus> getHostConnectionStatus() {

        // With LATEST backpressure, a slow subscriber gets only the newest status and drops the
        // ones in between, which suits a state that each update replaces.
        return Observable.create(this::subscribeStatus, Emitter.BackpressureMode.LATEST);
    }

    private void subscribeStatus(Emitter<com.ixtefen.android.ocha.domain.interactor.slave.repo.HostConnectionStatus> emitter) {
        // Each subscriber to getHostConnectionStatus creates its own EventBus subscription, so
        // several subscribers each receive every event.
        rx.Subscription subscription = mEventBus.subscribe(HostConnectionEvent.class, new Subscriber<HostConnectionEvent>() {
            @Override
            public void onNext(HostConnectionEvent event) {
                // Null events are skipped rather than forwarded.
                if (event != null) {
                    emitter.onNext(event.data);
                }
            }

            @Override
            public void onError(Throwable e) {
                AppLog.logException(e);
                // The error is logged, then passed on, which ends this status stream.
                emitter.onError(e);
            }

            // Completion of the bus subscription is not forwarded, so the status stream ends only
            // on error or unsubscription.
            @Override
            public void onCompleted() {
            }
        });

        // Unsubscribing from the status stream removes the bus subscription. Without this, the bus
        // would keep delivering to an emitter nobody listens to.
        emitter.setCancellation(() -> unsubscribeStatus(subscription));
    }

    private void unsubscribeStatus(rx.Subscription subscription) {
        mEventBus.unsubscribe(HostConnectionEvent.class, subscription);
    }

    @Override
    public Observable<SaltResponse> findStaffByName(String mobile, String userName, long userId) {
        // A new key from CryptoUtils.generate128Key() is sent with each login attempt. doOnError
        // only logs, so the error still reaches the caller.
        return tcpClient.loginByMobile(mobile, userName, CryptoUtils.generate128Key(), userId).doOnError(
                e -> AppLog.logError("prepare login Can't Connect to host server"));
    }

    @Override
    public Observable<SaltResponse> findStaffByName(
            String username, long userId, String tokenString, long tokenId) {
        // As with the mobile login, each call sends a newly generated key along with the stored
        // token details.
        return tcpClient.loginWithToken(username, userId, tokenString, tokenId, CryptoUtils.generate128Key()).doOnError(
                e -> AppLog.logError("login with token Can't Connect to host server... " + e));
    }

    @Override
    public Observable<SessionTokenResponse> loginWithPasswordHash(
            String password, boolean isToken, boolean isLogin, String salt) {
        // The password, flags and salt are forwarded unchanged; building any hash is left to the
        // client.
        return tcpClient.loginWithPassword(password, isToken, isLogin, salt).doOnError(
                e -> AppLog.logError("login with password Can't Connect to host server... " + e));
    }

    @Override
    public Observable<List<Cart>> fetchCarts() {

        // A null reply is emitted as a null list rather than an error, so subscribers must handle
        // null.
        return tcpClient.getCartList().map(cartList -> cartList == null ? null : cartList.cartList)
                .doOnError(e -> AppLog.logError("get CartIds Can't Connect to host server... " + e));
    }

    /**
     * A null reply emits null rather than an empty list, as in fetchCarts.
     */
    @Override
    public Observable<List<CartPayload>> fetchCartItemsByIds(List<Long> idList) {
        // The id list is passed through CollectionsKt.toLongArray before being sent to the client.
        return tcpClient.getCartDetails(kotlin.collections.CollectionsKt.toLongArray(idList)).map(result -> result == null ? null : result.cartPacks)
                .doOnError(e -> AppLog.logError("get Cart Details Can't Connect to host server... " + e));
    }

    @Override
    public Observable<List<CartPayload>> refreshCartItems(List<? extends Cart> cartList) {
        // This has no logic of its own; it sends the carts through the same update path as
        // createOrUpdateCarts.
        return createOrUpdateCarts(cartList);
    }

    @Override
    public Observable<List<CartPayload>> createOrUpdateCarts(List<? extends Cart> cartList) {
        // A reply can go three ways. A null reply emits null. A failed reply throws
        // HostErrorException with the host's code and message, which is logged in the map and
        // again by doOnError. Otherwise the returned cart packs are emitted.
        return tcpClient.updateCarts(cartList).map((result) -> {
                    if (result != null) {
                        if (!result.isSuccess()) {
                            AppLog.logError("create or Update Cart failed: " + result.errorCode + ", " + result.errorMessage);
                            throw new HostErrorException(result.errorCode, result.errorMessage);
                        } else {
                            return result.cartPacks;
                        }
                    } else {
                        return null;
                    }
                }).doOnError(e -> AppLog.logError("create or Update Cart Can't Connect to host server... " + e));
    }

    @Override
    public Observable<Integer> shutdownHost(boolean forceShutDown) {
        // The forceShutDown flag is passed to getCartIds, and that call's Integer is returned
        // unchanged, with errors only logged.
        return tcpClient.getCartIds(forceShutDown).doOnError(e -> AppLog.logError("Shut Down Host Server Can't Send command to host server... " + e));
    }

    @Override
    public Observable<HostListResponse> fetchSyncSummary() {
        // The map is an identity step; the response passes through as received.
        return tcpClient.getConnectedDeviceCount().map(response -> response).doOnError(
                e -> AppLog.logError("getConnectedDevice Can't Send command to host server... " + e));
    }

    @Override
    public Observable<HostOrderListResponse> fetchOrderDetail(long versionNumber) {
        // The version number is forwarded as is; the reply and any error pass through, with errors
        // only logged.
        return tcpClient.getOrderIds(versionNumber).doOnError(
                e -> AppLog.logError("getOrderIds Can't Send command to host server... " + e));
    }

    @Override
    public Observable<OrderPageResponse> fetchOrdersByIds(List<Long> ids) {
        // The ids are converted to a long array, as in fetchCartItemsByIds, before they are sent.
        return tcpClient.getOrderDetails(kotlin.collections.CollectionsKt.toLongArray(ids)).doOnError(
                e -> AppLog.logError("getOrderDetail Can't Send command to host server... " + e));
    }

    @Override
    public Observable<OrderReceiptResponse> createOrderWithCartUpdate(
            OrderContent orderDataPack,
            List<? extends CartEditing> cartEditingList,
            int operation,
            boolean shouldPrint,
            boolean success) {
        // Every argument, including the operation code and both flags, is forwarded unchanged;
        // this layer adds only error logging.
        return tcpClient.createOrderWithCartUpdate(orderDataPack, cartEditingList, operation, shouldPrint, success).doOnError(
                e -> AppLog.logError(
                        "createOrderWithCartUpdate Can't Send command to host server... " + e));
    }

    @Override
    public Observable<OrderPageResponse> addOrderItem(OrderContent orderDataPack, int operation) {
        // The single order is wrapped in an immutable one-element list so it can share the batch
        // update path with buildOrderBatch.
        return tcpClient.updateOrders(Collections.singletonList(orderDataPack), operation).doOnError(
                e -> AppLog.logError("updateOrder Can't Send command to host server... " + e));
    }

    @Override
    public Observable<OrderPageResponse> buildOrderBatch(List<? extends OrderContent> orderPacks, int operation) {
        return tcpClient.updateOrders(orderPacks, operation).doOnError(
                e -> AppLog.logError("updateOrders Can't Send command to host server... " + e));
    }

    @Override
    public Observable<InvoiceCopyResponse> saveTaxInvoice(TaxInvoice taxInvoice) {
        // This follows the same null, failure and success handling as createOrUpdateCarts, but
        // emits the whole response instead of one field of it.
        return tcpClient.updateTaxInvoice(taxInvoice).map((response) -> {
                    if (response != null) {
                        if (!response.isSuccess()) {
                            AppLog.logError("Update tax invoice failed: " + response.errorCode + ", " + response.errorMessage);
                            throw new HostErrorException(response.errorCode, response.errorMessage);
                        } else {
                            return response;
                        }
                    } else {
                        return null;
                    }
                }).doOnError(e -> AppLog.logError("asyncUpdateTaxInvoice Can't Send command to host server... " + e));
    }

    @Override
    public Observable<Boolean> removeOrdersByIds(List<Long> orderIds) {
        // A null list gives false without contacting the host. An empty list is still sent.
        if (orderIds == null) {
            return Observable.just(false);
        }
        return tcpClient.syncOrders(orderIds).map(
                response -> response != null && response.isSuccess()).doOnError(e -> AppLog.logError("syncOrders Can't Send command to host server... " + e));
    }

    @Override
    public Observable<Boolean> submitCarts(List<? extends Cart> carts) {
        // A null list gives false at once; otherwise a null or failed reply also maps to false.
        if (carts == null) {
            return Observable.just(false);
        }

        return tcpClient.handleCartUpdated(carts).map(
                response -> response != null && response.isSuccess()).doOnError(e -> AppLog.logError("syncCarts Can't Send command to host server... " + e));
    }

    @Override
    public Observable<Boolean> removeOrder(long cartId) {

        // Only the cart id is sent. A null reply counts as failure, so false covers both no answer
        // and a reported failure.
        return tcpClient.syncCartFromServer(cartId).map(
                response -> response != null && response.isSuccess()).doOnError(e -> AppLog.logError("syncCartRemoteData Can't Send command to host server... " + e));
    }

    @Override
    public Observable<Boolean> validateSettings(PrinterJob printerJob) {
        // A null job gives false without sending anything.
        if (printerJob == null) {
            return Observable.just(false);
        }

        return tcpClient.printKitchenCart(printerJob).map(
                response -> {
                    // When the reply is null, -404 is logged in place of an error code so the log
                    // line always has a number.
                    AppLogger.INSTANCE.debug("[Printer Log]", "hostKitchenPrinting receive reply " +
                            "from host server: " + (response == null ?
                            -404 : response.errorCode));
                    return response != null && response.isSuccess();
                }).doOnError(
                e -> AppLogger.INSTANCE.error("[Printer Log]", "hostKitchenPrinting " +
                        "Can't Send command to host server... " + e));
    }

    @Override
    public Observable<List<AndroidKitchenPrintTaskRequest>> fetchPendingRequests() {

        // The log shows -404 for a missing reply and -1 as the size when the reply or its list is
        // null.
        return tcpClient.getFailedKitchenPrints().map((response) -> {
            AppLogger.INSTANCE.info("[Printer Log]",
                    "getFailedHostKitchenPrint receive reply from host server: " +
                            (response == null ? -404 : response.errorCode) +
                            "  size: " + (response == null || response.getPrintList() == null
                            ? -1 : response.getPrintList().size()));
            // A null reply emits null rather than an empty list.
            return (response == null ? null : response.getPrintList());
        }).doOnError(e -> AppLogger.INSTANCE.error("[Printer Log]",
                "getFailedHostKitchenPrint Can't Send command to host server... " + e));
    }

    @Override
    public Observable<Boolean> deleteTableByNames(List<String> requestKeyList) {
        // Unlike the methods that return false on null input, a null or empty key list gives true:
        // there is nothing to retry, so it counts as success.
        if (requestKeyList == null || requestKeyList.isEmpty()) {
            return Observable.just(true);
        }

        return tcpClient.retryFailedKitchenPrints(requestKeyList).map(response -> {
            AppLogger.INSTANCE.info("[Printer Log]",
                    "retryFailedHostKitchenPrint receive reply from host server: " + (response == null ? -404 : response.errorCode));
            return response != null && response.isSuccess();
        }).doOnError(
                e -> AppLogger.INSTANCE.error("[Printer Log]",
                        "retryFailedHostKitchenPrint Can't Send command to host server... " + e));
    }

    @Override
    public Observable<Boolean> syncSlaveClients(List<String> requestKeyList) {
        // A null or empty key list likewise gives true without any request to the host.
        if (requestKeyList == null || requestKeyList.isEmpty()) {
            return Observable.just(true);
        }

        // The result is true only when a reply arrives and reports success.
        return tcpClient.discardFailedKitchenPrints(requestKeyList).map(response -> {
            AppLogger.INSTANCE.info("[Printer Log]",
                    "discardFailedHostKitchenPrint receive reply from host server: " + (response == null ? -404 : response.errorCode));
            return response != null && response.isSuccess();
        }).doOnError(e -> AppLogger.INSTANCE.error("[Printer Log]",
                "discardFailedHostKitchenPrint Can't Send command to host server... " + e));
    }
}
