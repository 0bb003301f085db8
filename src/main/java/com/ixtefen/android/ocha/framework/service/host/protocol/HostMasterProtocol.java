/*
 * Runs the host side of a TCP protocol for connected slave devices. Each incoming packet is
 * decrypted, then dispatched by its command code to a handler. The handler reads or writes the
 * host's local cart and order stores, queues server-sync tasks, and returns an encrypted reply
 * wrapped in a SessionInfo. Login takes two steps in order. A slave login decrypts the account
 * info and derives a slave key, and a password login then checks a hash and issues a fresh session
 * key that later packets use. Handlers that need the back end or the print queue answer later
 * through the session's respond call and return null instead of a reply. The session, the last
 * account info and the keys held by BaseProtocol are shared by every handler on one instance.
 */
package com.ixtefen.android.ocha.framework.service.host.protocol;

import com.ixtefen.android.ocha.domain.exception.BaseRuntimeException;
import com.ixtefen.android.ocha.domain.exception.NetworkException;
import com.ixtefen.android.ocha.domain.interactor.base.ApiResponse;
import com.ixtefen.android.ocha.domain.interactor.cart.model.Cart;
import com.ixtefen.android.ocha.domain.interactor.cart.model.CartDiscount;
import com.ixtefen.android.ocha.domain.interactor.cart.model.CartItem;
import com.ixtefen.android.ocha.domain.interactor.cart.model.CartPayload;
import com.ixtefen.android.ocha.domain.interactor.enumdata.OrderPaymentType;
import com.ixtefen.android.ocha.domain.interactor.host.model.DevicePack;
import com.ixtefen.android.ocha.domain.interactor.host.model.HostListResponse;
import com.ixtefen.android.ocha.domain.interactor.host.repo.CartDataStore;
import com.ixtefen.android.ocha.domain.interactor.host.repo.LoginDataStore;
import com.ixtefen.android.ocha.domain.interactor.host.repo.OrderPackDataStore;
import com.ixtefen.android.ocha.domain.interactor.host.repo.SlaveSessionStore;
import com.ixtefen.android.ocha.domain.interactor.kitchencart.PrinterJob;
import com.ixtefen.android.ocha.domain.interactor.kitchencart.model.KitchenPrintTaskRequest;
import com.ixtefen.android.ocha.domain.interactor.kitchencart.model.AndroidKitchenPrintTaskRequest;
import com.ixtefen.android.ocha.domain.interactor.kitchencart.model.PrintJobMapperKt;
import com.ixtefen.android.ocha.domain.interactor.kitchenprint.HostPrinterReplenisher;
import com.ixtefen.android.ocha.domain.interactor.kitchenprint.HostPrintingTask;
import com.ixtefen.android.ocha.domain.interactor.kitchenprint.PrintQueue;
import com.ixtefen.android.ocha.domain.interactor.login.LoginTokenStore;
import com.ixtefen.android.ocha.domain.interactor.login.model.LoginToken;
import com.ixtefen.android.ocha.domain.interactor.order.model.InvoiceCopyResponse;
import com.ixtefen.android.ocha.domain.interactor.order.model.InvoiceResponse;
import com.ixtefen.android.ocha.domain.interactor.order.model.Order;
import com.ixtefen.android.ocha.domain.interactor.order.model.OrderContent;
import com.ixtefen.android.ocha.domain.interactor.order.model.HostOrderListResponse;
import com.ixtefen.android.ocha.domain.interactor.order.model.OrderPageResponse;
import com.ixtefen.android.ocha.domain.interactor.order.model.OrderRefund;
import com.ixtefen.android.ocha.domain.interactor.printing.model.Printer;
import com.ixtefen.android.ocha.domain.interactor.slave.model.AccountKeyInfo;
import com.ixtefen.android.ocha.domain.interactor.slave.model.CartSyncPayload;
import com.ixtefen.android.ocha.domain.interactor.slave.model.CartUpdatedRequest;
import com.ixtefen.android.ocha.domain.interactor.slave.model.DeviceLogoutRequest;
import com.ixtefen.android.ocha.domain.interactor.slave.model.GetHostKitchenFailedPrintResponse;
import com.ixtefen.android.ocha.domain.interactor.slave.model.LogoutFlagRequest;
import com.ixtefen.android.ocha.domain.interactor.slave.model.OrderReceiptResponse;
import com.ixtefen.android.ocha.domain.interactor.slave.model.PasswordLoginRequest;
import com.ixtefen.android.ocha.domain.interactor.slave.model.RetryHostKitchenPrintRequest;
import com.ixtefen.android.ocha.domain.interactor.slave.model.SaltResponse;
import com.ixtefen.android.ocha.domain.interactor.slave.model.SessionTokenResponse;
import com.ixtefen.android.ocha.domain.interactor.slave.model.SlaveLoginRequest;
import com.ixtefen.android.ocha.domain.interactor.slave.model.SyncCartDataRequest;
import com.ixtefen.android.ocha.domain.util.AppLog;
import com.ixtefen.android.ocha.domain.util.CartUtils;
import com.ixtefen.android.ocha.domain.util.StringUtils;
import com.ixtefen.android.ocha.framework.service.cart.model.CartEmptyPayload;
import com.ixtefen.android.ocha.framework.service.cart.model.CartIdsRequest;
import com.ixtefen.android.ocha.framework.service.cart.model.CartListResponse;
import com.ixtefen.android.ocha.framework.service.cart.model.CartPacksRequest;
import com.ixtefen.android.ocha.framework.service.cart.model.CartPacksResult;
import com.ixtefen.android.ocha.framework.service.host.helper.ServerSyncManager;
import com.ixtefen.android.ocha.framework.service.host.helper.ServerSyncTask;
import com.ixtefen.android.ocha.framework.service.host.helper.TaskType;
import com.ixtefen.android.ocha.framework.service.host.model.SessionInfo;
import com.ixtefen.android.ocha.framework.service.host.server.SessionRegistry;
import com.ixtefen.android.ocha.framework.service.host.session.TcpSession;
import com.ixtefen.android.ocha.framework.service.order.model.OrderIdsRequest;
import com.ixtefen.android.ocha.framework.service.order.model.OrderSyncRequest;
import com.ixtefen.android.ocha.framework.service.order.model.SubmitOrderPacksRequest;
import com.ixtefen.android.ocha.framework.service.tcp.ProtocolConstants;
import com.ixtefen.android.ocha.framework.utils.AppLogger;
import com.ixtefen.android.ocha.framework.utils.Clock;
import com.ixtefen.android.ocha.framework.utils.CryptoUtils;
import com.ixtefen.android.ocha.framework.utils.gcache.Cache;
import com.google.gson.Gson;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func1;

/**
 * Relies on BaseProtocol for Gson access, packet parsing and building, and the default, session
 * and slave keys. Handlers set those keys as a side effect, which changes how later packets on
 * this instance are encrypted.
 */
public final class HostMasterProtocol extends BaseProtocol {

    /**
     * Not final, because setSession can swap it. The asynchronous handlers copy it into a local
     * once, so the null check and the respond call see the same session.
     */
    private TcpSession session;
    private final ServerSyncManager serverSyncManager;
    private final SessionRegistry tcpSessionManager;
    private final Cache gcache;
    /**
     * Used only by the two kitchen-print handlers, which pass each request through
     * replenishMissingPrinters before the resulting job is queued.
     */
    private final HostPrinterReplenisher hostReplenishKitchen;

    // host login session
    private final LoginTokenStore staffLoginDataStore;
    /**
     * Supplies the token looked up by token id in both login steps, and the current user returned
     * on the password path of handleLoginRequest.
     */
    private final LoginDataStore hostLoginDataStore;

    // host pos activities data store, such as cart read/write, order read/write and etc.
    private final CartDataStore hostCartDataStore;
    /**
     * Keyed by the account's userServerId. It gives both the salt and finalPwdHash used to derive
     * keys and check passwords, and the code dereferences the result without a null check.
     */
    private final SlaveSessionStore hostStaffDataStore;
    /**
     * Serves order reads and writes, both local (getOrderPacks, updateOrderPacks, countOrderPacks)
     * and through back-end observables (fetchOrderPacksPage, fetchUpdatedOrderPacks,
     * fetchOrderPackInfo).
     */
    private final OrderPackDataStore hostOrderDataStore;

    // for security usage ...
    private SlaveLoginRequest mAccountInfo;

    /**
     * Command codes reported by isAsyncCommand. Two of them, cartsUpdateRequest and
     * createOrderRequest, are also the branches in handleRequest that write the handled request
     * back into the packet body.
     */
    private final HashSet<Integer> asyncCommandIds;

    public HostMasterProtocol(TcpSession session,
                              Gson gson,
                              ServerSyncManager serverSyncManager,
                              SessionRegistry tcpSessionManager,
                              Cache gcache,
                              HostPrinterReplenisher hostReplenishKitchen,
                              LoginTokenStore staffLoginDataStore,
                              LoginDataStore hostLoginDataStore,
                              CartDataStore hostCartDataStore,
                              SlaveSessionStore hostStaffDataStore,
                              OrderPackDataStore hostOrderDataStore) {
        // BaseProtocol keeps the Gson instance, and every handler uses it through getGson to parse
        // request bodies and serialize replies.
        super(gson);

        this.session = session;
        this.serverSyncManager = serverSyncManager;
        this.tcpSessionManager = tcpSessionManager;
        this.gcache = gcache;
        this.hostReplenishKitchen = hostReplenishKitchen;
        this.staffLoginDataStore = staffLoginDataStore;
        this.hostLoginDataStore = hostLoginDataStore;
        this.hostCartDataStore = hostCartDataStore;
        this.hostStaffDataStore = hostStaffDataStore;
        this.hostOrderDataStore = hostOrderDataStore;

        // Filled once here with three codes and never changed afterwards, so isAsyncCommand
        // returns a fixed answer for the life of the object.
        asyncCommandIds = new HashSet<>();
        asyncCommandIds.add(Command.CommandCode.cartsUpdateRequest());
        asyncCommandIds.add(Command.CommandCode.updateOrderPackRequest());
        asyncCommandIds.add(Command.CommandCode.createOrderRequest());
    }

    /**
     * Lets the owning code move this protocol object onto another connection. Replies that are
     * already pending read the field again when they are set up, not when they finish.
     */
    public void setSession(TcpSession session) {
        this.session = session;
    }

    public TcpSession getSession() {
        return session;
    }

    /**
     * True only for cartsUpdateRequest, updateOrderPackRequest and createOrderRequest. Any other
     * code, heartbeat included, gives false.
     */
    public boolean isAsyncCommand(int command) {
        return asyncCommandIds.contains(command);
    }

    /**
     * Until handleLoginRequest has set a session key, packets are decrypted with the default key;
     * afterwards the session key is used. A packet encrypted with the other key will not parse.
     */
    public Packet decodePacket(byte[] packetBuf) throws Exception {
        return parsePacket(packetBuf, getSessionKey() != null ? getSessionKey() : getDefaultKey());
    }

    /**
     * Re-encodes a packet that may have been changed. The body string is turned into UTF-8 bytes,
     * and the special code goes in the first slot, where handlers put the request id. The key is
     * chosen the same way as in decodePacket.
     */
    public byte[] encodePacket(Packet packet) {
        return buildPacket(ProtocolConstants.getSpecialCode(), packet.getType(),
                packet.getHeader().getCommandCode(), packet.getBody().getBytes(kotlin.text.Charsets.UTF_8),
                getSessionKey() != null ? getSessionKey() : getDefaultKey());
    }

    /**
     * Returns the encoded reply and its error code for synchronous handlers. It returns null when
     * there is no header, the command is unknown, or the handler answers later through
     * session.respond. The caller must treat null as "nothing to send now".
     */
    public SessionInfo handleRequest(Packet packet) throws Exception {
        // Heartbeats are left out of the log so the frequent keep-alive traffic does not flood it.
        // A null header short-circuits the check, so nothing is logged for it here.
        if (packet.getHeader() != null && (packet.getHeader().getCommandCode() != Command.CommandCode.heartbeat())) {
            AppLog.logInfo("DebugProtocol Master: receive command- " + packet.getHeader().getCommandCode() + " from- " + (session == null ? null : session.getAddress()) + " and content: " + packet + " ");

        }

        // Without a header there is no command code or request id to answer with, so the packet is
        // dropped with only a log line.
        if (packet.getHeader() == null) {
            AppLog.logError("packet header is null");
            return null;
        }

        // Each branch parses the JSON body into that command's request type and hands the header's
        // request id, or the whole packet for the asynchronous-capable handlers, to a handler.
        int commandCode = packet.getHeader().getCommandCode();
        if (commandCode == Command.CommandCode.heartbeat()) {
            return handleHeartbeat(packet.getHeader().getRequestId());
        } else if (commandCode == Command.CommandCode.shutdown()) {
            return handleShutdown(packet.getHeader().getRequestId(),
                    getGson().fromJson(packet.getBody(), LogoutFlagRequest.class));
        } else if (commandCode == Command.CommandCode.slaveLoginRequest()) {
            return handleSlaveLogin(packet.getHeader().getRequestId(),
                    getGson().fromJson(packet.getBody(), AccountKeyInfo.class));
        } else if (commandCode == Command.CommandCode.passwordLoginRequest()) {
            return handleLoginRequest(packet.getHeader().getRequestId(),
                    getGson().fromJson(packet.getBody(), PasswordLoginRequest.class));
        } else if (commandCode == Command.CommandCode.getCartsRequest()) {
            return handleGetCarts(packet.getHeader().getRequestId(),
                    getGson().fromJson(packet.getBody(), CartEmptyPayload.class));
        } else if (commandCode == Command.CommandCode.getCartsByIdsRequest()) {
            return handleGetCartsByIds(packet.getHeader().getRequestId(),
                    getGson().fromJson(packet.getBody(), CartIdsRequest.class));
        } else if (commandCode == Command.CommandCode.cartsUpdateRequest()) {
            // handleCartsUpdate copies the host's queue numbers onto req's carts. Serializing req
            // back into the packet body afterwards makes the packet carry those host values to
            // whatever reads it after this call.
            CartPacksRequest req = getGson().fromJson(packet.getBody(), CartPacksRequest.class);
            SessionInfo info = handleCartsUpdate(packet.getHeader().getRequestId(), req);
            packet.setBody(getGson().toJson(req, (Type) CartPacksRequest.class));
            return info;
        } else if (commandCode == Command.CommandCode.syncOrdersRequest()) {
            return handleSyncOrders(packet.getHeader().getRequestId(),
                    getGson().fromJson(packet.getBody(), OrderIdsRequest.class));
        } else if (commandCode == Command.CommandCode.cartsUpdatedRequest()) {
            return handleCartsUpdated(packet.getHeader().getRequestId(),
                    getGson().fromJson(packet.getBody(), CartUpdatedRequest.class));
        } else if (commandCode == Command.CommandCode.syncCartDataRequest()) {
            return handleCartUpdateBroadcast(packet.getHeader().getRequestId(),
                    getGson().fromJson(packet.getBody(), SyncCartDataRequest.class));
        } else if (commandCode == Command.CommandCode.loadOrdersRequest()) {
            // The load, update-pack, create-order and tax-invoice handlers receive the packet
            // itself, because a later reply passes the packet to session.respond.
            return handleLoadOrders(packet, getGson().fromJson(packet.getBody(), OrderSyncRequest.class));
        } else if (commandCode == Command.CommandCode.getOrderListRequest()) {
            return handleGetOrderList(packet.getHeader().getRequestId(),
                    getGson().fromJson(packet.getBody(), OrderIdsRequest.class));
        } else if (commandCode == Command.CommandCode.updateOrderPackRequest()) {
            return handleUpdateOrderPack(packet, getGson().fromJson(packet.getBody(), SubmitOrderPacksRequest.class));
        } else if (commandCode == Command.CommandCode.createOrderRequest()) {
            // handleCreateOrderWithCart can attach the resolved cart to the payload through
            // setCart, and the reserialized body then includes it.
            CartSyncPayload payload = getGson().fromJson(packet.getBody(), CartSyncPayload.class);
            SessionInfo info = handleCreateOrderWithCart(packet, payload);
            packet.setBody(getGson().toJson(payload, (Type) CartSyncPayload.class));
            return info;
        } else if (commandCode == Command.CommandCode.updateTaxInvoiceRequest()) {
            return handleUpdateTaxInvoice(packet, getGson().fromJson(packet.getBody(), InvoiceResponse.class));
        } else if (commandCode == Command.CommandCode.listSlavesRequest()) {
            return listConnectedSlaves(packet.getHeader().getRequestId());
        } else if (commandCode == Command.CommandCode.printKitchenAndroidRequest()) {
            return printKitchenAndroid(packet.getHeader().getRequestId(), getGson().fromJson(packet.getBody(), AndroidKitchenPrintTaskRequest.class));
        } else if (commandCode == Command.CommandCode.printKitchenIosRequest()) {
            return printKitchenIos(packet.getHeader().getRequestId(), getGson().fromJson(packet.getBody(), KitchenPrintTaskRequest.class));
        } else if (commandCode == Command.CommandCode.getFailedPrintRequest()) {
            return getFailedPrintTasks(packet.getHeader().getRequestId());
        } else if (commandCode == Command.CommandCode.retryFailedPrintRequest()) {
            return retryFailedPrintTasks(
                    packet.getHeader().getRequestId(),
                    getGson().fromJson(packet.getBody(), RetryHostKitchenPrintRequest.class));
        } else if (commandCode == Command.CommandCode.discardFailedPrintRequest()) {
            return discardFailedPrintTasks(
                    packet.getHeader().getRequestId(),
                    getGson().fromJson(packet.getBody(), RetryHostKitchenPrintRequest.class));
        }

        // An unknown code gets no reply, only an error log, so the client receives no answer for
        // that request.
        AppLog.logError("unrecognised command: " + packet.getHeader().getCommandCode());
        return null;
    }

    /**
     * Step one of login. The client sends a random key and account info encrypted with it. The
     * host decrypts the info and derives a 16-byte slave key from a stored token or a stored
     * password hash. It then answers with the salt, encrypted with the client's random key,
     * because no shared key exists yet.
     */
    private SessionInfo handleSlaveLogin(long requestId, AccountKeyInfo temporaryValuable) throws Exception {
        byte[] key = CryptoUtils.decode(temporaryValuable.getRandomKey());
        byte[] encryptedData = CryptoUtils.decode(temporaryValuable.getAccountInfo());
        byte[] plainData = createDecryptor(key).decrypt(encryptedData);
        // Overwritten by each slave login, so a later password login checks against the account
        // sent most recently on this instance.
        mAccountInfo = getGson().fromJson(new String(plainData, kotlin.text.Charsets.UTF_8), SlaveLoginRequest.class);

        SaltResponse loginPrepareResponse = new SaltResponse();
        loginPrepareResponse.setError(0, "ok");
        // The salt goes into the reply before the branch, so the client gets it even when the
        // branch below sets error 102.
        loginPrepareResponse.setSalt(hostStaffDataStore.getSlaveSession(mAccountInfo.getUserServerId()).salt);
        // A positive tokenId selects the token path. Zero or a negative value falls back to the
        // stored password hash.
        if (mAccountInfo.getTokenId() > 0) {
            LoginDataStore userStore = hostLoginDataStore;
            LoginToken userData = userStore.getUserById(mAccountInfo.getTokenId());
            // A missing token record or an empty token gives error 102, and no slave key is set.
            if (StringUtils.isEmpty((userData == null) ? null : userData.loginToken)) {
                loginPrepareResponse.setError(102, "can't get token from token id");
            } else {
                String token = null;
                if (userData != null) {
                    token = userData.loginToken;
                }
                // The key input is the hex text of the token's UTF-8 bytes followed by the salt.
                // For example, the token "ab" becomes bytes 0x61 0x62 and the text "6162", and the
                // salt is appended before hashing with SHA-256.
                byte[] tokenBytes = (token == null) ? null : token.getBytes(kotlin.text.Charsets.UTF_8);
                byte[] sessionKey = CryptoUtils.sha256(CryptoUtils.toHex(tokenBytes) + loginPrepareResponse.getSalt());
                // IntRange(0, 15) is inclusive, so sliceArray keeps bytes 0 to 15 of the 32-byte
                // digest, a 128-bit key.
                setSlaveKey(kotlin.collections.ArraysKt.sliceArray(sessionKey, new kotlin.ranges.IntRange(0, 15)));
            }
        } else {
            String finalPwd = hostStaffDataStore.getSlaveSession(mAccountInfo.getUserServerId()).finalPwdHash;
            loginPrepareResponse.setSalt(hostStaffDataStore.getSlaveSession(mAccountInfo.getUserServerId()).salt);
            if (StringUtils.isEmpty(finalPwd)) {
                loginPrepareResponse.setError(102, "can't get password from account info");
            } else {
                // The stored hash is a hex string. It has to decode to at least 16 bytes (32 hex
                // digits), because slicing 0..15 past the end of the array throws.
                byte[] sessionKey = CryptoUtils.hexStringToByteArray(finalPwd);
                setSlaveKey(kotlin.collections.ArraysKt.sliceArray(sessionKey, new kotlin.ranges.IntRange(0, 15)));
            }
        }

        // The reply is encrypted with the key that the client itself sent, so it can be read
        // before any session key exists. The request id is echoed so the client can match the
        // reply.
        byte[] response = buildPacket(requestId,
                0,
                Command.CommandCode.slaveLoginResponse(),
                loginPrepareResponse, key);

        // The error code doubles as the SessionInfo version, so a caller can tell 0 from 102
        // without decoding the payload.
        return buildResponse(response, loginPrepareResponse.errorCode);
    }

    /**
     * Step two of login. The client sends a password hash, which is compared with
     * getUserName(tokenId) on the token path or with finalPwdHash otherwise. On a match a new
     * random session key is created, stored and returned. The reply is encrypted with the default
     * key, because the client does not hold the new key until it reads this reply.
     */
    public SessionInfo handleLoginRequest(long requestId, PasswordLoginRequest loginRequest) {
        String deviceName = loginRequest.getDeviceName();
        if (deviceName != null) {
            // This local shadows the session field, but getSession returns that same field. The
            // device name is recorded only when both the name and the session are present.
            TcpSession session = getSession();
            if (session != null) {
                session.setDeviceName(deviceName);
            }
        }

        String finalPassword;
        LoginToken userData;
        if (mAccountInfo.getTokenId() > 0) {
            userData = hostLoginDataStore.getUserById(mAccountInfo.getTokenId());
            finalPassword = hostLoginDataStore.getUserName(mAccountInfo.getTokenId());
        } else {
            userData = hostLoginDataStore.getCurrentUser();
            finalPassword = hostStaffDataStore.getSlaveSession(mAccountInfo.getUserServerId()).finalPwdHash;
        }

        SessionTokenResponse loginResponseData = new SessionTokenResponse();
        // Objects.equals compares the received hash with the expected value as plain strings, so
        // any difference in case or format counts as a mismatch.
        boolean hasNoAuth = !Objects.equals(loginRequest.getPasswordHash(), finalPassword);
        if (hasNoAuth) {
            // Error 3 leaves the session key unchanged, so packets keep using whichever key was
            // set before.
            loginResponseData.setError(3, "Error auth");
        } else {
            loginResponseData.setError(0, "ok");
            // Every successful login replaces the session key. From then on decodePacket and
            // encodePacket use the new key for all traffic on this instance.
            setSessionKey(CryptoUtils.generate128Key());
            loginResponseData.setTokenModel(userData);
            loginResponseData.setSessionKey(CryptoUtils.encode(getSessionKey()));
        }

        byte[] response = buildPacket(requestId,
                0,
                Command.CommandCode.passwordLoginResponse(),
                loginResponseData, getDefaultKey());

        return buildResponse(response, loginResponseData.errorCode);
    }

    /**
     * The request body is ignored. The reply carries every cart in the host store, with the error
     * code the response object starts with.
     */
    private SessionInfo handleGetCarts(long requestId, CartEmptyPayload requestData) {
        CartListResponse responseData = new CartListResponse();
        responseData.cartList = hostCartDataStore.getAllCarts();

        byte[] response = buildPacket(requestId,
                0,
                Command.CommandCode.getCartsResponse(),
                responseData, getSessionKey());

        return buildResponse(response, responseData.errorCode);
    }

    /**
     * Returns the cart packs for the given client ids. What happens for unknown or null ids is
     * decided by the store.
     */
    private SessionInfo handleGetCartsByIds(long requestId, CartIdsRequest cartDetailRequestData) {
        CartPacksResult responseData = new CartPacksResult();
        responseData.cartPacks = hostCartDataStore.getCartItemsByIds(cartDetailRequestData.cartIds);

        byte[] response = buildPacket(requestId,
                0,
                Command.CommandCode.getCartsByIdsResponse(),
                responseData, getSessionKey());

        return buildResponse(response, responseData.errorCode);
    }

    /**
     * Checks every incoming cart before merging any of them. If the host already holds a cart
     * disabled while the slave sends it enabled, the whole batch is rejected with error 13 and
     * nothing is merged. Otherwise the host's queue number is kept on each known cart, the batch
     * is merged, and a SYNC_CART task is queued.
     */
    private SessionInfo handleCartsUpdate(long requestId, CartPacksRequest requestData) {
        CartPacksResult responseData = new CartPacksResult();
        for (CartPayload pack : requestData.cartPacks) {
            Cart localCart = hostCartDataStore.findCart(pack.cart.clientId);
            // For example, cart c1 is stored with enabled=false because it was already turned into
            // an order. The slave then sends c1 with enabled=true, so this branch returns error 13
            // and the slave has to resync before editing again.
            if (localCart != null && !localCart.enabled && pack.cart.enabled) {
                responseData.setError(13, "cannot update an outdated cart, slave need sync with host.");
                byte[] response = buildPacket(requestId,
                        0,
                        Command.CommandCode.cartsUpdateResponse(),
                        responseData, getSessionKey());
                return buildResponse(response, responseData.errorCode);
            }

            if (localCart != null) {
                // The queue number the host gave the cart wins over whatever the slave sent, so
                // queue numbers cannot drift between devices.
                pack.cart.setQueueNumber(localCart.getQueueNumber());
            }
        }

        // The reply carries the merged result, not the raw request, so the slave sees the host's
        // final state.
        responseData.cartPacks = hostCartDataStore.mergeCartItems(requestData.cartPacks);
        serverSyncManager.dispatchTask(new ServerSyncTask(TaskType.SYNC_CART));

        byte[] response = buildPacket(requestId,
                0,
                Command.CommandCode.cartsUpdateResponse(),
                responseData, getSessionKey());

        return buildResponse(response, responseData.errorCode);
    }

    /**
     * Answers at once. An empty or missing id list gets error 2. Otherwise the reply is OK, and a
     * background fetch of those orders from the back end starts; its result is only logged. The
     * client is told OK before the fetch has finished or failed.
     */
    private SessionInfo handleSyncOrders(long requestId, OrderIdsRequest orderListRequestData) {
        ApiResponse responseData = new ApiResponse();
        int size = 0;

        List<Long> orderIDs = orderListRequestData.orderIds;
        if (orderIDs != null && !orderIDs.isEmpty()) {
            size = orderIDs.size();
        }

        if (size == 0) {
            responseData.setError(2, "cannot sync orders as the request order id is empty...!");
        } else {
            responseData.setError(0, "OK");
            // observeOn moves concatMap and both callbacks onto the io scheduler, so the fetch
            // does not run on the thread handling the packet. The subscription is not kept, so it
            // cannot be cancelled from here.
            Observable.just(orderListRequestData.orderIds)
                    .observeOn(rx.schedulers.Schedulers.io())
                    .concatMap(ids -> hostOrderDataStore.fetchOrderPacksByIds(ids))
                    .subscribe(new Action1<List<Order>>() {
                        @Override
                        public void call(List<Order> orders) {
                            AppLog.logDebug("Sync Order from Server Push command with order list size: " + (orders == null ? null : orders.size()));
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            AppLog.logError("Sync Order from Server Push command failed due to : " + throwable);
                        }
                    });
        }

        byte[] response = buildPacket(requestId,
                0,
                Command.CommandCode.syncOrdersResponse(),
                responseData, getSessionKey());

        return buildResponse(response, responseData.errorCode);
    }

    /**
     * An empty list sets error 2, but the update and the SYNC_CART task below still run. getCarts
     * must not be null, since isEmpty is called on it directly.
     */
    private SessionInfo handleCartsUpdated(long requestId, CartUpdatedRequest cartUpdatedRequestData) {
        ApiResponse responseData = new ApiResponse();
        if (cartUpdatedRequestData.getCarts().isEmpty()) {
            responseData.setError(2, "cannot handle carts updated is empty...!");
        } else {
            responseData.setError(0, "OK");
        }

        // The store returns the carts it accepted. Only those are broadcast, so carts it refused
        // are not pushed to other devices.
        List<CartPayload> validCarts = hostCartDataStore.updateCartItems(CartUtils.toDisplayModels(cartUpdatedRequestData.getCarts()));
        if (validCarts != null && !validCarts.isEmpty()) {
            serverSyncManager.dispatchTask(new ServerSyncTask(TaskType.BROADCAST_CART_UPDATED_FROM_SERVER, validCarts));
        }

        // Queued whether or not any cart was valid, so the server sync runs after every
        // carts-updated request.
        serverSyncManager.dispatchTask(new ServerSyncTask(TaskType.SYNC_CART));

        byte[] response = buildPacket(requestId,
                0,
                Command.CommandCode.cartsUpdatedResponse(),
                responseData, getSessionKey());

        return buildResponse(response, responseData.errorCode);
    }

    /**
     * Always replies OK. It reloads carts from the back end at the version in the request and
     * broadcasts any it gets, then queues SYNC_CART. Failures other than NetworkException are not
     * caught here.
     */
    private SessionInfo handleCartUpdateBroadcast(long requestId, SyncCartDataRequest syncCartDataRequestData) {
        ApiResponse responseData = new ApiResponse();
        responseData.setError(0, "OK");

        kotlin.Pair<Boolean, List<CartPayload>> cartFetchResponse;
        try {
            cartFetchResponse = hostCartDataStore.loadCartFromServer(syncCartDataRequestData.getVersion());
        } catch (NetworkException e) {
            // a lost server session (the device signed out): the sync thread logs in again and
            // fetches the carts, and the device's connection stays
            serverSyncManager.dispatchTask(new ServerSyncTask(TaskType.LOAD_CART_FROM_SERVER));
            // Treating the network failure as "nothing loaded" skips the broadcast below but still
            // lets the reply go out.
            cartFetchResponse = new kotlin.Pair<Boolean, List<CartPayload>>(false, Collections.<CartPayload>emptyList());
        }
        // The first value of the pair gates the broadcast. An empty second list also skips it, so
        // no empty broadcast is sent.
        if (cartFetchResponse.getFirst()) {
            List<CartPayload> cartList = cartFetchResponse.getSecond();
            if (!cartList.isEmpty()) {
                serverSyncManager.dispatchTask(new ServerSyncTask(TaskType.BROADCAST_CART_UPDATED_FROM_SERVER, cartFetchResponse.getSecond()));
            }
        }

        serverSyncManager.dispatchTask(new ServerSyncTask(TaskType.SYNC_CART));

        byte[] response = buildPacket(requestId,
                0,
                Command.CommandCode.syncCartDataResponse(),
                responseData, getSessionKey());

        return buildResponse(response, responseData.errorCode);
    }

    /**
     * Serves orders from the local store when it has them. A null result from getOrderPacks means
     * the store cannot answer locally. The handler then returns null and replies later from the
     * back-end fetch.
     */
    private SessionInfo handleLoadOrders(final Packet packet, final OrderSyncRequest requestData) {
        long requestId = packet.getHeader().getRequestId();

        // Orders newer than orderVersion, capped at maxCount, as decided by the store. An empty
        // list is still non-null and is answered at once.
        List responseOrders = hostOrderDataStore.getOrderPacks(requestData.orderVersion, requestData.maxCount);
        if (responseOrders != null) {
            HostOrderListResponse responseData = new HostOrderListResponse();
            responseData.orders = responseOrders;
            responseData.receiptCount = hostOrderDataStore.countOrderPacks();

            byte[] response = buildPacket(requestId,
                    0,
                    Command.CommandCode.loadOrdersResponse(),
                    responseData, getSessionKey());

            return buildResponse(response, responseData.errorCode);
        }

        // need to trigger a request to the back-end server for loading
        loadOrdersAsync(packet, requestData);
        return null;
    }

    private void loadOrdersAsync(final Packet packet, final OrderSyncRequest requestData) {
        // The page asked from the back end is maxCount + 22, so for maxCount 50 it requests 72.
        // The reply below is still limited to maxCount.
        final Observable ordersObservable = hostOrderDataStore.fetchOrderPacksPage(requestData.orderVersion, requestData.maxCount + 22)
                .map(list -> {
                    HostOrderListResponse responseData = new HostOrderListResponse();
                    responseData.receiptCount = hostOrderDataStore.countOrderPacks();
                    if (list != null) {
                        List<Order> orders = hostOrderDataStore.getOrderPacks(requestData.orderVersion, requestData.maxCount);
                        // A null local read after a successful fetch becomes an empty list, so the
                        // client gets an empty page rather than a missing field.
                        responseData.orders = (orders == null) ? new ArrayList<>() : (List) orders;
                    } else {
                        responseData.setError(5, "load order list from back-end server failed or encounter some internal error");
                    }

                    return buildPacket(packet.getHeader().getRequestId(),
                            0,
                            Command.CommandCode.loadOrdersResponse(),
                            responseData, getSessionKey());
                })
                .onErrorReturn(error -> {
                    HostOrderListResponse responseData = new HostOrderListResponse();
                    if (error instanceof BaseRuntimeException) {
                        responseData.setError(((BaseRuntimeException) error).getErrorCode(), error.getMessage());
                    } else {
                        responseData.setError(5, "load order list from back-end server failed or encounter some internal error");
                    }

                    return buildPacket(packet.getHeader().getRequestId(),
                            0,
                            Command.CommandCode.loadOrdersResponse(),
                            responseData, getSessionKey());
                });

        // The packet is handed over with the observable so the session can send the later reply.
        // Without a session the result is only logged and the client gets nothing.
        TcpSession currentSession = session;
        if (currentSession != null) {
            currentSession.respond(packet, ordersObservable);
        } else {
            AppLog.logError("Lost TcpSession, Can't notify async Get ORDER ID LIST operation result to tcp client...");
        }
    }

    /**
     * Synchronous lookup by id in the local store, plus the current receipt count.
     */
    private SessionInfo handleGetOrderList(long requestId, OrderIdsRequest orderListRequestData) {
        OrderPageResponse responseData = new OrderPageResponse();
        responseData.orderPacks = hostOrderDataStore.getOrderPacksByIds(orderListRequestData.orderIds);
        responseData.receiptCount = hostOrderDataStore.countOrderPacks();

        byte[] response = buildPacket(requestId,
                0,
                Command.CommandCode.getOrderListResponse(),
                responseData, getSessionKey());

        return buildResponse(response, responseData.errorCode);
    }

    /**
     * Three outcomes. If any pack carries a tax invoice, the update goes to the back end and is
     * answered later. A single pack with a new e-payment refund is refused with error 117.
     * Anything else is written to the local store, answered at once, and followed by a SYNC_ORDER
     * task.
     */
    private SessionInfo handleUpdateOrderPack(final Packet packet, final SubmitOrderPacksRequest requestData) {
        long requestId = packet.getHeader().getRequestId();

        OrderPageResponse responseData = new OrderPageResponse();
        boolean containsValidTaxInvoice = false;
        if (requestData.orderPacks != null) {
            // The loop does not stop at the first match. One pack with a tax invoice is enough to
            // send the whole batch down the asynchronous path.
            for (OrderContent content : requestData.orderPacks) {
                if (content.hasTaxInvoice()) {
                    containsValidTaxInvoice = true;
                }
            }
        }

        if (containsValidTaxInvoice) {
            updateOrderPackAsync(packet, requestData);
            return null;
        }

        // Only requests with exactly one pack are checked for new refunds. A request with two or
        // more packs skips this check.
        if (requestData.orderPacks != null && requestData.orderPacks.size() == 1) {
            OrderContent packData = kotlin.collections.CollectionsKt.first(requestData.orderPacks);
            boolean hasNewRefundBill = false;
            if (packData.refunds != null) {
                for (OrderRefund refund : packData.refunds) {
                    // A refund counts as new when its serverId is zero or less. It triggers the
                    // refusal only if its paymentId belongs to a payment of one of the two
                    // e-payment types checked here.
                    if (refund.serverId <= 0 &&
                            (packData.hasPaymentOfType(OrderPaymentType.PAY_AIRPAY_BSC.id, refund.paymentId) ||
                                    packData.hasPaymentOfType(OrderPaymentType.PAY_AIRPAY_CSB_DYNAMIC.id, refund.paymentId))) {
                        hasNewRefundBill = true;
                    }
                }

                if (hasNewRefundBill) {
                    AppLog.logError("Lower Client Version, Can't update ORDER PACK with E-payment method due to client version too low...");
                    // Returned before any store write, so a refused request changes nothing on the
                    // host.
                    responseData.setError(117, "please upgrade client version and try again!");

                    byte[] response = buildPacket(requestId,
                            0,
                            Command.CommandCode.updateOrderPackResponse(),
                            responseData, getSessionKey());

                    return buildResponse(response, responseData.errorCode);
                }
            }
        }

        // The receipt count sent by the client goes along with the packs, while the reply reports
        // the store's own count read afterwards.
        responseData.orderPacks = hostOrderDataStore.updateOrderPacks(requestData.orderPacks,
                requestData.receiptCount, true);
        responseData.receiptCount = hostOrderDataStore.countOrderPacks();
        serverSyncManager.dispatchTask(new ServerSyncTask(TaskType.SYNC_ORDER));

        byte[] response = buildPacket(requestId,
                0,
                Command.CommandCode.updateOrderPackResponse(),
                responseData, getSessionKey());

        return buildResponse(response, responseData.errorCode);
    }

    /**
     * Sends the packs to the back end, which returns the stored result. A null result becomes
     * error 5, and an error becomes a reply carrying its code. No SYNC_ORDER task is queued on
     * this path.
     */
    private void updateOrderPackAsync(final Packet packet, final SubmitOrderPacksRequest requestData) {
        final Observable ordersObservable = hostOrderDataStore.fetchUpdatedOrderPacks(requestData.orderPacks,
                requestData.receiptCount)
                .map(orderPacks -> {
                    long requestId = packet.getHeader().getRequestId();

                    OrderPageResponse responseData = new OrderPageResponse();
                    if (orderPacks != null) {
                        // The packs returned by the back end are passed straight to the client.
                        responseData.orderPacks = orderPacks;
                        responseData.receiptCount = hostOrderDataStore.countOrderPacks();
                    } else {
                        responseData.setError(5, "update order with tax invoice to back-end server failed or encounter some internal error");
                    }

                    return buildPacket(requestId,
                            0,
                            Command.CommandCode.updateOrderPackResponse(),
                            responseData, getSessionKey());
                })
                .onErrorReturn(error -> {
                    HostOrderListResponse responseData = new HostOrderListResponse();
                    if (error instanceof BaseRuntimeException) {
                        responseData.setError(((BaseRuntimeException) error).getErrorCode(), error.getMessage());
                    } else {
                        responseData.setError(5, "update order with tax invoice to back-end server failed or encounter some internal error");
                    }

                    return buildPacket(packet.getHeader().getRequestId(),
                            0,
                            Command.CommandCode.updateOrderPackResponse(),
                            responseData, getSessionKey());
                });

        TcpSession currentSession = session;
        if (currentSession != null) {
            currentSession.respond(packet, ordersObservable);
        } else {
            AppLog.logError("Lost TcpSession, Can't notify async Update ORDER PACK operation result to tcp client...");
        }
    }

    /**
     * Always answered later, so this handler returns null. The back end's invoice copy is sent as
     * the reply. A null copy is replaced by an error-5 response, so the client still gets an
     * answer.
     */
    private SessionInfo handleUpdateTaxInvoice(final Packet packet, final InvoiceResponse taxInvoiceUpdateRequestData) {
        final Observable invoiceObservable = hostOrderDataStore.fetchOrderPackInfo(taxInvoiceUpdateRequestData.invoice)
                .map(invoiceCopy -> {
                    long requestId = packet.getHeader().getRequestId();
                    if (invoiceCopy == null) {
                        invoiceCopy = new InvoiceCopyResponse();
                        invoiceCopy.setError(5, "failed to update tax invoice with back-end server as response is invalid...");
                    }

                    return buildPacket(requestId,
                            0,
                            Command.CommandCode.updateTaxInvoiceResponse(),
                            invoiceCopy, getSessionKey());
                })
                .onErrorReturn(e -> {
                    HostOrderListResponse responseData = new HostOrderListResponse();
                    if (e instanceof BaseRuntimeException) {
                        responseData.setError(((BaseRuntimeException) e).getErrorCode(), e.getMessage());
                    } else {
                        responseData.setError(5, "failed to update tax invoice with back-end server as response is invalid...");
                    }

                    return buildPacket(packet.getHeader().getRequestId(),
                            0,
                            Command.CommandCode.updateTaxInvoiceResponse(),
                            responseData, getSessionKey());
                });

        TcpSession currentSession = session;
        if (currentSession != null) {
            currentSession.respond(packet, invoiceObservable);
        } else {
            AppLog.logError("Lost TcpSession, Can't notify async update Tax-Invoice operation result to tcp client...");
        }
        return null;
    }

    /**
     * Finds the cart named by the order's cartCid. For a direct charge with no stored cart, it
     * builds a temporary enabled cart instead. After checking the cart, it either hands off to the
     * back end (tax invoice) or disables the cart and stores the order locally.
     */
    private SessionInfo handleCreateOrderWithCart(final Packet packet, final CartSyncPayload requestData) {
        long requestId = packet.getHeader().getRequestId();
        OrderReceiptResponse responseData = new OrderReceiptResponse();

        CartPayload cart = null;
        boolean isDirectCharge = requestData.getDirectCharge();
        // cartCid is null when the order or its inner order is missing. The store lookup is then
        // skipped, so only a direct charge can still supply a cart, one whose clientId is null.
        String orderCartCid = (requestData.getOrder() == null || requestData.getOrder().order == null) ? null : requestData.getOrder().order.cartCid;

        CartPayload cachedCart = (orderCartCid == null) ? null : hostCartDataStore.findCartItem(orderCartCid);
        if (cachedCart != null) {
            cart = cachedCart;
        } else if (isDirectCharge) {
            cart = new CartPayload();
            cart.cart = new Cart();
            cart.cart.clientId = orderCartCid;
            cart.cart.serverId = 0;
            cart.cart.hostId = 0;
            cart.cart.enabled = true;
        }

        if (cart == null || cart.cart == null) {
            responseData.setError(2, "load corresponding cart from DB failed, Can't do create order with cart update operation");
            byte[] response = buildPacket(requestId,
                    0,
                    Command.CommandCode.createOrderResponse(),
                    responseData, getSessionKey());

            return buildResponse(response, responseData.errorCode);
        }

        // An order created from a stored cart leaves that cart disabled. A second create request
        // for the same cart is therefore refused here with error 13.
        if (!cart.cart.enabled) {
            responseData.setError(13, "load corresponding cart is INVALID from DB , Can't do create order with already invalid cart !! ");
            byte[] response = buildPacket(requestId,
                    0,
                    Command.CommandCode.createOrderResponse(),
                    responseData, getSessionKey());

            return buildResponse(response, responseData.errorCode);
        }

        // Checked only after the cart has been validated, so a missing or disabled cart is refused
        // at once even for a tax-invoice order.
        boolean containsValidTaxInvoice = (requestData.getOrder() != null) && requestData.getOrder().hasTaxInvoice();
        if (containsValidTaxInvoice) {
            createOrderWithCartAsync(packet, requestData, cart, isDirectCharge);
            return null;
        }

        // disable the cart, its items, discounts and member data
        cart.cart.enabled = false;
        if (cart.items != null) {
            for (CartItem item : cart.items) {
                item.enabled = false;
                if (null != item.cartItemPrice) {
                    item.cartItemPrice.enabled = false;
                }
            }
        }

        if (cart.cartDiscounts != null) {
            for (CartDiscount cartDiscount : cart.cartDiscounts) {
                cartDiscount.enabled = false;
            }
        }

        // Editings are replaced only when the request sends some, so a null leaves the cart's
        // existing editings in place.
        if (requestData.getCartEditings() != null) {
            cart.editings = requestData.getCartEditings();
        }

        if (cart.cartMember != null) {
            cart.cartMember.enabled = false;
        }

        // Direct-charge carts were never stored, so they are not written back. Only carts found in
        // the store are saved in their disabled state.
        if (!isDirectCharge) {
            hostCartDataStore.mergeCartItems(kotlin.collections.CollectionsKt.listOf(cart));
        }

        responseData.setCart(cart);

        List<OrderContent> orderContentListResponse = hostOrderDataStore.updateOrderPacks(
                kotlin.collections.CollectionsKt.listOf(requestData.getOrder()), requestData.getReceiptCount(), true);
        // firstOrNull leaves the order null in the reply if the store returns no packs.
        responseData.setOrder(kotlin.collections.CollectionsKt.firstOrNull(orderContentListResponse));
        responseData.setReceiptCount(hostOrderDataStore.countOrderPacks());

        // Because handleRequest reserializes requestData into the packet, the disabled cart
        // travels with the packet after this call.
        requestData.setCart(cart);

        // Both the new order and the disabled cart have changed locally, so both syncs are queued.
        serverSyncManager.dispatchTask(new ServerSyncTask(TaskType.SYNC_ORDER));
        serverSyncManager.dispatchTask(new ServerSyncTask(TaskType.SYNC_CART));

        byte[] response = buildPacket(requestId,
                0,
                Command.CommandCode.createOrderResponse(),
                responseData, getSessionKey());

        return buildResponse(response, responseData.errorCode);
    }

    /**
     * Runs the tax-invoice order through the back end first. Only when a first order comes back is
     * the cart disabled, given the request's editings, and saved (unless it is a direct charge). A
     * null result leaves the cart unchanged and replies with error 5.
     */
    private void createOrderWithCartAsync(final Packet packet, final CartSyncPayload requestData, final CartPayload associatedCartPack, final boolean isDirectCharge) {
        final Observable ordersObservable = hostOrderDataStore.fetchUpdatedOrderPacks(kotlin.collections.CollectionsKt.listOf(requestData.getOrder()),
                requestData.getReceiptCount())
                .map(orders -> {
                    long requestId = packet.getHeader().getRequestId();

                    OrderReceiptResponse responseData = new OrderReceiptResponse();
                    // A null or empty result list both lead to the error-5 branch.
                    OrderContent orderContent = (orders == null) ? null : kotlin.collections.CollectionsKt.firstOrNull(orders);

                    if (orderContent != null) {
                        responseData.setOrder(orderContent);
                        // ensure the cart is disabled.
                        associatedCartPack.cart.enabled = false;
                        if (associatedCartPack.items != null) {
                            for (CartItem item : associatedCartPack.items) {
                                item.enabled = false;
                                if (null != item.cartItemPrice) {
                                    item.cartItemPrice.enabled = false;
                                }
                            }
                        }

                        if (associatedCartPack.cartDiscounts != null) {
                            for (CartDiscount cartDiscount : associatedCartPack.cartDiscounts) {
                                cartDiscount.enabled = false;
                            }
                        }

                        if (requestData.getCartEditings() != null) {
                            associatedCartPack.editings = requestData.getCartEditings();
                        }

                        // updated the cart info in local DB.
                        if (!isDirectCharge) {
                            hostCartDataStore.mergeCartItems(kotlin.collections.CollectionsKt.listOf(associatedCartPack));
                        }

                        responseData.setCart(associatedCartPack);
                        responseData.setReceiptCount(hostOrderDataStore.countOrderPacks());
                        requestData.setCart(associatedCartPack);
                    } else {
                        responseData.setError(5, "Create order with tax invoice to back-end server failed or encounter some internal error");
                    }

                    // trigger to sync the cart list with server.
                    serverSyncManager.dispatchTask(new ServerSyncTask(TaskType.SYNC_CART));

                    return buildPacket(requestId,
                            0,
                            Command.CommandCode.createOrderResponse(),
                            responseData, getSessionKey());
                })
                .onErrorReturn(error -> {
                    HostOrderListResponse responseData = new HostOrderListResponse();
                    if (error instanceof BaseRuntimeException) {
                        responseData.setError(((BaseRuntimeException) error).getErrorCode(), error.getMessage());
                    } else {
                        responseData.setError(5, "Create order with tax invoice to back-end server failed or encounter some internal error");
                    }

                    return buildPacket(packet.getHeader().getRequestId(),
                            0,
                            Command.CommandCode.createOrderResponse(),
                            responseData, getSessionKey());
                });

        TcpSession currentSession = session;
        if (currentSession != null) {
            currentSession.respond(packet, ordersObservable);
        } else {
            AppLog.logError("Lost TcpSession, Can't notify async Create ORDER With Cart Update operation result to tcp client...");
        }
    }

    /**
     * Echoes the heartbeat code with error 0. It reads and writes no state, so it only shows the
     * connection is alive.
     */
    private SessionInfo handleHeartbeat(long requestId) {
        ApiResponse responseData = new ApiResponse();
        responseData.errorCode = 0;
        byte[] response = buildPacket(requestId, 0, Command.CommandCode.heartbeat(), responseData,
                getSessionKey());

        return buildResponse(response, responseData.errorCode);
    }

    /**
     * Acts only when the request comes from this device's loopback address. The reply's error code
     * then carries the number returned by countSessions for the fromLogout flag, for example 2. A
     * request from any other address is logged and answered with the response object's starting
     * error code.
     */
    private SessionInfo handleShutdown(long requestId, LogoutFlagRequest requestData) {
        ApiResponse responseData = new ApiResponse();
        TcpSession tcpSession = getSession();
        if (tcpSession != null && tcpSession.getAddress() != null && tcpSession.getAddress().isLoopbackAddress()) {
            AppLog.logDebug("DebugProtocol Host Master: receive SHUTDOWN command from MY SLAVE... ");
            responseData.errorCode = tcpSessionManager.countSessions(requestData.getFromLogout());
        } else {
            TcpSession currentSession = getSession();
            AppLog.logError("DebugProtocol Host Master: receive SHUTDOWN command from INVALID SLAVE... " + ((currentSession == null) ? null : currentSession.getAddress()));
        }
        byte[] response = buildPacket(requestId, 0, Command.CommandCode.shutdown(), responseData, getSessionKey());
        return buildResponse(response, responseData.errorCode);
    }

    /**
     * Builds an unsolicited push, so the special code takes the request-id slot. The JSON body is
     * encoded directly to UTF-8 bytes and carries error 5, the logout flag and this device's name.
     */
    public byte[] buildShutDownPush(boolean fromLogout) {
        DeviceLogoutRequest shutDownPush = new DeviceLogoutRequest();
        shutDownPush.setError(5, "Server ShutDown.... ");
        shutDownPush.setFromLogout(fromLogout);
        shutDownPush.setDeviceName(Clock.getDeviceName());
        return buildPacket(ProtocolConstants.getSpecialCode(),
                0,
                Command.CommandCode.shutdown(),
                getGson().toJson(shutDownPush).getBytes(kotlin.text.Charsets.UTF_8), getSessionKey() != null ? getSessionKey() : getDefaultKey());
    }

    /**
     * Error 0 when isSuccess is true and 4 otherwise. The message includes the flag text, for
     * example "Block Session Error:  false".
     */
    public byte[] buildBlockSessionPush(boolean isSuccess) {
        ApiResponse pushData = new ApiResponse();
        pushData.setError(isSuccess ? 0 : 4,
                "Block Session Error:  " + isSuccess);

        return buildPacket(ProtocolConstants.getSpecialCode(),
                0,
                Command.CommandCode.blockSession(),
                getGson().toJson(pushData).getBytes(kotlin.text.Charsets.UTF_8), getSessionKey() != null ? getSessionKey() : getDefaultKey());
    }

    /**
     * The parameter is the request id. Entries that are null or have no clientIp are dropped, so
     * only devices with an address are listed. getSessions must not return null, because it is
     * streamed directly.
     */
    private SessionInfo listConnectedSlaves(long value) {
        HostListResponse responseData = new HostListResponse();
        List<DevicePack> devices = tcpSessionManager.getSessions();
        responseData.devicePacks = devices.stream().filter(device -> device != null && device.clientIp != null).collect(Collectors.toList());

        byte[] response = buildPacket(value,
                0,
                Command.CommandCode.listSlavesResponse(),
                responseData, getSessionKey());

        return buildResponse(response, responseData.errorCode);
    }

    /**
     * A request without a cart clientId is refused at once with error 2. Otherwise the job is
     * completed by replenishMissingPrinters and queued on the shared PrintQueue, and the OK reply
     * is built inside map. A reply packet therefore exists only once the observable emits a job.
     */
    private SessionInfo printKitchenAndroid(long requestId, AndroidKitchenPrintTaskRequest request) {
        AppLogger.info("[Printer Log]", "[Host] start processing android kitchen printing request...");

        ApiResponse responseData = new ApiResponse();
        boolean requestIsNullOrIdIsEmpty = (request == null || request.getNewCart() == null || request.getNewCart().cart == null ||
                request.getNewCart().cart.clientId == null || request.getNewCart().cart.clientId.isEmpty());
        if (requestIsNullOrIdIsEmpty) {
            responseData.setError(2, "cannot print kitchen paper as the request cart is invalid...!");

            byte[] response = buildPacket(requestId,
                    0,
                    Command.CommandCode.printKitchenAndroidResponse(),
                    responseData, getSessionKey());

            return buildResponse(response, responseData.errorCode);
        }

        // The enqueue happens inside map, so the job reaches the queue only when the session
        // subscribes to the observable.
        Observable asyncObservable = hostReplenishKitchen.replenishMissingPrinters(request.toRequest())
                .map(printerJob -> {
                    PrintQueue.getInstance().enqueue(printerJob);
                    responseData.setError(0, "OK");

                    return buildPacket(requestId, 0, Command.CommandCode.printKitchenAndroidResponse(),
                            responseData, getSessionKey());
                });

        TcpSession currentSession = session;
        if (currentSession != null) {
            // Unlike the order handlers, no packet is passed to respond, only the observable that
            // builds the reply.
            currentSession.respond(null, asyncObservable);
        } else {
            AppLogger.error("[Printer Log]", "[Host] Lost TcpSession, Can't notify async Android kitchen printing operation result to tcp client...");
        }
        return null;
    }

    /**
     * A request passes only if its diff has at least one non-null list among added, deleted and
     * returned items. A diff whose three lists are all null is refused with error 2, while a diff
     * with empty but non-null lists goes on to printing.
     */
    private SessionInfo printKitchenIos(long requestId, KitchenPrintTaskRequest request) {
        AppLogger.info("[Printer Log]", "[Host] start processing iOS kitchen printing request...");

        ApiResponse responseData = new ApiResponse();
        boolean requestIsNullOrIdIsEmpty = (request == null || request.getCartDiff() == null || (request.getCartDiff().getAddedItems() == null &&
                request.getCartDiff().getDeletedItems() == null && request.getCartDiff().getReturnedItems() == null));
        if (requestIsNullOrIdIsEmpty) {
            responseData.setError(2, "cannot print kitchen paper as the request cart is invalid...!");

            byte[] response = buildPacket(requestId,
                    0,
                    Command.CommandCode.printKitchenIosResponse(),
                    responseData, getSessionKey());

            return buildResponse(response, responseData.errorCode);
        }

        // toPrintTask converts the iOS request into the same kind of task the Android path
        // produces, so both share replenishing and the print queue.
        Observable asyncObservable = hostReplenishKitchen.replenishMissingPrinters(request.toPrintTask())
                .map(printerJob -> {
                    // send it to queue
                    PrintQueue.getInstance().enqueue(printerJob);
                    responseData.setError(0, "OK");

                    return buildPacket(requestId, 0, Command.CommandCode.printKitchenIosResponse(),
                            responseData, getSessionKey());
                });

        TcpSession currentSession = session;
        if (currentSession != null) {
            currentSession.respond(null, asyncObservable);
        } else {
            AppLogger.error("[Printer Log]", "[Host] Lost TcpSession, Can't notify async IOS kitchen printing operation result to IOS tcp client...");
        }
        return null;
    }

    /**
     * Lists the print queue's failed tasks as Android-style print jobs. Each job keeps only the
     * clientIds of the printers that failed for it. Tasks that are null, have no job, or cannot be
     * mapped are skipped, so the reply can be shorter than the queue's list.
     */
    private SessionInfo getFailedPrintTasks(long requestId) {
        List<HostPrintingTask> list = PrintQueue.getInstance().getFailedTasks();

        AppLogger.debug("[Printer Log]", "[Host] HostPrintTask: Get all failed queue size:  " + (list == null ? null : list.size()));

        List<AndroidKitchenPrintTaskRequest> jobs = new ArrayList<>();
        if (list != null && !list.isEmpty()) {
            for (HostPrintingTask task : list) {
                // Built before the null check. For a null task it stays empty, and the task is
                // skipped just below.
                List<String> failedPrinters = new ArrayList<>();
                if (task != null) {
                    List<Printer> printers = task.getFailedPrinters();
                    if (printers != null) {
                        for (Printer printer : printers) {
                            failedPrinters.add(printer.clientId);
                        }
                    }
                }

                if (task == null) {
                    continue;
                }

                PrinterJob printerJob = task.getJob();
                if (printerJob == null) {
                    continue;
                }

                AndroidKitchenPrintTaskRequest job = PrintJobMapperKt.toPrintJob(printerJob, failedPrinters);
                if (job == null) {
                    continue;
                }

                jobs.add(job);
            }
        }

        AppLogger.debug("[Printer Log]", "[Host] HostPrintTask: Get and return all failed queue size:  " + jobs.size());
        GetHostKitchenFailedPrintResponse responseData = new GetHostKitchenFailedPrintResponse(jobs);
        // The reply is a success even when no jobs were found, so an empty list means nothing has
        // failed.
        responseData.setError(0, "");

        byte[] response = buildPacket(requestId, 0, Command.CommandCode.getFailedPrintResponse(),
                responseData, getSessionKey());

        return buildResponse(response, responseData.errorCode);
    }

    /**
     * Looks up the failed tasks with the requested ids, oldest job first. It resets each task's
     * retry count and puts it back on the queue. A null request passes null ids to
     * findFailedTasks, whose result must not be null because its size is read directly.
     */
    private SessionInfo retryFailedPrintTasks(long requestId, RetryHostKitchenPrintRequest request) {
        List<String> ids = (request == null) ? null : request.getIds();
        List<HostPrintingTask> failedList = PrintQueue.getInstance().findFailedTasks(ids);
        if (failedList.size() > 1) {
            // Sorting only when there are two or more tasks means a single task is requeued as is.
            // Older jobs go back on the queue ahead of newer ones.
            Collections.sort(failedList, new SlaveIdComparator());
        }

        AppLogger.debug("[Printer Log]", "[Host] HostPrintTask: begin to Retry all failed task size:  "
                + ((ids == null) ? null : ids.size()) + "  actual size: " + failedList.size() + " ");

        if (!failedList.isEmpty()) {
            // reset retry count and add back to the queue
            for (HostPrintingTask task : failedList) {
                task.resetRetry();
                PrintQueue.getInstance().requeue(task);
            }
        }
        // Replies success whatever was found, so an id that matched nothing is silent to the
        // client.
        ApiResponse responseData = new ApiResponse();
        responseData.setError(0, "");

        byte[] response = buildPacket(requestId, 0, Command.CommandCode.retryFailedPrintResponse(),
                responseData, getSessionKey());

        return buildResponse(response, responseData.errorCode);
    }

    /**
     * Deletes the tasks with the given ids from the print queue. A null request or an empty id
     * list deletes nothing but still returns success. The log compares the number requested with
     * the number actually deleted.
     */
    private SessionInfo discardFailedPrintTasks(long requestId, RetryHostKitchenPrintRequest request) {
        List<String> ids = (request == null) ? null : request.getIds();
        if (ids != null && !ids.isEmpty()) {
            int deletedNum = PrintQueue.getInstance().deleteTasks(ids);
            AppLogger.debug("[Printer Log]", "[Host] HostPrintTask: begin to Discard failed task size:  " + ids.size()
                    + "  actual delete size: " + deletedNum + " ");
        }
        ApiResponse responseData = new ApiResponse();
        responseData.setError(0, "");

        byte[] response = buildPacket(requestId, 0, Command.CommandCode.discardFailedPrintResponse(),
                responseData, getSessionKey());

        return buildResponse(response, responseData.errorCode);
    }

    /**
     * The int error code is boxed into version, so a SessionInfo's version is the reply's error
     * code, or the session count for a loopback shutdown.
     */
    private SessionInfo buildResponse(byte[] response, Integer version) {
        SessionInfo sessionInfo = new SessionInfo();
        sessionInfo.setPayload(response);
        sessionInfo.setVersion(version);
        return sessionInfo;
    }

    // orders failed printing tasks by their job timestamp, ascending
    public static final class SlaveIdComparator<T> implements Comparator<HostPrintingTask> {
        @Override
        public int compare(HostPrintingTask o1, HostPrintingTask o2) {
            // Both tasks must have a job, since its timestamp is read directly. For example,
            // timestamps 200 and 100 give a positive result, so the task stamped 100 sorts first.
            return kotlin.comparisons.ComparisonsKt.compareValues(Long.valueOf(o1.getJob().timestamp), Long.valueOf(o2.getJob().timestamp));
        }
    }
}
