/*
 * Turns slave-side requests into packets for the host and routes decoded host packets to a
 * TcpClient. Every send method except requestPing builds a request model and passes it to
 * encodeBody and the overridden encodePacket, which serializes it to JSON with Gson, logs it and
 * rejects a null key except for the two login commands. requestPing goes through buildRawPacket
 * with a fixed one-byte body instead. Incoming bytes go through handleIncoming, which takes the
 * explicit key, else a one-shot pending key, else the session key read from the base class, then
 * hands the packet to onServerPush or onServerResponse by request id. Checked exceptions from the
 * builders escape unchecked through rethrow.
 */
package com.ixtefen.android.ocha.framework.service.tcp;

import com.ixtefen.android.ocha.domain.exception.HostSvrConnectLostException;
import com.ixtefen.android.ocha.domain.interactor.base.ApiResponse;
import com.ixtefen.android.ocha.domain.interactor.cart.model.Cart;
import com.ixtefen.android.ocha.domain.interactor.cart.model.CartEditing;
import com.ixtefen.android.ocha.domain.interactor.cart.model.CartItem;
import com.ixtefen.android.ocha.domain.interactor.cart.model.CartPayload;
import com.ixtefen.android.ocha.domain.interactor.host.model.HostBase;
import com.ixtefen.android.ocha.domain.interactor.kitchencart.PrinterJob;
import com.ixtefen.android.ocha.domain.interactor.kitchencart.model.AndroidKitchenPrintTaskRequest;
import com.ixtefen.android.ocha.domain.interactor.kitchencart.model.PrintJobMapperKt;
import com.ixtefen.android.ocha.domain.interactor.order.model.InvoiceResponse;
import com.ixtefen.android.ocha.domain.interactor.order.model.OrderContent;
import com.ixtefen.android.ocha.domain.interactor.order.model.TaxInvoice;
import com.ixtefen.android.ocha.domain.interactor.slave.model.AccountKeyInfo;
import com.ixtefen.android.ocha.domain.interactor.slave.model.CartSyncPayload;
import com.ixtefen.android.ocha.domain.interactor.slave.model.CartUpdatedRequest;
import com.ixtefen.android.ocha.domain.interactor.slave.model.LogoutFlagRequest;
import com.ixtefen.android.ocha.domain.interactor.slave.model.PasswordLoginRequest;
import com.ixtefen.android.ocha.domain.interactor.slave.model.RetryHostKitchenPrintRequest;
import com.ixtefen.android.ocha.domain.interactor.slave.model.SlaveLoginRequest;
import com.ixtefen.android.ocha.domain.interactor.slave.model.SyncCartDataRequest;
import com.ixtefen.android.ocha.domain.util.AppLog;
import com.ixtefen.android.ocha.framework.service.cart.model.CartEmptyPayload;
import com.ixtefen.android.ocha.framework.service.cart.model.CartIdsRequest;
import com.ixtefen.android.ocha.framework.service.cart.model.CartPacksRequest;
import com.ixtefen.android.ocha.framework.service.host.protocol.BaseProtocol;
import com.ixtefen.android.ocha.framework.service.host.protocol.Command;
import com.ixtefen.android.ocha.framework.service.host.protocol.Packet;
import com.ixtefen.android.ocha.framework.service.host.protocol.PacketHeader;
import com.ixtefen.android.ocha.framework.service.order.model.OrderIdsRequest;
import com.ixtefen.android.ocha.framework.service.order.model.OrderSyncRequest;
import com.ixtefen.android.ocha.framework.service.order.model.SubmitOrderPacksRequest;
import com.ixtefen.android.ocha.framework.utils.Clock;
import com.ixtefen.android.ocha.framework.utils.CryptoUtils;
import com.google.gson.Gson;
import kotlin.text.Charsets;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public final class SlaveProtocolHandler extends BaseProtocol {
  /**
   * Receives every packet that handleIncoming decodes with a header. Pushes and replies go to
   * separate callbacks, chosen by request id.
   */
  private final TcpClient tcpClient;
  /**
   * Log prefix, used only when a decoded packet has no header.
   */
  private final String tag;
  /**
   * Read once from the base class in the constructor and passed to every buildPacket and
   * encodePacket call made here.
   */
  private final int headerSize;

  public SlaveProtocolHandler(TcpClient tcpClient, Gson gson) {
    // The Gson instance goes to the base class. It is read back through getGson() for every JSON
    // body, including the login account info.
    super(gson);
    this.tcpClient = tcpClient;
    this.tag = "SlaveProtocolHander";
    this.headerSize = super.getHeaderSize();
  }

  /**
   * Returns false only when decoding gives no packet or a packet without a header; otherwise the
   * packet goes to the TcpClient and the result is true. An explicit key always wins over the
   * stored keys. If neither stored key is set, decodePacket receives null.
   */
  public final boolean handleIncoming(byte[] packetBuf, byte[] key) throws Exception {
    PacketHeader header = null;
    // a pending key is used for exactly one packet, otherwise the session key applies
    if (key == null && pendingKey() != null) {
      key = pendingKey();
      // Cleared before decoding, so the pending key is spent even if this packet fails to decode
      // or throws.
      setPendingKey(null);
    } else if (key == null && sessionKey() != null) {
      key = sessionKey();
    }

    Packet packet = decodePacket(packetBuf, key);
    if (packet != null) {
      header = packet.getHeader();
    }
    if (header == null) {
      AppLog.logInfo(this.tag + " can't process server data due to packet header is null");
      return false;
    }

    if (packet.getHeader() != null) {
      PacketHeader current = packet.getHeader();
      // ping packets are not logged
      if (!(current != null && current.getCommandCode() == Command.CommandCode.heartbeat())) {
        AppLog.logInfo("SlaveProtocol:receive command-" + packet.getHeader().getCommandCode() + " req- "
            + packet.getHeader().getRequestId() + " with content: %s", packet.getBody());
      }
    }

    // Example: a packet whose request id equals ProtocolConstants.getSpecialCode() (-101) goes to
    // onServerPush. Any other id, such as 42, goes to onServerResponse together with that id.
    if (packet.getHeader().getRequestId() == ProtocolConstants.getSpecialCode()) {
      tcpClient.onServerPush(packet);
      return true;
    }
    tcpClient.onServerResponse(packet.getHeader().getRequestId(), packet);
    return true;
  }

  /**
   * Sends the bytes as they are, skipping the JSON step, the logging and the null-key check of
   * encodePacket. A null body returns null instead of a packet.
   */
  public final byte[] buildRawPacket(long requestId, int command, byte[] body, byte[] key) throws Exception {
    if (body == null) {
      return null;
    }
    return buildPacket(requestId, this.headerSize, command, body, key);
  }

  /**
   * A null body returns null rather than a packet. Any other body is serialized by encodePacket
   * below, which throws HostSvrConnectLostException for a null key on non-login commands.
   */
  public final byte[] encodeBody(long requestId, int command, Object body, byte[] key) throws Exception {
    if (body == null) {
      return null;
    }
    return encodePacket(requestId, this.headerSize, command, body, key);
  }

  // bit 8 of the mask selects the default (null) key
  public static byte[] encodeBodyWithDefault(SlaveProtocolHandler handler, long requestId, int command,
      Object body, byte[] key, int mask, Object marker) throws Exception {
    // Example: mask 8 or 9 drops the caller's key and sends with null; mask 0 or 4 keeps it.
    if ((mask & 8) != 0) {
      key = null;
    }
    return handler.encodeBody(requestId, command, body, key);
  }

  // bit 2 of the mask selects the default (null) key
  public static boolean handleIncomingWithDefault(SlaveProtocolHandler handler, byte[] packetBuf,
      byte[] key, int mask, Object marker) throws Exception {
    // Example: mask 2 or 3 drops the key, so handleIncoming falls back to the pending or session
    // key; mask 1 keeps it.
    if ((mask & 2) != 0) {
      key = null;
    }
    return handler.handleIncoming(packetBuf, key);
  }

  @Override
  public byte[] encodePacket(long requestId, int headerSize, int command, Object body, byte[] key) {
    // Reached here through encodeBody, which has already returned null for a null body, so the
    // body serialized here is never null on that path.
    String jsonBody = getGson().toJson(body);
    if (command != Command.CommandCode.heartbeat()) {
      // login packets carry credentials, keep their content out of the log
      boolean sensitive = command == Command.CommandCode.passwordLoginRequest()
          || command == Command.CommandCode.slaveLoginRequest();
      AppLog.logInfo("SlaveProtocol:encodePacket for command-" + command + " req " + requestId
          + " with content:%s", sensitive ? "***" : jsonBody.toString());
    }
    // a request built before the login set the session key would reach the host under another
    // key, and the host drops the connection: it fails as TcpClient.addRequest fails it
    if (key == null && command != Command.CommandCode.passwordLoginRequest() && command != Command.CommandCode.slaveLoginRequest()) {
      // The two login commands are exempt so that loginAccount, which always sends with a null
      // key, can still build its packet.
      throw new HostSvrConnectLostException(-3, "host session key error!");
    }
    byte[] bytes = jsonBody.getBytes(Charsets.UTF_8);
    return buildPacket(requestId, headerSize, command, bytes, key);
  }

  /**
   * Only the next handleIncoming call made without an explicit key uses this key, and that call
   * clears it.
   */
  public final void setPendingKey(byte[] key) {
    updatePendingKey(key);
  }

  public final byte[] getPendingKey() {
    return pendingKey();
  }

  /**
   * Used by handleIncoming for each packet that arrives without an explicit key while no pending
   * key waits. The send methods take their key as an argument and never read this one.
   */
  public final void setSessionKey(byte[] sessionKey) {
    updateSessionKey(sessionKey);
  }

  public final byte[] getSessionKey() {
    return sessionKey();
  }

  /**
   * With both keys cleared, handleIncoming called without an explicit key passes null to
   * decodePacket.
   */
  public final void clearKeys() {
    updateSessionKey(null);
    updatePendingKey(null);
  }

  /**
   * Puts the random key and the account info into one AccountKeyInfo; the account info is
   * encrypted with a cipher built from that same random key, and both are text-encoded by
   * CryptoUtils.encode. The packet goes out with a null key through encodeBodyWithDefault with
   * mask 8. encodePacket allows this for slaveLoginRequest and logs the content as ***.
   */
  public final byte[] loginAccount(long requestId, SlaveLoginRequest accountInfo, byte[] randomKey) {
    try {
      AccountKeyInfo accountKeyInfo = new AccountKeyInfo();
      accountKeyInfo.setRandomKey(CryptoUtils.encode(randomKey));
      String json = getGson().toJson(accountInfo);
      byte[] bytes = json.getBytes(Charsets.UTF_8);
      accountKeyInfo.setAccountInfo(CryptoUtils.encode(createCipher(randomKey).encrypt(bytes)));
      return encodeBodyWithDefault(this, requestId, Command.CommandCode.slaveLoginRequest(), accountKeyInfo, null, 8,
          null);
    } catch (Throwable throwable) {
      // Checked exceptions escape unwrapped through rethrow, so callers see the original exception
      // type.
      throw rethrow(throwable);
    }
  }

  /**
   * Hashes the password with the salt before sending. loginWithFinalPassword instead sends its
   * argument unchanged as the hash, and loginWithToken hashes a token without a salt. A null key
   * is accepted because passwordLoginRequest is exempt from encodePacket's key check.
   */
  public final byte[] loginWithPassword(long requestId, String pwd, String salt, byte[] key) {
    try {
      PasswordLoginRequest passwordLoginRequest = new PasswordLoginRequest();
      passwordLoginRequest.setPasswordHash(CryptoUtils.hashPassword(pwd, salt));
      passwordLoginRequest.setDeviceName(Clock.getDeviceName());
      return encodeBody(requestId, Command.CommandCode.passwordLoginRequest(), passwordLoginRequest, key);
    } catch (Throwable throwable) {
      throw rethrow(throwable);
    }
  }

  public final byte[] loginWithFinalPassword(long requestId, String finalPwd, byte[] key) {
    try {
      PasswordLoginRequest passwordLoginRequest = new PasswordLoginRequest();
      passwordLoginRequest.setPasswordHash(finalPwd);
      passwordLoginRequest.setDeviceName(Clock.getDeviceName());
      return encodeBody(requestId, Command.CommandCode.passwordLoginRequest(), passwordLoginRequest, key);
    } catch (Throwable throwable) {
      throw rethrow(throwable);
    }
  }

  public final byte[] loginWithToken(long requestId, String token, byte[] key) {
    try {
      PasswordLoginRequest passwordLoginRequest = new PasswordLoginRequest();
      passwordLoginRequest.setPasswordHash(CryptoUtils.hashToken(token));
      passwordLoginRequest.setDeviceName(Clock.getDeviceName());
      return encodeBody(requestId, Command.CommandCode.passwordLoginRequest(), passwordLoginRequest, key);
    } catch (Throwable throwable) {
      throw rethrow(throwable);
    }
  }

  public final byte[] fetchCart(long requestId, byte[] key) {
    try {
      CartEmptyPayload cartEmptyPayload = new CartEmptyPayload();
      return encodeBody(requestId, Command.CommandCode.getCartsRequest(), cartEmptyPayload, key);
    } catch (Throwable throwable) {
      throw rethrow(throwable);
    }
  }

  /**
   * The long array becomes a List for the request model, so an empty array sends an empty id list.
   */
  public final byte[] sendCartIds(long requestId, long[] longArray, byte[] key) {
    try {
      CartIdsRequest cartIdsRequest = new CartIdsRequest();
      cartIdsRequest.cartIds = kotlin.collections.ArraysKt.toList(longArray);
      return encodeBody(requestId, Command.CommandCode.getCartsByIdsRequest(), cartIdsRequest, key);
    } catch (Throwable throwable) {
      throw rethrow(throwable);
    }
  }

  /**
   * Builds one CartPayload per cart, in list order. An empty cart list sends an empty cartPacks
   * list; a null list throws before any encoding.
   */
  public final byte[] sendCartList(long requestId, List<? extends Cart> cartList, byte[] key) {
    try {
      ArrayList<CartPayload> payloads = new ArrayList<>();
      for (Cart cart : cartList) {
        CartPayload cartPayload = new CartPayload();
        cartPayload.cart = cart;
        // Copied even when null, unlike the fields below, which are set only when present.
        cartPayload.cartDiscounts = cart.cartCharges;
        Collection collection = (Collection) cart.cartItems;
        boolean empty = true;
        if (!(collection == null || collection.isEmpty())) {
          empty = false;
        }
        // A cart with null or no items leaves items unset rather than setting an empty list.
        if (!empty) {
          cartPayload.items = new ArrayList();
          List<CartItem> items = cart.cartItems;
          for (CartItem cartItem : items) {
            // returned quantities are reset on a copy, the original item stays untouched
            if (cartItem.returnedQuantity > 0) {
              CartItem copy = new CartItem(cartItem);
              copy.returnedQuantity = 0;
              cartPayload.items.add(copy);
            } else {
              cartPayload.items.add(cartItem);
            }
          }
        }
        if (cart.cartAdditions != null && !cart.cartAdditions.isEmpty()) {
          cartPayload.editings = cart.cartAdditions;
        }
        if (cart.tableInfos != null && !cart.tableInfos.isEmpty()) {
          cartPayload.tables = cart.tableInfos;
        }
        if (cart.membership != null) {
          cartPayload.cartMember = cart.membership;
        }
        if (cart.cartModifiers != null && !cart.cartModifiers.isEmpty()) {
          cartPayload.extraFees = cart.cartModifiers;
        }
        payloads.add(cartPayload);
      }
      CartPacksRequest cartPacksRequest = new CartPacksRequest();
      // The raw cast only changes the generic type of the same list.
      cartPacksRequest.cartPacks = (List) payloads;
      return encodeBody(requestId, Command.CommandCode.cartsUpdateRequest(), cartPacksRequest, key);
    } catch (Throwable throwable) {
      throw rethrow(throwable);
    }
  }

  public final byte[] requestPing(long requestId, byte[] key) {
    try {
      // A single zero byte serves as the body because buildRawPacket returns null for a null body.
      byte[] body = {0};
      // Because it goes through buildRawPacket, a ping is neither serialized nor checked for a
      // key, so it can be built with a null key.
      return buildRawPacket(requestId, Command.CommandCode.heartbeat(), body, key);
    } catch (Throwable throwable) {
      throw rethrow(throwable);
    }
  }

  /**
   * Sends the shutdown command; fromLogout is the only field set on its body.
   */
  public final byte[] sendFlag(boolean fromLogout, long requestId, byte[] key) {
    try {
      LogoutFlagRequest logoutFlagRequest = new LogoutFlagRequest();
      logoutFlagRequest.setFromLogout(fromLogout);
      return encodeBody(requestId, Command.CommandCode.shutdown(), logoutFlagRequest, key);
    } catch (Throwable throwable) {
      throw rethrow(throwable);
    }
  }

  public final byte[] requestSyncStatus(long requestId, byte[] key) {
    try {
      // An empty HostBase is the whole body, so the command code alone carries the request.
      return encodeBody(requestId, Command.CommandCode.listSlavesRequest(), new HostBase(), key);
    } catch (Throwable throwable) {
      throw rethrow(throwable);
    }
  }

  public final byte[] fetchOrders(long orderVersion, long requestId, byte[] key) {
    try {
      OrderSyncRequest orderSyncRequest = new OrderSyncRequest();
      // Asks for at most 20 orders for the given orderVersion, with online payment orders always
      // included.
      orderSyncRequest.maxCount = 20;
      orderSyncRequest.orderVersion = orderVersion;
      orderSyncRequest.includeOnlinePaymentOrder = true;
      return encodeBody(requestId, Command.CommandCode.loadOrdersRequest(), orderSyncRequest, key);
    } catch (Throwable throwable) {
      throw rethrow(throwable);
    }
  }

  /**
   * Sends getOrderListRequest, while requestOrderIds sends its id list under syncOrdersRequest.
   */
  public final byte[] fetchOrdersByIds(long[] idArray, long requestId, byte[] key) {
    try {
      OrderIdsRequest orderIdsRequest = new OrderIdsRequest();
      orderIdsRequest.orderIds = kotlin.collections.ArraysKt.toList(idArray);
      return encodeBody(requestId, Command.CommandCode.getOrderListRequest(), orderIdsRequest, key);
    } catch (Throwable throwable) {
      throw rethrow(throwable);
    }
  }

  public final byte[] sendOrderPacks(List<? extends OrderContent> orderPacks, int receiptCount, long requestId,
      byte[] key) {
    try {
      SubmitOrderPacksRequest submitOrderPacksRequest = new SubmitOrderPacksRequest();
      // The caller's list is placed in the request as is; the cast only narrows its generic type.
      submitOrderPacksRequest.orderPacks = (List<OrderContent>) orderPacks;
      submitOrderPacksRequest.receiptCount = receiptCount;
      return encodeBody(requestId, Command.CommandCode.updateOrderPackRequest(), submitOrderPacksRequest, key);
    } catch (Throwable throwable) {
      throw rethrow(throwable);
    }
  }

  public final byte[] sendTaxInvoice(TaxInvoice taxInvoice, long requestId, byte[] key) {
    try {
      InvoiceResponse invoiceResponse = new InvoiceResponse();
      invoiceResponse.invoice = taxInvoice;
      return encodeBody(requestId, Command.CommandCode.updateTaxInvoiceRequest(), invoiceResponse, key);
    } catch (Throwable throwable) {
      throw rethrow(throwable);
    }
  }

  public final byte[] requestOrderIds(List<Long> idList, long requestId, byte[] key) {
    try {
      OrderIdsRequest orderIdsRequest = new OrderIdsRequest();
      orderIdsRequest.orderIds = idList;
      return encodeBody(requestId, Command.CommandCode.syncOrdersRequest(), orderIdsRequest, key);
    } catch (Throwable throwable) {
      throw rethrow(throwable);
    }
  }

  /**
   * Sends cartsUpdatedRequest with the carts as given. sendCartList instead sends
   * cartsUpdateRequest with each cart repacked into a CartPayload.
   */
  public final byte[] sendCarts(List<? extends Cart> carts, long requestId, byte[] key) {
    try {
      CartUpdatedRequest cartUpdatedRequest = new CartUpdatedRequest(carts);
      return encodeBody(requestId, Command.CommandCode.cartsUpdatedRequest(), cartUpdatedRequest, key);
    } catch (Throwable throwable) {
      throw rethrow(throwable);
    }
  }

  public final byte[] requestShop(long cartVersion, long requestId, byte[] key) {
    try {
      SyncCartDataRequest syncCartDataRequest = new SyncCartDataRequest(cartVersion);
      return encodeBody(requestId, Command.CommandCode.syncCartDataRequest(), syncCartDataRequest, key);
    } catch (Throwable throwable) {
      throw rethrow(throwable);
    }
  }

  public final byte[] sendKitchenCartJob(PrinterJob kitchenCartJob, long requestId, byte[] key) {
    try {
      // The printer job is mapped to an AndroidKitchenPrintTaskRequest, and that request is what
      // gets serialized.
      AndroidKitchenPrintTaskRequest printJob = PrintJobMapperKt.toPrintJob(kitchenCartJob, null, 1, null);
      return encodeBody(requestId, Command.CommandCode.printKitchenAndroidRequest(), printJob, key);
    } catch (Throwable throwable) {
      throw rethrow(throwable);
    }
  }

  public final byte[] requestDeviceInfo(long requestId, byte[] key) {
    try {
      // The body is an empty ApiResponse, so only the getFailedPrintRequest command code carries
      // the request.
      return encodeBody(requestId, Command.CommandCode.getFailedPrintRequest(), new ApiResponse(), key);
    } catch (Throwable throwable) {
      throw rethrow(throwable);
    }
  }

  /**
   * Builds the same body as requestSlaveDetails; here the listed ids are sent under
   * retryFailedPrintRequest, and there under discardFailedPrintRequest.
   */
  public final byte[] requestSlaveItems(List<String> ids, long requestId, byte[] key) {
    try {
      RetryHostKitchenPrintRequest retryHostKitchenPrintRequest = new RetryHostKitchenPrintRequest(ids);
      return encodeBody(requestId, Command.CommandCode.retryFailedPrintRequest(), retryHostKitchenPrintRequest, key);
    } catch (Throwable throwable) {
      throw rethrow(throwable);
    }
  }

  public final byte[] requestSlaveDetails(List<String> ids, long requestId, byte[] key) {
    try {
      RetryHostKitchenPrintRequest retryHostKitchenPrintRequest = new RetryHostKitchenPrintRequest(ids);
      return encodeBody(requestId, Command.CommandCode.discardFailedPrintRequest(), retryHostKitchenPrintRequest, key);
    } catch (Throwable throwable) {
      throw rethrow(throwable);
    }
  }

  /**
   * Wraps the order, its cart editings, the receipt count and the two charge flags in one
   * CartSyncPayload, sent as createOrderRequest.
   */
  public final byte[] sendOrderCart(OrderContent order, List<? extends CartEditing> editings, int receiptCount,
      boolean directCharge, boolean convertUnpaid, long requestId, byte[] key) {
    try {
      CartSyncPayload cartSyncPayload = new CartSyncPayload();
      cartSyncPayload.setOrder(order);
      cartSyncPayload.setReceiptCount(receiptCount);
      cartSyncPayload.setDirectCharge(directCharge);
      cartSyncPayload.setConvertUnpaid(convertUnpaid);
      cartSyncPayload.setCartEditings(editings);
      return encodeBody(requestId, Command.CommandCode.createOrderRequest(), cartSyncPayload, key);
    } catch (Throwable throwable) {
      throw rethrow(throwable);
    }
  }

  // rethrows checked exceptions without declaring them
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
    // The cast to T is unchecked and erased, so the original throwable is thrown unchanged. T is
    // inferred as RuntimeException at each call site, so callers need no throws clause. The method
    // never returns; its return type only lets callers write throw rethrow(...).
    throw (T) thrown;
  }
}
